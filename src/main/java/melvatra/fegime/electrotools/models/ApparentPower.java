/*
 * Drives a calculator screen that finds apparent power, voltage or current from the other two, for
 * a three-phase or one-phase supply. decorateView binds the layout's buttons, inputs and result
 * fields and wires two button groups: the mode group picks the quantity to compute and which
 * inputs show, and the phase group sets the phase on the shared ElectrotoolsFormulas object. Each
 * handler refreshes the formula text and asks the FormulaListenerAdapter to recalculate with the
 * current Calculation. That Calculation copies the visible inputs into ElectrotoolsFormulas. The
 * result returns through onCalculated. decorateView must run before any handler, since the
 * handlers use the fields it sets.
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
import melvatra.fegime.electrotools.views.FormulaListenerAdapter;
import melvatra.fegime.electrotools.views.ViewDecorator;
import melvatra.fegime.electrotools.views.ViewSelectionGroup;

import java.util.HashMap;
import java.util.Map;

public class ApparentPower implements ViewDecorator {

    /**
     * Holds six entries, one for each mode and phase pair, mapping the summed key to the string
     * resource for the formula text; only getFormulaViewResId reads it.
     */
    private static final Map<Integer, Integer> FORMULA_VIEW_RES_ID_MAP = new HashMap<Integer, Integer>();

    // Keys are the mode key (10, 20, 30) plus the phase key (1 = three phase, 2 = one phase)
    static {
    	// apparentPower
        FORMULA_VIEW_RES_ID_MAP.put(11, R.string.apparent_power_formula_calc_3ph_s);
        FORMULA_VIEW_RES_ID_MAP.put(12, R.string.apparent_power_formula_calc_1ph_s);

        // apparentPowerVoltage
        FORMULA_VIEW_RES_ID_MAP.put(21, R.string.apparent_power_formula_calc_3ph_u);
        FORMULA_VIEW_RES_ID_MAP.put(22, R.string.apparent_power_formula_calc_1ph_u);

        // apparentPowerCurrent
        FORMULA_VIEW_RES_ID_MAP.put(31, R.string.apparent_power_formula_calc_3ph_i);
        FORMULA_VIEW_RES_ID_MAP.put(32, R.string.apparent_power_formula_calc_1ph_i);
    }

    /**
     * Each of the three mode buttons picks which quantity is computed; the group below sends
     * clicks from any of them to modeButtonClicked.
     */
    private FormulaButton apparentPowerModeButton;
    private FormulaButton voltageModeButton;
    private FormulaButton currentModeButton;
    private ViewSelectionGroup modeViewSelectionGroup;

    /**
     * Phase buttons, grouped below so clicks go to phaseCurrentValueButtonClicked.
     */
    private FormulaButton threePhaseCurrentValueButton;
    private FormulaButton onePhaseCurrentValueButton;
    private ViewSelectionGroup phaseCurrentValueViewSelectionGroup;

    private TextView formulaView;

    private FormulaDoubleEditText apparentPowerEditText;
    private FormulaDoubleEditText voltageEditText;
    private FormulaDoubleEditText currentEditText;
    /**
     * Layout containers whose visibility is switched per mode, rather than the fields inside them.
     */
    private View apparentEditTextLayout;
    private View voltageEditTextLayout;
    private View currentEditTextLayout;

    private FormulaDoubleEditText apparentPowerResultView;
    private FormulaDoubleEditText voltageResultView;
    private FormulaDoubleEditText currentResultView;
    private View apparentResultViewLayout;
    private View voltageResultViewLayout;
    private View currentResultViewLayout;

    private ElectrotoolsFormulas electrotoolsFormulas;
    private FormulaListenerAdapter formulaListenerAdapter;

    /**
     * Tens part of the formula map key, set to 10, 20 or 30 by modeButtonClicked.
     */
    private int formulaViewModeButtonResIdKey;
    /**
     * Units part of the formula map key: 1 for three phase, 2 for one phase, set by
     * phaseCurrentValueButtonClicked.
     */
    private int formulaViewPhaseCurrentButtonResIdKey;

    /**
     * One Calculation per mode, built once per instance so modeButtonClicked can hand the matching
     * one to the adapter; as inner classes they read this instance's fields at the time they run.
     */
    private final Calculation CALCULATE_APPARENT_POWER = new CalculateApparentPower();
    private final Calculation CALCULATE_VOLTAGE = new CalculateVoltage();
    private final Calculation CALCULATE_CURRENT = new CalculateCurrent();

    @Override
    public void decorateView(Activity context, AbstractNavigationItem originatingNavigationItem) {
        this.apparentPowerModeButton = (FormulaButton) context.findViewById(R.id.apparent_power_mode_button);
        this.voltageModeButton = (FormulaButton) context.findViewById(R.id.voltage_mode_button);
        this.currentModeButton = (FormulaButton) context.findViewById(R.id.current_mode_button);

        this.modeViewSelectionGroup = new ViewSelectionGroup(this.apparentPowerModeButton, this.voltageModeButton, this.currentModeButton);
        this.modeViewSelectionGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeButtonClicked(v);
            }
        });

        this.threePhaseCurrentValueButton = (FormulaButton) context.findViewById(R.id.three_phase_current_value_button);
        this.onePhaseCurrentValueButton = (FormulaButton) context.findViewById(R.id.one_phase_current_value_button);

        this.phaseCurrentValueViewSelectionGroup = new ViewSelectionGroup(this.threePhaseCurrentValueButton, this.onePhaseCurrentValueButton);
        this.phaseCurrentValueViewSelectionGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phaseCurrentValueButtonClicked(v);

            }
        });

        this.formulaView = (TextView) context.findViewById(R.id.formula_view);

        this.apparentPowerEditText = (FormulaDoubleEditText) context.findViewById(R.id.apparent_power_edit_text);
        this.voltageEditText = (FormulaDoubleEditText) context.findViewById(R.id.voltage_edit_text);
        this.currentEditText = (FormulaDoubleEditText) context.findViewById(R.id.current_edit_text);

        this.apparentEditTextLayout = context.findViewById(R.id.apparent_power_edit_text_layout);
        this.voltageEditTextLayout = context.findViewById(R.id.voltage_edit_text_layout);
        this.currentEditTextLayout = context.findViewById(R.id.current_edit_text_layout);

        this.apparentPowerResultView = (FormulaDoubleEditText) context.findViewById(R.id.apparent_power_result_view);
        // Only the result fields get unit formatters (volt-ampere, volt, ampere); none is set on
        // the input fields here.
        this.apparentPowerResultView.setValueFormatter(FormulaConstants.VOLT_AMPERE_DOUBLE_VALUE_FORMATTER);

        this.voltageResultView = (FormulaDoubleEditText) context.findViewById(R.id.voltage_result_view);
        this.voltageResultView.setValueFormatter(FormulaConstants.VOLT_DOUBLE_VALUE_FORMATTER);

        this.currentResultView = (FormulaDoubleEditText) context.findViewById(R.id.current_result_view);
        this.currentResultView.setValueFormatter(FormulaConstants.AMPERE_DOUBLE_VALUE_FORMATTER);

        this.apparentResultViewLayout = context.findViewById(R.id.apparent_power_result_view_layout);
        this.voltageResultViewLayout = context.findViewById(R.id.voltage_result_view_layout);
        this.currentResultViewLayout = context.findViewById(R.id.current_result_view_layout);

        this.formulaListenerAdapter = new FormulaListenerAdapter(context);
        // The three inputs are registered with the adapter, which is later given the Calculation
        // for the chosen mode through setCalculation.
        this.formulaListenerAdapter.registerObservableTextViews(this.apparentPowerEditText, this.voltageEditText, this.currentEditText);

        // Must exist before setModeDefaultProperties, because phaseCurrentValueButtonClicked sets
        // its phase and each Calculation loads values into it.
        this.electrotoolsFormulas = new ElectrotoolsFormulas();
        this.electrotoolsFormulas.setOnCalculatedListener(new ElectrotoolsFormulas.OnCalculatedListener() {
            @Override
            public void onCalculated(String calculatedValueName, double calculatedValue) {
                ApparentPower.this.onCalculated(calculatedValueName, calculatedValue);
            }
        });

        // Runs last because the defaults call both handlers, which use the formula view, the
        // adapter and the formulas object set up above.
        setModeDefaultProperties();
    }

    /**
     * Both keys are set before the first handler call because modeButtonClicked already looks up
     * the formula text; with the phase key still at its initial 0, the sum 10 + 0 = 10 has no map
     * entry.
     */
    protected void setModeDefaultProperties() {
        this.formulaViewModeButtonResIdKey = 10;
        this.formulaViewPhaseCurrentButtonResIdKey = 1;

        // Handlers are called directly here, not through a click, so each default button is marked
        // selected by hand first.
        this.apparentPowerModeButton.setSelected(true);
        this.modeButtonClicked(this.apparentPowerModeButton);

        this.threePhaseCurrentValueButton.setSelected(true);
        this.phaseCurrentValueButtonClicked(this.threePhaseCurrentValueButton);
    }

    /**
     * Each mode hides the input for the quantity being computed and shows only that quantity's
     * result field. A view matching none of the three buttons leaves key, Calculation and
     * visibility unchanged but still refreshes the formula text and recalculates.
     */
    protected void modeButtonClicked(View modeButton) {
        if (this.apparentPowerModeButton.equals(modeButton)) {
            this.formulaViewModeButtonResIdKey = 10;
            this.formulaListenerAdapter.setCalculation(this.CALCULATE_APPARENT_POWER);

            this.apparentEditTextLayout.setVisibility(View.GONE);
            this.voltageEditTextLayout.setVisibility(View.VISIBLE);
            this.currentEditTextLayout.setVisibility(View.VISIBLE);

            this.apparentResultViewLayout.setVisibility(View.VISIBLE);
            this.voltageResultViewLayout.setVisibility(View.GONE);
            this.currentResultViewLayout.setVisibility(View.GONE);
        }
        else if(this.voltageModeButton.equals(modeButton)) {
            this.formulaViewModeButtonResIdKey = 20;
            this.formulaListenerAdapter.setCalculation(this.CALCULATE_VOLTAGE);

            this.apparentEditTextLayout.setVisibility(View.VISIBLE);
            this.voltageEditTextLayout.setVisibility(View.GONE);
            this.currentEditTextLayout.setVisibility(View.VISIBLE);

            this.apparentResultViewLayout.setVisibility(View.GONE);
            this.voltageResultViewLayout.setVisibility(View.VISIBLE);
            this.currentResultViewLayout.setVisibility(View.GONE);
        }
        else if(this.currentModeButton.equals(modeButton)) {
            this.formulaViewModeButtonResIdKey = 30;
            this.formulaListenerAdapter.setCalculation(this.CALCULATE_CURRENT);

            this.apparentEditTextLayout.setVisibility(View.VISIBLE);
            this.voltageEditTextLayout.setVisibility(View.VISIBLE);
            this.currentEditTextLayout.setVisibility(View.GONE);

            this.apparentResultViewLayout.setVisibility(View.GONE);
            this.voltageResultViewLayout.setVisibility(View.GONE);
            this.currentResultViewLayout.setVisibility(View.VISIBLE);
        }

        // Runs after the key and Calculation are set so both reflect the new mode; for example
        // voltage mode with one phase looks up 20 + 2 = 22.
        this.formulaView.setText(getFormulaViewResId());
        this.formulaListenerAdapter.calculate();
    }

    /**
     * Any view other than the one-phase button, including the three-phase button, selects three
     * phase.
     */
    protected void phaseCurrentValueButtonClicked(View phaseCurrentValueButton) {
        if (this.onePhaseCurrentValueButton.equals(phaseCurrentValueButton)) {
            this.formulaViewPhaseCurrentButtonResIdKey = 2;

            this.electrotoolsFormulas.setPhaseCurrent(CurrentPhase.PHASE_CURRENT_1PH);
        }
        else {
            this.formulaViewPhaseCurrentButtonResIdKey = 1;

            this.electrotoolsFormulas.setPhaseCurrent(CurrentPhase.PHASE_CURRENT_3PH);
        }

        // Recalculates so the shown result follows the new phase without new input.
        this.formulaView.setText(getFormulaViewResId());
        this.formulaListenerAdapter.calculate();
    }

    protected int getFormulaViewResId() {
        // Adds the tens and units keys, for example current mode (30) with three phase (1) gives
        // 31. A sum with no entry makes get return null, and unboxing that to int throws
        // NullPointerException.
        return FORMULA_VIEW_RES_ID_MAP.get(this.formulaViewModeButtonResIdKey + this.formulaViewPhaseCurrentButtonResIdKey);
    }

    /**
     * Receives the name of the computed quantity from ElectrotoolsFormulas and writes the value to
     * both its hidden input and its shown result field, so after a mode switch the computed value
     * is already in that input. Names matching none of the three are ignored.
     */
    protected void onCalculated(String calculatedValueName, double calculatedValue) {
        if ("apparentPower".equals(calculatedValueName)) {
            this.apparentPowerEditText.setDoubleValue(calculatedValue);
            this.apparentPowerResultView.setDoubleValue(calculatedValue);
        }
        else if ("apparentPowerVoltage".equals(calculatedValueName)) {
            this.voltageEditText.setDoubleValue(calculatedValue);
            this.voltageResultView.setDoubleValue(calculatedValue);
        }
        else if ("apparentPowerCurrent".equals(calculatedValueName)) {
            this.currentEditText.setDoubleValue(calculatedValue);
            this.currentResultView.setDoubleValue(calculatedValue);
        }
    }

    /**
     * Loads only the two inputs shown in apparent power mode, then calculates on the shared
     * formulas object, whose phase was set by phaseCurrentValueButtonClicked.
     */
    private class CalculateApparentPower implements Calculation {
        @Override
        public void calculate() {
            ApparentPower.this.electrotoolsFormulas.setVoltage(ApparentPower.this.voltageEditText.getDoubleValue());
            ApparentPower.this.electrotoolsFormulas.setCurrent(ApparentPower.this.currentEditText.getDoubleValue());
            ApparentPower.this.electrotoolsFormulas.calculateApparentPower();
        }
    }

    /**
     * Voltage mode: loads apparent power and current, then derives voltage.
     */
    private class CalculateVoltage implements Calculation {
        @Override
        public void calculate() {
            ApparentPower.this.electrotoolsFormulas.setApparentPower(ApparentPower.this.apparentPowerEditText.getDoubleValue());
            ApparentPower.this.electrotoolsFormulas.setCurrent(ApparentPower.this.currentEditText.getDoubleValue());
            ApparentPower.this.electrotoolsFormulas.calculateVoltageFromApparentPower();
        }
    }

    /**
     * Current mode: loads apparent power and voltage, then derives current.
     */
    private class CalculateCurrent implements Calculation {
        @Override
        public void calculate() {
            ApparentPower.this.electrotoolsFormulas.setApparentPower(ApparentPower.this.apparentPowerEditText.getDoubleValue());
            ApparentPower.this.electrotoolsFormulas.setVoltage(ApparentPower.this.voltageEditText.getDoubleValue());
            ApparentPower.this.electrotoolsFormulas.calculateCurrentFromApparentPower();
        }
    }
}
