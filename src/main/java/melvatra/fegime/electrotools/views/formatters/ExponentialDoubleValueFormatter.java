/*
 * Formats a double with the exponential DecimalFormat from FormulaConstants and appends a unit
 * looked up from a string resource. The lookup happens on every call, so the unit follows the
 * Resources passed in.
 */
package melvatra.fegime.electrotools.views.formatters;

import android.content.res.Resources;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.calculations.FormulaConstants;

import java.text.DecimalFormat;

public class ExponentialDoubleValueFormatter implements ValueFormatter {
    private DecimalFormat decimalFormat;
    private int valueUnitResId;
    private boolean displayNaN = false;

    public ExponentialDoubleValueFormatter(int valueUnitResId) {
        this.decimalFormat = FormulaConstants.buildExponentialDecimalFormat();
        this.valueUnitResId = valueUnitResId;
    }

    @Override
    public String formatDoubleValue(double value, Resources resources) {
        String formattedDisplayValue;
        if(!FormulaConstants.isDoubleValue(value)) {
            // Rejected values get the not-a-number label only while displayNaN is set; otherwise
            // trim leaves just the unit text.
            formattedDisplayValue = (
                    ((displayNaN) ? resources.getString(R.string.not_a_number) : "") + " " + resources.getString(valueUnitResId))
                    .trim();
        } else {
            formattedDisplayValue = (decimalFormat.format(value) + " " + resources.getString(valueUnitResId)).trim();
        }

        return formattedDisplayValue;
    }
}
