/*
 * Drives a capacitor compensation calculator screen in one of two varieties: the first works from
 * actual and desired cos phi, the second from reactive power and desired cos phi. decorateView
 * must run before anything else, because it looks up every view, groups the five mode buttons,
 * hands the five input fields to a FormulaListenerAdapter and creates the ElectrotoolsFormulas
 * object. A mode button picks which Calculation the adapter holds and which layouts are visible.
 * The chosen Calculation copies the current field values into ElectrotoolsFormulas and calls a
 * variety-specific method. Values reported to the registered listener come back through
 * onCalculated, which writes them into the matching fields.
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
 * All view fields are filled by decorateView, so an instance refers to the views of the last
 * Activity it decorated.
 */
public class CompensationCapacitorPowerVariety implements ViewDecorator {

	/**
	 * Selects the input set: variety 1 uses actual cos phi and variety 2 uses reactive power, and
	 * each hides the other's button, layouts and legend.
	 */
	public enum CapacitorPowerVarietyType {
		CAPACITOR_POWER_VARIETY_1,
		CAPACITOR_POWER_VARIETY_2
	}
	
    /**
     * These two shared instances keep their view fields between decorations, and each new
     * decorateView call overwrites them.
     */
    public static final CompensationCapacitorPowerVariety COMPENSATION_CAPACITOR_POWER_VARIETY_1 =
        new CompensationCapacitorPowerVariety(CapacitorPowerVarietyType.CAPACITOR_POWER_VARIETY_1);
	
	public static final CompensationCapacitorPowerVariety COMPENSATION_CAPACITOR_POWER_VARIETY_2 =
		new CompensationCapacitorPowerVariety(CapacitorPowerVarietyType.CAPACITOR_POWER_VARIETY_2);
	
	/**
	 * Compared with equals in every variety branch; a null type matches no branch, so nothing is
	 * hidden and the first three calculations set inputs but compute nothing.
	 */
	private final CapacitorPowerVarietyType capacitorPowerVarietyType;

	private View capacitorPowerEditTextLayout;
	private FormulaDoubleEditText capacitorPowerEditText;
	private FormulaButton capacitorPowerModeButton;
	private FormulaDoubleEditText capacitorPowerResultView;
	private View capacitorPowerResultViewLayout;

	private View desiredCosPhiEditTextLayout;
	private FormulaDoubleEditText desiredCosPhiEditText;
	private FormulaButton desiredCosPhiModeButton;
	private FormulaDoubleEditText desiredCosPhiResultView;
	private View desiredCosPhiResultViewLayout;

	private View activePowerEditTextLayout;
	private FormulaDoubleEditText activePowerEditText;
	private FormulaButton activePowerModeButton;
	private FormulaDoubleEditText activePowerResultView;
	private View activePowerResultViewLayout;
	
	private View actualCosPhiEditTextLayout;
	private FormulaDoubleEditText actualCosPhiEditText;
	private FormulaButton actualCosPhiModeButton;
	private FormulaDoubleEditText actualCosPhiResultView;
	private View actualCosPhiResultViewLayout;
	
	private View reactivePowerEditTextLayout;
	private FormulaDoubleEditText reactivePowerEditText;
	private FormulaButton reactivePowerModeButton;
	private FormulaDoubleEditText reactivePowerResultView;
	private View reactivePowerResultViewLayout;
	
	private TextView capacitorPowerVarietyTypeOneLegend;
	private TextView capacitorPowerVarietyTypeTwoLegend;
	
	/**
	 * Holds the five input layouts followed by the five result layouts, and is passed to
	 * ViewSupport.showAndHideViews as the full set alongside the layouts to show.
	 */
	private View[] allViewShowingAndHidingViews;

    private ViewSelectionGroup modeViewSelectionGroup;

	private ElectrotoolsFormulas electrotoolsFormulas;
	
	private FormulaListenerAdapter formulaListenerAdapter;
	
