/*
 * A navigation item that hands both its screen and its list row to a ContentModel. configureView
 * passes this item to the model so the model can work with its place in the tree.
 */
package melvatra.fegime.electrotools.navigation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import melvatra.fegime.electrotools.models.ContentModel;

public class ContentModelNavigationItem extends AbstractNavigationItem {

    /**
     * Protected so that IndexedContentModelNavigationItem can cast it to read the index id.
     */
    protected final ContentModel contentModel;

    public ContentModelNavigationItem(ContentModel contentModel) {
        super();
        this.contentModel = contentModel;
    }

    public void configureView(Activity context) {
        this.contentModel.decorateView(context, this);
    }

    @Override
    public View configureListItemView(Activity context, int position, View convertView, ViewGroup parent) {
        return this.contentModel.configureListItemView(context, position, convertView, parent);
    }

}
