package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;

/**
 * Contract for content that either fills an already inflated screen (decorateView) or builds one
 * ListView row (configureListItemView). An implementation may support only one of the two and
 * throw for the other.
 */
public interface ContentModel {
    /**
     * Call this method to decorate a view with content from
     * this model.
     *
     * @param context
     * @param originatingNavigationItem
     */
    public void decorateView(Activity context, final AbstractNavigationItem originatingNavigationItem);

    /**
     * Call this method to create a view from this content model
     * which can be used in a list view.
     *
     * @param context
     * @param position
     * @param convertView
     * @param parent
     * @return a newly created view which can be used
     *         within a {@link android.widget.ListView}
     */
    public View configureListItemView(Activity context, int position, View convertView, ViewGroup parent);

}