	/**
	 * Each Calculation is an inner-class instance that reads the edit texts at the moment it runs,
	 * so one instance per target quantity can be reused for every recalculation.
	 */
	private final Calculation CALCULATE_CAPACITOR_POWER = new CalculateCapacitorPower();
	private final Calculation CALCULATE_DESIRED_COS_PHI = new CalculateDesiredCosPhi();
	private final Calculation CALCULATE_ACTIVE_POWER = new CalculateActivePower();
	private final Calculation CALCULATE_ACTUAL_COS_PHI = new CalculateActualCosPhi();
	private final Calculation CALCULATE_REACTIVE_POWER = new CalculateReactivePower();
	
	
	public CompensationCapacitorPowerVariety(CapacitorPowerVarietyType capacitorPowerVarietyType) {
		this.capacitorPowerVarietyType = capacitorPowerVarietyType;
	}
	
	public void decorateView(Activity context, AbstractNavigationItem originatingNavigationItem) {
		capacitorPowerModeButton =
            (FormulaButton)context.findViewById(R.id.capacitor_power_mode_button);
		desiredCosPhiModeButton =
			(FormulaButton)context.findViewById(R.id.desired_cos_phi_mode_button);
		activePowerModeButton =
			(FormulaButton)context.findViewById(R.id.active_power_mode_button);
		actualCosPhiModeButton =
			(FormulaButton)context.findViewById(R.id.actual_cos_phi_mode_button);
		reactivePowerModeButton =
			(FormulaButton)context.findViewById(R.id.reactive_power_mode_button);
		
		// Grouping the buttons lets one click listener route every mode change to
		// modeButtonClicked.
		modeViewSelectionGroup = new ViewSelectionGroup(
				capacitorPowerModeButton,
				desiredCosPhiModeButton,
				activePowerModeButton,
				actualCosPhiModeButton,
				reactivePowerModeButton
		);
        modeViewSelectionGroup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { modeButtonClicked(v); }
        });
		
		capacitorPowerEditText =
            (FormulaDoubleEditText)context.findViewById(R.id.capacitor_power_edit_text);
		desiredCosPhiEditText =
			(FormulaDoubleEditText)context.findViewById(R.id.desired_cos_phi_edit_text);
		activePowerEditText =
			(FormulaDoubleEditText)context.findViewById(R.id.active_power_edit_text);
		actualCosPhiEditText =
			(FormulaDoubleEditText)context.findViewById(R.id.actual_cos_phi_edit_text);
		reactivePowerEditText =
			(FormulaDoubleEditText)context.findViewById(R.id.reactive_power_edit_text);
		
		capacitorPowerEditTextLayout =
			context.findViewById(R.id.capacitor_power_edit_text_layout);
		desiredCosPhiEditTextLayout =
			context.findViewById(R.id.desired_cos_phi_edit_text_layout);
		activePowerEditTextLayout =
			context.findViewById(R.id.active_power_edit_text_layout);
		actualCosPhiEditTextLayout =
			context.findViewById(R.id.actual_cos_phi_edit_text_layout);
		reactivePowerEditTextLayout =
			context.findViewById(R.id.reactive_power_edit_text_layout);
		
		capacitorPowerResultView =
			(FormulaDoubleEditText)context.findViewById(R.id.capacitor_power_result_view);
		// Only the three power result views get a unit formatter (var or watt); the two cos phi
		// result views keep the default formatting.
		capacitorPowerResultView.setValueFormatter(FormulaConstants.VAR_DOUBLE_VALUE_FORMATTER);
		desiredCosPhiResultView =
			(FormulaDoubleEditText)context.findViewById(R.id.desired_cos_phi_result_view);
		activePowerResultView =
			(FormulaDoubleEditText)context.findViewById(R.id.active_power_result_view);
		activePowerResultView.setValueFormatter(FormulaConstants.WATT_DOUBLE_VALUE_FORMATTER);
		actualCosPhiResultView =
			(FormulaDoubleEditText)context.findViewById(R.id.actual_cos_phi_result_view);
		reactivePowerResultView =
			(FormulaDoubleEditText)context.findViewById(R.id.reactive_power_result_view);
		reactivePowerResultView.setValueFormatter(FormulaConstants.VAR_DOUBLE_VALUE_FORMATTER);
		
		capacitorPowerResultViewLayout =
			context.findViewById(R.id.capacitor_power_result_view_layout);
		desiredCosPhiResultViewLayout =
			context.findViewById(R.id.desired_cos_phi_result_view_layout);
		activePowerResultViewLayout =
			context.findViewById(R.id.active_power_result_view_layout);
		actualCosPhiResultViewLayout =
			context.findViewById(R.id.actual_cos_phi_result_view_layout);
		reactivePowerResultViewLayout =
			context.findViewById(R.id.reactive_power_result_view_layout);
		
		allViewShowingAndHidingViews = 
			new View[] {
				capacitorPowerEditTextLayout,
				desiredCosPhiEditTextLayout,
				activePowerEditTextLayout,
				actualCosPhiEditTextLayout,
				reactivePowerEditTextLayout,
				capacitorPowerResultViewLayout,
				desiredCosPhiResultViewLayout,
				activePowerResultViewLayout,
				actualCosPhiResultViewLayout,
				reactivePowerResultViewLayout
			};
	
		capacitorPowerVarietyTypeOneLegend =
			(TextView)context.findViewById(R.id.capacitor_power_variety_1_legend);
		capacitorPowerVarietyTypeTwoLegend =
			(TextView)context.findViewById(R.id.capacitor_power_variety_2_legend);
		
        formulaListenerAdapter = new FormulaListenerAdapter(context);
        // Only the five input fields are registered; the result views are written solely through
        // onCalculated.
        formulaListenerAdapter.registerObservableTextViews(
        		capacitorPowerEditText,
        		desiredCosPhiEditText,
        		activePowerEditText,
        		actualCosPhiEditText,
        		reactivePowerEditText
        );
		
		
		electrotoolsFormulas = new ElectrotoolsFormulas();
		// The qualified this reaches the outer onCalculated, because the anonymous listener's own
		// onCalculated would otherwise shadow it.
		electrotoolsFormulas.setOnCalculatedListener(new ElectrotoolsFormulas.OnCalculatedListener() {
            public void onCalculated(String calculatedValueName, double calculatedValue) {
                CompensationCapacitorPowerVariety.this.onCalculated(calculatedValueName, calculatedValue);
            }
			
		});
		// This hide step runs again inside modeButtonClicked; setModeDefaultProperties must come
		// last, because it calls setCalculation and calculate on the adapter created above.
		hideViewsFromOtherFormula();
		setModeDefaultProperties();
	}
	
	/**
	 * Starts in capacitor power mode by marking its button selected and running the same path as a
	 * click, so a first calculation runs right after decoration.
	 */
	protected void setModeDefaultProperties() {
		capacitorPowerModeButton.setSelected(true);
		modeButtonClicked(capacitorPowerModeButton);
	}
	
    /**
     * Matches the reported name by exact string and ignores any other name; for example
     * ("activePower", 1500.0) puts 1500.0 into both activePowerEditText and activePowerResultView,
     * so the result is already in place as an input if the user switches mode.
     */
    protected void onCalculated(String calculatedValueName, double calculatedValue) {
        if ("capacitorPower".equals(calculatedValueName)) {
            capacitorPowerEditText.setDoubleValue(calculatedValue);
            capacitorPowerResultView.setDoubleValue(calculatedValue);
        } else if ("desiredCosPhi".equals(calculatedValueName)) {
            desiredCosPhiEditText.setDoubleValue(calculatedValue);
            desiredCosPhiResultView.setDoubleValue(calculatedValue);
        } else if ("activePower".equals(calculatedValueName)) {
            activePowerEditText.setDoubleValue(calculatedValue);
            activePowerResultView.setDoubleValue(calculatedValue);
        } else if ("actualCosPhi".equals(calculatedValueName)) {
            actualCosPhiEditText.setDoubleValue(calculatedValue);
            actualCosPhiResultView.setDoubleValue(calculatedValue);
        } else if ("reactivePower".equals(calculatedValueName)) {
            reactivePowerEditText.setDoubleValue(calculatedValue);
            reactivePowerResultView.setDoubleValue(calculatedValue);
        }
    }

    /**
     * For the chosen target, the matching input layout is hidden and its result layout shown,
     * while the remaining inputs stay visible. A view that matches no button leaves the previous
     * calculation and layouts in place but still recalculates.
     */
    protected void modeButtonClicked(View modeButton) {
    	if (capacitorPowerModeButton.equals(modeButton)) {
    		formulaListenerAdapter.setCalculation(CALCULATE_CAPACITOR_POWER);
    		// This branch and the next two list both actual cos phi and reactive power inputs; the
    		// variety-specific hide below removes the one this variety does not use.
    		ViewSupport.showAndHideViews(
    				allViewShowingAndHidingViews,
    				activePowerEditTextLayout,
    				actualCosPhiEditTextLayout,
    				desiredCosPhiEditTextLayout,
    				reactivePowerEditTextLayout,
    				capacitorPowerResultViewLayout
    		);
    		
    	} else if (desiredCosPhiModeButton.equals(modeButton)) {
    		formulaListenerAdapter.setCalculation(CALCULATE_DESIRED_COS_PHI);
    		ViewSupport.showAndHideViews(
    				allViewShowingAndHidingViews,
    				capacitorPowerEditTextLayout,
    				actualCosPhiEditTextLayout,
    				activePowerEditTextLayout,
    				reactivePowerEditTextLayout,
    				desiredCosPhiResultViewLayout
    		);
    		
    	} else if (activePowerModeButton.equals(modeButton)) {
    		formulaListenerAdapter.setCalculation(CALCULATE_ACTIVE_POWER);
    		ViewSupport.showAndHideViews(
    				allViewShowingAndHidingViews,
    				capacitorPowerEditTextLayout,
    				actualCosPhiEditTextLayout,
    				desiredCosPhiEditTextLayout,
    				reactivePowerEditTextLayout,
    				activePowerResultViewLayout
    		);
    		
    	} else if (actualCosPhiModeButton.equals(modeButton)) {
    		formulaListenerAdapter.setCalculation(CALCULATE_ACTUAL_COS_PHI);
    		// Actual cos phi exists only in variety 1, so this branch shows just three inputs and
    		// leaves out reactive power.
    		ViewSupport.showAndHideViews(
    				allViewShowingAndHidingViews,
    				capacitorPowerEditTextLayout,
    				desiredCosPhiEditTextLayout,
    				activePowerEditTextLayout,
    				actualCosPhiResultViewLayout
    		);
    		
    	} else if (reactivePowerModeButton.equals(modeButton)) {
    		formulaListenerAdapter.setCalculation(CALCULATE_REACTIVE_POWER);
    		// Reactive power exists only in variety 2, so actual cos phi is left out of the shown
    		// inputs.
    		ViewSupport.showAndHideViews(
    				allViewShowingAndHidingViews,
    				capacitorPowerEditTextLayout,
    				desiredCosPhiEditTextLayout,
    				activePowerEditTextLayout,
    				reactivePowerResultViewLayout
    		);
    		
    	}
    	// Must follow showAndHideViews, because that call can make the other variety's layouts
    	// visible again.
    	hideViewsFromOtherFormula();
    	// Recomputes at once with the values already in the fields, so switching mode refreshes
    	// the result without new input.
    	formulaListenerAdapter.calculate();
    }
    
    /**
     * Hides the button, input layout, result layout and legend that belong to the other variety;
     * the fields of this variety keep whatever visibility showAndHideViews gave them.
     */
    private void hideViewsFromOtherFormula() {
    	if (CapacitorPowerVarietyType.CAPACITOR_POWER_VARIETY_1.equals(capacitorPowerVarietyType)) {
    		reactivePowerModeButton.setVisibility(View.GONE);
    		reactivePowerEditTextLayout.setVisibility(View.GONE);
    		reactivePowerResultViewLayout.setVisibility(View.GONE);
    		capacitorPowerVarietyTypeTwoLegend.setVisibility(View.GONE);
    	} else if (CapacitorPowerVarietyType.CAPACITOR_POWER_VARIETY_2.equals(capacitorPowerVarietyType)) {
    		actualCosPhiModeButton.setVisibility(View.GONE);
    		actualCosPhiEditTextLayout.setVisibility(View.GONE);
    		actualCosPhiResultViewLayout.setVisibility(View.GONE);
    		capacitorPowerVarietyTypeOneLegend.setVisibility(View.GONE);
    	}
    }
    
	/**
	 * Sets active power and desired cos phi for both varieties, then the variety's own third
	 * input, and only after that calls the variety's formula, which relies on the values just set.
	 */
	private class CalculateCapacitorPower implements Calculation {

		public void calculate() {
			electrotoolsFormulas.setActivePower(activePowerEditText.getDoubleValue());
			electrotoolsFormulas.setDesiredCosPhi(desiredCosPhiEditText.getDoubleValue());
			if (CapacitorPowerVarietyType.CAPACITOR_POWER_VARIETY_1.equals(capacitorPowerVarietyType)) {
				electrotoolsFormulas.setActualCosPhi(actualCosPhiEditText.getDoubleValue());
				electrotoolsFormulas.calculateCapacitorPowerOfCapacitorPowerVariety1();
			} else if (CapacitorPowerVarietyType.CAPACITOR_POWER_VARIETY_2.equals(capacitorPowerVarietyType)) {
				electrotoolsFormulas.setReactivePower(reactivePowerEditText.getDoubleValue());
				electrotoolsFormulas.calculateCapacitorPowerOfCapacitorPowerVariety2();
			}
		}
	}
	
	/**
	 * Follows the same order as the capacitor power case, with capacitor power given as an input
	 * in place of desired cos phi.
	 */
	private class CalculateDesiredCosPhi implements Calculation {

		public void calculate() {
			electrotoolsFormulas.setActivePower(activePowerEditText.getDoubleValue());
			electrotoolsFormulas.setCapacitorPower(capacitorPowerEditText.getDoubleValue());
			if (CapacitorPowerVarietyType.CAPACITOR_POWER_VARIETY_1.equals(capacitorPowerVarietyType)) {
				electrotoolsFormulas.setActualCosPhi(actualCosPhiEditText.getDoubleValue());
				electrotoolsFormulas.calculateDesiredCosPhiOfCapacitorPowerVariety1();
			} else if (CapacitorPowerVarietyType.CAPACITOR_POWER_VARIETY_2.equals(capacitorPowerVarietyType)) {
				electrotoolsFormulas.setReactivePower(reactivePowerEditText.getDoubleValue());
				electrotoolsFormulas.calculateDesiredCosPhiOfCapacitorPowerVariety2();
			}
		}
	}
	
	/**
	 * Desired cos phi and capacitor power are always given as inputs; the third input depends on
	 * the variety.
	 */
	private class CalculateActivePower implements Calculation {

		public void calculate() {
			electrotoolsFormulas.setDesiredCosPhi(desiredCosPhiEditText.getDoubleValue());
			electrotoolsFormulas.setCapacitorPower(capacitorPowerEditText.getDoubleValue());
			if (CapacitorPowerVarietyType.CAPACITOR_POWER_VARIETY_1.equals(capacitorPowerVarietyType)) {
				electrotoolsFormulas.setActualCosPhi(actualCosPhiEditText.getDoubleValue());
				electrotoolsFormulas.calculateActivePowerOfCapacitorPowerVariety1();
			} else if (CapacitorPowerVarietyType.CAPACITOR_POWER_VARIETY_2.equals(capacitorPowerVarietyType)) {
				electrotoolsFormulas.setReactivePower(reactivePowerEditText.getDoubleValue());
				electrotoolsFormulas.calculateActivePowerOfCapacitorPowerVariety2();
			}
		}
	}
	
	/**
	 * Calls only the variety 1 formula and sets no reactive power, since this mode's button is
	 * hidden for variety 2.
	 */
	private class CalculateActualCosPhi implements Calculation {

		public void calculate() {
			electrotoolsFormulas.setDesiredCosPhi(desiredCosPhiEditText.getDoubleValue());
			electrotoolsFormulas.setCapacitorPower(capacitorPowerEditText.getDoubleValue());
			electrotoolsFormulas.setActivePower(activePowerEditText.getDoubleValue());
			electrotoolsFormulas.calculateActualCosPhiOfCapacitorPowerVariety1();
		}
	}
	
	/**
	 * Calls only the variety 2 formula and sets no actual cos phi, since this mode's button is
	 * hidden for variety 1.
	 */
	private class CalculateReactivePower implements Calculation {

		public void calculate() {
			electrotoolsFormulas.setDesiredCosPhi(desiredCosPhiEditText.getDoubleValue());
			electrotoolsFormulas.setCapacitorPower(capacitorPowerEditText.getDoubleValue());
			electrotoolsFormulas.setActivePower(activePowerEditText.getDoubleValue());
			electrotoolsFormulas.calculateReactivePowerOfCapacitorPowerVariety2();
		}
	}
}
