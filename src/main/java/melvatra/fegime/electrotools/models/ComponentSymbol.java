/*
 * Describes each electrical installation symbol as a pair of Android resource ids, a drawable and
 * a string, and renders that pair as one list row. The static instances are fixed catalogue
 * entries, and a list can call configureListItemView on each to get a row with the label text
 * beside the symbol image. decorateView does nothing here, so these models supply list rows but
 * never fill a full screen. Instances hold no mutable state, so one constant can back any number
 * of rows.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.views.ViewSupport;

/**
 * Immutable content model whose only state is the two resource ids fixed at construction.
 */
public class ComponentSymbol implements ContentModel {
    /**
     * Each constant pairs one symbol drawable with its label string. This class never iterates
     * over them, so the order of rows in a list is decided by whatever code collects these
     * constants.
     */
    public static final ComponentSymbol SOCKET_OUTLET_WITH_PROTECTIVE_CONTACT = new ComponentSymbol(R.drawable.sy_steckdose, R.string.socket_outlet_with_protective_contact);
    public static final ComponentSymbol DOUBLE_SOCKET_OUTLET = new ComponentSymbol(R.drawable.sy_steckdose2, R.string.double_socket_outlet);
    public static final ComponentSymbol THREE_PHASE_SOCKET_OUTLET = new ComponentSymbol(R.drawable.sy_steckdose3ph, R.string.three_phase_socket_outlet);
    public static final ComponentSymbol SOCKET_OUTLET_TELECOMMUNICATIONS = new ComponentSymbol(R.drawable.sy_datensteckdose, R.string.socket_outlet_telecommunications);
    public static final ComponentSymbol SOCKET_OUTLET_FREQUENCY_MODULATION = new ComponentSymbol(R.drawable.sy_antennensteckdose, R.string.socket_outlet_frequency_modulation);
    public static final ComponentSymbol SINGLE_POLE_SWITCH = new ComponentSymbol(R.drawable.sy_ausschalter1pol, R.string.single_pole_switch);
    public static final ComponentSymbol DOUBLE_POLE_SWITCH = new ComponentSymbol(R.drawable.sy_ausschalter2pol, R.string.double_pole_switch);
    public static final ComponentSymbol MULTI_SINGLE_POLE_SWITCH = new ComponentSymbol(R.drawable.sy_serienschalter, R.string.multi_single_pole_switch);
    public static final ComponentSymbol TWO_WAY_SINGLE_POLE_SWITCH = new ComponentSymbol(R.drawable.sy_wechselschalter, R.string.two_way_single_pole_switch);
    public static final ComponentSymbol SHUTTER_SWITCH = new ComponentSymbol(R.drawable.sy_jalousienschalter, R.string.shutter_switch);
    public static final ComponentSymbol INTERMEDIATE_SWITCH = new ComponentSymbol(R.drawable.sy_kreuzschalter, R.string.intermediate_switch);
    public static final ComponentSymbol DIMMER = new ComponentSymbol(R.drawable.sy_dimmer, R.string.dimmer);
    public static final ComponentSymbol PULL_SWITCH = new ComponentSymbol(R.drawable.sy_zugschalter, R.string.pull_switch);
    public static final ComponentSymbol PUSH_BUTTON = new ComponentSymbol(R.drawable.sy_taster, R.string.push_button);
    public static final ComponentSymbol PUSH_BUTTON_WITH_INDICATOR_LAMP = new ComponentSymbol(R.drawable.sy_taster_h, R.string.push_button_with_indicator_lamp);
    public static final ComponentSymbol ELECTRIC_APPLICANCE = new ComponentSymbol(R.drawable.sy_elektrogeraet, R.string.electric_appliance);
    public static final ComponentSymbol KITCHEN_APPLIANCE = new ComponentSymbol(R.drawable.sy_kuechenmaschine, R.string.kitchen_appliance);
    public static final ComponentSymbol ELECTRIC_RANGE = new ComponentSymbol(R.drawable.sy_elektroherd, R.string.electric_range);
    public static final ComponentSymbol MICROWAVE = new ComponentSymbol(R.drawable.sy_mikrowellenherd, R.string.microwave);
    public static final ComponentSymbol BAKING_OVEN = new ComponentSymbol(R.drawable.sy_backhofen, R.string.baking_oven);
    public static final ComponentSymbol HOT_WATER_TANK = new ComponentSymbol(R.drawable.sy_heisswasserspeicher, R.string.hot_water_tank);
    public static final ComponentSymbol INSTANTANEOUS_WATER_TANK = new ComponentSymbol(R.drawable.sy_durchlauferhitzer, R.string.instantaneous_water_heater);
    public static final ComponentSymbol WAHING_MACHINE = new ComponentSymbol(R.drawable.sy_waschmaschine, R.string.washing_machine);
    public static final ComponentSymbol TUMBLE_DRYER = new ComponentSymbol(R.drawable.sy_waeschetrockner, R.string.tumble_dryer);
    public static final ComponentSymbol DISHWASHER = new ComponentSymbol(R.drawable.sy_geschirrspueler, R.string.dishwasher);
    public static final ComponentSymbol GENERAL_SPACE_HEATING = new ComponentSymbol(R.drawable.sy_heizung, R.string.general_space_heating);
    public static final ComponentSymbol ELECTRIC_HEAT_ACCUMULATOR = new ComponentSymbol(R.drawable.sy_speicherheizer, R.string.electric_heat_accumulator);
    public static final ComponentSymbol FAN = new ComponentSymbol(R.drawable.sy_luefter, R.string.fan);
    public static final ComponentSymbol CLIMATE_CONTROL_UNIT = new ComponentSymbol(R.drawable.sy_klimageraet, R.string.climate_control_unit);
    public static final ComponentSymbol FRIDGE = new ComponentSymbol(R.drawable.sy_kuehlschrank, R.string.fridge);
    public static final ComponentSymbol FREEZER_COOLING_UNIT = new ComponentSymbol(R.drawable.sy_gefrierschrank, R.string.freezer_cooling_unit);
    public static final ComponentSymbol SINGLE_STROKE_BELL = new ComponentSymbol(R.drawable.sy_gong, R.string.single_stroke_bell);
    public static final ComponentSymbol SIREN = new ComponentSymbol(R.drawable.sy_sirene, R.string.siren);
    public static final ComponentSymbol HORN = new ComponentSymbol(R.drawable.sy_hupe, R.string.horn);
    public static final ComponentSymbol TIME_TRACKING_TIMESTAMP = new ComponentSymbol(R.drawable.sy_zeiterfasser, R.string.time_tracking_timestamp);
    public static final ComponentSymbol ELECTRIC_CLOCK = new ComponentSymbol(R.drawable.sy_euhr, R.string.electric_clock);
    public static final ComponentSymbol DOOR_OPENER = new ComponentSymbol(R.drawable.sy_tueroeffner, R.string.door_opener);
    public static final ComponentSymbol INTERCOM = new ComponentSymbol(R.drawable.sy_gegensprech, R.string.intercom);

