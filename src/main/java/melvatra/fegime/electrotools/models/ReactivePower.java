/*
 * Solves for one of three power quantities (reactive, active or apparent) from the other two.
 * decorateView looks up the views, groups the three mode buttons, registers the three input fields
 * with a FormulaListenerAdapter and routes ElectrotoolsFormulas results back through onCalculated.
 * A mode click chooses which inner Calculation the adapter holds, hides the input field for the
 * unknown, shows its result view and then recalculates. Each Calculation copies the two known
 * inputs into the shared ElectrotoolsFormulas instance and asks it for the third. The named result
 * is written to both the input field and the result view of that quantity.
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

public class ReactivePower implements ViewDecorator {
	// calculations
	private final Calculation CALCULATE_REACTIVE_POWER = new CalculateReactivePower();
	private final Calculation CALCULATE_ACTIVE_POWER = new CalculateActivePower();
	private final Calculation CALCULATE_APPARENT_POWER = new CalculateApparentPower();
	// views
	private FormulaButton reactivePowerModeButton;
	private FormulaButton activePowerModeButton;
	private FormulaButton apparentPowerModeButton;
	private ViewSelectionGroup modeViewSelectionGroup;
	private TextView formulaView;
	private FormulaDoubleEditText reactivePowerEditText;
	private FormulaDoubleEditText activePowerEditText;
	private FormulaDoubleEditText apparentPowerEditText;
	private View reactivePowerEditTextLayout;
	private View activePowerEditTextLayout;
	private View apparentPowerEditTextLayout;
	private FormulaDoubleEditText reactivePowerResultView;
	private FormulaDoubleEditText activePowerResultView;
	private FormulaDoubleEditText apparentPowerResultView;
	private View reactivePowerResultViewLayout;
	private View activePowerResultViewLayout;
	private View apparentPowerResultViewLayout;
	private FormulaListenerAdapter formulaListenerAdapter;
	private ElectrotoolsFormulas electrotoolsFormulas;

	/**
	 * Must run before any mode or calculation call. Each cast assumes the layout holds a view of
	 * exactly that type, or a ClassCastException is thrown, and an id missing from the layout
	 * leaves its field null for later calls.
	 */
	@Override
	public void decorateView(Activity context,
			AbstractNavigationItem originatingNavigationItem) {
		// views
		this.reactivePowerModeButton = (FormulaButton) context
				.findViewById(R.id.reactive_power_mode_button);
		this.activePowerModeButton = (FormulaButton) context
				.findViewById(R.id.active_power_mode_button);
		this.apparentPowerModeButton = (FormulaButton) context
				.findViewById(R.id.apparent_power_mode_button);

		this.modeViewSelectionGroup = new ViewSelectionGroup(
				reactivePowerModeButton, activePowerModeButton,
				apparentPowerModeButton);
		// Any of the three mode buttons forwards the clicked view itself, so modeButtonClicked can
		// tell which one was pressed by comparing it with each button.
		this.modeViewSelectionGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ReactivePower.this.modeButtonClicked(v);
			}
		});

		this.formulaView = (TextView) context
				.findViewById(R.id.formula_view);

		this.reactivePowerEditText = (FormulaDoubleEditText) context
				.findViewById(R.id.reactive_power_edit_text);
		this.activePowerEditText = (FormulaDoubleEditText) context
				.findViewById(R.id.active_power_edit_text);
		this.apparentPowerEditText = (FormulaDoubleEditText) context
				.findViewById(R.id.apparent_power_edit_text);

		this.reactivePowerEditTextLayout = context
				.findViewById(R.id.reactive_power_edit_text_layout);
		this.activePowerEditTextLayout = context
				.findViewById(R.id.active_power_edit_text_layout);
		this.apparentPowerEditTextLayout = context
				.findViewById(R.id.apparent_power_edit_text_layout);

		this.reactivePowerResultView = (FormulaDoubleEditText) context
				.findViewById(R.id.reactive_power_result_view);
		this.activePowerResultView = (FormulaDoubleEditText) context
				.findViewById(R.id.active_power_result_view);
		this.activePowerResultView
				.setValueFormatter(FormulaConstants.WATT_DOUBLE_VALUE_FORMATTER);
		this.apparentPowerResultView = (FormulaDoubleEditText) context
				.findViewById(R.id.apparent_power_result_view);
		this.apparentPowerResultView
				.setValueFormatter(FormulaConstants.VOLT_AMPERE_DOUBLE_VALUE_FORMATTER);

		this.reactivePowerResultViewLayout = context
				.findViewById(R.id.reactive_power_result_view_layout);
		this.activePowerResultViewLayout = context
				.findViewById(R.id.active_power_result_view_layout);
		this.apparentPowerResultViewLayout = context
				.findViewById(R.id.apparent_power_result_view_layout);

		// Only the three input fields are registered with the adapter; the result views are
		// written by onCalculated.
		this.formulaListenerAdapter = new FormulaListenerAdapter(context);
		this.formulaListenerAdapter.registerObservableTextViews(
				this.reactivePowerEditText, this.activePowerEditText,
				this.apparentPowerEditText);
		this.electrotoolsFormulas = new ElectrotoolsFormulas();
		// ElectrotoolsFormulas reports each result as a name and a value, and this listener passes
		// both to onCalculated, which picks the target views by that name.
		this.electrotoolsFormulas.setOnCalculatedListener(new ElectrotoolsFormulas.OnCalculatedListener() {

			@Override
			public void onCalculated(String calculatedValueName,
					double calculatedValue) {
				ReactivePower.this.onCalculated(calculatedValueName,
						calculatedValue);
			}
		});

		// This comes last, after every field and the listener exist, because it triggers a first
		// calculation that reads the input fields and reports through the listener.
		this.setModeDefaultProperties();
	}

	/**
	 * Starts in reactive-power mode by marking its button selected and taking the same path as a
	 * click, so the layout, formula text and calculation are set together.
	 */
	protected void setModeDefaultProperties() {
		this.reactivePowerModeButton.setSelected(true);
		this.modeButtonClicked(this.reactivePowerModeButton);
	}

	/**
	 * The clicked view is compared against each mode button in turn. A view that matches none
	 * changes nothing but still reaches calculate with the previous Calculation. In every mode the
	 * input for the quantity being solved is GONE and its result view shown, while the other two
	 * inputs stay visible. In active-power mode, for example, reactive and apparent power are
	 * entered and active power is shown.
	 */
	protected void modeButtonClicked(View modeButton) {
		if (this.reactivePowerModeButton.equals(modeButton)) {
			this.formulaListenerAdapter.setCalculation(CALCULATE_REACTIVE_POWER);
			this.reactivePowerEditTextLayout.setVisibility(View.GONE);
			this.activePowerEditTextLayout.setVisibility(View.VISIBLE);
			this.apparentPowerEditTextLayout.setVisibility(View.VISIBLE);
			this.reactivePowerResultViewLayout.setVisibility(View.VISIBLE);
			this.activePowerResultViewLayout.setVisibility(View.GONE);
			this.apparentPowerResultViewLayout.setVisibility(View.GONE);
			this.formulaView
					.setText(R.string.reactive_power_formula_calc_q);
		} else if (this.activePowerModeButton.equals(modeButton)) {
			this.formulaListenerAdapter.setCalculation(CALCULATE_ACTIVE_POWER);
			this.reactivePowerEditTextLayout.setVisibility(View.VISIBLE);
			this.activePowerEditTextLayout.setVisibility(View.GONE);
			this.apparentPowerEditTextLayout.setVisibility(View.VISIBLE);
			this.reactivePowerResultViewLayout.setVisibility(View.GONE);
			this.activePowerResultViewLayout.setVisibility(View.VISIBLE);
			this.apparentPowerResultViewLayout.setVisibility(View.GONE);
			this.formulaView
					.setText(R.string.reactive_power_formula_calc_p);
		} else if (this.apparentPowerModeButton.equals(modeButton)) {
			this.formulaListenerAdapter.setCalculation(CALCULATE_APPARENT_POWER);
			this.reactivePowerEditTextLayout.setVisibility(View.VISIBLE);
			this.activePowerEditTextLayout.setVisibility(View.VISIBLE);
			this.apparentPowerEditTextLayout.setVisibility(View.GONE);
			this.reactivePowerResultViewLayout.setVisibility(View.GONE);
			this.activePowerResultViewLayout.setVisibility(View.GONE);
			this.apparentPowerResultViewLayout.setVisibility(View.VISIBLE);
			this.formulaView
					.setText(R.string.reactive_power_formula_calc_s);
		}
		// Recalculating at once lets the newly visible result follow the current inputs without
		// waiting for an edit.
		this.formulaListenerAdapter.calculate();
	}

	/**
	 * The value is written to both the input field and the result view of the named quantity.
	 * Because the hidden input also holds the latest result, a later mode switch reads that
	 * computed value as an input. Unknown names are ignored, and with the literal on the left a
	 * null name falls through without an exception.
	 */
	protected void onCalculated(String calculatedValueName, double calculatedValue) {
		if ("reactivePower".equals(calculatedValueName)) {
			this.reactivePowerEditText.setDoubleValue(calculatedValue);
			this.reactivePowerResultView.setDoubleValue(calculatedValue);
		} else if ("activePowerFromReactivePower".equals(calculatedValueName)) {
			this.activePowerEditText.setDoubleValue(calculatedValue);
			this.activePowerResultView.setDoubleValue(calculatedValue);
		} else if ("apparentPowerFromReactivePower".equals(calculatedValueName)) {
			this.apparentPowerEditText.setDoubleValue(calculatedValue);
			this.apparentPowerResultView.setDoubleValue(calculatedValue);
		}
	}

	/**
	 * Reads the active and apparent power fields at call time and asks the shared formula object
	 * for reactive power.
	 */
	private class CalculateReactivePower implements Calculation {

		@Override
		public void calculate() {
			ReactivePower.this.electrotoolsFormulas
					.setActivePower(ReactivePower.this.activePowerEditText
							.getDoubleValue());
			ReactivePower.this.electrotoolsFormulas
					.setApparentPower(ReactivePower.this.apparentPowerEditText
							.getDoubleValue());
			ReactivePower.this.electrotoolsFormulas.calculateReactivePower();
		}
	}

	/**
	 * Reads the reactive and apparent power fields and asks for active power through the
	 * FromReactivePower variant.
	 */
	private class CalculateActivePower implements Calculation {

		@Override
		public void calculate() {
			ReactivePower.this.electrotoolsFormulas
					.setReactivePower(ReactivePower.this.reactivePowerEditText
							.getDoubleValue());
			ReactivePower.this.electrotoolsFormulas
					.setApparentPower(ReactivePower.this.apparentPowerEditText
							.getDoubleValue());
			ReactivePower.this.electrotoolsFormulas
					.calculateActivePowerFromReactivePower();
		}
	}

	/**
	 * Reads the active and reactive power fields, and sets both on the shared formula object
	 * before the apparent-power call.
	 */
	private class CalculateApparentPower implements Calculation {

		@Override
		public void calculate() {
			ReactivePower.this.electrotoolsFormulas
					.setActivePower(ReactivePower.this.activePowerEditText
							.getDoubleValue());
			ReactivePower.this.electrotoolsFormulas
					.setReactivePower(ReactivePower.this.reactivePowerEditText
							.getDoubleValue());
			ReactivePower.this.electrotoolsFormulas
					.calculateApparentPowerFromReactivePower();
		}
	}
}
