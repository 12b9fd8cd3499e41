/*
 * Collects the models built from parsed dictionary entries into a ListViewIndex, keyed by each
 * model's getIndexId. It then turns that index into navigation items. Subclasses supply
 * createIndexedContentModelInstance, and createModel is called once for each entry. After all
 * entries are in, buildNavigationItems adds one header per key under the root item, followed by
 * that key's models.
 */
package melvatra.fegime.electrotools.models;

import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.utils.DictEntry;
import melvatra.fegime.electrotools.utils.PListDictEntryToModel;
import melvatra.fegime.electrotools.views.ListViewIndex;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class IndexedContentModelDictEntryToModel implements PListDictEntryToModel {

    /**
     * This index is the state shared between createModel and buildNavigationItems. The key order
     * comes from ListViewIndex.getKeys.
     */
    private final ListViewIndex<IndexedContentModel> listViewIndex = new ListViewIndex<IndexedContentModel>();
    
    @Override
    public void createModel(DictEntry dictEntry) {
        IndexedContentModel indexedContentModel = createIndexedContentModelInstance(dictEntry);
        String indexId = indexedContentModel.getIndexId();
        // Models with the same index id, such as two glossary terms starting with "A", are stored
        // under one key.
        listViewIndex.putItem(indexId, indexedContentModel);
    }

    public void buildNavigationItems(AbstractNavigationItem rootItem) {
        String[] keys = listViewIndex.getKeys();
        for (String key : keys) {
            List<IndexedContentModel> indexedContentModels = listViewIndex.get(key);
            buildNavigationItems(rootItem, key, indexedContentModels);
        }
    }
    
    public void buildNavigationItems(AbstractNavigationItem rootItem, Comparator<IndexedContentModel> comparator) {
        String[] keys = listViewIndex.getKeys();
        for (String key : keys) {
            List<IndexedContentModel> indexedContentModels = listViewIndex.get(key);
            // Each key's list is sorted with the given comparator before its items are added.
            Collections.sort(indexedContentModels, comparator);
            buildNavigationItems(rootItem, key, indexedContentModels);
        }
    }
    
    protected void buildNavigationItems(AbstractNavigationItem rootItem, String key, List<IndexedContentModel> indexedContentModels) {
        // The header for the key comes first, then one navigation item for each model in list
        // order.
        rootItem.headerItem(key).up();
        for (IndexedContentModel indexedContentModel : indexedContentModels) {
            rootItem.indexedContentModelNavigationItem(indexedContentModel).up();
        }
    }

    protected abstract IndexedContentModel createIndexedContentModelInstance(DictEntry dictEntry);

}
