/*
 * Holds a fixed catalogue of fiber color entries, each made of a first color resource, an optional
 * second color, a label string and one or two color-name strings, and renders any entry as one row
 * of a list. The constants are built once through the two constructors, where 0 in a second-color
 * slot means the entry has one color only. When a list asks for a row, configureListItemView
 * inflates the layout, sets the bold label, asks decorateFiberColorDrawable to attach a color bar
 * to the label, and joins the color names with a slash in the right column. decorateView always
 * throws, so instances are only usable as list rows, never as full content pages.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.utils.ColorBar;
import melvatra.fegime.electrotools.utils.ColorBarDrawable;
import melvatra.fegime.electrotools.views.ViewSupport;

/**
 * Each instance is immutable: all five resource ids are final and set once in the constructor, and
 * since equals is not overridden two entries compare equal only when they are the same constant.
 */
public class FiberColorCode implements ContentModel {
    /**
     * First run of entries: constants 1 to 12 have a single color each and use the labels fiber_1
     * to fiber_12 in order.
     */
    public static final FiberColorCode FIBER_COLOR_CODE_1 =
            new FiberColorCode(R.color.RedSolid,
                    R.string.fiber_1,
                    R.string.red_color);
    public static final FiberColorCode FIBER_COLOR_CODE_2 =
            new FiberColorCode(R.color.GreenSolid,
                    R.string.fiber_2,
                    R.string.green_color);
    public static final FiberColorCode FIBER_COLOR_CODE_3 =
            new FiberColorCode(R.color.BlueSolid,
                    R.string.fiber_3,
                    R.string.blue_color);
    public static final FiberColorCode FIBER_COLOR_CODE_4 =
            new FiberColorCode(R.color.YellowSolid,
                    R.string.fiber_4,
                    R.string.yellow_color);
    public static final FiberColorCode FIBER_COLOR_CODE_5 =
            new FiberColorCode(R.color.WhiteSolid,
                    R.string.fiber_5,
                    R.string.white_color);
    public static final FiberColorCode FIBER_COLOR_CODE_6 =
            new FiberColorCode(R.color.GraySolid,
                    R.string.fiber_6,
                    R.string.gray_color);
    public static final FiberColorCode FIBER_COLOR_CODE_7 =
            new FiberColorCode(R.color.BrownSolid,
                    R.string.fiber_7,
                    R.string.brown_color);
    public static final FiberColorCode FIBER_COLOR_CODE_8 =
            new FiberColorCode(R.color.PurpleSolid,
                    R.string.fiber_8,
                    R.string.purple_color);

