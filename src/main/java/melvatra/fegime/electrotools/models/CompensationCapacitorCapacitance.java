/*
 * Drives a four-mode calculator that finds one of capacitance of the compensating capacitor,
 * capacitive reactive power, voltage or frequency from the other three. decorateView must run
 * first: it fills every view field, groups the mode buttons, gives the four input fields to a
 * FormulaListenerAdapter, connects an ElectrotoolsFormulas listener and then opens capacitance
 * mode. Each mode click selects one inner Calculation, shows the three inputs it needs plus the
 * target's result layout, and runs it. The Calculation copies three inputs into the shared
 * ElectrotoolsFormulas and asks for the fourth. The result comes back through onCalculated, which
 * writes it into both that quantity's input and result view.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.view.View;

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

/***
 * Used to decorate the given view with functionality based on this class using the decorateView() method.
 */
public class CompensationCapacitorCapacitance implements ViewDecorator {
    /**
     * These inner Calculations read this object's fields, so they exist from construction but
     * would fail with a NullPointerException if run before decorateView has filled the views.
     */
    private final Calculation CALCULATE_CAPACITANCE_OF_COMPENSATING = new CalculateCapacitanceOfCompensating();
    private final Calculation CALCULATE_CAPACITIVE_REACTIVE_POWER = new CalculateCapacitiveReactivePower();
    private final Calculation CALCULATE_VOLTAGE = new CalculateVoltage();
    private final Calculation CALCULATE_FREQUENCY = new CalculateFrequency();
    /**
     * Shared between all four Calculations: each one sets its three inputs here and then calls one
     * formula, whose result returns through the listener set in decorateView.
     */
    private ElectrotoolsFormulas electrotoolsFormulas;
    /**
     * Receives the four input fields and the Calculation of the current mode; modeButtonClicked
     * replaces that Calculation and then calls calculate() on it.
     */
    private FormulaListenerAdapter formulaListenerAdapter;
    /**
     * All eight show/hide layouts, passed in full to ViewSupport.showAndHideViews together with
     * the four layouts each mode chooses.
     */
    private View[] allViewShowingAndHidingViews;
    // Mode buttons with view control
    private ViewSelectionGroup modeViewSelectionGroup;
    private FormulaButton capacitanceOfCompensantingCapacitorModeButton;
    private FormulaButton capacitiveReactivePowerModeButton;
    private FormulaButton voltageModeButton;
    private FormulaButton frequencyModeButton;
    // EditTexts.
    private FormulaDoubleEditText capacitanceOfCompensantingCapacitorEditText;
    private FormulaDoubleEditText capacitiveReactivePowerEditText;
    private FormulaDoubleEditText voltageEditText;
    private FormulaDoubleEditText frequencyEditText;
    // ResultViews.
    private FormulaDoubleEditText capacitanceOfCompensantingCapacitorResultView;
    private FormulaDoubleEditText capacitiveReactivePowerView;
    private FormulaDoubleEditText voltageResultView;
    private FormulaDoubleEditText frequencyResultView;
    // Layouts used to show and hide EditTexts.
    private View capacitanceOfCompensantingCapacitorEditTextLayout;
    private View capacitiveReactivePowerEditTextLayout;
    private View voltageEditTextLayout;
    private View frequencyEditTextLayout;
    // Layouts used to show and hide ResultViews.
    private View capacitanceOfCompensantingCapacitorResultViewLayout;
    private View capacitiveReactivePowerResultViewLayout;
    private View voltageResultViewLayout;
    private View frequencyResultViewLayout;

