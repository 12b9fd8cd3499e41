/*
 * A factory contract covering every kind of navigation item. NavigationBuilder implements it to
 * create and number loose items. AbstractNavigationItem implements it by delegating to that
 * builder and then attaching the result as its own child, so the same calls either create items or
 * grow a tree.
 */
package melvatra.fegime.electrotools.navigation;

import android.app.Activity;

import melvatra.fegime.electrotools.models.ContentModel;
import melvatra.fegime.electrotools.models.IndexedContentModel;
import melvatra.fegime.electrotools.views.ViewDecorator;

public interface INavigationBuilder {

    public DefaultNavigationItem defaultNavigationItem(int labelResId, int iconResId);

    /**
     * contextLabelResId becomes the activity title when the item's screen is shown; the
     * two-argument form uses the label for both.
     */
    public DefaultNavigationItem defaultNavigationItem(int labelResId, int contextLabelResId, int iconResId);

    public DefaultNavigationItem viewNavigationItem(int labelResId, int iconResId, int layoutResId);

    public DefaultNavigationItem viewNavigationItem(int labelResId, int iconResId, int layoutResId, ViewDecorator viewDecorator);

    public ContentModelNavigationItem contentModelNavigationItem(ContentModel contentModel);

    public IndexedContentModelNavigationItem indexedContentModelNavigationItem(IndexedContentModel indexedContentModel);

    public ActivityNavigationItem activityNavigationItem(int labelResId, int iconResId, Class<? extends Activity> activityClass);

    public SeparatorItem separatorItem();

    public PlaceMakerItem placeMakerItem();

    public HeaderItem headerItem(int labelResId);

    public HeaderItem headerItem(String headerText);

}