    public static final FiberColorCode FIBER_COLOR_CODE_9 =
            new FiberColorCode(R.color.turquoiseColor,
                    R.string.fiber_9,
                    R.string.turquoise_color);
    public static final FiberColorCode FIBER_COLOR_CODE_10 =
            new FiberColorCode(R.color.BlackSolid,
                    R.string.fiber_10,
                    R.string.black_color);
    public static final FiberColorCode FIBER_COLOR_CODE_11 =
            new FiberColorCode(R.color.OrangeSolid,
                    R.string.fiber_11,
                    R.string.orange_color);
    public static final FiberColorCode FIBER_COLOR_CODE_12 =
            new FiberColorCode(R.color.pinkColor,
                    R.string.fiber_12,
                    R.string.pink_color);
    /**
     * Constants 13 to 24 pair a color with black as the second color, except 22; for constant 13
     * the bar is red on both sides with a black square between, and the right column reads the
     * red_color text, a slash, then the black_color text.
     */
    public static final FiberColorCode FIBER_COLOR_CODE_13 =
            new FiberColorCode(   R.color.RedSolid,
                    R.color.BlackSolid,
                    R.string.fiber_13,
                    R.string.red_color,
                    R.string.black_color);
    public static final FiberColorCode FIBER_COLOR_CODE_14 =
            new FiberColorCode(   R.color.GreenSolid,
                    R.color.BlackSolid,
                    R.string.fiber_14,
                    R.string.green_color,
                    R.string.black_color);
    public static final FiberColorCode FIBER_COLOR_CODE_15 =
            new FiberColorCode(   R.color.BlueSolid,
                    R.color.BlackSolid,
                    R.string.fiber_15,

                    R.string.blue_color,
                    R.string.black_color);
    public static final FiberColorCode FIBER_COLOR_CODE_16 =
            new FiberColorCode(   R.color.YellowSolid,
                    R.color.BlackSolid,
                    R.string.fiber_16,
                    R.string.yellow_color,
                    R.string.black_color);
    public static final FiberColorCode FIBER_COLOR_CODE_17 =
            new FiberColorCode(   R.color.WhiteSolid,
                    R.color.BlackSolid,
                    R.string.fiber_17,
                    R.string.white_color,
                    R.string.black_color);
    public static final FiberColorCode FIBER_COLOR_CODE_18 =
            new FiberColorCode(   R.color.GraySolid,
                    R.color.BlackSolid,
                    R.string.fiber_18,
                    R.string.gray_color,
                    R.string.black_color);
    public static final FiberColorCode FIBER_COLOR_CODE_19 =
            new FiberColorCode(   R.color.BrownSolid,
                    R.color.BlackSolid,
                    R.string.fiber_19,

                    R.string.brown_color,
                    R.string.black_color);
    public static final FiberColorCode FIBER_COLOR_CODE_20 =
            new FiberColorCode(   R.color.PurpleSolid,
                    R.color.BlackSolid,
                    R.string.fiber_20,
                    R.string.purple_color,
                    R.string.black_color);
    public static final FiberColorCode FIBER_COLOR_CODE_21 =
            new FiberColorCode(   R.color.turquoiseColor,
                    R.color.BlackSolid,
                    R.string.fiber_21,
                    R.string.turquoise_color,
                    R.string.black_color);
    /**
     * Entry 22 breaks the pattern of its neighbours: it uses the three-argument constructor, so it
     * has one white color and the transparent string as its only color name; being white it still
     * sets hasWhiteColor when its bar is drawn.
     */
    public static final FiberColorCode FIBER_COLOR_CODE_22 =
            new FiberColorCode(R.color.WhiteSolid,
                    R.string.fiber_22,
                    R.string.transparent);
    public static final FiberColorCode FIBER_COLOR_CODE_23 =
            new FiberColorCode(   R.color.OrangeSolid,
                    R.color.BlackSolid,
                    R.string.fiber_23,

                    R.string.orange_color,
                    R.string.black_color);
    public static final FiberColorCode FIBER_COLOR_CODE_24 =
            new FiberColorCode(   R.color.pinkColor,
                    R.color.BlackSolid,
                    R.string.fiber_24,
                    R.string.pink_color,
                    R.string.black_color);

    /**
     * A second run starts here and reuses the labels fiber_1 onward, so constants 1 and 25 show
     * the same label text; only the colors and color names tell the rows apart, and code that
     * needs one entry must refer to the constant itself rather than match by label.
     */
    public static final FiberColorCode FIBER_COLOR_CODE_25
            = new FiberColorCode(
            R.color.BlueSolid,
            R.string.fiber_1,
            R.string.blue_color);

    public static final FiberColorCode FIBER_COLOR_CODE_26
            = new FiberColorCode(
            R.color.OrangeSolid,
            R.string.fiber_2,
            R.string.orange_color);

    public static final FiberColorCode FIBER_COLOR_CODE_27
            = new FiberColorCode(
            R.color.GreenSolid,
            R.string.fiber_3,
            R.string.green_color);

    public static final FiberColorCode FIBER_COLOR_CODE_28
            = new FiberColorCode(
            R.color.BrownSolid,
            R.string.fiber_4,
            R.string.brown_color);

    public static final FiberColorCode FIBER_COLOR_CODE_29
            = new FiberColorCode(
            R.color.GraySolid,
            R.string.fiber_5,
            R.string.gray_color);

    public static final FiberColorCode FIBER_COLOR_CODE_30
            = new FiberColorCode(
            R.color.WhiteSolid,
            R.string.fiber_6,
            R.string.white_color);

    public static final FiberColorCode FIBER_COLOR_CODE_31
            = new FiberColorCode(
            R.color.RedSolid,
            R.string.fiber_7,
            R.string.red_color);

    public static final FiberColorCode FIBER_COLOR_CODE_32
            = new FiberColorCode(
            R.color.BlackSolid,
            R.string.fiber_8,
            R.string.black_color);

    public static final FiberColorCode FIBER_COLOR_CODE_33
            = new FiberColorCode(
            R.color.YellowSolid,
            R.string.fiber_9,
            R.string.yellow_color);

