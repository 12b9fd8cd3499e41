/*
 * Collects static helpers for turning numbers into display text and back. A regex pulls a number,
 * with an optional unit suffix, out of free text. Two checks test whether a string or a double is
 * usable. Builders create locale-dependent DecimalFormats with two decimals, four decimals or
 * scientific notation, and a helper rounds to two places. One preconfigured value formatter exists
 * per unit. The formatters are static final instances built from string resource ids and are
 * shared everywhere. The DecimalFormat builders return a new object on every call, which matters
 * because DecimalFormat is not synchronized.
 */
package melvatra.fegime.electrotools.calculations;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.views.formatters.ExponentialDoubleValueFormatter;
import melvatra.fegime.electrotools.views.formatters.MeasurementUnitDoubleValueFormatters;
import melvatra.fegime.electrotools.views.formatters.ValueFormatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class with static final formulas and converters
 *
 */
public class FormulaConstants {

	/**
	 * Pattern to parse double value from a string (i.e. R/L-phase-net string)
	 * like 100V (parsed value), just as well as 100,01 Volt (parsed value) etc.
	 * Something like [Any double value with 0..2 following decimal digits] +
	 * white space + [any following characters].
	 *
	 */
	public static final Pattern FORMATTED_DECIMAL_PATTERN = Pattern.compile(
			"(\\.?[\\d]+[,|\\.]?\\d{0,2})+\\s?(\\w.*)?", Pattern.CASE_INSENSITIVE); //$NON-NLS-1$

    /**
     * the double value formatter for power (W)
     */
    public static final ValueFormatter WATT_DOUBLE_VALUE_FORMATTER = new MeasurementUnitDoubleValueFormatters(R.string.watt);

    /**
     * Watt variant created with an extra true argument; every other unit formatter here uses the
     * single-argument constructor.
     */
    public static final ValueFormatter WATT_DOUBLE_VALUE_FORMATTER_NAN = new MeasurementUnitDoubleValueFormatters(R.string.watt, true);

    /**
     * the double value formatter for voltage (V)
     */
    public static final ValueFormatter VOLT_DOUBLE_VALUE_FORMATTER = new MeasurementUnitDoubleValueFormatters(R.string.volt);

    /**
     * the double value formatter for ampere (A)
     */
    public static final ValueFormatter AMPERE_DOUBLE_VALUE_FORMATTER = new MeasurementUnitDoubleValueFormatters(R.string.ampere);

    /**
     * the double value formatter for resistance (R)
     */
    public static final ValueFormatter OHM_DOUBLE_VALUE_FORMATTER = new MeasurementUnitDoubleValueFormatters(R.string.ohm);

    /**
     * Meter, volt-ampere, hertz, farad and var follow the same scheme: one shared instance per
     * unit string resource.
     */
    public static final ValueFormatter METER_DOUBLE_VALUE_FORMATTER = new MeasurementUnitDoubleValueFormatters(R.string.meter);

    public static final ValueFormatter VOLT_AMPERE_DOUBLE_VALUE_FORMATTER = new MeasurementUnitDoubleValueFormatters(R.string.volt_ampere);

    public static final ValueFormatter HERTZ_DOUBLE_VALUE_FORMATTER = new MeasurementUnitDoubleValueFormatters(R.string.hertz);

    public static final ValueFormatter FARAD_DOUBLE_VALUE_FORMATTER = new MeasurementUnitDoubleValueFormatters(R.string.farad);

    public static final ValueFormatter VAR_DOUBLE_VALUE_FORMATTER = new MeasurementUnitDoubleValueFormatters(R.string.var);

    /**
     * Farad again, but built from the exponential formatter class instead of the measurement-unit
     * one.
     */
    public static final ValueFormatter FARAD_EXPONENTIAL_DOUBLE_VALUE_FORMATTER = new ExponentialDoubleValueFormatter(R.string.farad);

