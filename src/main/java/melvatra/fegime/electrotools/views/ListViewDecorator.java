/*
 * Fills the activity's main list view with the children of the given navigation item, in the order
 * getChildren returns them. Tapping a row opens that child through
 * ElectroToolsSupport.startActivity. The shared LIST_VIEW_DECORATOR instance keeps no state,
 * because the activity and the item are passed on each call.
 */
package melvatra.fegime.electrotools.views;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.navigation.NavigationItemListAdapter;
import melvatra.fegime.electrotools.utils.ElectroToolsSupport;

/**
 * Decorator for {@link android.widget.ListView}.
 */
public class ListViewDecorator implements ViewDecorator {

    public static final ListViewDecorator LIST_VIEW_DECORATOR = new ListViewDecorator();

    @Override
    public void decorateView(final Activity context, final AbstractNavigationItem originatingNavigationItem) {
        // The activity's layout must contain electro_tools_main_list_view; the lookup result is
        // cast to ListView directly.
        ListView electroToolsMainListView = ((ListView) context.findViewById(R.id.electro_tools_main_list_view));

        final NavigationItemListAdapter navigationItemListAdapter = new NavigationItemListAdapter(context);

        navigationItemListAdapter.addAll(originatingNavigationItem.getChildren());

        electroToolsMainListView.setAdapter(navigationItemListAdapter);

        electroToolsMainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row is resolved through the adapter by position, so it is the same
                // child that was added from getChildren.
                AbstractNavigationItem navigationItemToCall = navigationItemListAdapter.getItem(position);

                ElectroToolsSupport.startActivity(context, navigationItemToCall);
            }
        });
    }
}
