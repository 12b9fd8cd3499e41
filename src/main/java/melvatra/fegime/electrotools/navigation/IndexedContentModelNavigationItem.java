/*
 * A ContentModel navigation item that reports the index id of its IndexedContentModel.
 */
package melvatra.fegime.electrotools.navigation;

import melvatra.fegime.electrotools.models.IndexedContentModel;

public class IndexedContentModelNavigationItem extends ContentModelNavigationItem implements IndexedNavigationItem {

    public IndexedContentModelNavigationItem(IndexedContentModel contentModel) {
        super(contentModel);
    }

    @Override
    public String getIndexId() {
        // The only constructor takes an IndexedContentModel and the inherited field is final, so
        // this cast always succeeds.
        return ((IndexedContentModel)super.contentModel).getIndexId();
    }

}
