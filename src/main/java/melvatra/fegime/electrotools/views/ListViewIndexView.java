/*
 * Vertical, centred column of index labels, with one TextView added for each key passed to
 * setIndexItems. Every label shares a single click adapter, which reads the tapped label's text
 * and passes it to the registered listener. NavigationItemIndexItemClickedAdapter uses that text
 * to scroll a list. init also passes the container itself to ViewSupport.disableViewClickable.
 */
package melvatra.fegime.electrotools.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Index View for List. Displays the index items as a clickable list of chars.
 */
public class ListViewIndexView extends LinearLayout {

    private ListViewIndexView.OnListViewIndexItemClickedListener onListViewIndexItemClickedListener;

    private final OnListIndexItemClickedAdapter onListIndexItemClickedAdapter = new OnListIndexItemClickedAdapter();

    public ListViewIndexView(Context context) {
        super(context);
        init();
    }

    public ListViewIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ListViewIndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        ViewSupport.disableViewClickable(this);
    }

    /**
     * indexItems must not be null. Labels are appended without removing existing children, so
     * calling this twice with {A, B} shows A, B, A, B.
     */
    public void setIndexItems(String[] indexItems) {
        for (String index : indexItems) {
            TextView textView = new TextView(getContext());

            LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

            // Sizes in sp follow the user's font scale setting.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setGravity(Gravity.CENTER);

            textView.setText(index);
            textView.setOnClickListener(onListIndexItemClickedAdapter);

            this.addView(textView, layoutParams);
        }
    }

    public void setOnListViewIndexItemClickedListener(ListViewIndexView.OnListViewIndexItemClickedListener onListViewIndexItemClickedListener) {
        this.onListViewIndexItemClickedListener = onListViewIndexItemClickedListener;
    }

    private class OnListIndexItemClickedAdapter implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Clicks before a listener is set are ignored. The listener can be set after
            // setIndexItems, because this adapter reads the field at click time.
            if (onListViewIndexItemClickedListener != null) {
                TextView textView = (TextView) v;
                onListViewIndexItemClickedListener.onClick(textView.getText().toString());
            }
        }
    }

    public static interface OnListViewIndexItemClickedListener {
        void onClick(String indexItem);
    }
}
