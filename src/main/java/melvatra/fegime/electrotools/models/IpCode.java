/*
 * Fills two NumberPickers and two TextViews in the current activity so that choosing a digit for
 * each part of an IP code shows the matching protection text. The class is used through its single
 * IP_CODE instance. decorateView looks up the four widgets, loads each picker's labels from one
 * ordered map, then hands the map, picker and text view to setValueChangeListenerToPicker. The
 * maps are shared static state filled once in the static block, and a picker's position only has
 * meaning as an index into its map's key order.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.widget.NumberPicker;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.views.ViewDecorator;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class IpCode implements ViewDecorator {

    public static final IpCode IP_CODE = new IpCode();
    /**
     * The LinkedHashMap's insertion order ties each picker index to a key: index 0 is "X", index 1
     * is "0", and so on up to index 7 for "6".
     */
    private static final Map<String, Integer> IP_CODE_TO_PROTECTION_AGAINST_SOLID_OBJECTS = new LinkedHashMap<>();
    /**
     * Ten entries, so the liquid picker runs from 0 to 9; index 3 is key "2" and shows
     * R.string.ip2X.
     */
    private static final Map<String, Integer> IP_CODE_TO_PROTECTION_AGAINST_LIQUID = new LinkedHashMap<>();

    static {
        IP_CODE_TO_PROTECTION_AGAINST_SOLID_OBJECTS.put("X", R.string.ipX_);
        IP_CODE_TO_PROTECTION_AGAINST_SOLID_OBJECTS.put("0", R.string.ipX0);
        IP_CODE_TO_PROTECTION_AGAINST_SOLID_OBJECTS.put("1", R.string.ipX1);
        IP_CODE_TO_PROTECTION_AGAINST_SOLID_OBJECTS.put("2", R.string.ipX2);
        IP_CODE_TO_PROTECTION_AGAINST_SOLID_OBJECTS.put("3", R.string.ipX3);
        IP_CODE_TO_PROTECTION_AGAINST_SOLID_OBJECTS.put("4", R.string.ipX4);
        IP_CODE_TO_PROTECTION_AGAINST_SOLID_OBJECTS.put("5", R.string.ipX5);
        IP_CODE_TO_PROTECTION_AGAINST_SOLID_OBJECTS.put("6", R.string.ipX6);

        IP_CODE_TO_PROTECTION_AGAINST_LIQUID.put("X", R.string.ip_X);
        IP_CODE_TO_PROTECTION_AGAINST_LIQUID.put("0", R.string.ip0X);
        IP_CODE_TO_PROTECTION_AGAINST_LIQUID.put("1", R.string.ip1X);
        IP_CODE_TO_PROTECTION_AGAINST_LIQUID.put("2", R.string.ip2X);
        IP_CODE_TO_PROTECTION_AGAINST_LIQUID.put("3", R.string.ip3X);
        IP_CODE_TO_PROTECTION_AGAINST_LIQUID.put("4", R.string.ip4X);
        IP_CODE_TO_PROTECTION_AGAINST_LIQUID.put("5", R.string.ip5X);
        IP_CODE_TO_PROTECTION_AGAINST_LIQUID.put("6", R.string.ip6X);
        IP_CODE_TO_PROTECTION_AGAINST_LIQUID.put("7", R.string.ip7X);
        IP_CODE_TO_PROTECTION_AGAINST_LIQUID.put("8", R.string.ip8X);
    }

    private IpCode() {
    }

    @Override
    public void decorateView(final Activity context, final AbstractNavigationItem originatingNavigationItem) {
        // If the activity's layout lacks any of these ids, findViewById returns null and the
        // following call throws a NullPointerException.
        final TextView ipCodeAgainstSolidObjectTextView = (TextView) context
                .findViewById(R.id.protection_against_solid_objects_textView);
        // The listener only fires when the value changes, so the text for the first key, "X", is
        // set here to match the picker before any interaction.
        ipCodeAgainstSolidObjectTextView.setText(R.string.ipX_);

        final NumberPicker ipCodeAgainstSolidObjectPicker = (NumberPicker) context
                .findViewById(R.id.protection_against_solid_objects_picker);
        ipCodeAgainstSolidObjectPicker.setMinValue(0);
        // Eight solid-object keys give a maximum of 7; setDisplayedValues needs at least max - min
        // + 1 labels, and the full key array supplies exactly that many.
        ipCodeAgainstSolidObjectPicker.setMaxValue(IP_CODE_TO_PROTECTION_AGAINST_SOLID_OBJECTS.size() - 1);
        // Called after the bounds are set, because setting the bounds recomputes wrapping in
        // NumberPicker.
        ipCodeAgainstSolidObjectPicker.setWrapSelectorWheel(false);
        ipCodeAgainstSolidObjectPicker.setDisplayedValues(IP_CODE_TO_PROTECTION_AGAINST_SOLID_OBJECTS.keySet()
                .toArray(new String[IP_CODE_TO_PROTECTION_AGAINST_SOLID_OBJECTS.size()]));

        setValueChangeListenerToPicker(IP_CODE_TO_PROTECTION_AGAINST_SOLID_OBJECTS, ipCodeAgainstSolidObjectPicker,
                ipCodeAgainstSolidObjectTextView);

        final TextView ipCodeAgainstLiquidTextView = (TextView) context
                .findViewById(R.id.protection_against_liquids_textView);
        ipCodeAgainstLiquidTextView.setText(R.string.ip_X);

        final NumberPicker ipCodeAgainstLiquidPicker = (NumberPicker) context
                .findViewById(R.id.protection_against_liquids_picker);
        ipCodeAgainstLiquidPicker.setMinValue(0);
        ipCodeAgainstLiquidPicker.setMaxValue(IP_CODE_TO_PROTECTION_AGAINST_LIQUID.size() - 1);
        ipCodeAgainstLiquidPicker.setWrapSelectorWheel(false);
        ipCodeAgainstLiquidPicker.setDisplayedValues(IP_CODE_TO_PROTECTION_AGAINST_LIQUID.keySet()
                .toArray(new String[IP_CODE_TO_PROTECTION_AGAINST_LIQUID.size()]));

        setValueChangeListenerToPicker(IP_CODE_TO_PROTECTION_AGAINST_LIQUID, ipCodeAgainstLiquidPicker,
                ipCodeAgainstLiquidTextView);
    }

    protected void setValueChangeListenerToPicker(final Map<String, Integer> ipCodes, NumberPicker numberPicker,
            final TextView textView) {
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
                // The keys are copied into a list on each change and indexed by newVal, which
                // stays within 0 to size - 1 because the picker's range was set from the same map.
                final String key = new LinkedList<>(ipCodes.keySet()).get(newVal);
                textView.setText(ipCodes.get(key));
            }
        });
    }
}
