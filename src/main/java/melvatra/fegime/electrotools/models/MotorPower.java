/*
 * Drives a motor power calculator screen: the user picks which of output power, voltage, current,
 * cos phi or efficiency to solve for, and whether the supply is three-phase, single-phase or DC.
 * decorateView binds the views, creates a FormulaListenerAdapter and an ElectrotoolsFormulas
 * object, then applies default selections. A mode click hands the adapter the matching Calculation
 * and shows the four inputs and one result field for that mode. A phase click sets the supply type
 * on the formulas object. Both refresh the formula text and call calculate, and each Calculation
 * copies input fields into the shared formulas object, whose results return by name through
 * onCalculated.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.calculations.Calculation;
import melvatra.fegime.electrotools.calculations.CurrentPhase;
import melvatra.fegime.electrotools.calculations.ElectrotoolsFormulas;
import melvatra.fegime.electrotools.calculations.FormulaConstants;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.views.FormulaButton;
import melvatra.fegime.electrotools.views.FormulaDoubleEditText;
import melvatra.fegime.electrotools.views.FormulaDoubleTextView;
import melvatra.fegime.electrotools.views.FormulaListenerAdapter;
import melvatra.fegime.electrotools.views.ViewDecorator;
import melvatra.fegime.electrotools.views.ViewSelectionGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * All state lives in fields filled by decorateView, so no other method here may run before
 * decorateView has been called on an activity whose layout holds every id looked up.
 */
public class MotorPower implements ViewDecorator {

    /**
     * Maps mode key plus phase key to the string resource shown in formulaView. The tens digit
     * picks the mode (10 output power, 20 voltage, 30 current, 40 cos phi, 50 efficiency) and the
     * units digit the supply (1 three-phase, 2 single-phase, 3 DC), so voltage mode on DC gives 20
     * + 3 = 23.
     */
    private static final Map<Integer, Integer> FORMULA_VIEW_RES_ID_MAP = new HashMap<Integer, Integer>();

    static {
        FORMULA_VIEW_RES_ID_MAP.put(11, R.string.formula_calc_3ph_pout);
        FORMULA_VIEW_RES_ID_MAP.put(12, R.string.formula_calc_1ph_pout);
        FORMULA_VIEW_RES_ID_MAP.put(13, R.string.formula_calc_dc_pout);
        FORMULA_VIEW_RES_ID_MAP.put(21, R.string.formula_calc_3ph_voltage);
        FORMULA_VIEW_RES_ID_MAP.put(22, R.string.formula_calc_1ph_voltage);
        FORMULA_VIEW_RES_ID_MAP.put(23, R.string.formula_calc_dc_voltage);
        FORMULA_VIEW_RES_ID_MAP.put(31, R.string.formula_calc_3ph_current);
        FORMULA_VIEW_RES_ID_MAP.put(32, R.string.formula_calc_1ph_current);
        FORMULA_VIEW_RES_ID_MAP.put(33, R.string.formula_calc_dc_current);
        FORMULA_VIEW_RES_ID_MAP.put(41, R.string.formula_calc_3ph_cos_phi);
        FORMULA_VIEW_RES_ID_MAP.put(42, R.string.formula_calc_1ph_cos_phi);
        FORMULA_VIEW_RES_ID_MAP.put(43, R.string.formula_calc_dc_cos_phi);
        FORMULA_VIEW_RES_ID_MAP.put(51, R.string.formula_calc_3ph_eta_percent);
        FORMULA_VIEW_RES_ID_MAP.put(52, R.string.formula_calc_1ph_eta_percent);
        FORMULA_VIEW_RES_ID_MAP.put(53, R.string.formula_calc_dc_eta_percent);
    }

    /**
     * One Calculation per mode, created with the object. As inner classes they read this
     * instance's edit texts and electrotoolsFormulas only when calculate runs, so they need no
     * views at construction.
     */
    private final Calculation CALCULATE_P_OUT = new CalculatePout();
    private final Calculation CALCULATE_VOLTAGE = new CalculateVoltage();
    private final Calculation CALCULATE_CURRENT = new CalculateCurrent();
    private final Calculation CALCULATE_COS_PHI = new CalculateCosPhi();
    private final Calculation CALCULATE_ETA_PERCENT = new CalculateEtaPercent();


