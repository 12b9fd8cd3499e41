/*
 * Builds the Ohm's-law-by-resistance screen: three mode buttons choose whether voltage, current or
 * resistance is solved from the other two, and power is derived alongside. decorateView must run
 * first; it binds the views, wires the mode group, registers the three inputs with a
 * FormulaListenerAdapter and creates an ElectrotoolsFormulas instance whose callback routes each
 * named result through onCalculated. A mode switch swaps the adapter's Calculation, the formula
 * text and the visible layouts, then recalculates immediately. Each Calculation inner class reads
 * two inputs when it runs, solves the third quantity and then requests power from the same
 * formulas object.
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
 * Implementation of views to calculate Ohm's law by providing resistance.
 */
public class OhmsLawByResistance implements ViewDecorator {

	// elements
	private FormulaDoubleEditText voltageEditText;
	private FormulaDoubleEditText currentEditText;
	private FormulaDoubleEditText resistanceEditText;
	private View voltageEditTextLayout;
	private View currentEditTextLayout;
	private View resistanceEditTextLayout;
	private FormulaDoubleEditText voltageResultView;
	private FormulaDoubleEditText currentResultView;
	private FormulaDoubleEditText resistanceResultView;
	private FormulaDoubleEditText powerResultView;
	private FormulaButton voltageModeButton;
	private FormulaButton currentModeButton;
	private FormulaButton resistanceModeButton;
	private TextView formulaView;
	private View voltageResultViewLayout;
	private View currentResultViewLayout;
	private View resistanceResultViewLayout;
	/**
	 * These six layouts are the only ones toggled by mode; the power result view has no layout in
	 * this array, so its visibility never changes with the mode.
	 */
	private View[] allViews;

	// models
	private ElectrotoolsFormulas electrotoolsFormulas;

	// the mode button selection manager
	private ViewSelectionGroup modeViewSelectionGroup;

	/** Formula Listener and Adapter for the edit texts (observes input and triggers calculation) */
	private FormulaListenerAdapter formulaListenerAdapter;

