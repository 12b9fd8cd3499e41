/*
 * Each instance is one row of a two-column table of power against length, either a header row made
 * from two string resource ids or a data row made from literal text. One header constant and
 * twenty-nine data constants are the only instances, because the constructor is private.
 * configureListItemView inflates a new row for each call, picks header or data rendering by
 * testing header_power against -1, and makes the row unclickable. decorateView does nothing.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.views.ViewSupport;

public class FluorescentLampLengths implements ContentModel {
    /**
     * The header row passes string resource ids for both columns. Its empty strings are never
     * shown, because header_power is not -1.
     */
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_HEADER = new FluorescentLampLengths(R.string.power, R.string.length, "", "");
    /**
     * -1 in both resource slots marks a data row, whose text is shown verbatim: "16 W" on the left
     * and "454 mm" on the right.
     */
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_1 = new FluorescentLampLengths(-1, -1, "16 W", "454 mm");
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_2 = new FluorescentLampLengths(-1, -1, "20 W", "552 mm");
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_3 = new FluorescentLampLengths(-1, -1, "24 W", "641 mm");
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_4 = new FluorescentLampLengths(-1, -1, "30 W", "751 mm");
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_5 = new FluorescentLampLengths(-1, -1, "8 W", "288 mm");
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_6 = new FluorescentLampLengths(-1, -1, "13 W", "517 mm");
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_7 = new FluorescentLampLengths(-1, -1, "HE 14 W", "549 mm");
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_8 = new FluorescentLampLengths(-1, -1, "HE 21 W", "849 mm");
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_9 = new FluorescentLampLengths(-1, -1, "HE 25 W", "1149 mm");
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_10 = new FluorescentLampLengths(-1, -1, "HE 28 W", "1149 mm");
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_11 = new FluorescentLampLengths(-1, -1, "HE 32 W", "1149 mm");
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_12 = new FluorescentLampLengths(-1, -1, "HE 35 W", "1449 mm");
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_13 = new FluorescentLampLengths(-1, -1, "HO 24 W", "549 mm");
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_14 = new FluorescentLampLengths(-1, -1, "HO 39 W", "849 mm");
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_15 = new FluorescentLampLengths(-1, -1, "HO 50 W", "1149 mm");
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_16 = new FluorescentLampLengths(-1, -1, "HO 54 W", "1149 mm");
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_17 = new FluorescentLampLengths(-1, -1, "HO 49 W", "1449 mm");
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_18 = new FluorescentLampLengths(-1, -1, "HO 73 W", "1449 mm");
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_19 = new FluorescentLampLengths(-1, -1, "HO 80 W", "1449 mm");
    /**
     * A column value may hold two lengths separated by a slash. It stays one string and is shown
     * as written.
     */
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_20 = new FluorescentLampLengths(-1, -1, "10 W", "330/470 mm");
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_21 = new FluorescentLampLengths(-1, -1, "15 W", "438 mm");
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_22 = new FluorescentLampLengths(-1, -1, "16 W", "720 mm");
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_23 = new FluorescentLampLengths(-1, -1, "18 W", "590 mm");
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_24 = new FluorescentLampLengths(-1, -1, "23 W", "970 mm");
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_25 = new FluorescentLampLengths(-1, -1, "30 W", "895 mm");
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_26 = new FluorescentLampLengths(-1, -1, "36 W", "1200 mm");
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_27 = new FluorescentLampLengths(-1, -1, "38 W", "1047 mm");
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_28 = new FluorescentLampLengths(-1, -1, "58 W", "1500 mm");
    public static final FluorescentLampLengths FLUORESCENT_LAMP_LENGTHS_29 = new FluorescentLampLengths(-1, -1, "70 W", "1778/1800 mm");

    /**
     * -1 is the sentinel for a data row. Any other value is passed to setText(int) as a string
     * resource id.
     */
    private final int header_power;
    private final int header_length;

    private final String power;
    private final String length;

    /**
     * Private, so only the constants declared above exist.
     */
    private FluorescentLampLengths(int header_power, int header_length, String power, String length) {
        this.header_power = header_power;
        this.header_length = header_length;
        this.power = power;
        this.length = length;
    }

    @Override
    public void decorateView(Activity context, AbstractNavigationItem originatingNavigationItem) {
        // Do nothing
    }

    @Override
    public View configureListItemView(Activity context, int position, View convertView, ViewGroup parent) {
        // A new row is inflated for every call without a parent, and convertView is never reused.
        View view = context.getLayoutInflater().inflate(R.layout.fluorescent_lamp_lengths, null);

        TextView power = view.findViewById(R.id.left_column_text_view);
        TextView length = view.findViewById(R.id.right_column_text_view);
        // Only header_power decides the branch; header_length is read only in the header branch.
        // Data rows use the list-item style, and header rows resolve their two resource ids and
        // use the header style.
        if (-1 == this.header_power) {
            power.setText(this.power);
            power.setTextAppearance(context, R.style.Fluorescent_Lamp_Lengths_List_Items);
            length.setText(this.length);
            length.setTextAppearance(context, R.style.Fluorescent_Lamp_Lengths_List_Items);
        } else {
            power.setText(this.header_power);
            power.setTextAppearance(context, R.style.Fluorescent_Lamp_Lengths_Header);
            length.setText(this.header_length);
            length.setTextAppearance(context, R.style.Fluorescent_Lamp_Lengths_Header);
        }

        // Rows are display-only and do not react to taps.
        ViewSupport.disableViewClickable(view);

        return view;
    }

}