    /**
     * One button per quantity to solve for; modeButtonClicked compares the clicked view against
     * each with equals.
     */
    private FormulaButton pOutModeButton;
    private FormulaButton voltageModeButton;
    private FormulaButton currentModeButton;
    private FormulaButton cosPhiModeButton;
    private FormulaButton etaPercentModeButton;
    private ViewSelectionGroup modeViewSelectionGroup;

    private FormulaButton threePhaseCurrentValueButton;
    private FormulaButton onePhaseCurrentValueButton;
    private FormulaButton directCurrentValueButton;
    private ViewSelectionGroup phaseCurrentValueViewSelectionGroup;

    private TextView formulaView;

    /**
     * True only while cos phi is the solved quantity. It is reset at the start of every mode click
     * and read by phaseCurrentValueButtonClicked, so leaving DC does not reveal the cos phi input
     * while cos phi is the result.
     */
    private boolean cosPhiModeButtonWasClicked = false;

    /**
     * Tens part (10 to 50) and units part (1 to 3) of the FORMULA_VIEW_RES_ID_MAP key. Both are 0
     * until setModeDefaultProperties sets them, and 0 in either part gives a key the map lacks.
     */
    private int formulaViewModeButtonResIdKey;
    private int formulaViewPhaseCurrentButtonResIdKey;

    /**
     * Fields the user types into. Each Calculation reads four of them, and onCalculated writes the
     * solved value back into the matching one.
     */
    private FormulaDoubleEditText pOutEditText;
    private FormulaDoubleEditText voltageEditText;
    private FormulaDoubleEditText currentEditText;
    private FormulaDoubleEditText cosPhiEditText;
    private FormulaDoubleEditText etaPercentEditText;

    /**
     * Containers toggled between VISIBLE and GONE so only the four inputs of the current mode
     * show.
     */
    private View pOutEditTextLayout;
    private View voltageEditTextLayout;
    private View currentEditTextLayout;
    private View cosPhiEditTextLayout;
    private View etaPercentEditTextLayout;
    private View cosPhiSpaceLayout;

    /**
     * Result fields, of which each mode makes exactly one visible.
     */
    private FormulaDoubleEditText pOutResultView;
    private FormulaDoubleEditText voltageResultView;
    private FormulaDoubleEditText currentResultView;
    private FormulaDoubleEditText cosPhiResultView;
    private FormulaDoubleEditText etaPercentResultView;

    private View pOutResultViewLayout;
    private View voltageResultViewLayout;
    private View currentResultViewLayout;
    private View cosPhiResultViewLayout;
    private View etaPercentResultViewLayout;

    /**
     * Extra figures filled on every calculation: input power, and the metric and electrical
     * horsepower values.
     */
    private FormulaDoubleTextView pInInfoView;
    private FormulaDoubleTextView pOut1InfoView;
    private FormulaDoubleTextView pOut2InfoView;

    private ElectrotoolsFormulas electrotoolsFormulas;

    private FormulaListenerAdapter formulaListenerAdapter;

