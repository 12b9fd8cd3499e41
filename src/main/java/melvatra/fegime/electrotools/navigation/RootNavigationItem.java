/*
 * The top node of a navigation tree, which holds children but cannot be displayed, so both view
 * methods throw UnsupportedOperationException. NavigationBuilder has no method for it, so it keeps
 * id 0 unless setId is called. It needs setNavigationBuilder before its factory methods can be
 * used.
 */
package melvatra.fegime.electrotools.navigation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class RootNavigationItem extends AbstractNavigationItem {

    public void configureView(Activity context) {
        throw new UnsupportedOperationException("configureView() on the root navigation item is not supported.");
    }

    @Override
    public View configureListItemView(Activity context, int position, View convertView, ViewGroup parent) {
        throw new UnsupportedOperationException("configureListItemView() on the root navigation item is not supported.");
    }

}
