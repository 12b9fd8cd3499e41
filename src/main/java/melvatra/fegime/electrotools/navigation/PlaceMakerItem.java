/*
 * A list row that only takes up space in the navigation list: it inflates its own layout with
 * long-click and listeners cleared. It has no screen, so configureView throws.
 */
package melvatra.fegime.electrotools.navigation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import melvatra.fegime.electrotools.R;

/**
 * ListItem without long-clicks and no clicks.
 */
public class PlaceMakerItem extends AbstractNavigationItem {

    @Override
    public void configureView(Activity context) {
        // Calling configureView on this item is an error, so navigation code must not open it as a
        // screen.
        throw new UnsupportedOperationException("configureView() is not supported on PlaceMakerItem class");
    }

    @Override
    public View configureListItemView(Activity context, int position, View convertView, ViewGroup parent) {
        // A new view is inflated on each call with a null parent, and convertView is ignored.
        View placeMakerView = context.getLayoutInflater().inflate(R.layout.electro_tools_place_maker, null);

        placeMakerView.setLongClickable(false);
        placeMakerView.setOnClickListener(null);
        placeMakerView.setOnLongClickListener(null);
        return placeMakerView;
    }

}