    public static final FiberColorCode FIBER_COLOR_CODE_34
            = new FiberColorCode(
            R.color.PurpleSolid,
            R.string.fiber_10,
            R.string.purple_color);

    public static final FiberColorCode FIBER_COLOR_CODE_35
            = new FiberColorCode(
            R.color.pinkColor,
            R.string.fiber_11,
            R.string.pink_color);
    public static final FiberColorCode FIBER_COLOR_CODE_36
            = new FiberColorCode(
            R.color.turquoiseColor,
            R.string.fiber_12,
            R.string.turquoise_color);

    /**
     * Two-color entries of the second run, labels fiber_13 to fiber_24, again mostly with black as
     * the second color.
     */
    public static final FiberColorCode FIBER_COLOR_CODE_37
            = new FiberColorCode(
            R.color.BlueSolid,
            R.color.BlackSolid,
            R.string.fiber_13,
            R.string.blue_color,
            R.string.black_color);

    public static final FiberColorCode FIBER_COLOR_CODE_38
            = new FiberColorCode(
            R.color.OrangeSolid,
            R.color.BlackSolid,
            R.string.fiber_14,
            R.string.orange_color,
            R.string.black_color);

    public static final FiberColorCode FIBER_COLOR_CODE_39
            = new FiberColorCode(
            R.color.GreenSolid,
            R.color.BlackSolid,
            R.string.fiber_15,
            R.string.green_color,
            R.string.black_color);

    public static final FiberColorCode FIBER_COLOR_CODE_40
            = new FiberColorCode(
            R.color.BrownSolid,
            R.color.BlackSolid,
            R.string.fiber_16,
            R.string.brown_color,
            R.string.black_color);

    public static final FiberColorCode FIBER_COLOR_CODE_41
            = new FiberColorCode(
            R.color.GraySolid,
            R.color.BlackSolid,
            R.string.fiber_17,
            R.string.gray_color,
            R.string.black_color);

    public static final FiberColorCode FIBER_COLOR_CODE_42
            = new FiberColorCode(
            R.color.WhiteSolid,
            R.color.BlackSolid,
            R.string.fiber_18,
            R.string.white_color,
            R.string.black_color);

    public static final FiberColorCode FIBER_COLOR_CODE_43
            = new FiberColorCode(
            R.color.RedSolid,
            R.color.BlackSolid,
            R.string.fiber_19,
            R.string.red_color,
            R.string.black_color);

    /**
     * Entry 44 reverses the usual order, black first and yellow second: its bar is black 40,
     * yellow square 20, black 40, and its name column shows the black text before the yellow one,
     * because both the bar and the text follow argument order.
     */
    public static final FiberColorCode FIBER_COLOR_CODE_44
            = new FiberColorCode(
            R.color.BlackSolid,
            R.color.YellowSolid,
            R.string.fiber_20,
            R.string.black_color,
            R.string.yellow_color);

    public static final FiberColorCode FIBER_COLOR_CODE_45
            = new FiberColorCode(R.color.YellowSolid,
            R.color.BlackSolid,
            R.string.fiber_21,
            R.string.yellow_color,
            R.string.black_color);

    public static final FiberColorCode FIBER_COLOR_CODE_46
            = new FiberColorCode(R.color.PurpleSolid,
            R.color.BlackSolid,
            R.string.fiber_22,
            R.string.purple_color,
            R.string.black_color);

    public static final FiberColorCode FIBER_COLOR_CODE_47
            = new FiberColorCode(R.color.pinkColor,
            R.color.BlackSolid,
            R.string.fiber_23,
            R.string.pink_color,
            R.string.black_color);

    public static final FiberColorCode FIBER_COLOR_CODE_48
            = new FiberColorCode(R.color.turquoiseColor,
            R.color.BlackSolid,
            R.string.fiber_24,
            R.string.turquoise_color,
            R.string.black_color);

    /**
     * Third run: constants 49 to 60 reuse the labels fiber_1 to fiber_12 once more and are all
     * single-color entries.
     */
    public static final FiberColorCode FIBER_COLOR_CODE_49
            = new FiberColorCode(R.color.RedSolid,
            R.string.fiber_1,
            R.string.red_color);

    public static final FiberColorCode FIBER_COLOR_CODE_50
            = new FiberColorCode(R.color.GreenSolid,
            R.string.fiber_2,
            R.string.green_color);