    @Override
    public void decorateView(Activity context, AbstractNavigationItem originatingNavigationItem) {
        // Each findViewById result is cast without a check. An id absent from the layout surfaces
        // as a NullPointerException on first use, and a view of another type as a
        // ClassCastException.
        pOutModeButton = (FormulaButton) context.findViewById(R.id.p_out_mode_button);
        voltageModeButton = (FormulaButton) context.findViewById(R.id.voltage_mode_button);
        currentModeButton = (FormulaButton) context.findViewById(R.id.current_mode_button);
        cosPhiModeButton = (FormulaButton) context.findViewById(R.id.cos_phi_mode_button);
        etaPercentModeButton = (FormulaButton) context.findViewById(R.id.eta_percent_mode_button);
        modeViewSelectionGroup = new ViewSelectionGroup(
                pOutModeButton,
                voltageModeButton,
                currentModeButton,
                cosPhiModeButton,
                etaPercentModeButton
        );
        // Forwards each click on a mode button to modeButtonClicked with the clicked view.
        modeViewSelectionGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeButtonClicked(v);
            }
        });

        threePhaseCurrentValueButton = (FormulaButton) context.findViewById(R.id.three_phase_current_value_button);
        onePhaseCurrentValueButton = (FormulaButton) context.findViewById(R.id.one_phase_current_value_button);
        directCurrentValueButton = (FormulaButton) context.findViewById(R.id.direct_current_value_button);
        phaseCurrentValueViewSelectionGroup = new ViewSelectionGroup(
                threePhaseCurrentValueButton,
                onePhaseCurrentValueButton,
                directCurrentValueButton
        );
        phaseCurrentValueViewSelectionGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phaseCurrentValueButtonClicked(v);
            }
        });

        formulaView = (TextView) context.findViewById(R.id.formula_view);

        pOutEditText = (FormulaDoubleEditText) context.findViewById(R.id.p_out_edit_text);
        voltageEditText = (FormulaDoubleEditText) context.findViewById(R.id.voltage_edit_text);
        currentEditText = (FormulaDoubleEditText) context.findViewById(R.id.current_edit_text);
        cosPhiEditText = (FormulaDoubleEditText) context.findViewById(R.id.cos_phi_edit_text);
        etaPercentEditText = (FormulaDoubleEditText) context.findViewById(R.id.eta_percent_edit_text);

        pOutEditTextLayout = context.findViewById(R.id.p_out_edit_text_layout);
        voltageEditTextLayout = context.findViewById(R.id.voltage_edit_text_layout);
        currentEditTextLayout = context.findViewById(R.id.current_edit_text_layout);
        cosPhiEditTextLayout = context.findViewById(R.id.cos_phi_edit_text_layout);
        etaPercentEditTextLayout = context.findViewById(R.id.eta_percent_edit_text_layout);
        cosPhiSpaceLayout = context.findViewById(R.id.cos_phi_space_layout);

        pOutResultView = (FormulaDoubleEditText) context.findViewById(R.id.p_out_result_view);
        // Only the three result views with units get a formatter; the cos phi and efficiency
        // results are set without one here.
        pOutResultView.setValueFormatter(FormulaConstants.WATT_DOUBLE_VALUE_FORMATTER);
        voltageResultView = (FormulaDoubleEditText) context.findViewById(R.id.voltage_result_view);
        voltageResultView.setValueFormatter(FormulaConstants.VOLT_DOUBLE_VALUE_FORMATTER);
        currentResultView = (FormulaDoubleEditText) context.findViewById(R.id.current_result_view);
        currentResultView.setValueFormatter(FormulaConstants.AMPERE_DOUBLE_VALUE_FORMATTER);
        cosPhiResultView = (FormulaDoubleEditText) context.findViewById(R.id.cos_phi_result_view);
        etaPercentResultView = (FormulaDoubleEditText) context.findViewById(R.id.eta_percent_result_view);

        pOutResultViewLayout = context.findViewById(R.id.p_out_result_view_layout);
        voltageResultViewLayout = context.findViewById(R.id.voltage_result_view_layout);
        currentResultViewLayout = context.findViewById(R.id.current_result_view_layout);
        cosPhiResultViewLayout = context.findViewById(R.id.cos_phi_result_view_layout);
        etaPercentResultViewLayout = context.findViewById(R.id.eta_percent_result_view_layout);

        pInInfoView = (FormulaDoubleTextView) context.findViewById(R.id.p_in_info_view);
        // The input power view uses the NAN variant of the watt formatter, unlike pOutResultView.
        pInInfoView.setValueFormatter(FormulaConstants.WATT_DOUBLE_VALUE_FORMATTER_NAN);
        pOut1InfoView = (FormulaDoubleTextView) context.findViewById(R.id.p_out_1_info_view);
        pOut2InfoView = (FormulaDoubleTextView) context.findViewById(R.id.p_out_2_info_view);

        // Created before setModeDefaultProperties, because every mode or phase click calls
        // setCalculation or calculate on it.
        formulaListenerAdapter = new FormulaListenerAdapter(context);
        // The five input fields are registered with the adapter, which modeButtonClicked later
        // hands the Calculation of the current mode.
        formulaListenerAdapter.registerObservableTextViews(pOutEditText, voltageEditText, currentEditText, cosPhiEditText, etaPercentEditText);

        // Created before the defaults are applied, because isDirectCurrentSelected reads the phase
        // from this object and phase clicks set it.
        electrotoolsFormulas = new ElectrotoolsFormulas();
        // Results come back through this listener as a name and value, and onCalculated routes
        // them to views.
        electrotoolsFormulas.setOnCalculatedListener(new ElectrotoolsFormulas.OnCalculatedListener() {
            @Override
            public void onCalculated(String calculatedValueName, double calculatedValue) {
                MotorPower.this.onCalculated(calculatedValueName, calculatedValue);
            }
        });

        // Must run last, once every field above is set.
        setModeDefaultProperties();
    }

    /**
     * Both key parts are set before the simulated clicks. modeButtonClicked looks up the formula
     * text, and with the phase key still 0 the key 10 is not in the map, so get returns null and
     * unboxing it throws. Mode is applied before phase, so the phase click decides the final
     * visibility of the cos phi input.
     */
    protected void setModeDefaultProperties() {
        formulaViewModeButtonResIdKey = 10;
        formulaViewPhaseCurrentButtonResIdKey = 1;
        // setSelected fires no click listener, so each handler is called directly to apply the
        // matching layout and calculation.
        pOutModeButton.setSelected(true);
        modeButtonClicked(pOutModeButton);
        threePhaseCurrentValueButton.setSelected(true);
        phaseCurrentValueButtonClicked(threePhaseCurrentValueButton);
    }

    protected void modeButtonClicked(View modeButton) {
        // Cleared first so any mode other than cos phi ends with the flag false.
        cosPhiModeButtonWasClicked = false;
        if (voltageModeButton.equals(modeButton)) {
            formulaViewModeButtonResIdKey = 20;
            formulaListenerAdapter.setCalculation(CALCULATE_VOLTAGE);
            pOutEditTextLayout.setVisibility(View.VISIBLE);
            voltageEditTextLayout.setVisibility(View.GONE);
            currentEditTextLayout.setVisibility(View.VISIBLE);
            // In every mode except cos phi, the cos phi input shows unless DC is selected, since
            // DC uses a fixed cos phi of 1.
            cosPhiEditTextLayout.setVisibility(isDirectCurrentSelected() ? View.GONE : View.VISIBLE);
            etaPercentEditTextLayout.setVisibility(View.VISIBLE);
            pOutResultViewLayout.setVisibility(View.GONE);
            voltageResultViewLayout.setVisibility(View.VISIBLE);
            currentResultViewLayout.setVisibility(View.GONE);
            cosPhiResultViewLayout.setVisibility(View.GONE);
            etaPercentResultViewLayout.setVisibility(View.GONE);
            // DC stays selectable in every mode except cos phi.
            directCurrentValueButton.setEnabled(true);
        } else if (currentModeButton.equals(modeButton)) {
            formulaViewModeButtonResIdKey = 30;
            formulaListenerAdapter.setCalculation(CALCULATE_CURRENT);
            pOutEditTextLayout.setVisibility(View.VISIBLE);
            voltageEditTextLayout.setVisibility(View.VISIBLE);
            currentEditTextLayout.setVisibility(View.GONE);
            cosPhiEditTextLayout.setVisibility(isDirectCurrentSelected() ? View.GONE : View.VISIBLE);
            etaPercentEditTextLayout.setVisibility(View.VISIBLE);
            pOutResultViewLayout.setVisibility(View.GONE);
            voltageResultViewLayout.setVisibility(View.GONE);
            currentResultViewLayout.setVisibility(View.VISIBLE);
            cosPhiResultViewLayout.setVisibility(View.GONE);
            etaPercentResultViewLayout.setVisibility(View.GONE);
            directCurrentValueButton.setEnabled(true);
        } else if (cosPhiModeButton.equals(modeButton)) {
            formulaViewModeButtonResIdKey = 40;
            cosPhiModeButtonWasClicked = true;
            formulaListenerAdapter.setCalculation(CALCULATE_COS_PHI);
            pOutEditTextLayout.setVisibility(View.VISIBLE);
            voltageEditTextLayout.setVisibility(View.VISIBLE);
            currentEditTextLayout.setVisibility(View.VISIBLE);
            cosPhiEditTextLayout.setVisibility(View.GONE);
            etaPercentEditTextLayout.setVisibility(View.VISIBLE);
            pOutResultViewLayout.setVisibility(View.GONE);
            voltageResultViewLayout.setVisibility(View.GONE);
            currentResultViewLayout.setVisibility(View.GONE);
            cosPhiResultViewLayout.setVisibility(View.VISIBLE);
            etaPercentResultViewLayout.setVisibility(View.GONE);
            // Solving for cos phi under DC is blocked by disabling the DC button.
            // phaseCurrentValueButtonClicked does the reverse by disabling the cos phi mode button
            // under DC.
            directCurrentValueButton.setEnabled(false);
        } else if (etaPercentModeButton.equals(modeButton)) {
            formulaViewModeButtonResIdKey = 50;
            formulaListenerAdapter.setCalculation(CALCULATE_ETA_PERCENT);
            pOutEditTextLayout.setVisibility(View.VISIBLE);
            voltageEditTextLayout.setVisibility(View.VISIBLE);
            currentEditTextLayout.setVisibility(View.VISIBLE);
            cosPhiEditTextLayout.setVisibility(isDirectCurrentSelected() ? View.GONE : View.VISIBLE);
            etaPercentEditTextLayout.setVisibility(View.GONE);
            pOutResultViewLayout.setVisibility(View.GONE);
            voltageResultViewLayout.setVisibility(View.GONE);
            currentResultViewLayout.setVisibility(View.GONE);
            cosPhiResultViewLayout.setVisibility(View.GONE);
            etaPercentResultViewLayout.setVisibility(View.VISIBLE);
            directCurrentValueButton.setEnabled(true);
        } else {
            // Any view not matched above, including pOutModeButton, falls through to output power
            // mode.
            formulaViewModeButtonResIdKey = 10;
            formulaListenerAdapter.setCalculation(CALCULATE_P_OUT);
            pOutEditTextLayout.setVisibility(View.GONE);
            voltageEditTextLayout.setVisibility(View.VISIBLE);
            currentEditTextLayout.setVisibility(View.VISIBLE);
            cosPhiEditTextLayout.setVisibility(isDirectCurrentSelected() ? View.GONE : View.VISIBLE);
            etaPercentEditTextLayout.setVisibility(View.VISIBLE);
            pOutResultViewLayout.setVisibility(View.VISIBLE);
            voltageResultViewLayout.setVisibility(View.GONE);
            currentResultViewLayout.setVisibility(View.GONE);
            cosPhiResultViewLayout.setVisibility(View.GONE);
            etaPercentResultViewLayout.setVisibility(View.GONE);
            directCurrentValueButton.setEnabled(true);
        }
        // The text comes from the new mode key plus the current phase key; for example, current
        // mode 30 with single-phase 2 gives 32, formula_calc_1ph_current. The adapter is given the
        // new Calculation before calculate is called on it.
        formulaView.setText(getFormulaViewResId());
        formulaListenerAdapter.calculate();
    }

    protected void phaseCurrentValueButtonClicked(View phaseCurrentValueButton) {
        // Tells the formulas object which supply type to use, then adjusts the cos phi input:
        // hidden under DC, and otherwise shown unless cos phi is the result.
        if (onePhaseCurrentValueButton.equals(phaseCurrentValueButton)) {
            formulaViewPhaseCurrentButtonResIdKey = 2;
            electrotoolsFormulas.setPhaseCurrent(CurrentPhase.PHASE_CURRENT_1PH);
            cosPhiEditTextLayout.setVisibility(cosPhiModeButtonWasClicked ? View.GONE : View.VISIBLE);
            cosPhiSpaceLayout.setVisibility(View.GONE);
            cosPhiModeButton.setEnabled(true);
        } else if (directCurrentValueButton.equals(phaseCurrentValueButton)) {
            formulaViewPhaseCurrentButtonResIdKey = 3;
            electrotoolsFormulas.setPhaseCurrent(CurrentPhase.PHASE_CURRENT_DC);
            cosPhiEditTextLayout.setVisibility(View.GONE);
            // INVISIBLE rather than GONE, so the spacer keeps its room in the layout while the cos
            // phi input is gone.
            cosPhiSpaceLayout.setVisibility(View.INVISIBLE);
            // Disables solving for cos phi while on DC.
            cosPhiModeButton.setEnabled(false);
        } else {
            // Anything else, including threePhaseCurrentValueButton, selects three-phase.
            formulaViewPhaseCurrentButtonResIdKey = 1;
            electrotoolsFormulas.setPhaseCurrent(CurrentPhase.PHASE_CURRENT_3PH);
            cosPhiEditTextLayout.setVisibility(cosPhiModeButtonWasClicked ? View.GONE : View.VISIBLE);
            cosPhiSpaceLayout.setVisibility(View.GONE);
            cosPhiModeButton.setEnabled(true);
        }
        // Same lookup as in modeButtonClicked, now with the new phase key: voltage mode 20 with DC
        // 3 gives 23.
        formulaView.setText(getFormulaViewResId());
        formulaListenerAdapter.calculate();
    }

    /**
     * Called through the listener set in decorateView. A solved quantity is written to both its
     * input field and its result view, so the value is already in place as an input after a mode
     * switch. The last three names fill info views only, and any other name is ignored.
     */
    protected void onCalculated(String calculatedValueName, double calculatedValue) {
        if ("powerOutput".equals(calculatedValueName)) {
            pOutEditText.setDoubleValue(calculatedValue);
            pOutResultView.setDoubleValue(calculatedValue);
        } else if ("voltage".equals(calculatedValueName)) {
            voltageEditText.setDoubleValue(calculatedValue);
            voltageResultView.setDoubleValue(calculatedValue);
        } else if ("current".equals(calculatedValueName)) {
            currentEditText.setDoubleValue(calculatedValue);
            currentResultView.setDoubleValue(calculatedValue);
        } else if ("cosPhi".equals(calculatedValueName)) {
            cosPhiEditText.setDoubleValue(calculatedValue);
            cosPhiResultView.setDoubleValue(calculatedValue);
        } else if ("engineEfficiency".equals(calculatedValueName)) {
            etaPercentEditText.setDoubleValue(calculatedValue);
            etaPercentResultView.setDoubleValue(calculatedValue);
        } else if ("powerInput".equals(calculatedValueName)) {
            pInInfoView.setDoubleValue(calculatedValue);
        } else if ("metricHorsePower".equals(calculatedValueName)) {
            pOut1InfoView.setDoubleValue(calculatedValue);
        } else if ("electricalHorsePower".equals(calculatedValueName)) {
            pOut2InfoView.setDoubleValue(calculatedValue);
        }
    }

    protected int getFormulaViewResId() {
        // The map holds only the 15 combinations from 11 to 53. Any other sum makes get return
        // null, which throws a NullPointerException when unboxed to int.
        return FORMULA_VIEW_RES_ID_MAP.get(formulaViewModeButtonResIdKey + formulaViewPhaseCurrentButtonResIdKey);
    }

    protected boolean isDirectCurrentSelected() {
        // Compares against the phase stored in electrotoolsFormulas rather than the button state,
        // so it reflects the last setPhaseCurrent call.
        return CurrentPhase.PHASE_CURRENT_DC.equals(electrotoolsFormulas.getPhaseCurrent());
    }

    protected double getCosPhiByPhaseCurrentValue() {
        // Under DC the cos phi field is ignored and 1.0 is used, so a field holding 0.85 still
        // yields 1.0 on DC. Otherwise the field's value is returned.
        return isDirectCurrentSelected() ? 1.0D : cosPhiEditText.getDoubleValue();
    }

    /**
     * Solves for output power by copying voltage, current, cos phi and efficiency into the shared
     * formulas object.
     */
    private class CalculatePout implements Calculation {

        @Override
        public void calculate() {
            electrotoolsFormulas.setVoltage(voltageEditText.getDoubleValue());
            electrotoolsFormulas.setCurrent(currentEditText.getDoubleValue());
            electrotoolsFormulas.setCosPhi(getCosPhiByPhaseCurrentValue());
            electrotoolsFormulas.setEngineEfficiency(etaPercentEditText.getDoubleValue());
            // The target quantity is computed first, then input power and the two horsepower
            // figures, in the same order in every Calculation.
            electrotoolsFormulas.calculateEnginePowerOutput();
            electrotoolsFormulas.calculatePowerInput();
            electrotoolsFormulas.calculateMetricHorsePower();
            electrotoolsFormulas.calculateElectricalHorsePower();
        }
    }

    /**
     * Solves for voltage from output power, current, cos phi and efficiency.
     */
    private class CalculateVoltage implements Calculation {

        @Override
        public void calculate() {
            electrotoolsFormulas.setPowerOutput(pOutEditText.getDoubleValue());
            electrotoolsFormulas.setCurrent(currentEditText.getDoubleValue());
            electrotoolsFormulas.setCosPhi(getCosPhiByPhaseCurrentValue());
            electrotoolsFormulas.setEngineEfficiency(etaPercentEditText.getDoubleValue());
            electrotoolsFormulas.calculateEngineVoltage();
            electrotoolsFormulas.calculatePowerInput();
            electrotoolsFormulas.calculateMetricHorsePower();
            electrotoolsFormulas.calculateElectricalHorsePower();
        }
    }

    /**
     * Solves for current from output power, voltage, cos phi and efficiency.
     */
    private class CalculateCurrent implements Calculation {

        @Override
        public void calculate() {
            electrotoolsFormulas.setPowerOutput(pOutEditText.getDoubleValue());
            electrotoolsFormulas.setVoltage(voltageEditText.getDoubleValue());
            electrotoolsFormulas.setCosPhi(getCosPhiByPhaseCurrentValue());
            electrotoolsFormulas.setEngineEfficiency(etaPercentEditText.getDoubleValue());
            electrotoolsFormulas.calculateEngineCurrent();
            electrotoolsFormulas.calculatePowerInput();
            electrotoolsFormulas.calculateMetricHorsePower();
            electrotoolsFormulas.calculateElectricalHorsePower();
        }
    }

    /**
     * Solves for cos phi from output power, voltage, current and efficiency. Cos phi is not set
     * here since it is the unknown, and no DC substitute is needed because the DC button is
     * disabled in this mode.
     */
    private class CalculateCosPhi implements Calculation {

        @Override
        public void calculate() {
            electrotoolsFormulas.setPowerOutput(pOutEditText.getDoubleValue());
            electrotoolsFormulas.setVoltage(voltageEditText.getDoubleValue());
            electrotoolsFormulas.setCurrent(currentEditText.getDoubleValue());
            electrotoolsFormulas.setEngineEfficiency(etaPercentEditText.getDoubleValue());
            electrotoolsFormulas.calculateEngineCosPhi();
            electrotoolsFormulas.calculatePowerInput();
            electrotoolsFormulas.calculateMetricHorsePower();
            electrotoolsFormulas.calculateElectricalHorsePower();
        }
    }

    /**
     * Solves for efficiency from output power, voltage, current and cos phi, with cos phi fixed to
     * 1.0 under DC.
     */
    private class CalculateEtaPercent implements Calculation {

        @Override
        public void calculate() {
            electrotoolsFormulas.setPowerOutput(pOutEditText.getDoubleValue());
            electrotoolsFormulas.setVoltage(voltageEditText.getDoubleValue());
            electrotoolsFormulas.setCurrent(currentEditText.getDoubleValue());
            electrotoolsFormulas.setCosPhi(getCosPhiByPhaseCurrentValue());
            electrotoolsFormulas.calculateEngineEfficiency();
            electrotoolsFormulas.calculatePowerInput();
            electrotoolsFormulas.calculateMetricHorsePower();
            electrotoolsFormulas.calculateElectricalHorsePower();
        }
    }
}
