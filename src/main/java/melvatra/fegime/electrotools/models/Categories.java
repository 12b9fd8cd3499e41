/*
 * Describes the fiber-optic categories as a fixed set of static instances. Each one pairs a mode
 * label and a fiber-type label with three colour-and-text pairs, for connectors and sockets, the
 * patch cable and the pigtail fiber. configureListItemView turns an instance into a non-clickable
 * list row, while decorateView throws, so these instances serve only as list content.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.views.ViewSupport;

public class Categories implements ContentModel {

    /**
     * Every argument is a resource id that is resolved only when a row is built. The first two are
     * string ids for the labels, and the rest alternate between colour and string ids. OM3 and OM4
     * receive identical arguments, so their rows look the same.
     */
    public static final Categories CATEGORIES_OM1 = new Categories(R.string.multi_mode, R.string.fiber_type_g_62,
            R.color.beigeColor, R.string.beige_color, R.color.OrangeSolid, R.string.orange_color, R.color.Blue,
            R.string.blue_color);
    public static final Categories CATEGORIES_OM2 = new Categories(R.string.multi_mode, R.string.fiber_type_g_50,
            R.color.beigeColor, R.string.beige_color, R.color.OrangeSolid, R.string.orange_color, R.color.OrangeSolid,
            R.string.orange_color);
    public static final Categories CATEGORIES_OM3 = new Categories(R.string.multi_mode, R.string.fiber_type_g_50,
            R.color.beigeColor, R.string.beige_color, R.color.turquoiseColor, R.string.turquoise_color,
            R.color.turquoiseColor, R.string.turquoise_color);
    public static final Categories CATEGORIES_OM4 = new Categories(R.string.multi_mode, R.string.fiber_type_g_50,
            R.color.beigeColor, R.string.beige_color, R.color.turquoiseColor, R.string.turquoise_color,
            R.color.turquoiseColor, R.string.turquoise_color);
    public static final Categories CATEGORIES_OS1 = new Categories(R.string.single_mode, R.string.fiber_type_e_9,
            R.color.Green, R.string.green_color, R.color.YellowSolid, R.string.yellow_color, R.color.YellowSolid,
            R.string.yellow_color);
    public static final Categories CATEGORIES_OS2 = new Categories(R.string.single_mode, R.string.fiber_type_e_9,
            R.color.Pacific_Blue, R.string.blue_color, R.color.YellowSolid, R.string.yellow_color, R.color.YellowSolid,
            R.string.yellow_color);

    private final int modeTypeLabelResId;
    private final int fiberTypeLabelResId;
    private final int connectorsAndSocketsColorResId;
    private final int connectorsAndSocketsImageTextResId;
    private final int patchCableColorResId;
    private final int patchCableImageTextResId;
    private final int pigtailFiberColorId;
    private final int pigtailFiberImageTextResId;

    /**
     * The argument order must match the field layout: mode label, fiber label, then a colour id
     * followed by a text id for connectors and sockets, the patch cable and the pigtail fiber in
     * turn.
     */
    public Categories(final int modeTypeLabelResId, final int fiberTypeLabelResId,
            final int connectorsAndSocketsColorResId, final int connectorsAndSocketsImageTextResId,
            final int patchCableColorResId, final int patchCableImageTextResId, final int pigtailFiberColorId,
            final int pigtailFiberImageTextResId) {

        this.modeTypeLabelResId = modeTypeLabelResId;
        this.fiberTypeLabelResId = fiberTypeLabelResId;

        this.connectorsAndSocketsColorResId = connectorsAndSocketsColorResId;
        this.connectorsAndSocketsImageTextResId = connectorsAndSocketsImageTextResId;

        this.patchCableColorResId = patchCableColorResId;
        this.patchCableImageTextResId = patchCableImageTextResId;

        this.pigtailFiberColorId = pigtailFiberColorId;
        this.pigtailFiberImageTextResId = pigtailFiberImageTextResId;
    }

    /**
     * Any caller that opens a Categories instance as a detail screen gets an
     * UnsupportedOperationException.
     */
    @Override
    public void decorateView(Activity context, AbstractNavigationItem originatingNavigationItem) {
        // not supported
        throw new UnsupportedOperationException("decorateView() not supported by Categories class");
    }

    /**
     * A fresh categories layout is inflated on every call, without using convertView, position or
     * parent. getColor resolves each colour resource id to the packed ARGB int that
     * setBackgroundColor expects.
     */
    @Override
    public View configureListItemView(Activity context, int position, View convertView, ViewGroup parent) {
        View view = context.getLayoutInflater().inflate(R.layout.categories, null);
        TextView modeTypeTextView = (TextView) view.findViewById(R.id.modeType);
        modeTypeTextView.setText(modeTypeLabelResId);
        TextView fiberTypeTextView = (TextView) view.findViewById(R.id.fiber_type);
        fiberTypeTextView.setText(fiberTypeLabelResId);
        TextView connectorsAndSocketsImage = (TextView) view.findViewById(R.id.connectors_and_sockets_image);
        connectorsAndSocketsImage.setText(connectorsAndSocketsImageTextResId);
        connectorsAndSocketsImage.setBackgroundColor(context.getResources().getColor(connectorsAndSocketsColorResId));
        TextView patchCableImage = (TextView) view.findViewById(R.id.patch_cable_image);
        patchCableImage.setText(patchCableImageTextResId);
        patchCableImage.setBackgroundColor(context.getResources().getColor(patchCableColorResId));
        TextView pigtailFiberImage = (TextView) view.findViewById(R.id.pigtail_fiber_image);
        pigtailFiberImage.setText(pigtailFiberImageTextResId);
        pigtailFiberImage.setBackgroundColor(context.getResources().getColor(pigtailFiberColorId));
        // Runs after all the text and colours are set, so the finished row is passed to
        // ViewSupport.disableViewClickable.
        ViewSupport.disableViewClickable(view);
        return view;
    }
}
