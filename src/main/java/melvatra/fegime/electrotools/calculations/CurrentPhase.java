/*
 * Lists the three phase variants that calculations can tell apart, as named by its constants.
 */
package melvatra.fegime.electrotools.calculations;

public enum CurrentPhase {
	PHASE_CURRENT_DC, PHASE_CURRENT_1PH, PHASE_CURRENT_3PH
}
