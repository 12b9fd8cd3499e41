/*
 * Holds a fixed set of lux reference values, each pairing a string resource for a place or light
 * condition with a display text. Rows are shown in a list with alternating background colours. The
 * constructor is private, so the public constants are the only instances. configureListItemView
 * builds each row. decorateView is empty, so the model adds nothing to a detail screen.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.views.ViewSupport;

/*
 * Model of data for Illuminance.
 */
public class Illuminance implements ContentModel {
    
    /**
     * Constants 1 to 16 hold single plain numbers. Constants 17 to 24 hold ranges and values
     * written with comma decimals and dot thousands separators, such as "0,2-1,0" and "100.000".
     */
    public static final Illuminance ILLUMINANCE_LIST_VALUES_1 = new Illuminance(R.string.storage_rooms, "50");
    public static final Illuminance ILLUMINANCE_LIST_VALUES_2 = new Illuminance(R.string.archives, "200");
    public static final Illuminance ILLUMINANCE_LIST_VALUES_3 = new Illuminance(R.string.offices_generally, "500");
    public static final Illuminance ILLUMINANCE_LIST_VALUES_4 = new Illuminance(R.string.office_rooms_with_workplaces, "300");
    public static final Illuminance ILLUMINANCE_LIST_VALUES_5 = new Illuminance(R.string.cad_workplace, "500");
    public static final Illuminance ILLUMINANCE_LIST_VALUES_6 = new Illuminance(R.string.corridors, "100");
    public static final Illuminance ILLUMINANCE_LIST_VALUES_7 = new Illuminance(R.string.building_services_systems_and_machine_rooms, "100");
    public static final Illuminance ILLUMINANCE_LIST_VALUES_8 = new Illuminance(R.string.canteens_tea_kitchen, "200");
    public static final Illuminance ILLUMINANCE_LIST_VALUES_9 = new Illuminance(R.string.checkout_area_in_sales_rooms, "500");
    public static final Illuminance ILLUMINANCE_LIST_VALUES_10 = new Illuminance(R.string.conference_rooms, "500");
    public static final Illuminance ILLUMINANCE_LIST_VALUES_11 = new Illuminance(R.string.store_rooms, "100");
    public static final Illuminance ILLUMINANCE_LIST_VALUES_12 = new Illuminance(R.string.store_rooms_with_reading_task, "200");
    public static final Illuminance ILLUMINANCE_LIST_VALUES_13 = new Illuminance(R.string.break_rooms, "100");
    public static final Illuminance ILLUMINANCE_LIST_VALUES_14 = new Illuminance(R.string.emergency_rooms, "500");
    public static final Illuminance ILLUMINANCE_LIST_VALUES_15 = new Illuminance(R.string.toilets_dressing_wash_rooms, "200");
    public static final Illuminance ILLUMINANCE_LIST_VALUES_16 = new Illuminance(R.string.sales_room_dispatch_and_packing_department, "300");

    public static final Illuminance ILLUMINANCE_LIST_VALUES_17 = new Illuminance(R.string.street_lighting, "3-50");
    public static final Illuminance ILLUMINANCE_LIST_VALUES_18 = new Illuminance(R.string.candle_light, "10-15");
    public static final Illuminance ILLUMINANCE_LIST_VALUES_19 = new Illuminance(R.string.moonlight, "0,2-1,0");
    public static final Illuminance ILLUMINANCE_LIST_VALUES_20 = new Illuminance(R.string.summer_day_cloudless, "100.000");
    public static final Illuminance ILLUMINANCE_LIST_VALUES_21 = new Illuminance(R.string.starlight, "<0,03");
    public static final Illuminance ILLUMINANCE_LIST_VALUES_22 = new Illuminance(R.string.daylight_cloudy, "5.000");
    public static final Illuminance ILLUMINANCE_LIST_VALUES_23 = new Illuminance(R.string.daylight_cloudless, "10.000");
    public static final Illuminance ILLUMINANCE_LIST_VALUES_24 = new Illuminance(R.string.winter_afternoon_sulky, "3.000");
    
    /**
     * This is stored as text rather than a number, so ranges like "3-50" and bounds like "<0,03"
     * display exactly as written.
     */
    private final String illuminance;
    private final int placeLabelResId;

    private Illuminance(int placeLabelResId, String illuminance) {
        this.placeLabelResId = placeLabelResId;
        this.illuminance = illuminance;
    }
    
    @Override
    public void decorateView(Activity context, AbstractNavigationItem originatingNavigationItem) {
    }

    @Override
    public View configureListItemView(Activity context, int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a new row is inflated on every call.
        View view = context.getLayoutInflater().inflate(R.layout.illuminance, null);
        // position starts at 0, so row 0 gives 1 (odd) and is light gray, while row 1 gives 2 and
        // is white. Colours alternate, starting with gray.
        if ((position + 1) % 2 == 0) {
            view.setBackgroundResource(R.color.WhiteSolid);
        } else {
            view.setBackgroundResource(R.color.LightGraySolid);
        }
        TextView placeLabel = (TextView) view.findViewById(R.id.left_column_text_view);
        placeLabel.setText(placeLabelResId);
        TextView illuminanceText = (TextView) view.findViewById(R.id.right_column_text_view);
        // The unit is appended here, so "500" displays as "500 lx".
        illuminanceText.setText(illuminance + " lx");
        // Every row is made non-clickable, which matches decorateView having nothing to show.
        ViewSupport.disableViewClickable(view);
        return view;
    }

}
