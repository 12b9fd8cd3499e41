/*
 * Describes lamp socket types as list rows, each an icon image with an optional text line below
 * it. Every socket is a preset constant built through the private constructor, so the set of
 * sockets is fixed to the ones declared here. configureListItemView inflates a row, sets the icon,
 * and fills and shows the text only when the socket has a description resource. decorateView does
 * nothing.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.views.ViewSupport;

/**
 * Lamp sockets type item
 * <p/>
 * The optional description resource is formatted with the value and the
 * millimetre unit; a description resource id of 0 shows the icon only.
 */
public class LampSockets implements ContentModel {

    /**
     * The value string is the first format argument of the description resource. For E27 the row
     * text is getString(R.string.outside, "27", unit), with unit taken from R.string.mm.
     */
    public static final LampSockets LAMP_SOCKETS_E10 = new LampSockets(R.drawable.e10, R.string.outside, "10");
    public static final LampSockets LAMP_SOCKETS_E14 = new LampSockets(R.drawable.e14, R.string.outside, "14");
    public static final LampSockets LAMP_SOCKETS_E27 = new LampSockets(R.drawable.e27, R.string.outside, "27");
    public static final LampSockets LAMP_SOCKETS_E40 = new LampSockets(R.drawable.e40, R.string.outside, "40");
    /**
     * With a description id of 0, the empty value is never read.
     */
    public static final LampSockets LAMP_SOCKETS_B22d = new LampSockets(R.drawable.b22d, 0, "");
    public static final LampSockets LAMP_SOCKETS_S14s = new LampSockets(R.drawable.s14s, 0, "");
    public static final LampSockets LAMP_SOCKETS_S14d = new LampSockets(R.drawable.s14d, 0, "");
    public static final LampSockets LAMP_SOCKETS_S19 = new LampSockets(R.drawable.s19, 0, "");
    public static final LampSockets LAMP_SOCKETS_S15s = new LampSockets(R.drawable.s15s, 0, "");
    public static final LampSockets LAMP_SOCKETS_BA9s = new LampSockets(R.drawable.ba9s, R.string.outside, "9");
    public static final LampSockets LAMP_SOCKETS_BA15d = new LampSockets(R.drawable.ba15d, R.string.outside, "15");
    public static final LampSockets LAMP_SOCKETS_R7s = new LampSockets(R.drawable.r7s, 0, "");
    public static final LampSockets LAMP_SOCKETS_Fa4 = new LampSockets(R.drawable.fa4, 0, "");
    public static final LampSockets LAMP_SOCKETS_G4 = new LampSockets(R.drawable.g4, R.string.pin_distance, "4");
    /**
     * Values stay strings, so the decimal point appears as written, for example "6.35", rather
     * than being formatted for the locale.
     */
    public static final LampSockets LAMP_SOCKETS_GY6_35 = new LampSockets(R.drawable.gy6_35, R.string.pin_distance,
            "6.35");
    public static final LampSockets LAMP_SOCKETS_GU4 = new LampSockets(R.drawable.gu4, R.string.pin_distance, "4");
    public static final LampSockets LAMP_SOCKETS_GU5_3 = new LampSockets(R.drawable.gu5_3, R.string.pin_distance,
            "5.33");
    public static final LampSockets LAMP_SOCKETS_G53 = new LampSockets(R.drawable.g53, 0, "");
    public static final LampSockets LAMP_SOCKETS_G9 = new LampSockets(R.drawable.g9, R.string.pin_distance, "9");
    public static final LampSockets LAMP_SOCKETS_GU10 = new LampSockets(R.drawable.gu10, R.string.pin_distance, "10");
    public static final LampSockets LAMP_SOCKETS_GZ10 = new LampSockets(R.drawable.gz10, R.string.pin_distance, "10");

    private final int socketIconResId;
    private final int descriptionResId;
    /**
     * Passed unchanged into the formatted description; it is only used when descriptionResId is
     * non-zero.
     */
    private final String value;

    private LampSockets(int socketIconResId, int descriptionResId, String value) {
        this.socketIconResId = socketIconResId;
        this.descriptionResId = descriptionResId;
        this.value = value;
    }

    @Override
    public void decorateView(final Activity context, final AbstractNavigationItem originatingNavigationItem) {
        // nothing to do
    }

    @Override
    public View configureListItemView(final Activity context, final int position, final View convertView,
            final ViewGroup parent) {
        final Resources resources = context.getResources();
        final LayoutInflater layoutInflater = context.getLayoutInflater();
        // The unit text is loaded for every row, even for rows whose description is skipped.
        final String unit = resources.getString(R.string.mm);

        // A new view is inflated each time and is not attached to a parent; position, convertView
        // and parent are unused.
        final View view = layoutInflater.inflate(R.layout.image_above_optional_text_list_item, null);
        final ImageView socketIcon = (ImageView) view.findViewById(R.id.image);
        socketIcon.setImageResource(socketIconResId);

        // Zero acts as the no-description marker. In that case the text view keeps the visibility
        // the layout gives it, and only rows with text are switched to visible.
        if (descriptionResId != 0) {
            final TextView descriptionTextView = (TextView) view.findViewById(R.id.description1);
            descriptionTextView.setText(resources.getString(descriptionResId, value, unit));
            descriptionTextView.setVisibility(View.VISIBLE);
        }

        ViewSupport.disableViewClickable(view);
        return view;
    }

}
