/*
 * A navigation item that stands for an Activity class and draws a list row with its label and a
 * right-side icon. It renders no content of its own, so configureView does nothing.
 */
package melvatra.fegime.electrotools.navigation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;

public class ActivityNavigationItem extends AbstractNavigationItem {

    private final int labelResId;
    private final int iconResId;
    private final Class<? extends Activity> activityClass;

    public ActivityNavigationItem(int labelResId, int iconResId,
            Class<? extends Activity> activityClass) {
        super();
        this.labelResId = labelResId;
        this.iconResId = iconResId;
        this.activityClass = activityClass;
    }

    public Class<? extends Activity> getActivityClass() {
        return this.activityClass;
    }

    /**
     * Class.getName gives the fully qualified binary name of the stored activity class.
     */
    public String getActivityClassName() {
        return this.getActivityClass().getName();
    }

    @Override
    public void configureView(Activity context) {
        // do nothing
    }

    @Override
    public View configureListItemView(Activity context, int position, View convertView, ViewGroup parent) {
        // Inflates a new row with a null parent on each call and ignores convertView, so rows are
        // never reused. The icon goes in the right drawable slot, and the zeros leave the other
        // slots empty.
        View view = context.getLayoutInflater().inflate(
                R.layout.list_item_text_icon_right, null);
        TextView listItemTextView = (TextView) view.findViewById(R.id.electro_tools_list_item_text_view);
        listItemTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0);
        listItemTextView.setText(this.labelResId);
        return view;
    }

}
