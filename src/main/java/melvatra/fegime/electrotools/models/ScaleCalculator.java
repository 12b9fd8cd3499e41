/*
 * Solves for one of real length, plot length and scale from the other two, with each length shown
 * in mm, cm or m. decorateView wires three button groups. Mode buttons choose which inner
 * Calculation the FormulaListenerAdapter runs and which layouts are shown. Unit buttons swap the
 * value formatter and store a unit factor on the shared ElectrotoolsFormulas. Each Calculation
 * copies two input fields into that object and asks it for the third value, which returns by name
 * through onCalculated into both the input field and the result view. Every mode or unit change
 * recalculates at once.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.view.View;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.calculations.Calculation;
import melvatra.fegime.electrotools.calculations.ElectrotoolsFormulas;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.views.FormulaButton;
import melvatra.fegime.electrotools.views.FormulaDoubleEditText;
import melvatra.fegime.electrotools.views.FormulaListenerAdapter;
import melvatra.fegime.electrotools.views.ViewDecorator;
import melvatra.fegime.electrotools.views.ViewSelectionGroup;
import melvatra.fegime.electrotools.views.ViewSupport;
import melvatra.fegime.electrotools.views.formatters.DefaultDoubleValueFormatter;
import melvatra.fegime.electrotools.views.formatters.ValueFormatter;

public class ScaleCalculator implements ViewDecorator {
	// visual object
	private FormulaButton realModeButton;
	private FormulaButton plotModeButton;
	private FormulaButton scaleModeButton;
	private ViewSelectionGroup modeViewSelectionGroup;
	/**
	 * Each length has its unit buttons twice, beside its input field and beside its result view,
	 * because only one of those layouts is visible in a given mode. unitButtonClicked keeps each
	 * pair selected together.
	 */
	private FormulaButton realMMEditButton;
	private FormulaButton realCMEditButton;
	private FormulaButton realMEditButton;
	private FormulaButton realMMResultButton;
	private FormulaButton realCMResultButton;
	private FormulaButton realMResultButton;
	private ViewSelectionGroup unitButtonOfRealViewSelectionGroup;
	private FormulaButton plotMMEditButton;
	private FormulaButton plotCMEditButton;
	private FormulaButton plotMEditButton;
	private FormulaButton plotMMResultButton;
	private FormulaButton plotCMResultButton;
	private FormulaButton plotMResultButton;
	private ViewSelectionGroup unitButtonOfPlotViewSelectionGroup;
	private FormulaDoubleEditText realEditText;
	private FormulaDoubleEditText plotEditText;
	private FormulaDoubleEditText scaleEditText;
	private View realWithUnitButtonsEditTextLayout;
	private View plotWithUnitButtonsEditTextLayout;
	private View scaleEditTextLayout;
	private FormulaDoubleEditText realResultView;
	private FormulaDoubleEditText plotResultView;
	private FormulaDoubleEditText scaleResultView;
	private View realWithUnitButtonsResultViewLayout;
	private View plotWithUnitButtonsResultViewLayout;
	private View scaleResultViewLayout;
	// formatters
	private ValueFormatter milliMeterFormatter = new DefaultDoubleValueFormatter(
			"mm");
	private ValueFormatter centiMeterFormatter = new DefaultDoubleValueFormatter(
			"cm");
	private ValueFormatter meterFormatter = new DefaultDoubleValueFormatter("m");
	// ui adapter
	private FormulaListenerAdapter formulaListenerAdapter;
	// formulas
	private ElectrotoolsFormulas electrotoolsFormulas;
	// calculation
	private final Calculation CALCULATE_REAL = new CalculateReal();
	private final Calculation CALCULATE_PLOT = new CalculatePlot();
	private final Calculation CALCULATE_SCALE = new CalculateScale();
	// other members
	private View[] allLayouts;

	@Override
	public void decorateView(Activity context,
			AbstractNavigationItem originatingNavigationItem) {
		// views
		realModeButton = (FormulaButton) context
				.findViewById(R.id.real_mode_button);
		plotModeButton = (FormulaButton) context
				.findViewById(R.id.plot_mode_button);
		scaleModeButton = (FormulaButton) context
				.findViewById(R.id.scale_mode_button);

		modeViewSelectionGroup = new ViewSelectionGroup(realModeButton,
				plotModeButton, scaleModeButton);
		modeViewSelectionGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScaleCalculator.this.modeButtonClicked(v);
			}
		});

		realMMEditButton = (FormulaButton) context
				.findViewById(R.id.real_edit_mm_button);
		realCMEditButton = (FormulaButton) context
				.findViewById(R.id.real_edit_cm_button);
		realMEditButton = (FormulaButton) context
				.findViewById(R.id.real_edit_m_button);
		realMMResultButton = (FormulaButton) context
				.findViewById(R.id.real_result_mm_button);
		realCMResultButton = (FormulaButton) context
				.findViewById(R.id.real_result_cm_button);
		realMResultButton = (FormulaButton) context
				.findViewById(R.id.real_result_m_button);

		// All six real-length unit buttons, on both the input side and the result side, form one
		// group whose clicks go to unitButtonClicked. The plot buttons form a separate group with
		// the same handler.
		unitButtonOfRealViewSelectionGroup = new ViewSelectionGroup(
				realMMEditButton, realCMEditButton, realMEditButton,
				realMMResultButton, realCMResultButton, realMResultButton);
		unitButtonOfRealViewSelectionGroup
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ScaleCalculator.this.unitButtonClicked(v);
					}
				});

		plotMMEditButton = (FormulaButton) context
				.findViewById(R.id.plot_edit_mm_button);
		plotCMEditButton = (FormulaButton) context
				.findViewById(R.id.plot_edit_cm_button);
		plotMEditButton = (FormulaButton) context
				.findViewById(R.id.plot_edit_m_button);
		plotMMResultButton = (FormulaButton) context
				.findViewById(R.id.plot_result_mm_button);
		plotCMResultButton = (FormulaButton) context
				.findViewById(R.id.plot_result_cm_button);
		plotMResultButton = (FormulaButton) context
				.findViewById(R.id.plot_result_m_button);

		unitButtonOfPlotViewSelectionGroup = new ViewSelectionGroup(
				plotMMEditButton, plotCMEditButton, plotMEditButton,
				plotMMResultButton, plotCMResultButton, plotMResultButton);
		unitButtonOfPlotViewSelectionGroup
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ScaleCalculator.this.unitButtonClicked(v);
					}
				});

		realEditText = (FormulaDoubleEditText) context
				.findViewById(R.id.real_edit_text);
		plotEditText = (FormulaDoubleEditText) context
				.findViewById(R.id.plot_edit_text);
		scaleEditText = (FormulaDoubleEditText) context
				.findViewById(R.id.scale_edit_text);
		realWithUnitButtonsEditTextLayout = context
				.findViewById(R.id.real_edit_text_with_unit_button_layout);
		plotWithUnitButtonsEditTextLayout = context
				.findViewById(R.id.plot_edit_text_with_unit_button_layout);
		scaleEditTextLayout = context
				.findViewById(R.id.scale_edit_text_layout);

		realResultView = (FormulaDoubleEditText) context
				.findViewById(R.id.real_result_view);
		plotResultView = (FormulaDoubleEditText) context
				.findViewById(R.id.plot_result_view);
		scaleResultView = (FormulaDoubleEditText) context
				.findViewById(R.id.scale_result_view);
		realWithUnitButtonsResultViewLayout = context
				.findViewById(R.id.real_result_view_with_unit_button_layout);
		plotWithUnitButtonsResultViewLayout = context
				.findViewById(R.id.plot_result_view_with_unit_button_layout);
		scaleResultViewLayout = context
				.findViewById(R.id.scale_result_view_layout);

		this.allLayouts = new View[] { realWithUnitButtonsEditTextLayout,
				plotWithUnitButtonsEditTextLayout, scaleEditTextLayout,
				realWithUnitButtonsResultViewLayout,
				plotWithUnitButtonsResultViewLayout, scaleResultViewLayout };

		// formulas
		this.formulaListenerAdapter = new FormulaListenerAdapter(context);
		// Only the three input fields are observed; result views are written by onCalculated.
		this.formulaListenerAdapter.registerObservableTextViews(realEditText,
				plotEditText, scaleEditText);
		this.electrotoolsFormulas = new ElectrotoolsFormulas();
		this.electrotoolsFormulas
				.setOnCalculatedListener(new ElectrotoolsFormulas.OnCalculatedListener() {

					@Override
					public void onCalculated(String calculatedValueName,
							double value) {
						ScaleCalculator.this.onCalculated(calculatedValueName,
								value);
					}
				});

		// This is called last because it runs calculate several times and needs the listener and
		// every field in place.
		this.setModeDefaultProperties();
	}

	/**
	 * The defaults are real-length mode, plot length in millimetres and real length in metres. The
	 * real unit is chosen through its result-side button, which also marks the input-side button
	 * because unitButtonClicked selects both. Each of the three calls ends in calculate, so setup
	 * recalculates three times, and only the last run has both factors set.
	 */
	protected void setModeDefaultProperties() {
		// mode
		this.realModeButton.setSelected(true);
		this.modeButtonClicked(this.realModeButton);
		// edit text
		this.plotMMEditButton.setSelected(true);
		this.unitButtonClicked(this.plotMMEditButton);

		// result view
		this.realMResultButton.setSelected(true);
		this.unitButtonClicked(this.realMResultButton);
	}

	/**
	 * Each mode gives the adapter its Calculation and names, after allLayouts, its two input
	 * layouts and its one result layout. Real mode takes plot and scale as inputs and shows real.
	 * Plot mode takes real and scale and shows plot. Scale mode takes real and plot and shows
	 * scale. A view matching no mode button only recalculates with the current Calculation.
	 */
	protected void modeButtonClicked(View modeButton) {
		if (this.realModeButton.equals(modeButton)) {
			this.formulaListenerAdapter.setCalculation(CALCULATE_REAL);
			ViewSupport.showAndHideViews(allLayouts,
					this.plotWithUnitButtonsEditTextLayout,
					this.scaleEditTextLayout,
					this.realWithUnitButtonsResultViewLayout);
		}
		else if (this.plotModeButton.equals(modeButton)) {
			this.formulaListenerAdapter.setCalculation(CALCULATE_PLOT);
			ViewSupport.showAndHideViews(allLayouts,
					this.realWithUnitButtonsEditTextLayout,
					this.scaleEditTextLayout,
					this.plotWithUnitButtonsResultViewLayout);
		}
		else if (this.scaleModeButton.equals(modeButton)) {
			this.formulaListenerAdapter.setCalculation(CALCULATE_SCALE);
			ViewSupport.showAndHideViews(allLayouts,
					this.realWithUnitButtonsEditTextLayout,
					this.plotWithUnitButtonsEditTextLayout,
					this.scaleResultViewLayout);
		}
		this.formulaListenerAdapter.calculate();
	}

	/**
	 * Either the input-side or the result-side button of a unit sets the same state. It sets that
	 * unit's formatter on both views of the length, selects both buttons, and stores a factor
	 * equal to the millimetres in the unit (mm 1, cm 10, m 1000). For example, choosing m for the
	 * plot length calls setPlotFactor(1000.0), since 1 m is 1000 mm. The real and plot branches
	 * are independent, so each length keeps its own unit.
	 */
	protected void unitButtonClicked(View unitButton) {
		if (this.realMMEditButton.equals(unitButton)
				|| this.realMMResultButton.equals(unitButton)) {
			this.realEditText.setValueFormatter(this.milliMeterFormatter);
			this.realResultView.setValueFormatter(this.milliMeterFormatter);
			this.realMMEditButton.setSelected(true);
			this.realMMResultButton.setSelected(true);
			this.electrotoolsFormulas
					.setRealFactor(1.0);
		} else if (this.realCMEditButton.equals(unitButton)
				|| this.realCMResultButton.equals(unitButton)) {
			this.realEditText.setValueFormatter(this.centiMeterFormatter);
			this.realResultView.setValueFormatter(this.centiMeterFormatter);
			this.realCMEditButton.setSelected(true);
			this.realCMResultButton.setSelected(true);
			this.electrotoolsFormulas
					.setRealFactor(10.0);
		} else if (this.realMEditButton.equals(unitButton)
				|| this.realMResultButton.equals(unitButton)) {
			this.realEditText.setValueFormatter(this.meterFormatter);
			this.realResultView.setValueFormatter(this.meterFormatter);
			this.realMEditButton.setSelected(true);
			this.realMResultButton.setSelected(true);
			this.electrotoolsFormulas
					.setRealFactor(1000.0);
		} else if (this.plotMMEditButton.equals(unitButton)
				|| this.plotMMResultButton.equals(unitButton)) {
			this.plotEditText.setValueFormatter(this.milliMeterFormatter);
			this.plotResultView.setValueFormatter(this.milliMeterFormatter);
			this.plotMMEditButton.setSelected(true);
			this.plotMMResultButton.setSelected(true);
			this.electrotoolsFormulas
					.setPlotFactor(1.0);
		} else if (this.plotCMEditButton.equals(unitButton)
				|| this.plotCMResultButton.equals(unitButton)) {
			this.plotEditText.setValueFormatter(this.centiMeterFormatter);
			this.plotResultView.setValueFormatter(this.centiMeterFormatter);
			this.plotCMEditButton.setSelected(true);
			this.plotCMResultButton.setSelected(true);
			this.electrotoolsFormulas
					.setPlotFactor(10.0);
		} else if (this.plotMEditButton.equals(unitButton)
				|| this.plotMResultButton.equals(unitButton)) {
			this.plotEditText.setValueFormatter(this.meterFormatter);
			this.plotResultView.setValueFormatter(this.meterFormatter);
			this.plotMEditButton.setSelected(true);
			this.plotMResultButton.setSelected(true);
			this.electrotoolsFormulas
					.setPlotFactor(1000.0);
		}
		// update
		this.formulaListenerAdapter.calculate();
	}

	/**
	 * Routes a named result to both the input field and the result view of that quantity. Writing
	 * the input field as well lets a later mode use the computed value as an input; a real length
	 * found in real mode, for example, is then read by CalculateScale. The name must be non-null
	 * because equals is called on it, and unknown names are ignored.
	 */
	private void onCalculated(String calculatedValueName, double calculatedValue) {

		if (calculatedValueName.equals("real")) {
			this.realEditText.setDoubleValue(calculatedValue);
			this.realResultView.setDoubleValue(calculatedValue);
		} else if (calculatedValueName.equals("plot")) {
			this.plotEditText.setDoubleValue(calculatedValue);
			this.plotResultView.setDoubleValue(calculatedValue);
		} else if (calculatedValueName.equals("scale")) {
			this.scaleEditText.setDoubleValue(calculatedValue);
			this.scaleResultView.setDoubleValue(calculatedValue);
		}
	}

	/**
	 * Produces the scale out of plot length and real length.
	 */
	private class CalculateScale implements Calculation {

		@Override
		public void calculate() {
			// Both input fields are read at call time, including one whose value onCalculated
			// wrote in an earlier mode.
			ScaleCalculator.this.electrotoolsFormulas
					.setReal(ScaleCalculator.this.realEditText
							.getDoubleValue());
			ScaleCalculator.this.electrotoolsFormulas
					.setPlot(ScaleCalculator.this.plotEditText
							.getDoubleValue());

			ScaleCalculator.this.electrotoolsFormulas.calculateScale();
		}
	}

	/**
	 * Produces the plot length out of real length and scale.
	 */
	private class CalculatePlot implements Calculation {

		@Override
		public void calculate() {
			// Real and scale are set on the shared formula object just before calculatePlot, and
			// the plot factor from unitButtonClicked is already stored on that same object.
			ScaleCalculator.this.electrotoolsFormulas
					.setReal(ScaleCalculator.this.realEditText
							.getDoubleValue());
			ScaleCalculator.this.electrotoolsFormulas
					.setScale(ScaleCalculator.this.scaleEditText
							.getDoubleValue());
			ScaleCalculator.this.electrotoolsFormulas.calculatePlot();
		}
	}

	/**
	 * Produces the real length out of plot length and scale.
	 */
	private class CalculateReal implements Calculation {

		@Override
		public void calculate() {
			// Plot and scale are copied first. The real and plot factors set by unitButtonClicked
			// stay on this same formula object across calls.
			ScaleCalculator.this.electrotoolsFormulas
					.setPlot(ScaleCalculator.this.plotEditText
							.getDoubleValue());
			ScaleCalculator.this.electrotoolsFormulas
					.setScale(ScaleCalculator.this.scaleEditText
							.getDoubleValue());
			ScaleCalculator.this.electrotoolsFormulas.calculateReal();
		}
	}
}