    /***
     * Calls setModeDefaultProperties() after initializing all view elements
     */
    @Override
    public void decorateView(Activity context, AbstractNavigationItem originatingNavigationItem) {
        capacitanceOfCompensantingCapacitorModeButton = (FormulaButton) context.findViewById(R.id.capacitance_of_compensating_capacitor_mode_button);
        capacitiveReactivePowerModeButton = (FormulaButton) context.findViewById(R.id.capacitive_reactive_power_mode_button);
        voltageModeButton = (FormulaButton) context.findViewById(R.id.voltage_mode_button);
        frequencyModeButton = (FormulaButton) context.findViewById(R.id.frequency_mode_button);
        // The four mode buttons share one click listener through the group, and every click is
        // routed to modeButtonClicked.
        modeViewSelectionGroup = new ViewSelectionGroup(capacitanceOfCompensantingCapacitorModeButton, capacitiveReactivePowerModeButton, voltageModeButton, frequencyModeButton);
        modeViewSelectionGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeButtonClicked(v);
            }
        });
        capacitanceOfCompensantingCapacitorEditText = (FormulaDoubleEditText) context.findViewById(R.id.capacitance_of_compensating_edit_text);
        // Only the capacitance input gets the exponential farad formatter, while its result view
        // below uses the plain farad formatter; the other three inputs keep whatever formatter
        // they already have.
        capacitanceOfCompensantingCapacitorEditText.setValueFormatter(FormulaConstants.FARAD_EXPONENTIAL_DOUBLE_VALUE_FORMATTER);
        capacitiveReactivePowerEditText = (FormulaDoubleEditText) context.findViewById(R.id.capacitive_reactive_power_edit_text);
        voltageEditText = (FormulaDoubleEditText) context.findViewById(R.id.voltage_edit_text);
        frequencyEditText = (FormulaDoubleEditText) context.findViewById(R.id.frequency_edit_text);
        capacitanceOfCompensantingCapacitorEditTextLayout = context.findViewById(R.id.capacitance_of_compensating_edit_text_layout);
        capacitiveReactivePowerEditTextLayout = context.findViewById(R.id.capacitive_reactive_power_edit_text_layout);
        voltageEditTextLayout = context.findViewById(R.id.voltage_edit_text_layout);
        frequencyEditTextLayout = context.findViewById(R.id.frequency_edit_text_layout);
        capacitanceOfCompensantingCapacitorResultView = (FormulaDoubleEditText) context.findViewById(R.id.capacitance_of_compensating_capacitor_result_view);
        capacitanceOfCompensantingCapacitorResultView.setValueFormatter(FormulaConstants.FARAD_DOUBLE_VALUE_FORMATTER);
        capacitiveReactivePowerView = (FormulaDoubleEditText) context.findViewById(R.id.capacitive_reactive_power_result_view);
        capacitiveReactivePowerView.setValueFormatter(FormulaConstants.VAR_DOUBLE_VALUE_FORMATTER);
        voltageResultView = (FormulaDoubleEditText) context.findViewById(R.id.voltage_result_view);
        voltageResultView.setValueFormatter(FormulaConstants.VOLT_DOUBLE_VALUE_FORMATTER);
        frequencyResultView = (FormulaDoubleEditText) context.findViewById(R.id.frequency_result_view);
        frequencyResultView.setValueFormatter(FormulaConstants.HERTZ_DOUBLE_VALUE_FORMATTER);
        capacitanceOfCompensantingCapacitorResultViewLayout = context.findViewById(R.id.capacitance_of_compensating_capacitor_result_view_layout);
        capacitiveReactivePowerResultViewLayout = context.findViewById(R.id.capacitive_reactive_power_result_view_layout);
        voltageResultViewLayout = context.findViewById(R.id.voltage_result_view_layout);
        frequencyResultViewLayout = context.findViewById(R.id.frequency_result_view_layout);
        allViewShowingAndHidingViews = new View[]{capacitanceOfCompensantingCapacitorEditTextLayout, capacitiveReactivePowerEditTextLayout, voltageEditTextLayout, frequencyEditTextLayout, capacitanceOfCompensantingCapacitorResultViewLayout, capacitiveReactivePowerResultViewLayout, voltageResultViewLayout, frequencyResultViewLayout};
        formulaListenerAdapter = new FormulaListenerAdapter(context);
        // Only the four input fields are registered; the result views are written only from
        // onCalculated.
        formulaListenerAdapter.registerObservableTextViews(capacitanceOfCompensantingCapacitorEditText, capacitiveReactivePowerEditText, voltageEditText, frequencyEditText);
        electrotoolsFormulas = new ElectrotoolsFormulas();
        electrotoolsFormulas.setOnCalculatedListener(new ElectrotoolsFormulas.OnCalculatedListener() {
            @Override
            public void onCalculated(String calculatedValueName, double calculatedValue) {
                // Forwards to the protected onCalculated of this object, so a subclass that
                // overrides it receives every result.
                CompensationCapacitorCapacitance.this.onCalculated(calculatedValueName, calculatedValue);
            }
        });
        // Has to come last, because it calls modeButtonClicked, which needs the adapter, the
        // Calculations' views and the layout array set above.
        setModeDefaultProperties();
    }

    /**
     * modeButtonClicked never changes selection state, so the default button is marked selected
     * here before it is run as if clicked.
     */
    protected void setModeDefaultProperties() {
        //Set default Mode button.
        capacitanceOfCompensantingCapacitorModeButton.setSelected(true);
        //Calculate first time to update the result views.
        this.modeButtonClicked(capacitanceOfCompensantingCapacitorModeButton);
    }

    /**
     * Dispatches on the name that ElectrotoolsFormulas reports, and the capacitance result arrives
     * under "compensatingPower"; names not listed here are ignored. Writing into the input as well
     * keeps the result once the mode changes: after capacitance mode computes a value, switching
     * to voltage mode makes the capacitance input, which now holds that value, one of the three
     * inputs.
     */
    protected void onCalculated(String calculatedValueName, double calculatedValue) {
        if ("compensatingPower".equals(calculatedValueName)) {
            capacitanceOfCompensantingCapacitorEditText.setDoubleValue(calculatedValue);
            capacitanceOfCompensantingCapacitorResultView.setDoubleValue(calculatedValue);
        } else if ("capacitiveReactivePower".equals(calculatedValueName)) {
            capacitiveReactivePowerEditText.setDoubleValue(calculatedValue);
            capacitiveReactivePowerView.setDoubleValue(calculatedValue);
        } else if ("voltage".equals(calculatedValueName)) {
            voltageEditText.setDoubleValue(calculatedValue);
            voltageResultView.setDoubleValue(calculatedValue);
        } else if ("frequency".equals(calculatedValueName)) {
            frequencyEditText.setDoubleValue(calculatedValue);
            frequencyResultView.setDoubleValue(calculatedValue);
        }
    }

    /**
     * Compares by View identity against the four buttons; a view that matches none leaves the
     * previous Calculation and visibility in place but still recalculates below.
     */
    protected void modeButtonClicked(View modeButton) {
        if (capacitanceOfCompensantingCapacitorModeButton.equals(modeButton)) {
            formulaListenerAdapter.setCalculation(CALCULATE_CAPACITANCE_OF_COMPENSATING);
            // Capacitance mode example: the reactive power, voltage and frequency inputs are shown
            // along with the capacitance result layout, while the capacitance input is not in the
            // list.
            ViewSupport.showAndHideViews(allViewShowingAndHidingViews, capacitiveReactivePowerEditTextLayout, voltageEditTextLayout, frequencyEditTextLayout, capacitanceOfCompensantingCapacitorResultViewLayout);
        } else if (capacitiveReactivePowerModeButton.equals(modeButton)) {
            formulaListenerAdapter.setCalculation(CALCULATE_CAPACITIVE_REACTIVE_POWER);
            ViewSupport.showAndHideViews(allViewShowingAndHidingViews, capacitanceOfCompensantingCapacitorEditTextLayout, voltageEditTextLayout, frequencyEditTextLayout, capacitiveReactivePowerResultViewLayout);
        } else if (voltageModeButton.equals(modeButton)) {
            formulaListenerAdapter.setCalculation(CALCULATE_VOLTAGE);
            ViewSupport.showAndHideViews(allViewShowingAndHidingViews, capacitanceOfCompensantingCapacitorEditTextLayout, capacitiveReactivePowerEditTextLayout, frequencyEditTextLayout, voltageResultViewLayout);
        } else if (frequencyModeButton.equals(modeButton)) {
            formulaListenerAdapter.setCalculation(CALCULATE_FREQUENCY);
            ViewSupport.showAndHideViews(allViewShowingAndHidingViews, capacitanceOfCompensantingCapacitorEditTextLayout, capacitiveReactivePowerEditTextLayout, voltageEditTextLayout, frequencyResultViewLayout);
        }
        // Runs on every click, including a click on the mode that is already active, so the result
        // view is refreshed from the current input values.
        formulaListenerAdapter.calculate();
    }

    /**
     * Each inner Calculation copies exactly the three quantities other than its target from the
     * input fields into electrotoolsFormulas and then calls the matching formula; this one leaves
     * the frequency input unread.
     */
    private class CalculateFrequency implements Calculation {
        @Override
        public void calculate() {
            electrotoolsFormulas.setCompensatingCapacitor(capacitanceOfCompensantingCapacitorEditText.getDoubleValue());
            electrotoolsFormulas.setVoltage(voltageEditText.getDoubleValue());
            electrotoolsFormulas.setCapacitiveReactivePower(capacitiveReactivePowerEditText.getDoubleValue());

            electrotoolsFormulas.calculateCompensationFrequency();
        }
    }

    /**
     * Reads capacitance, reactive power and frequency, and leaves the voltage input unread.
     */
    private class CalculateVoltage implements Calculation {
        @Override
        public void calculate() {
            electrotoolsFormulas.setCompensatingCapacitor(capacitanceOfCompensantingCapacitorEditText.getDoubleValue());
            electrotoolsFormulas.setCapacitiveReactivePower(capacitiveReactivePowerEditText.getDoubleValue());
            electrotoolsFormulas.setFrequency(frequencyEditText.getDoubleValue());

            electrotoolsFormulas.calculateCompensationVoltage();
        }
    }

    /**
     * Reads capacitance, voltage and frequency, and leaves the reactive power input unread.
     */
    private class CalculateCapacitiveReactivePower implements Calculation {
        @Override
        public void calculate() {
            electrotoolsFormulas.setCompensatingCapacitor(capacitanceOfCompensantingCapacitorEditText.getDoubleValue());
            electrotoolsFormulas.setVoltage(voltageEditText.getDoubleValue());
            electrotoolsFormulas.setFrequency(frequencyEditText.getDoubleValue());

            electrotoolsFormulas.calculateCapacitiveReactivePower();
        }
    }

    /**
     * Reads reactive power, voltage and frequency; onCalculated receives its result under the name
     * "compensatingPower".
     */
    private class CalculateCapacitanceOfCompensating implements Calculation {
        @Override
        public void calculate() {
            electrotoolsFormulas.setCapacitiveReactivePower(capacitiveReactivePowerEditText.getDoubleValue());
            electrotoolsFormulas.setVoltage(voltageEditText.getDoubleValue());
            electrotoolsFormulas.setFrequency(frequencyEditText.getDoubleValue());

            electrotoolsFormulas.calculateCompensatingCapacitor();
        }
    }
}
