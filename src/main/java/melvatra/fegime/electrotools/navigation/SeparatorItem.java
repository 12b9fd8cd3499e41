/*
 * A divider row in the navigation list, inflated from its own layout with long-click and listeners
 * cleared. It has no screen, so configureView throws.
 */
package melvatra.fegime.electrotools.navigation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import melvatra.fegime.electrotools.R;

public class SeparatorItem extends AbstractNavigationItem {

    @Override
    public void configureView(Activity context) {
        throw new UnsupportedOperationException("configureView() is not supported on SeparatorItem class");
    }

    @Override
    public View configureListItemView(Activity context, int position, View convertView, ViewGroup parent) {
        // Inflates a new view on each call, like PlaceMakerItem, and leaves convertView unused.
        View separatorView = context.getLayoutInflater().inflate(R.layout.electro_tools_list_separator, null);
        separatorView.setLongClickable(false);
        separatorView.setOnClickListener(null);
        separatorView.setOnLongClickListener(null);
        return separatorView;
    }

}
