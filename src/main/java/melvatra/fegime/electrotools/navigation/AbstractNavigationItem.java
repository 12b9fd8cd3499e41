/*
 * A tree node for navigation items that also acts as a builder for its own children. Each node
 * holds an id, a parent link and an ordered child list. Its factory methods delegate creation to
 * the NavigationBuilder set on it, then attach the new item as a child and return it, so a call
 * such as root.headerItem(...) grows the tree one level down. up() and root() walk back toward the
 * top, and findById searches the subtree depth first. setNavigationBuilder must be called before
 * any factory method, and subclasses supply the two view methods.
 */
package melvatra.fegime.electrotools.navigation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import melvatra.fegime.electrotools.models.ContentModel;
import melvatra.fegime.electrotools.models.IndexedContentModel;
import melvatra.fegime.electrotools.views.ViewDecorator;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public abstract class AbstractNavigationItem implements INavigationBuilder {

    /**
     * Stays 0 until setId is called; NavigationBuilder hands out ids starting at 1, so 0 marks an
     * item that was not created through it.
     */
    private int id;
    /**
     * The field is typed as the interface, but the setter accepts only the NavigationBuilder
     * class.
     */
    private INavigationBuilder navigationBuilder;
    private AbstractNavigationItem parent;
    private final List<AbstractNavigationItem> children = new LinkedList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Pre-order depth-first search that checks this node first, then each child subtree in list
     * order, and stops at the first hit. It returns null if no node in the subtree has the id.
     * Example: with root 0, children 1 and 2, and 3 under 1, findById(3) visits 0, 1 and 3 and
     * never reaches 2.
     */
    public AbstractNavigationItem findById(int id) {
        AbstractNavigationItem result = this;
        if(this.id != id) {
            result = null;
            for(AbstractNavigationItem child: this.children) {
                result = child.findById(id);
                if(result != null) {
                    break;
                }
            }
        }
        return result;
    }

    public AbstractNavigationItem getParent() {
        return this.parent;
    }
    protected void setParent(AbstractNavigationItem parent) {
        this.parent = parent;
    }

    /**
     * Links both ways. The item is not removed from any earlier parent's list, so adding it twice
     * leaves it in both lists with its parent set to the last caller.
     */
    public void addChild(AbstractNavigationItem abstractNavigationItem) {
        this.children.add(abstractNavigationItem);
        abstractNavigationItem.setParent(this);
    }

    /**
     * A read-only view backed by the live list: later additions show through, but callers cannot
     * modify it.
     */
    public List<AbstractNavigationItem> getChildren() {
        return Collections.unmodifiableList(this.children);
    }

    /**
     * Empties the list, but the removed children keep their parent field pointing at this node.
     */
    public void clear() {
        this.children.clear();
    }

    public void setNavigationBuilder(NavigationBuilder navigationBuilder) {
        this.navigationBuilder = navigationBuilder;
    }

    /**
     * Every factory method below follows the same three steps: the shared builder creates and
     * numbers the item, the item's parent is set to this node, and the item is appended to
     * children. Returning the child instead of this lets a chain continue on the new item, and
     * up() climbs back.
     */
    @Override
    public DefaultNavigationItem defaultNavigationItem(int labelResId, int iconResId) {
        DefaultNavigationItem navigationItem = this.navigationBuilder.defaultNavigationItem(labelResId, iconResId);
        navigationItem.setParent(this);
        this.children.add(navigationItem);
        return navigationItem;
    }

    @Override
    public DefaultNavigationItem defaultNavigationItem(int labelResId, int contextLabelResId, int iconResId) {
        DefaultNavigationItem navigationItem = this.navigationBuilder.defaultNavigationItem(labelResId, contextLabelResId, iconResId);
        navigationItem.setParent(this);
        this.children.add(navigationItem);
        return navigationItem;
    }

    @Override
    public DefaultNavigationItem viewNavigationItem(int labelResId, int iconResId, int layoutResId) {
        DefaultNavigationItem navigationItem = this.navigationBuilder.viewNavigationItem(labelResId, iconResId, layoutResId);
        navigationItem.setParent(this);
        this.children.add(navigationItem);
        return navigationItem;
    }

    @Override
    public DefaultNavigationItem viewNavigationItem(int labelResId, int iconResId, int layoutResId, ViewDecorator viewDecorator) {
        DefaultNavigationItem navigationItem = this.navigationBuilder.viewNavigationItem(labelResId, iconResId, layoutResId, viewDecorator);
        navigationItem.setParent(this);
        this.children.add(navigationItem);
        return navigationItem;
    }

    @Override
    public ContentModelNavigationItem contentModelNavigationItem(ContentModel contentModel) {
        ContentModelNavigationItem navigationItem = this.navigationBuilder.contentModelNavigationItem(contentModel);
        navigationItem.setParent(this);
        this.children.add(navigationItem);
        return navigationItem;
    }

    @Override
    public IndexedContentModelNavigationItem indexedContentModelNavigationItem(IndexedContentModel indexedContentModel) {
        IndexedContentModelNavigationItem navigationItem = this.navigationBuilder.indexedContentModelNavigationItem(indexedContentModel);
        navigationItem.setParent(this);
        this.children.add(navigationItem);
        return navigationItem;
    }

    @Override
    public ActivityNavigationItem activityNavigationItem(int labelResId, int iconResId, Class<? extends Activity> activityClass) {
        ActivityNavigationItem activityNavigationItem = this.navigationBuilder.activityNavigationItem(labelResId, iconResId, activityClass);
        activityNavigationItem.setParent(this);
        this.children.add(activityNavigationItem);
        return activityNavigationItem;
    }

    @Override
    public SeparatorItem separatorItem() {
        SeparatorItem separatorItem = this.navigationBuilder.separatorItem();
        separatorItem.setParent(this);
        this.children.add(separatorItem);
        return separatorItem;
    }

    @Override
    public PlaceMakerItem placeMakerItem() {
        PlaceMakerItem placeMakerItem = this.navigationBuilder.placeMakerItem();
        placeMakerItem.setParent(this);
        this.children.add(placeMakerItem);
        return placeMakerItem;
    }

    @Override
    public HeaderItem headerItem(int labelResId) {
        HeaderItem headerItem = this.navigationBuilder.headerItem(labelResId);
        headerItem.setParent(this);
        this.children.add(headerItem);
        return headerItem;
    }

    @Override
    public HeaderItem headerItem(String header) {
        HeaderItem headerItem = this.navigationBuilder.headerItem(header);
        headerItem.setParent(this);
        this.children.add(headerItem);
        return headerItem;
    }

    /**
     * Same value as getParent. A builder chain uses it to return one level up, and it is null on
     * the top node.
     */
    public AbstractNavigationItem up() {
        return this.parent;
    }

    /**
     * Recurses along the parent chain and returns this node when it has no parent.
     */
    public AbstractNavigationItem root() {
        return (this.parent != null) ? this.parent.root(): this;
    }

    /**
     * Shows this item's own screen in the activity, while configureListItemView returns the row
     * that represents the item inside a list.
     */
    public abstract void configureView(Activity context);

    public abstract View configureListItemView(Activity context, int position, View convertView, ViewGroup parent);

}
