package melvatra.fegime.electrotools.views;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.models.Constants;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.navigation.NavigationItemListAdapter;

/**
 * Decorator for List Views which have an index view attached, displaying clickable index items which navigate
 * the user to entries in the list. Displays the child elements of the given {@link melvatra.fegime.electrotools.navigation.AbstractNavigationItem}.
 */
public class ListViewIndexDecorator implements ViewDecorator {

    /**
     * 0 means no title is set and the activity keeps its own.
     */
    private final int labelResId;

    public ListViewIndexDecorator() {
        this.labelResId = 0;
    }

    public ListViewIndexDecorator(final int labelResId) {
        this.labelResId = labelResId;
    }

    @Override
    public void decorateView(final Activity context, final AbstractNavigationItem originatingNavigationItem) {

        if (labelResId != 0) {
            context.setTitle(labelResId);
        }

        // NavigationItemList View:
        ListView electroToolsIndexListView = ((ListView) context.findViewById(R.id.list_view));

        final NavigationItemListAdapter navigationItemListAdapter = new NavigationItemListAdapter(context);

        navigationItemListAdapter.addAll(originatingNavigationItem.getChildren());

        electroToolsIndexListView.setAdapter(navigationItemListAdapter);

        // Index List View:
        ListViewIndexView listViewIndexView = (ListViewIndexView) context.findViewById(R.id.list_index_view);

        // Built from the same children as the list, so index clicks can find rows whose header
        // text equals the index text.
        ListViewIndex listViewIndex = ViewSupport.buildListViewIndexFromIndexedNavigationItems(originatingNavigationItem.getChildren());
        listViewIndexView.setIndexItems(listViewIndex.getKeys());

        listViewIndexView.setOnListViewIndexItemClickedListener(new NavigationItemIndexItemClickedAdapter(navigationItemListAdapter, electroToolsIndexListView));

        electroToolsIndexListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AbstractNavigationItem navigationItemToCall = navigationItemListAdapter.getItem(position);

                // The action is the item's class name, so an activity must answer that action; the
                // target item travels as its id.
                Intent intent = new Intent(navigationItemToCall.getClass().getName());
                intent.putExtra(Constants.EXTRA_TARGET_NAVIGATION_ITEM_ID, navigationItemToCall.getId());

                // The transition override below applies only when called right after
                // startActivity.
                context.startActivity(intent);

                // activate the "slide into activity from the right and slide out from activity to the left" animation:
                context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }
}
