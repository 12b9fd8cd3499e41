/*
 * Holds a fixed catalogue of cable end sleeve entries, each pairing a color resource, a cross
 * section in mm² and a color name string, and displays an entry only as a row in a list.
 * configureListItemView inflates a two-column row: the left text shows the formatted cross section
 * with a colored square icon built by setColorIconLeft, and the right text shows the color name.
 * decorateView always throws, because these entries have no screen of their own. The constants
 * form three groups of fifteen (DIN, MF1, MF2), and the same cross section can carry a different
 * color in each group.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.views.ViewSupport;

import java.text.DecimalFormat;

public class ColorCodedCableEndSleeve implements ContentModel {
    /**
     * DIN group, ordered by rising cross section from 0.5 to 120 mm²; colors repeat within the
     * group (red at 1.0, 10, 35 and 95), so a color alone does not identify an entry.
     */
    public final static ColorCodedCableEndSleeve CODE_DIN_1 = new ColorCodedCableEndSleeve(R.color.WhiteSolid, 0.5, R.string.white_color);
    public final static ColorCodedCableEndSleeve CODE_DIN_2 = new ColorCodedCableEndSleeve(R.color.Gray1, 0.75, R.string.gray_color);
    public final static ColorCodedCableEndSleeve CODE_DIN_3 = new ColorCodedCableEndSleeve(R.color.RedSolid, 1.0, R.string.red_color);
    public final static ColorCodedCableEndSleeve CODE_DIN_4 = new ColorCodedCableEndSleeve(R.color.BlackSolid, 1.5, R.string.black_color);
    public final static ColorCodedCableEndSleeve CODE_DIN_5 = new ColorCodedCableEndSleeve(R.color.BlueSolid, 2.5, R.string.blue_color);
    public final static ColorCodedCableEndSleeve CODE_DIN_6 = new ColorCodedCableEndSleeve(R.color.Gray1, 4.0, R.string.gray_color);
    public final static ColorCodedCableEndSleeve CODE_DIN_7 = new ColorCodedCableEndSleeve(R.color.YellowSolid, 6.0, R.string.yellow_color);
    public final static ColorCodedCableEndSleeve CODE_DIN_8 = new ColorCodedCableEndSleeve(R.color.RedSolid, 10.0, R.string.red_color);
    public final static ColorCodedCableEndSleeve CODE_DIN_9 = new ColorCodedCableEndSleeve(R.color.BlueSolid, 16.0, R.string.blue_color);
    public final static ColorCodedCableEndSleeve CODE_DIN_10 = new ColorCodedCableEndSleeve(R.color.YellowSolid, 25.0, R.string.yellow_color);
    public final static ColorCodedCableEndSleeve CODE_DIN_11 = new ColorCodedCableEndSleeve(R.color.RedSolid, 35.0, R.string.red_color);
    public final static ColorCodedCableEndSleeve CODE_DIN_12 = new ColorCodedCableEndSleeve(R.color.BlueSolid, 50.0, R.string.blue_color);
    public final static ColorCodedCableEndSleeve CODE_DIN_13 = new ColorCodedCableEndSleeve(R.color.YellowSolid, 70.0, R.string.yellow_color);
    public final static ColorCodedCableEndSleeve CODE_DIN_14 = new ColorCodedCableEndSleeve(R.color.RedSolid, 95.0, R.string.red_color);
    public final static ColorCodedCableEndSleeve CODE_DIN_15 = new ColorCodedCableEndSleeve(R.color.BlueSolid, 120.0, R.string.blue_color);
    /**
     * MF1 group, ordered by rising cross section from 0.14 to 50 mm², with a color palette of its
     * own.
     */
    public final static ColorCodedCableEndSleeve CODE_MF1_1 = new ColorCodedCableEndSleeve(R.color.BrownSolid, 0.14, R.string.brown_color);
    public final static ColorCodedCableEndSleeve CODE_MF1_2 = new ColorCodedCableEndSleeve(R.color.PurpleSolid, 0.25, R.string.purple_color);
    public final static ColorCodedCableEndSleeve CODE_MF1_3 = new ColorCodedCableEndSleeve(R.color.pinkColor, 0.34, R.string.pink_color);
    public final static ColorCodedCableEndSleeve CODE_MF1_4 = new ColorCodedCableEndSleeve(R.color.WhiteSolid, 0.5, R.string.white_color);
    public final static ColorCodedCableEndSleeve CODE_MF1_5 = new ColorCodedCableEndSleeve(R.color.BlueSolid, 0.75, R.string.blue_color);
    public final static ColorCodedCableEndSleeve CODE_MF1_6 = new ColorCodedCableEndSleeve(R.color.RedSolid, 1.0, R.string.red_color);
    public final static ColorCodedCableEndSleeve CODE_MF1_7 = new ColorCodedCableEndSleeve(R.color.BlackSolid, 1.5, R.string.black_color);
    public final static ColorCodedCableEndSleeve CODE_MF1_8 = new ColorCodedCableEndSleeve(R.color.Gray1, 2.5, R.string.gray_color);
    public final static ColorCodedCableEndSleeve CODE_MF1_9 = new ColorCodedCableEndSleeve(R.color.OrangeSolid, 4.0, R.string.orange_color);
    public final static ColorCodedCableEndSleeve CODE_MF1_10 = new ColorCodedCableEndSleeve(R.color.GreenSolid, 6.0, R.string.green_color);
    public final static ColorCodedCableEndSleeve CODE_MF1_11 = new ColorCodedCableEndSleeve(R.color.BrownSolid, 10.0, R.string.brown_color);
    public final static ColorCodedCableEndSleeve CODE_MF1_12 = new ColorCodedCableEndSleeve(R.color.ivoryColor, 16.0, R.string.ivory_solor);
    public final static ColorCodedCableEndSleeve CODE_MF1_13 = new ColorCodedCableEndSleeve(R.color.BlackSolid, 25.0, R.string.black_color);
    public final static ColorCodedCableEndSleeve CODE_MF1_14 = new ColorCodedCableEndSleeve(R.color.RedSolid, 35.0, R.string.red_color);
    public final static ColorCodedCableEndSleeve CODE_MF1_15 = new ColorCodedCableEndSleeve(R.color.BlueSolid, 50.0, R.string.blue_color);
    /**
     * MF2 group covers the same fifteen cross sections as MF1 but with other colors, e.g. 0.5 mm²
     * is white in MF1 and orange in MF2.
     */
    public final static ColorCodedCableEndSleeve CODE_MF2_1 = new ColorCodedCableEndSleeve(R.color.Gray1, 0.14, R.string.gray_color);
    public final static ColorCodedCableEndSleeve CODE_MF2_2 = new ColorCodedCableEndSleeve(R.color.lightblueColor, 0.25, R.string.light_blue_solor);
    public final static ColorCodedCableEndSleeve CODE_MF2_3 = new ColorCodedCableEndSleeve(R.color.turquoiseColor, 0.34, R.string.turquoise_color);
    public final static ColorCodedCableEndSleeve CODE_MF2_4 = new ColorCodedCableEndSleeve(R.color.OrangeSolid, 0.5, R.string.orange_color);
    public final static ColorCodedCableEndSleeve CODE_MF2_5 = new ColorCodedCableEndSleeve(R.color.WhiteSolid, 0.75, R.string.white_color);
    public final static ColorCodedCableEndSleeve CODE_MF2_6 = new ColorCodedCableEndSleeve(R.color.YellowSolid, 1.0, R.string.yellow_color);
    public final static ColorCodedCableEndSleeve CODE_MF2_7 = new ColorCodedCableEndSleeve(R.color.RedSolid, 1.5, R.string.red_color);
    public final static ColorCodedCableEndSleeve CODE_MF2_8 = new ColorCodedCableEndSleeve(R.color.BlueSolid, 2.5, R.string.blue_color);
    public final static ColorCodedCableEndSleeve CODE_MF2_9 = new ColorCodedCableEndSleeve(R.color.Gray1, 4.0, R.string.gray_color);
    public final static ColorCodedCableEndSleeve CODE_MF2_10 = new ColorCodedCableEndSleeve(R.color.BlackSolid, 6.0, R.string.black_color);
    public final static ColorCodedCableEndSleeve CODE_MF2_11 = new ColorCodedCableEndSleeve(R.color.ivoryColor, 10.0, R.string.ivory_solor);
    public final static ColorCodedCableEndSleeve CODE_MF2_12 = new ColorCodedCableEndSleeve(R.color.GreenSolid, 16.0, R.string.green_color);
    public final static ColorCodedCableEndSleeve CODE_MF2_13 = new ColorCodedCableEndSleeve(R.color.BrownSolid, 25.0, R.string.brown_color);
    public final static ColorCodedCableEndSleeve CODE_MF2_14 = new ColorCodedCableEndSleeve(R.color.beigeColor, 35.0, R.string.beige_color);
    public final static ColorCodedCableEndSleeve CODE_MF2_15 = new ColorCodedCableEndSleeve(R.color.oliveColor, 50.0, R.string.olive_color);
    /**
     * Resolved to a color when the icon is built, and also compared with R.color.WhiteSolid to
     * choose between the two icon drawables.
     */
    private final int cableEndSleeveColorResId;
    /**
     * Cross section in mm², only ever shown through getCrossSectionValueAsString with two
     * decimals.
     */
    private final double cableEndSleeveCrossSection;
    /**
     * String resource id passed straight to TextView.setText(int), which resolves it in the
     * current locale.
     */
    private final int cableEndSleeveColorNameResId;

    /**
     * @param cableEndSleeveCrossSection in mm^2
     */
    public ColorCodedCableEndSleeve(int cableEndSleeveColorResId, double cableEndSleeveCrossSection, int cableEndSleeveColorNameResId) {
        // No validation: any ids and any double, including zero or negative, are stored as given
        // and fail or show only when a row is rendered.
        this.cableEndSleeveColorResId = cableEndSleeveColorResId;
        this.cableEndSleeveCrossSection = cableEndSleeveCrossSection;
        this.cableEndSleeveColorNameResId = cableEndSleeveColorNameResId;
    }

    /***
     * This View has no corresponding View (no layout, viewgroup...), so this method is unsupported!
     */
    @Override
    public void decorateView(Activity context, AbstractNavigationItem originatingNavigationItem) {
        // Any caller that treats every ContentModel as a full screen gets an unchecked exception
        // here, so these entries may only be shown through configureListItemView.
        throw new UnsupportedOperationException("decorateView() not supported by ColorCodedCableEndSleeve class");
    }

    /***
     * Returns an instance of icon_left_two_column_text_list_item
     */
    @Override
    public View configureListItemView(Activity context, int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = context.getLayoutInflater();
        String unit = context.getResources().getString(R.string.mm_2);
        // convertView is never reused, so each call inflates a new row; the null root means the
        // row is not attached to parent here.
        View view = layoutInflater.inflate(R.layout.icon_left_two_column_text_list_item, null);
        TextView crossSectionTextView = (TextView) view.findViewById(R.id.left_column_text_view);
        // The unit string is resolved once above and appended after a space, e.g. 0.75 becomes
        // "0.75" followed by a space and the mm² string.
        crossSectionTextView.setText(getCrossSectionValueAsString(unit));
        // The colored square goes on the cross-section text view itself as its left compound
        // drawable, not into a separate image view.
        setColorIconLeft(context, crossSectionTextView);
        TextView colorNameTextView = (TextView) view.findViewById(R.id.right_column_text_view);
        // Uses the int overload of setText, so the stored id is looked up as a string resource
        // rather than printed as a number.
        colorNameTextView.setText(this.cableEndSleeveColorNameResId);
        ViewSupport.disableViewClickable(view);
        return view;
    }

    /**
     * Builds the square color icon for this entry and places it left of the given text view; both
     * drawable resources are cast to GradientDrawable, so a resource that is not a shape drawable
     * fails here with ClassCastException.
     */
    protected void setColorIconLeft(Activity context, TextView colorIconView) {
        GradientDrawable drawable = null;
        // White entries use a dedicated drawable with no color filter; every other color tints the
        // generic square shape.
        if (cableEndSleeveColorResId == R.color.WhiteSolid) {
            drawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.shape_square_icon_white);
        } else {
            // mutate() gives this row its own drawable state, so the color filter set below does
            // not spread to other rows loaded from the same resource.
            drawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.shape_square_icon).mutate();
            // Turns the color resource id into an ARGB value; a non-color id throws
            // Resources.NotFoundException.
            int color = context.getResources().getColor(cableEndSleeveColorResId);
            // SRC_ATOP paints the color only over the shape's opaque pixels, so the square keeps
            // its outline and transparency.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        // Intrinsic bounds size the icon from the drawable's own dimensions, so no explicit bounds
        // are needed.
        colorIconView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    protected String getCrossSectionValueAsString(String unit) {
        // The "0.00" pattern always prints at least one integer digit and exactly two decimals,
        // e.g. 0.14 gives "0.14", 0.5 gives "0.50" and 120.0 gives "120.00"; the decimal separator
        // follows the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(cableEndSleeveCrossSection) + " " + unit;
    }
}
