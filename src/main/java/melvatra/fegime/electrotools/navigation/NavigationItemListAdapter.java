/*
 * Backs a ListView with the AbstractNavigationItem entries that ArrayAdapter holds, and lets each
 * item build its own row.
 */
package melvatra.fegime.electrotools.navigation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

/**
 * Lists navigation items; each row comes from the item's configureListItemView. Rows are not
 * recycled, since items of different kinds build different rows.
 */
public class NavigationItemListAdapter extends ArrayAdapter<AbstractNavigationItem>
{

    private final Activity context;

    public NavigationItemListAdapter(Activity context)
    {
        // Resource 0 is passed because getView is overridden and ArrayAdapter's own row layout is
        // never used.
        super(context, 0);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Marking every position as ignored keeps the list from handing these rows back as
        // convertView for other items.
        return AdapterView.ITEM_VIEW_TYPE_IGNORE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The item receives the activity and the position; what it does with convertView is
        // decided by the item's own code.
        return getItem(position).configureListItemView(context, position, convertView, parent);
    }
}
