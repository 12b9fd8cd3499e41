package melvatra.fegime.electrotools.views;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Index for List View. Groups the index items (the char sequences on the right side of list view) with
 * the elements of the index.
 */
public class ListViewIndex<T> extends LinkedHashMap<String, List<T>> {

    /**
     * Keys keep their first insertion order and items under a key keep the order added; duplicate
     * items are kept.
     */
    public void putItem(String key, T indexedNavigationItem) {
        List<T> indexedNavigationItems;

        if (containsKey(key)) {
            indexedNavigationItems = get(key);
        } else {
            indexedNavigationItems = new LinkedList<T>();
        }

        indexedNavigationItems.add(indexedNavigationItem);
        put(key, indexedNavigationItems);
    }

    /**
     * Keys come back in first insertion order, which is the order the index shows them.
     */
    public String[] getKeys() {
        return keySet().toArray(new String[size()]);
    }
}
