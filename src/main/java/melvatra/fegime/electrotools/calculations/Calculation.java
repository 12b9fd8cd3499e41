/*
 * Declares a single step that computes without arguments or a returned value.
 */
package melvatra.fegime.electrotools.calculations;

public interface Calculation {

	public abstract void calculate();
}
