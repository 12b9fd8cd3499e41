/*
 * Builds the Ohm's-law-by-power screen: it binds the activity's views, lets two mode buttons
 * choose whether voltage or current is solved from the entered power, and shows the results.
 * decorateView must run first; it wires the mode group, registers the three inputs with a
 * FormulaListenerAdapter and creates an ElectrotoolsFormulas instance whose callback sends each
 * computed value back through onCalculated. A mode switch swaps the adapter's Calculation, the
 * formula text and the visible layouts, then recalculates at once. Both Calculation inner classes
 * read the inputs when they run, feed them to the shared formulas object and request the main
 * result followed by resistance.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.calculations.Calculation;
import melvatra.fegime.electrotools.calculations.ElectrotoolsFormulas;
import melvatra.fegime.electrotools.calculations.FormulaConstants;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.views.FormulaButton;
import melvatra.fegime.electrotools.views.FormulaDoubleEditText;
import melvatra.fegime.electrotools.views.FormulaListenerAdapter;
import melvatra.fegime.electrotools.views.ViewDecorator;
import melvatra.fegime.electrotools.views.ViewSelectionGroup;
import melvatra.fegime.electrotools.views.ViewSupport;

/**
 * Implementation of views to calculate Ohm's law by providing power.
 */
public class OhmsLawByPower implements ViewDecorator {

	// elements
	private FormulaDoubleEditText powerEditText;
	private FormulaDoubleEditText voltageEditText;
	private FormulaDoubleEditText currentEditText;
	private View voltageEditTextLayout;
	private View currentEditTextLayout;
	private FormulaDoubleEditText voltageResultView;
	private FormulaDoubleEditText currentResultView;
	private FormulaDoubleEditText resistanceResultView;
	private FormulaButton voltageModeButton;
	private FormulaButton currentModeButton;
	private TextView formulaView;
	private View voltageResultViewLayout;
	private View currentResultViewLayout;
	/**
	 * Only these four layouts are toggled by mode; the power input and the resistance result have
	 * no entry here, so mode switches never change their visibility.
	 */
	private View[] allViews;

	// models
	private ElectrotoolsFormulas electrotoolsFormulas;

	// the mode button selection manager
	private ViewSelectionGroup modeViewSelectionGroup;

	/** Formula Listener and Adapter for the edit texts (observes input and triggers calculation) */
	private FormulaListenerAdapter formulaListenerAdapter;