    /**
     * Returns true if the string is a plain decimal number, optionally with
     * a comma or period as decimal separator.
     * 
     * @param str
     *            the string to be examined
     * @return true if str is a decimal number
     */
    public static boolean isDoubleValue(String str) {
        // matches() requires the whole string to fit, so "12,5", "12.5" and ".5" pass, while
        // "12.", "-1", "1e3" and "" fail. A null string throws.
        return str.matches("[0-9]*[\\.|,]?[0-9]+");
    }

    /**
     * Rejects only NaN and the two infinities; every finite value, including zero and negatives,
     * counts as valid.
     */
    public static boolean isDoubleValue(double doubleValue) {
        boolean isValidDoubleValue;
        if (Double.isInfinite(doubleValue) || Double.isNaN(doubleValue)) {
            isValidDoubleValue = Boolean.FALSE;
        } else {
            isValidDoubleValue = Boolean.TRUE;
        }
        return isValidDoubleValue;
    }

    /**
     * uses an unusual decimal format, relevant symbols are:
     *
     *  '0': Specifies a digit to display (*including leading and trailing zeros*)
     *  '#' Specifies a digit to display, *without leading and trailing zeros*)
     *  '.': Decimal separator
     *  ',': Grouping separator (thousands)
     *  '-': Negative values
     *
     * @return a decimal format with grouping separator (thousands) and two digits following
     *         decimal separator
     */
	public static DecimalFormat buildDecimalFormat() {
        // The no-argument DecimalFormatSymbols uses the default locale, so the pattern's '.' and
        // ',' appear as that locale's separators. For example, 1234.5 shows as 1,234.50 in English
        // and 1.234,50 in German.
        DecimalFormatSymbols unusualSymbols = new DecimalFormatSymbols();
		return new DecimalFormat("#,##0.00", unusualSymbols); //$NON-NLS-1$
	}

    /**
     * same as {@link #buildDecimalFormat()} but for four digits following decimal separator
     *
     * @return a decimal format with grouping separator (thousands) and four digits following
     *         decimal separator
     */
    public static DecimalFormat buildDecimalFormatForFourDecimalPlaces() {
        DecimalFormatSymbols unusualSymbols = new DecimalFormatSymbols();
        // Always prints four decimals, so 1234.5 becomes 1,234.5000 under an English default
        // locale.
        return new DecimalFormat("#,##0.0000", unusualSymbols); //$NON-NLS-1$
    }

    /**
     * @return a double-value decimal format with two digits following decimal separator
     * and an exponent of value one in scientific notation (i.e. 1,1E-12)
     */
    public static DecimalFormat buildExponentialDecimalFormat() {
        DecimalFormatSymbols unusualSymbols = new DecimalFormatSymbols();
        // Keeps one integer digit and two fractional digits in the mantissa, so 0.0000000000011
        // prints as 1.10E-12 with a period locale.
        return new DecimalFormat("0.00E0", unusualSymbols); //$NON-NLS-1$
    }

	/**
	 * find() returns the first matching substring anywhere in the text, and group() returns that
	 * whole match. Text before the number is dropped, but unit text after it stays: "U = 230V"
	 * gives "230V", and "100 Volt" gives "100 Volt".
	 */
	public static String parseDoubleValue(String doubleValueToParse) {
		Matcher matcher = FORMATTED_DECIMAL_PATTERN.matcher(doubleValueToParse);
		if (matcher.find()) {
			return matcher.group();
		} else {
			// A single space, not null or empty, signals that the text held no digit, as with
			// "abc". Callers must check for this value.
			return " ";
		}
	}

    /**
     * rounds the value to two decimal places
     * @param value the double to round
     * @return rounded double
     */
    public static double roundDoubleValueAtDisplayDecimalPlaces(double value) {
        // Scales by 100, rounds to the nearest long and scales back: 12.3456 becomes 1234.56, then
        // 1235, then 12.35. Math.round rounds halves upward, so -0.005 gives -0.0.
        double roundFactor = Math.pow(10, 2);
        return Math.round(value * roundFactor) / roundFactor;
    }
}
