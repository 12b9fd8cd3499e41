/*
 * Each of the sixteen constants pairs a colour resource with two string resources, a code name and
 * a colour name, for one row of a list. configureListItemView inflates a row whose left text
 * carries a compound icon. It tints that icon with the entry's colour, or, for WhiteSolid only,
 * swaps it for a white round icon. decorateView always throws, so instances work only as list
 * rows.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.views.ViewSupport;

public class FuseColorCode implements ContentModel {
    /**
     * Arguments are swatch colour, code name text and colour name text. BLACK2, RED2, YELLOW2,
     * CUPRIC2 and BLUE2 reuse the colour and colour name of their earlier twins and differ only in
     * the code name.
     */
    public static final FuseColorCode PINK = new FuseColorCode(R.color.pinkColor, R.string.fc_fuse_pink_name, R.string.pink_color);
    public static final FuseColorCode BROWN = new FuseColorCode(R.color.BrownSolid, R.string.fc_fuse_brown_name, R.string.brown_color);
    public static final FuseColorCode GREEN = new FuseColorCode(R.color.GreenSolid, R.string.fc_fuse_green_name, R.string.green_color);
    public static final FuseColorCode RED = new FuseColorCode(R.color.RedSolid, R.string.fc_fuse_red_name, R.string.red_color);
    public static final FuseColorCode BLACK = new FuseColorCode(R.color.BlackSolid, R.string.fc_fuse_black_name, R.string.black_color);
    public static final FuseColorCode GRAY = new FuseColorCode(R.color.GraySolid, R.string.fc_fuse_gray_name, R.string.gray_color);
    public static final FuseColorCode BLUE = new FuseColorCode(R.color.BlueSolid, R.string.fc_fuse_blue_name, R.string.blue_color);
    public static final FuseColorCode YELLOW = new FuseColorCode(R.color.YellowSolid, R.string.fc_fuse_yellow_name, R.string.yellow_color);
    public static final FuseColorCode BLACK2 = new FuseColorCode(R.color.BlackSolid, R.string.fc_fuse_black2_name, R.string.black_color);
    public static final FuseColorCode WHITE = new FuseColorCode(R.color.WhiteSolid,R.string.fc_fuse_white_name, R.string.white_color);
    public static final FuseColorCode CUPRIC = new FuseColorCode(R.color.cupricColor, R.string.fc_fuse_cupric_name, R.string.cupric_color);
    public static final FuseColorCode SILVER = new FuseColorCode(R.color.silverColor, R.string.fc_fuse_silver_name, R.string.silver_color);
    public static final FuseColorCode RED2 = new FuseColorCode(R.color.RedSolid, R.string.fc_fuse_red2_name, R.string.red_color);
    public static final FuseColorCode YELLOW2 = new FuseColorCode(R.color.YellowSolid, R.string.fc_fuse_yellow2_name, R.string.yellow_color);
    public static final FuseColorCode CUPRIC2 = new FuseColorCode(R.color.cupricColor, R.string.fc_fuse_cupric2_name, R.string.cupric_color);
    public static final FuseColorCode BLUE2 = new FuseColorCode(R.color.BlueSolid, R.string.fc_fuse_blue2_name, R.string.blue_color);

    private final int fuseColorResId;
    private final int fuseColorCodeNameResId;
    private final int fuseColorNameResId;

    /**
     * Stores the three ids as given; nothing checks that they name resources of the right type.
     */
    public FuseColorCode(int fuseColorResId, int fuseColorCodeNameResId, int fuseColorNameResId) {
        this.fuseColorResId = fuseColorResId;
        this.fuseColorCodeNameResId = fuseColorCodeNameResId;
        this.fuseColorNameResId = fuseColorNameResId;
    }

    @Override
    public void decorateView(Activity context, AbstractNavigationItem originatingNavigationItem) {
        // Every call throws UnsupportedOperationException.
        throw new UnsupportedOperationException("decorateView() not supported by FuseColorCode class");
    }

    @Override
    public View configureListItemView(Activity context, int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call without a parent, and convertView is ignored.
        View view = context.getLayoutInflater().inflate(R.layout.icon_left_two_column_text_list_item, null);

        TextView fuseColorCodeNameView = view.findViewById(R.id.left_column_text_view);
        fuseColorCodeNameView.setText(fuseColorCodeNameResId);
        // Both helpers test the same WhiteSolid condition with opposite outcomes, so exactly one
        // of them changes the icon for any entry.
        replaceFuseColorCodeIfNotWhite(context, fuseColorCodeNameView);
        replaceFuseColorDrawableIfWhite(context, fuseColorCodeNameView);

        TextView fuseColorNameView = view.findViewById(R.id.right_column_text_view);
        fuseColorNameView.setText(fuseColorNameResId);

        ViewSupport.disableViewClickable(view);

        return view;
    }

    protected void replaceFuseColorCodeIfNotWhite(Activity context, TextView fuseColorCodeNameView) {
        if(this.fuseColorResId != R.color.WhiteSolid) {
            // Index 0 of getCompoundDrawables is the left drawable, which comes from the inflated
            // layout.
            Drawable fuseColor = fuseColorCodeNameView.getCompoundDrawables()[0];
            // getColor turns the resource id into a colour value. SRC_ATOP paints that colour only
            // where the icon is opaque, so the icon's shape stays and its colour changes.
            fuseColor.setColorFilter(context.getResources().getColor(this.fuseColorResId), PorterDuff.Mode.SRC_ATOP);
        }
    }

    protected void replaceFuseColorDrawableIfWhite(Activity context, TextView fuseColorCodeNameView) {
        if(this.fuseColorResId == R.color.WhiteSolid) {
            // White gets a separate drawable at its intrinsic size instead of a tint. The zeros
            // leave the top, right and bottom without drawables.
            fuseColorCodeNameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_round_icon_white, 0, 0, 0);
        }
    }
}
