/*
 * Formats a double with a metric prefix picked from its size, so the shown number stays short:
 * mega or kilo for large values, milli, micro, nano or pico for small ones, and the plain base
 * unit from 1 up to below 1000. The base unit comes from a string resource, and each prefix comes
 * from its own resource placed directly before the unit.
 */
package melvatra.fegime.electrotools.views.formatters;

import android.content.res.Resources;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.calculations.FormulaConstants;

import java.text.DecimalFormat;

public class MeasurementUnitDoubleValueFormatters implements ValueFormatter {
    private DecimalFormat decimalFormat;
    private int baseValueUnitResId;
    private boolean displayNaN = false;

    public MeasurementUnitDoubleValueFormatters() {
        this.decimalFormat = FormulaConstants.buildDecimalFormat();
    }

    public MeasurementUnitDoubleValueFormatters(int baseValueUnitResId) {
        this.decimalFormat = FormulaConstants.buildDecimalFormat();
        this.baseValueUnitResId = baseValueUnitResId;
    }

    public MeasurementUnitDoubleValueFormatters(int baseValueUnitResId, boolean displayNaN) {
        this.decimalFormat = FormulaConstants.buildDecimalFormat();
        this.baseValueUnitResId = baseValueUnitResId;
        this.displayNaN = displayNaN;
    }

    @Override
    public String formatDoubleValue(double value, Resources resources) {
        String baseValueUnit = resources.getString(baseValueUnitResId);

        String formattedDisplayValue;
        if(!FormulaConstants.isDoubleValue(value)) {
            formattedDisplayValue = (
                    ((displayNaN) ? resources.getString(R.string.not_a_number) : "") + " " + baseValueUnit)
                    .trim();
        } else {
            // Zero is handled on its own because otherwise it would fall into the below-1 branch,
            // pass every smaller threshold test and end up as pico.
            if(value == 0) {
                formattedDisplayValue = (decimalFormat.format(value) + " " + baseValueUnit).trim();
            } else {
                double displayValue = value;
                // The size alone picks the prefix while the sign stays on displayValue, so -2500
                // becomes -2.5 with the kilo prefix.
                double checkValue = Math.abs(value);
                String displayValueUnit = baseValueUnit;
                if(checkValue >= 1000000) {
                    displayValue = value / 1000000;
                    displayValueUnit = resources.getString(R.string.mega) + baseValueUnit;
                } else if(checkValue >= 1000) {
                    displayValue = value / 1000;
                    displayValueUnit = resources.getString(R.string.kilo) + baseValueUnit;
                } else if(checkValue < 1) {
                    // Milli is the default below 1, and dividing the scaled value by 1000 brings
                    // checkValue back to the original size for the finer tests. Example: 0.0047
                    // stays milli with displayValue 4.7, while 0.00000047 is below the micro
                    // threshold and gets displayValue 0.47 with the micro prefix.
                    displayValue = value / 0.001;
                    checkValue = Math.abs(displayValue);
                    displayValueUnit = resources.getString(R.string.milli) + baseValueUnit;
                    checkValue = checkValue / 1000;
                    if(checkValue < 1.0000000000000002e-12) {
                        displayValue = value / 1.0000000000000002e-12;
                        displayValueUnit = resources.getString(R.string.pico) + baseValueUnit;
                    } else if(checkValue < 0.000000001) {
                        displayValue = value / 0.000000001;
                        displayValueUnit = resources.getString(R.string.nano) + baseValueUnit;
                    } else if(checkValue < 0.000001) {
                        displayValue = value / 0.000001;
                        displayValueUnit = resources.getString(R.string.micro) + baseValueUnit;
                    }
                }

                formattedDisplayValue = (decimalFormat.format(displayValue) + " " + displayValueUnit).trim();
            }
        }

        return formattedDisplayValue;
    }
}