    /**
     * Drawable resource id that is put into the row's image view.
     */
    private final int symbolImageResId;
    /**
     * String resource id for the row's text view; setText resolves it against the current locale's
     * resources.
     */
    private final int symbolLabelResId;

    /**
     * Stores both ids without checking them; an id that names no resource only fails later, when
     * configureListItemView applies it.
     */
    public ComponentSymbol(final int symbolImageResId, final int symbolLabelResId) {
        this.symbolImageResId = symbolImageResId;
        this.symbolLabelResId = symbolLabelResId;
    }

    /**
     * Left empty because a symbol has no screen of its own to fill; calling it changes nothing.
     */
    @Override
    public void decorateView(final Activity context, final AbstractNavigationItem originatingNavigationItem) {
        // no operation
    }

    @Override
    public View configureListItemView(Activity context, int position, View convertView, ViewGroup parent) {

        // Inflates a fresh row from the text-and-image layout on every call, without attaching it
        // to parent; the caller's list places the returned view.
        final View view = context.getLayoutInflater().inflate(R.layout.list_item_text_image_50x40_left, null);

        // Both lookups expect the layout to contain text_view and image_view; if either id were
        // absent, findViewById would return null and the setter below would throw a
        // NullPointerException.
        final TextView textView = (TextView) view.findViewById(R.id.text_view);
        final ImageView imageView = (ImageView) view.findViewById(R.id.image_view);

        // Label and image come only from this instance's ids, so position has no effect on the
        // row's content.
        textView.setText(this.symbolLabelResId);
        imageView.setImageResource(this.symbolImageResId);

        // Both list models in these files pass their finished row to
        // ViewSupport.disableViewClickable before returning it.
        ViewSupport.disableViewClickable(view);

        return view;
    }
}
