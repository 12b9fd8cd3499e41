/*
 * A navigation item that, when shown, sets the activity title and content layout from resource ids
 * and then lets an optional ViewDecorator fill in the layout. In a list it appears as a text row
 * with a right-side icon. A separate context label lets the activity title differ from the row
 * text.
 */
package melvatra.fegime.electrotools.navigation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.views.ViewDecorator;

public class DefaultNavigationItem extends AbstractNavigationItem {

    private final int labelResId;
    private final int contextLabelResId;
    private final int iconResId;
    private final int layoutResId;
    private final ViewDecorator viewDecorator;

    /**
     * Passes a null decorator, so configureView only sets the title and the layout.
     */
    public DefaultNavigationItem(int labelResId, int iconResId, int layoutResId) {
        this(labelResId, iconResId, layoutResId, null);
    }

    /**
     * Uses labelResId for both the row text and the activity title.
     */
    public DefaultNavigationItem(int labelResId, int iconResId, int layoutResId,
            ViewDecorator viewDecorator) {
        super();
        this.labelResId = labelResId;
        this.contextLabelResId = labelResId;
        this.iconResId = iconResId;
        this.layoutResId = layoutResId;
        this.viewDecorator = viewDecorator;
    }

    public DefaultNavigationItem(int labelResId, int contextLabelResId, int iconResId, int layoutResId,
            ViewDecorator viewDecorator) {
        super();
        this.labelResId = labelResId;
        this.contextLabelResId = contextLabelResId;
        this.iconResId = iconResId;
        this.layoutResId = layoutResId;
        this.viewDecorator = viewDecorator;
    }

    @Override
    public void configureView(Activity context) {
        // The decorator runs last because it works on the views inflated by setContentView; the
        // title is taken from contextLabelResId, not from the row label.
        context.setTitle(context.getString(this.contextLabelResId));
        context.setContentView(this.layoutResId);
        if (this.viewDecorator != null) {
            this.viewDecorator.decorateView(context, this);
        }
    }

    @Override
    public View configureListItemView(Activity context, int position, View convertView, ViewGroup parent) {
        // Builds the same row as ActivityNavigationItem: a new inflation on each call, with
        // convertView unused.
        View view = context.getLayoutInflater().inflate(
                R.layout.list_item_text_icon_right, null);
        TextView listItemTextView = (TextView) view.findViewById(R.id.electro_tools_list_item_text_view);
        listItemTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0);
        listItemTextView.setText(this.labelResId);
        return view;
    }

}