	/**
	 * Order matters: the adapter and the formulas object must exist before
	 * setModeDefaultProperties runs, because that call already performs a calculation that uses
	 * both.
	 */
	@Override
	public void decorateView(final Activity context, final AbstractNavigationItem originatingNavigationItem) {
		// view defaults
		context.setTitle(R.string.ohms_law);

		// inputs
		voltageModeButton = (FormulaButton) context.findViewById(R.id.voltage_mode_button);
		currentModeButton = (FormulaButton) context.findViewById(R.id.current_mode_button);
		// Both buttons share one click listener through the group, and the clicked view is handed
		// on to modeButtonClicked to pick the mode.
		modeViewSelectionGroup = new ViewSelectionGroup(voltageModeButton, currentModeButton);
		modeViewSelectionGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				modeButtonClicked(v);
			}
		});
		formulaView = (TextView) context.findViewById(R.id.formula_view);
		powerEditText = (FormulaDoubleEditText) context.findViewById(R.id.power_edit_text);
		voltageEditText = (FormulaDoubleEditText) context.findViewById(R.id.voltage_edit_text);
		currentEditText = (FormulaDoubleEditText) context.findViewById(R.id.current_edit_text);
		voltageEditTextLayout = context.findViewById(R.id.voltage_edit_text_layout);
		currentEditTextLayout = context.findViewById(R.id.current_edit_text_layout);

		// outputs
		voltageResultView = (FormulaDoubleEditText) context.findViewById(R.id.voltage_result_view);
		// Unit formatters are set only on the result views; the input edit texts get none here.
		voltageResultView.setValueFormatter(FormulaConstants.VOLT_DOUBLE_VALUE_FORMATTER);
		currentResultView = (FormulaDoubleEditText) context.findViewById(R.id.current_result_view);
		currentResultView.setValueFormatter(FormulaConstants.AMPERE_DOUBLE_VALUE_FORMATTER);
		resistanceResultView = (FormulaDoubleEditText) context.findViewById(R.id.resistance_result_view);
		resistanceResultView.setValueFormatter(FormulaConstants.OHM_DOUBLE_VALUE_FORMATTER);
		voltageResultViewLayout = context.findViewById(R.id.voltage_result_view_layout);
		currentResultViewLayout = context.findViewById(R.id.current_result_view_layout);

		// create categories to show and hide them
		allViews = new View[] { voltageEditTextLayout, currentEditTextLayout, voltageResultViewLayout, currentResultViewLayout };

		// initialize adapter and observing
		formulaListenerAdapter = new FormulaListenerAdapter(context);
		// All three inputs are registered whatever the mode; which of them a calculation reads is
		// decided by the Calculation set in modeButtonClicked.
		formulaListenerAdapter.registerObservableTextViews(powerEditText, voltageEditText, currentEditText);

		// initialize formulas
		electrotoolsFormulas = new ElectrotoolsFormulas();
		electrotoolsFormulas.setOnCalculatedListener(new ElectrotoolsFormulas.OnCalculatedListener() {
			@Override
			public void onCalculated(final String calculatedValueName, final double calculatedValue) {
				// Forwards each named result to the outer onCalculated, which decides which views
				// receive it.
				OhmsLawByPower.this.onCalculated(calculatedValueName, calculatedValue);
			}
		});

		setModeDefaultProperties();
	}

	/**
	 * Sets default properties for the mode.
	 */
	protected void setModeDefaultProperties() {
		// Marks voltage as the start mode, then runs the same switch a click would, so the screen
		// opens with the voltage layout and a first calculation already done.
		voltageModeButton.setSelected(true);
		modeButtonClicked(voltageModeButton);
	}

	/**
	 * Switches calculation, formula and visible views to the mode of the clicked button.
	 */
	protected void modeButtonClicked(final View modeButton) {
		// Only an exact match with the current button selects current mode; any other view,
		// including the voltage button, falls into voltage mode. Example: clicking current sets
		// CALCULATE_CURRENT, shows the voltage input and the current result, and hides the current
		// input and the voltage result.
		if (currentModeButton.equals(modeButton)) {
			formulaListenerAdapter.setCalculation(CALCULATE_CURRENT);
			formulaView.setText(R.string.ohms_law_by_power_calc_current);

			ViewSupport.showAndHideViews(allViews, voltageEditTextLayout, currentResultViewLayout);
		} else {
			formulaListenerAdapter.setCalculation(CALCULATE_VOLTAGE);
			formulaView.setText(R.string.ohms_law_by_power_calc_voltage);

			ViewSupport.showAndHideViews(allViews, currentEditTextLayout, voltageResultViewLayout);
		}

		// Recalculates right away so the results match the new mode without waiting for another
		// input change.
		formulaListenerAdapter.calculate();
	}


	/**
	 * A computed voltage or current goes to both its result view and its input edit text, so after
	 * a mode switch the newly shown input already holds the last computed value; any other name
	 * except resistance is ignored.
	 */
	protected void onCalculated(final String calculatedValueName, final double calculatedValue) {
		if ("voltage".equals(calculatedValueName)) {
			voltageEditText.setDoubleValue(calculatedValue);
			voltageResultView.setDoubleValue(calculatedValue);
		} else if ("current".equals(calculatedValueName)) {
			currentEditText.setDoubleValue(calculatedValue);
			currentResultView.setDoubleValue(calculatedValue);
		} else if ("resistance".equals(calculatedValueName)) {
			resistanceResultView.setDoubleValue(calculatedValue);
		}
	}

	/**
	 * Instance field initializers run at construction, before decorateView, so this is set before
	 * any mode switch; electrotoolsFormulas is read only when calculate runs.
	 */
	private final Calculation CALCULATE_VOLTAGE = new CalculateVoltage();

	private class CalculateVoltage implements Calculation {

		@Override
		public void calculate() {
			// Inputs are read fresh on each call; the current input is the visible one in voltage
			// mode.
			electrotoolsFormulas.setPower(powerEditText.getDoubleValue());
			electrotoolsFormulas.setCurrent(currentEditText.getDoubleValue());
			electrotoolsFormulas.calculateOhmsLawVoltageByPower();
			// Resistance is requested after the main result in both modes, and its value reaches
			// the resistance result view through onCalculated.
			electrotoolsFormulas.calculateOhmsLawResistanceByResistance();
		}
	}

	private final Calculation CALCULATE_CURRENT = new CalculateCurrent();

	private class CalculateCurrent implements Calculation {

		@Override
		public void calculate() {
			// Power and voltage are the inputs here; the current input is hidden in this mode and
			// not read.
			electrotoolsFormulas.setPower(powerEditText.getDoubleValue());
			electrotoolsFormulas.setVoltage(voltageEditText.getDoubleValue());
			electrotoolsFormulas.calculateOhmsLawCurrentByPower();
			electrotoolsFormulas.calculateOhmsLawResistanceByResistance();
		}
	}
}