    public static final FiberColorCode FIBER_COLOR_CODE_51
            = new FiberColorCode(R.color.YellowSolid,
            R.string.fiber_3,
            R.string.yellow_color);

    public static final FiberColorCode FIBER_COLOR_CODE_52
            = new FiberColorCode(R.color.BlueSolid,
            R.string.fiber_4,
            R.string.blue_color);

    public static final FiberColorCode FIBER_COLOR_CODE_53
            = new FiberColorCode(R.color.WhiteSolid,
            R.string.fiber_5,
            R.string.white_color);

    public static final FiberColorCode FIBER_COLOR_CODE_54
            = new FiberColorCode(R.color.PurpleSolid,
            R.string.fiber_6,
            R.string.purple_color);

    public static final FiberColorCode FIBER_COLOR_CODE_55
            = new FiberColorCode(R.color.OrangeSolid,
            R.string.fiber_7,
            R.string.orange_color);

    public static final FiberColorCode FIBER_COLOR_CODE_56
            = new FiberColorCode(R.color.BlackSolid,
            R.string.fiber_8,
            R.string.black_color);

    public static final FiberColorCode FIBER_COLOR_CODE_57
            = new FiberColorCode(R.color.GraySolid,
            R.string.fiber_9,
            R.string.gray_color);

    public static final FiberColorCode FIBER_COLOR_CODE_58
            = new FiberColorCode(R.color.BrownSolid,
            R.string.fiber_10,
            R.string.brown_color);

    public static final FiberColorCode FIBER_COLOR_CODE_59
            = new FiberColorCode(R.color.pinkColor,
            R.string.fiber_11,
            R.string.pink_color);

    public static final FiberColorCode FIBER_COLOR_CODE_60
            = new FiberColorCode(R.color.turquoiseColor,
            R.string.fiber_12,
            R.string.turquoise_color);


    /**
     * Color resource for the bar; for single-color entries it fills the whole bar, for two-color
     * entries it forms both outer parts.
     */
    private final int fiberColorResIdForFirstRect;
    /**
     * Second color resource, or 0 when the entry has one color; decorateFiberColorDrawable tests
     * this field against 0 to choose between the two bar shapes.
     */
    private final int fiberColorResIdForSecondRect;
    /**
     * String resource shown in bold in the left column of the row.
     */
    private final int fiberColorCodeNameResId;
    /**
     * String resource for the first (or only) color name in the right column.
     */
    private final int fiberColorNameResIdFirstTitle;
    /**
     * String resource for the second color name, or 0; configureListItemView tests this field, not
     * the second color field, to decide whether to append a slash and a second name.
     */
    private final int fiberColorNameResIdSecondTitle;

    /**
     * Stores the ids without checking them; the second color and second title are expected to be
     * both 0 or both set, since the bar and the text each test a different one of them.
     */
    public FiberColorCode(int fiberColorResIdForFirstRect,
                          int fiberColorResIdForSecondRect,
                          int fiberColorCodeNameResId,
                          int fiberColorNameResIdFirstTitle,
                          int fiberColorNameResIdSecondTitle) {

        this.fiberColorResIdForFirstRect = fiberColorResIdForFirstRect;
        this.fiberColorResIdForSecondRect = fiberColorResIdForSecondRect;
        this.fiberColorCodeNameResId = fiberColorCodeNameResId;
        this.fiberColorNameResIdFirstTitle = fiberColorNameResIdFirstTitle;
        this.fiberColorNameResIdSecondTitle = fiberColorNameResIdSecondTitle;
    }

    /**
     * Single-color form: delegates with 0 for both the second color and the second title, which
     * keeps those two fields consistent with each other.
     */
    public FiberColorCode(int fiberColorResIdForFirstRect,
                          int fiberColorCodeNameResId,
                          int fiberColorNameResIdFirstTitle) {
        this(fiberColorResIdForFirstRect, 0 , fiberColorCodeNameResId, fiberColorNameResIdFirstTitle, 0);
    }

    /**
     * Entries have no detail page of their own; any caller that treats a FiberColorCode like other
     * content models and calls this will get an UnsupportedOperationException.
     */
    @Override
    public void decorateView(Activity context, AbstractNavigationItem originatingNavigationItem) {
        throw new UnsupportedOperationException("decorateView() not supported by FiberColorCode class");
    }

