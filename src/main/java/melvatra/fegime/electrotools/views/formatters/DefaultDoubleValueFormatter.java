/*
 * Formats a double as text with an optional unit suffix, using a supplied or default
 * DecimalFormat. For values that FormulaConstants.isDoubleValue rejects, it shows either a
 * not-a-number label or nothing before the unit.
 */
package melvatra.fegime.electrotools.views.formatters;

import android.content.res.Resources;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.calculations.FormulaConstants;

import java.text.DecimalFormat;

public class DefaultDoubleValueFormatter implements ValueFormatter {
    private DecimalFormat decimalFormat = FormulaConstants.buildDecimalFormat();
    /**
     * Empty by default, so the output carries no unit.
     */
    private String valueUnit = "";
    private boolean displayNaN = false;

    public DefaultDoubleValueFormatter() {
    }

    public DefaultDoubleValueFormatter(String valueUnit) {
        this.valueUnit = valueUnit;
    }

    public DefaultDoubleValueFormatter(String valueUnit, DecimalFormat decimalFormat) {
        this.valueUnit = valueUnit;
        this.decimalFormat = decimalFormat;
    }

    @Override
    public String formatDoubleValue(double value, Resources resources) {
        String formattedDisplayValue;
        if(!FormulaConstants.isDoubleValue(value)) {
            // trim drops the stray space: with displayNaN false and unit V the result is just V,
            // and with an empty unit it is an empty string.
            formattedDisplayValue =
                    (((displayNaN) ? resources.getString(R.string.not_a_number) : "") + " " + valueUnit).trim();
        } else {
            formattedDisplayValue = (decimalFormat.format(value) + " " + valueUnit).trim();
        }

        return formattedDisplayValue;
    }

    public void setValueUnit(String valueUnit) {
        this.valueUnit = valueUnit;
    }

    public void setDisplayNaN(boolean displayNaN) {
        this.displayNaN = displayNaN;
    }
}
