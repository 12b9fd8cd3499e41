/*
 * Multiplies by ten to the power of the places, rounds, then divides back: 3.14159 with 2 gives
 * 3.14.
 */
package melvatra.fegime.electrotools.utils;

public class MathUtil {

	public static float roundToDecimalPlaces(double number, int decimalPlace) {
		double power_of_ten = Math.pow(10.0, decimalPlace);
		return (float) (Math.round(number * power_of_ten) / power_of_ten);
	}
}
