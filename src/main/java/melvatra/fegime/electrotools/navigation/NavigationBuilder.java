/*
 * A single shared factory that creates navigation items with fixed defaults and a unique id. Each
 * factory method constructs the item and then calls setupNavigationItem. That step gives the item
 * the next id from a counter and points it back at this builder, so the item can create its own
 * children through the same instance. Items made here have no parent; AbstractNavigationItem's
 * factory methods attach them. One counter serves every tree built with this instance.
 */
package melvatra.fegime.electrotools.navigation;

import android.app.Activity;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.models.ContentModel;
import melvatra.fegime.electrotools.models.IndexedContentModel;
import melvatra.fegime.electrotools.views.ListViewDecorator;
import melvatra.fegime.electrotools.views.ViewDecorator;

public class NavigationBuilder implements INavigationBuilder {

    /**
     * Created on the first navigationBuilder() call and returned on every later call.
     */
    private static NavigationBuilder instance;

    /**
     * Holds the last id handed out. Because it starts at 0, the first three items get 1, 2 and 3,
     * and it is never reset.
     */
    private int navigationItemIdCounter = 0;

    public static NavigationBuilder navigationBuilder() {
        if (instance == null) {
            instance = new NavigationBuilder();
        }
        return instance;
    }

    @Override
    public DefaultNavigationItem defaultNavigationItem(int labelResId, int iconResId) {
        // List-style items use the fixed electro_tools_list layout and LIST_VIEW_DECORATOR instead
        // of a layout chosen by the caller.
        DefaultNavigationItem navigationItem = new DefaultNavigationItem(
                labelResId, iconResId, R.layout.electro_tools_list, ListViewDecorator.LIST_VIEW_DECORATOR);
        this.setupNavigationItem(navigationItem);
        return navigationItem;
    }

    @Override
    public DefaultNavigationItem defaultNavigationItem(int labelResId, int contextLabelResId, int iconResId) {
        DefaultNavigationItem navigationItem = new DefaultNavigationItem(
                labelResId, contextLabelResId, iconResId, R.layout.electro_tools_list, ListViewDecorator.LIST_VIEW_DECORATOR);
        this.setupNavigationItem(navigationItem);
        return navigationItem;
    }

    @Override
    public DefaultNavigationItem viewNavigationItem(int labelResId, int iconResId, int layoutResId) {
        // Has no decorator, so the item only sets its title and layout when shown.
        DefaultNavigationItem navigationItem = new DefaultNavigationItem(labelResId, iconResId, layoutResId);
        this.setupNavigationItem(navigationItem);
        return navigationItem;
    }

    @Override
    public DefaultNavigationItem viewNavigationItem(int labelResId, int iconResId, int layoutResId, ViewDecorator viewDecorator) {
        DefaultNavigationItem navigationItem = new DefaultNavigationItem(labelResId, iconResId, layoutResId, viewDecorator);
        this.setupNavigationItem(navigationItem);
        return navigationItem;
    }

    @Override
    public ContentModelNavigationItem contentModelNavigationItem(ContentModel contentModel) {
        ContentModelNavigationItem navigationItem = new ContentModelNavigationItem(contentModel);
        this.setupNavigationItem(navigationItem);
        return navigationItem;
    }

    @Override
    public IndexedContentModelNavigationItem indexedContentModelNavigationItem(IndexedContentModel indexedContentModel) {
        IndexedContentModelNavigationItem indexedContentModelNavigationItem = new IndexedContentModelNavigationItem(indexedContentModel);
        this.setupNavigationItem(indexedContentModelNavigationItem);
        return indexedContentModelNavigationItem;
    }

    @Override
    public ActivityNavigationItem activityNavigationItem(int labelResId,
                                                         int iconResId, Class<? extends Activity> activityClass) {
        ActivityNavigationItem activityNavigationItem = new ActivityNavigationItem(labelResId, iconResId, activityClass);
        this.setupNavigationItem(activityNavigationItem);
        return activityNavigationItem;
    }

    @Override
    public SeparatorItem separatorItem() {
        SeparatorItem separatorItem = new SeparatorItem();
        this.setupNavigationItem(separatorItem);
        return separatorItem;
    }

    @Override
    public PlaceMakerItem placeMakerItem() {
        PlaceMakerItem placeMakerItem = new PlaceMakerItem();
        this.setupNavigationItem(placeMakerItem);
        return placeMakerItem;
    }

    @Override
    public HeaderItem headerItem(int labelResId) {
        HeaderItem headerItem = new HeaderItem(labelResId);
        this.setupNavigationItem(headerItem);
        return headerItem;
    }

    @Override
    public HeaderItem headerItem(String header) {
        HeaderItem headerItem = new HeaderItem(header);
        this.setupNavigationItem(headerItem);
        return headerItem;
    }

    /**
     * Both steps are needed before the item is used as a builder; without setNavigationBuilder,
     * its own factory methods would have no builder to delegate to.
     */
    protected void setupNavigationItem(AbstractNavigationItem navigationItem) {
        navigationItem.setId(this.nextNavigationItemId());
        navigationItem.setNavigationBuilder(this);
    }

    /**
     * Pre-increment returns the new value, so ids start at 1 and 0 is never handed out.
     */
    protected int nextNavigationItemId() {
        return ++this.navigationItemIdCounter;
    }
}
