/*
 * Represents a list entry that shows a single drawable image with no other behaviour. A fixed set
 * of shared instances each carries one drawable resource id. configureListItemView inflates a new
 * item layout on every call, sets that image and makes the item not clickable, and decorateView
 * does nothing.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.views.ViewSupport;

public class Assignment implements ContentModel {

    /**
     * Shared instances, one per drawable; the constructor is public, so other drawable ids can
     * also be wrapped.
     */
    public static final Assignment THREE_WIRE = new Assignment(R.drawable.fc3_adrig);
    public static final Assignment FOUR_WIRE_BLUE = new Assignment(R.drawable.fc4_bl_adrig);
    public static final Assignment FOUR_WIRE = new Assignment(R.drawable.fc4_adrig);
    public static final Assignment FIVE_WIRE = new Assignment(R.drawable.fc5_adrig);
    public static final Assignment EIA_TIA_568A = new Assignment(R.drawable.eiatia568a);
    public static final Assignment EIA_TIA_568B = new Assignment(R.drawable.eiatia568b);
    public static final Assignment ISDN = new Assignment(R.drawable.isdn);
    public static final Assignment TAE_F = new Assignment(R.drawable.tae_f);
    public static final Assignment TAE_N = new Assignment(R.drawable.tae_n);
    public static final Assignment TAE_NF = new Assignment(R.drawable.tae_nf);
    public static final Assignment TAE_NFN = new Assignment(R.drawable.tae_nfn);
    public static final Assignment TAE_NFF = new Assignment(R.drawable.tae_nff);

    /**
     * Drawable resource id shown by configureListItemView.
     */
    private final int assignmentImageId;

    public Assignment(int assignmentImageId) {
        this.assignmentImageId = assignmentImageId;
    }

    /**
     * Does nothing for this model; only the list item view is built.
     */
    @Override
    public void decorateView(Activity context, AbstractNavigationItem originatingNavigationItem) {
    }

    @Override
    public View configureListItemView(Activity context, int position, View convertView, ViewGroup parent) {
        final LayoutInflater layoutInflater = context.getLayoutInflater();
        // convertView is ignored, so every call inflates a fresh view; with a null parent the
        // inflater does not apply the root's layout params relative to the list.
        final View view = layoutInflater.inflate(R.layout.image_above_optional_text_list_item, null);

        final ImageView circuitImageView = (ImageView) view.findViewById(R.id.image);
        circuitImageView.setImageResource(this.assignmentImageId);

        // Makes the entry not clickable, so it acts as a picture in the list.
        ViewSupport.disableViewClickable(view);

        return view;
    }
}
