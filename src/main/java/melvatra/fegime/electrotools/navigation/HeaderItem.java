/*
 * A section header row in the navigation list. Its text comes either from a string or from a
 * string resource id, and it has no screen of its own.
 */
package melvatra.fegime.electrotools.navigation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.views.ViewSupport;

public class HeaderItem extends AbstractNavigationItem {

    /**
     * Each constructor sets only one of these fields: headerResId stays 0 with the String
     * constructor, and headerText stays null with the int one.
     */
    private int headerResId;
    private String headerText;

    public HeaderItem(int headerResId) {
        this.headerResId = headerResId;
    }

    public HeaderItem(String headerText) {
        this.headerText = headerText;
    }

    @Override
    public void configureView(Activity context) {
        // do nothing
    }

    @Override
    public View configureListItemView(Activity context, int position, View convertView, ViewGroup parent) {
        View headerView = context.getLayoutInflater().inflate(R.layout.electro_tools_list_header, null);
        TextView headerTextView = (TextView)headerView.findViewById(R.id.header);
        // The string takes precedence over the resource id. If the string is null and the id is 0,
        // the TextView is left as inflated; for example, new HeaderItem(0) gets no text set here.
        if (this.headerText != null) {
            headerTextView.setText(this.headerText);
        } else if (this.headerResId != 0) {
            headerTextView.setText(this.headerResId);
        }

        ViewSupport.disableViewClickable(headerView);

        return headerView;
    }

    /**
     * Null for headers built from a resource id.
     */
    public String getHeaderText() {
        return this.headerText;
    }

}