    /**
     * Builds a fresh row on every call: position, convertView and parent are never read, so old
     * rows are not reused and the same entry renders identically wherever it sits in the list.
     */
    @Override
    public View configureListItemView(Activity context,
                                      int position,
                                      View convertView,
                                      ViewGroup parent) {

        // Inflating with a null root means layout parameters declared on the layout's root element
        // are not applied to the returned view; the list applies its own when the row is added.
        View view = context.getLayoutInflater().inflate(
                R.layout.icon_left_two_column_text_list_item,
                null);

        // The cast expects the inflated layout to contain a TextView with this id; if it does not,
        // findViewById returns null and the next call fails with a NullPointerException.
        TextView fiberColorCodeNameView =
                (TextView)view.findViewById(R.id.left_column_text_view);

        // setText with an int resolves the string resource, so this shows the label text, not the
        // number.
        fiberColorCodeNameView.setText(fiberColorCodeNameResId);
        fiberColorCodeNameView.setTypeface(Typeface.DEFAULT_BOLD);

        // The color bar is attached to this same label view, so the bar and the bold label sit
        // together in the left column.
        decorateFiberColorDrawable(context.getResources(), fiberColorCodeNameView);

        // Builds the right-column text from resolved strings: a single-color entry shows one name,
        // a two-color entry shows first name, "/", second name, in argument order.
        String fiberColorNameText =
                context.getResources().getString(fiberColorNameResIdFirstTitle);
        // A second title id of 0 means no second name; getString(0) is never reached, because
        // resource id 0 does not exist and would throw Resources.NotFoundException.
        if (fiberColorNameResIdSecondTitle != 0) {
            fiberColorNameText += "/" + context.getResources().getString(fiberColorNameResIdSecondTitle);
        }

        TextView fiberColorNameView =
                (TextView)view.findViewById(R.id.right_column_text_view);
        fiberColorNameView.setText(fiberColorNameText);

        // Called after the text is filled in so the row is returned fully set up; the view passed
        // in is the whole inflated row, not just one of its text views.
        ViewSupport.disableViewClickable(view);
        return view;
    }


    /**
     * Chooses the bar layout from the stored colors and installs it as the left drawable of the
     * given view; resources must be able to resolve every non-zero color id used, or getColor
     * throws Resources.NotFoundException.
     */
    protected void decorateFiberColorDrawable(Resources resources, TextView fiberColorCodeNameView) {
        // Set when either slot is the white resource and handed to ColorBarDrawable; constant 5
        // sets it through the first slot, constant 17 through the first of two slots, and
        // constants with white in neither slot leave it false.
        boolean hasWhiteColor = false;
        if ((R.color.WhiteSolid == fiberColorResIdForFirstRect) ||
                (R.color.WhiteSolid == fiberColorResIdForSecondRect)) {
            hasWhiteColor = true;
        }
        // Default layout is one bar of width 100 and height 20 in the first color, matching the
        // 100 by 20 size later passed to ColorBarDrawable; this array is replaced below when a
        // second color exists.
        ColorBar[] colorBars =
                new ColorBar[] {
                        new ColorBar(resources.getColor(fiberColorResIdForFirstRect), 100, 20),
                };

        // A non-zero second color switches to three pieces whose widths add up to the same total:
        // 40 + 20 + 40 = 100, each 20 high, so single and double entries draw bars of equal size.
        if (fiberColorResIdForSecondRect != 0) {
            // Two-color fibers: first color on both sides, second color as a square in the middle
            ColorBar colorBar =
                    new ColorBar(resources.getColor(fiberColorResIdForFirstRect), 40, 20);
            ColorBar squareColorBar =
                    new ColorBar(resources.getColor(fiberColorResIdForSecondRect), 20, 20);

            // The same outer ColorBar object is placed at both ends of the array; it is built from
            // the first color only, so both ends always match.
            colorBars =
                    new ColorBar[]{
                            colorBar,
                            squareColorBar,
                            colorBar
                    };
        }


        // Only the left slot gets a drawable; passing null for top, right and bottom leaves those
        // positions empty, so a reused label view would not keep drawables from an earlier call.
        fiberColorCodeNameView.setCompoundDrawables(
                new ColorBarDrawable(colorBars, 100, 20, hasWhiteColor),
                null,
                null,
                null
        );
    }
}