	/**
	 * The adapter and the formulas object are created before setModeDefaultProperties, because
	 * that call already runs a calculation that depends on both.
	 */
	@Override
	public void decorateView(final Activity context, final AbstractNavigationItem originatingNavigationItem) {
		// view defaults
		context.setTitle(R.string.ohms_law);

		// inputs
		voltageModeButton = (FormulaButton) context.findViewById(R.id.voltage_mode_button);
		currentModeButton = (FormulaButton) context.findViewById(R.id.current_mode_button);
		resistanceModeButton = (FormulaButton) context.findViewById(R.id.resistance_mode_button);
		// One click listener covers all three buttons; the clicked view is passed on to
		// modeButtonClicked to select the mode.
		modeViewSelectionGroup = new ViewSelectionGroup(voltageModeButton, currentModeButton, resistanceModeButton);
		modeViewSelectionGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				modeButtonClicked(v);
			}
		});
		formulaView = (TextView) context.findViewById(R.id.formula_view);
		voltageEditText = (FormulaDoubleEditText) context.findViewById(R.id.voltage_edit_text);
		currentEditText = (FormulaDoubleEditText) context.findViewById(R.id.current_edit_text);
		resistanceEditText = (FormulaDoubleEditText) context.findViewById(R.id.resistance_edit_text);
		voltageEditTextLayout = context.findViewById(R.id.voltage_edit_text_layout);
		currentEditTextLayout = context.findViewById(R.id.current_edit_text_layout);
		resistanceEditTextLayout = context.findViewById(R.id.resistance_edit_text_layout);

		// outputs
		voltageResultView = (FormulaDoubleEditText) context.findViewById(R.id.voltage_result_view);
		// Unit formatters go only on the result views; the input edit texts receive none here.
		voltageResultView.setValueFormatter(FormulaConstants.VOLT_DOUBLE_VALUE_FORMATTER);
		currentResultView = (FormulaDoubleEditText) context.findViewById(R.id.current_result_view);
		currentResultView.setValueFormatter(FormulaConstants.AMPERE_DOUBLE_VALUE_FORMATTER);
		resistanceResultView = (FormulaDoubleEditText) context.findViewById(R.id.resistance_result_view);
		resistanceResultView.setValueFormatter(FormulaConstants.OHM_DOUBLE_VALUE_FORMATTER);
		powerResultView = (FormulaDoubleEditText) context.findViewById(R.id.power_result_view);
		powerResultView.setValueFormatter(FormulaConstants.WATT_DOUBLE_VALUE_FORMATTER);
		voltageResultViewLayout = context.findViewById(R.id.voltage_result_view_layout);
		currentResultViewLayout = context.findViewById(R.id.current_result_view_layout);
		resistanceResultViewLayout = context.findViewById(R.id.resistance_result_view_layout);

		// create all views to show and hide them
		allViews = new View[] {
									voltageEditTextLayout,
									currentEditTextLayout,
									resistanceEditTextLayout,
									voltageResultViewLayout,
									currentResultViewLayout,
									resistanceResultViewLayout };

		// initialize adapter and observing
		formulaListenerAdapter = new FormulaListenerAdapter(context);
		// All three inputs are registered in every mode; the Calculation chosen in
		// modeButtonClicked decides which two are read.
		formulaListenerAdapter.registerObservableTextViews(voltageEditText, currentEditText, resistanceEditText);

		// initialize formulas
		electrotoolsFormulas = new ElectrotoolsFormulas();
		electrotoolsFormulas.setOnCalculatedListener(new ElectrotoolsFormulas.OnCalculatedListener() {
			@Override
			public void onCalculated(final String calculatedValueName, final double calculatedValue) {
				OhmsLawByResistance.this.onCalculated(calculatedValueName, calculatedValue);
			}
		});

		// Runs last, after every field it touches has been assigned.
		setModeDefaultProperties();
	}

	/**
	 * Sets default properties for the mode.
	 */
	protected void setModeDefaultProperties() {
		// Selects voltage as the start mode and runs the same switch a click would, so the screen
		// opens with the voltage layout and a first result.
		voltageModeButton.setSelected(true);
		modeButtonClicked(voltageModeButton);
	}

	/**
	 * Switches calculation, formula and visible views to the mode of the clicked button.
	 */
	protected void modeButtonClicked(final View modeButton) {
		// Current and resistance buttons are matched exactly; any other view, including the
		// voltage button, ends in voltage mode.
		if (currentModeButton.equals(modeButton)) {
			formulaListenerAdapter.setCalculation(CALCULATE_CURRENT);
			formulaView.setText(R.string.ohms_law_by_resistance_calc_current);

			ViewSupport.showAndHideViews(allViews,
										voltageEditTextLayout,
										resistanceEditTextLayout,
										currentResultViewLayout);
		} else if (resistanceModeButton.equals(modeButton)) {
			// Example: clicking resistance sets CALCULATE_RESISTANCE, shows the voltage and
			// current inputs and the resistance result, and hides the resistance input and the
			// voltage and current results.
			formulaListenerAdapter.setCalculation(CALCULATE_RESISTANCE);
			formulaView.setText(R.string.ohms_law_by_resistance_calc_resistance);

			ViewSupport.showAndHideViews(allViews,
										voltageEditTextLayout,
										currentEditTextLayout,
										resistanceResultViewLayout);
		} else {
			formulaListenerAdapter.setCalculation(CALCULATE_VOLTAGE);
			formulaView.setText(R.string.ohms_law_by_resistance_calc_voltage);

			ViewSupport.showAndHideViews(allViews,
										currentEditTextLayout,
										resistanceEditTextLayout,
										voltageResultViewLayout);
		}

		// Recalculates at once so the shown results fit the new mode without waiting for an input
		// change.
		formulaListenerAdapter.calculate();
	}


	/**
	 * Voltage, current and resistance are written to both their result view and their input edit
	 * text, so after a mode switch the newly shown input already holds the last computed value;
	 * power has only a result view, and unknown names are ignored.
	 */
	protected void onCalculated(final String calculatedValueName, final double calculatedValue) {
		if ("voltage".equals(calculatedValueName)) {
			voltageEditText.setDoubleValue(calculatedValue);
			voltageResultView.setDoubleValue(calculatedValue);
		} else if ("current".equals(calculatedValueName)) {
			currentEditText.setDoubleValue(calculatedValue);
			currentResultView.setDoubleValue(calculatedValue);
		} else if ("resistance".equals(calculatedValueName)) {
			resistanceEditText.setDoubleValue(calculatedValue);
			resistanceResultView.setDoubleValue(calculatedValue);
		} else if ("power".equals(calculatedValueName)) {
			powerResultView.setDoubleValue(calculatedValue);
		}
	}

	/**
	 * Instance field initializers run at construction, before decorateView, so these Calculations
	 * exist before the first mode switch; the outer fields they use are read only when calculate
	 * runs.
	 */
	private final Calculation CALCULATE_VOLTAGE = new CalculateVoltage();

	private class CalculateVoltage implements Calculation {

		@Override
		public void calculate() {
			// Current and resistance are the inputs in voltage mode; the voltage input is hidden
			// and not read.
			electrotoolsFormulas.setCurrent(currentEditText.getDoubleValue());
			electrotoolsFormulas.setResistance(resistanceEditText.getDoubleValue());
			electrotoolsFormulas.calculateOhmsLawVoltageByResistance();
			// Power is requested after the main quantity in every mode, so the power result view
			// is refreshed on each calculation.
			electrotoolsFormulas.calculateOhmsLawPower();
		}
	}

	private final Calculation CALCULATE_CURRENT = new CalculateCurrent();

	private class CalculateCurrent implements Calculation {

		@Override
		public void calculate() {
			// Voltage and resistance are read; the current input is hidden in this mode.
			electrotoolsFormulas.setVoltage(voltageEditText.getDoubleValue());
			electrotoolsFormulas.setResistance(resistanceEditText.getDoubleValue());
			electrotoolsFormulas.calculateOhmsLawCurrentByResistance();
			electrotoolsFormulas.calculateOhmsLawPower();
		}
	}

	private final Calculation CALCULATE_RESISTANCE = new CalculateResistance();

	private class CalculateResistance implements Calculation {

		@Override
		public void calculate() {
			// Voltage and current are read; the resistance input is hidden in this mode.
			electrotoolsFormulas.setVoltage(voltageEditText.getDoubleValue());
			electrotoolsFormulas.setCurrent(currentEditText.getDoubleValue());
			electrotoolsFormulas.calculateOhmsLawResistanceByResistance();
			// Power follows the resistance result here as in the other two modes.
			electrotoolsFormulas.calculateOhmsLawPower();
		}
	}
}
