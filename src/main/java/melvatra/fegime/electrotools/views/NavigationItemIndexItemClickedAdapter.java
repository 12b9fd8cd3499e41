/*
 * Scrolls a list to the header row whose text matches a clicked index key. It scans every adapter
 * item in order and compares only HeaderItem entries.
 */
package melvatra.fegime.electrotools.views;

import android.widget.ListView;

import melvatra.fegime.electrotools.navigation.HeaderItem;
import melvatra.fegime.electrotools.navigation.NavigationItemListAdapter;

/**
 * Adapter to forward index clicks to {@link melvatra.fegime.electrotools.navigation.NavigationItemListAdapter}.
 */
public class NavigationItemIndexItemClickedAdapter implements ListViewIndexView.OnListViewIndexItemClickedListener {

    private final NavigationItemListAdapter navigationItemListAdapter;

    private final ListView listView;

    public NavigationItemIndexItemClickedAdapter(NavigationItemListAdapter navigationItemListAdapter, ListView listView) {
        this.navigationItemListAdapter = navigationItemListAdapter;
        this.listView = listView;
    }

    @Override
    public void onClick(String indexItem) {

        // The loop does not stop at a match, so with duplicate headers the last one wins: headers
        // "A" at positions 0 and 5 give selection 5. The comparison is case-sensitive, and with no
        // match the selection stays unchanged.
        for (int i = 0; i < navigationItemListAdapter.getCount(); i++) {
            Object item = navigationItemListAdapter.getItem(i);
            if (item instanceof HeaderItem) {
                HeaderItem headerItem = (HeaderItem) item;
                if (indexItem.equals(headerItem.getHeaderText())) {
                    listView.setSelection(i);
                }
            }
        }
    }
}
