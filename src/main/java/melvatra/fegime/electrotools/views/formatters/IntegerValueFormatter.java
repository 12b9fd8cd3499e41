/*
 * Formats a double as a whole number with an optional unit. For values FormulaConstants rejects,
 * it gives a not-a-number label or just the unit.
 */
package melvatra.fegime.electrotools.views.formatters;

import android.content.res.Resources;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.calculations.FormulaConstants;

public class IntegerValueFormatter implements ValueFormatter {
    private String valueUnit = "";
    private boolean displayNaN = false;

    @Override
    public String formatDoubleValue(double value, Resources resources) {
        String formattedDisplayValue;
        if(!FormulaConstants.isDoubleValue(value)) {
            formattedDisplayValue = (((displayNaN) ? resources.getString(R.string.not_a_number) : "") + " " + valueUnit).trim();
        } else {
            // intValue truncates toward zero, so 3.9 shows as 3 and -3.9 as -3, and values beyond
            // int range clamp to its limits.
            formattedDisplayValue = ((Double.valueOf(value).intValue()) + " " + valueUnit ).trim();
        }

        return formattedDisplayValue;
    }

    public void setValueUnit(String valueUnit) {
        this.valueUnit = valueUnit;
    }
}
