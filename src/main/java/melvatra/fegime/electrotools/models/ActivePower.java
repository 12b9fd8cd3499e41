/*
 * Drives an active-power calculator screen that solves for one of active power, voltage, current
 * or cos phi from the other three, in three-phase or one-phase mode. decorateView looks up every
 * view, builds the two button groups, hooks the input fields to a FormulaListenerAdapter and
 * routes results from an ElectrotoolsFormulas back into onCalculated. A mode click picks which
 * Calculation the adapter runs and which input and result layouts are visible. A phase click
 * changes the phase setting on the shared ElectrotoolsFormulas. Both then refresh the formula
 * text, chosen by adding a mode key to a phase key, and recalculate. decorateView must run before
 * any other method, because it assigns every view and helper field and ends by applying the
 * default mode and phase.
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

/**
 * Screen decorator whose state lives entirely in the view references, the two formula keys and the
 * shared ElectrotoolsFormulas, so one instance serves one decorated screen.
 */
public class ActivePower implements ViewDecorator {

    /**
     * Groups the four buttons that choose which quantity is the unknown; its click listener
     * forwards to modeButtonClicked.
     */
    private ViewSelectionGroup modeViewSelectionGroup;
    private FormulaButton activePowerModeButton;
    private FormulaButton voltageModeButton;
    private FormulaButton currentModeButton;
    private FormulaButton cosPhiModeButton;
    /**
     * Groups the three-phase and one-phase buttons; its click listener forwards to
     * phaseCurrentValueButtonClicked.
     */
    private ViewSelectionGroup phaseCurrentValueViewSelectionGroup;
    private FormulaButton threePhaseCurrentValueButton;
    private FormulaButton onePhaseCurrentValueButton;

    private TextView formulaView;
    /**
     * Each quantity has an input layout and field plus a result layout and field; a mode hides the
     * input of the solved quantity and shows only its result layout.
     */
    private View activePowerEditTextLayout;
    private FormulaDoubleEditText activePowerEditText;
    private View voltageEditTextLayout;
    private FormulaDoubleEditText voltageEditText;
    private View currentEditTextLayout;
    private FormulaDoubleEditText currentEditText;
    private View cosPhiEditTextLayout;
    private FormulaDoubleEditText cosPhiEditText;
    private View activePowerResultViewLayout;
    private FormulaDoubleEditText activePowerResultView;
    private View voltageResultViewLayout;
    private FormulaDoubleEditText voltageResultView;
    private View currentResultViewLayout;
    private FormulaDoubleEditText currentResultView;
    private View cosPhiResultViewLayout;
    private FormulaDoubleEditText cosPhiResultView;

    private FormulaListenerAdapter formulaListenerAdapter;
    /**
     * Shared by all four Calculation objects and the phase handler, so the phase setting persists
     * across mode changes.
     */
    private ElectrotoolsFormulas electrotoolsFormulas;

    /**
     * Tens part of the formula key: 10, 20, 30 or 40 for the active power, voltage, current and
     * cos phi modes.
     */
    private int formulaViewModeButtonResIdKey;
    /**
     * Units part of the formula key: 1 for three-phase and 2 for one-phase.
     */
    private int formulaViewPhaseCurrentButtonResIdKey;
    /**
     * Keys are the mode key plus the phase key, for example current mode 30 plus one-phase 2 gives
     * 32, the one-phase current formula.
     */
    private static final Map<Integer, Integer> FORMULA_VIEW_RES_ID_MAP = new HashMap<Integer, Integer>();
    static {
        FORMULA_VIEW_RES_ID_MAP.put(11, R.string.active_power_formula_calc_3ph_p);
        FORMULA_VIEW_RES_ID_MAP.put(12, R.string.active_power_formula_calc_1ph_p);
        FORMULA_VIEW_RES_ID_MAP.put(21, R.string.active_power_formula_calc_3ph_u);
        FORMULA_VIEW_RES_ID_MAP.put(22, R.string.active_power_formula_calc_1ph_u);
        FORMULA_VIEW_RES_ID_MAP.put(31, R.string.active_power_formula_calc_3ph_i);
        FORMULA_VIEW_RES_ID_MAP.put(32, R.string.active_power_formula_calc_1ph_i);
        FORMULA_VIEW_RES_ID_MAP.put(41, R.string.active_power_formula_calc_3ph_cos_phi);
        FORMULA_VIEW_RES_ID_MAP.put(42, R.string.active_power_formula_calc_1ph_cos_phi);
    }

    /**
     * Created with the instance, before decorateView, but these inner classes only read the view
     * fields when calculate() runs, so they work once decorateView has assigned them.
     */
    private final Calculation CALCULATE_ACTIVE_POWER = new CalculateActivePower();
    private final Calculation CALCULATE_VOLTAGE = new CalculateVoltage();
    private final Calculation CALCULATE_CURRENT = new CalculateCurrent();
    private final Calculation CALCULATE_COS_PHI = new CalculateCosPhi();

    @Override
    public void decorateView(Activity context, AbstractNavigationItem originatingNavigationItem) {
        activePowerModeButton = (FormulaButton) context.findViewById(R.id.active_power_mode_button);
        voltageModeButton = (FormulaButton) context.findViewById(R.id.voltage_mode_button);
        currentModeButton = (FormulaButton) context.findViewById(R.id.current_mode_button);
        cosPhiModeButton = (FormulaButton) context.findViewById(R.id.cos_phi_mode_button);
        modeViewSelectionGroup = new ViewSelectionGroup(activePowerModeButton, voltageModeButton, currentModeButton, cosPhiModeButton);

        modeViewSelectionGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeButtonClicked(v);
            }
        });

        threePhaseCurrentValueButton = (FormulaButton) context.findViewById(R.id.three_phase_current_value_button);
        onePhaseCurrentValueButton = (FormulaButton) context.findViewById(R.id.one_phase_current_value_button);

        phaseCurrentValueViewSelectionGroup = new ViewSelectionGroup(threePhaseCurrentValueButton, onePhaseCurrentValueButton);

        phaseCurrentValueViewSelectionGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phaseCurrentValueButtonClicked(v);
            }
        });

        formulaView = (TextView) context.findViewById(R.id.formula_view);
        activePowerEditText = (FormulaDoubleEditText) context.findViewById(R.id.active_power_edit_text);
        voltageEditText = (FormulaDoubleEditText) context.findViewById(R.id.voltage_edit_text);
        currentEditText = (FormulaDoubleEditText) context.findViewById(R.id.current_edit_text);
        cosPhiEditText = (FormulaDoubleEditText) context.findViewById(R.id.cos_phi_edit_text);

        activePowerEditTextLayout = context.findViewById(R.id.active_power_edit_text_layout);
        voltageEditTextLayout = context.findViewById(R.id.voltage_edit_text_layout);
        currentEditTextLayout = context.findViewById(R.id.current_edit_text_layout);
        cosPhiEditTextLayout = context.findViewById(R.id.cos_phi_edit_text_layout);

        activePowerResultView = (FormulaDoubleEditText) context.findViewById(R.id.active_power_result_view);
        // Only three of the four result views get a unit formatter here; the cos phi result keeps
        // whatever formatter it already has.
        activePowerResultView.setValueFormatter(FormulaConstants.WATT_DOUBLE_VALUE_FORMATTER);
        voltageResultView = (FormulaDoubleEditText) context.findViewById(R.id.voltage_result_view);
        voltageResultView.setValueFormatter(FormulaConstants.VOLT_DOUBLE_VALUE_FORMATTER);
        currentResultView = (FormulaDoubleEditText) context.findViewById(R.id.current_result_view);
        currentResultView.setValueFormatter(FormulaConstants.AMPERE_DOUBLE_VALUE_FORMATTER);
        cosPhiResultView = (FormulaDoubleEditText) context.findViewById(R.id.cos_phi_result_view);

        activePowerResultViewLayout = context.findViewById(R.id.active_power_result_view_layout);
        voltageResultViewLayout = context.findViewById(R.id.voltage_result_view_layout);
        currentResultViewLayout = context.findViewById(R.id.current_result_view_layout);
        cosPhiResultViewLayout = context.findViewById(R.id.cos_phi_result_view_layout);

        formulaListenerAdapter = new FormulaListenerAdapter(context);
        // Only the four input fields are registered; the result views are not.
        formulaListenerAdapter.registerObservableTextViews(activePowerEditText, voltageEditText, currentEditText, cosPhiEditText);
        electrotoolsFormulas = new ElectrotoolsFormulas();
        // Results come back through this callback with a value name, which onCalculated maps to
        // the matching fields.
        electrotoolsFormulas.setOnCalculatedListener(new ElectrotoolsFormulas.OnCalculatedListener(){
            @Override
            public void onCalculated(String calculatedValueName, double calculatedValue) {
                ActivePower.this.onCalculated(calculatedValueName, calculatedValue);
            }
        });

        // Must come last: the defaults call calculate() and setPhaseCurrent, which need both the
        // adapter and electrotoolsFormulas already created.
        setModeDefaultProperties();
    }

    /**
     * Selects active power mode and three-phase, running both click handlers so the layouts, phase
     * setting and formula text match the selection.
     */
    protected void setModeDefaultProperties() {
        formulaViewModeButtonResIdKey = 10;
        // Set before modeButtonClicked because that method looks up the formula right away; with
        // the phase key left at 0 the key would be 10, which is not in the map.
        formulaViewPhaseCurrentButtonResIdKey = 1;
        // setSelected only marks the button and does not fire its click listener, so the handler
        // is called directly afterwards.
        activePowerModeButton.setSelected(true);
        modeButtonClicked(activePowerModeButton);

        threePhaseCurrentValueButton.setSelected(true);
        phaseCurrentValueButtonClicked(threePhaseCurrentValueButton);
    }

    /**
     * Compares the clicked view with each mode button; a view matching none leaves the key,
     * calculation and visibility unchanged but still refreshes the formula and recalculates.
     */
    protected void modeButtonClicked(View modeButton) {
        if(activePowerModeButton.equals(modeButton)) {
            formulaViewModeButtonResIdKey = 10;
            formulaListenerAdapter.setCalculation(CALCULATE_ACTIVE_POWER);

            // The solved quantity's input is hidden and its result layout shown, while the other
            // three inputs stay visible.
            activePowerEditTextLayout.setVisibility(View.GONE);
            voltageEditTextLayout.setVisibility(View.VISIBLE);
            currentEditTextLayout.setVisibility(View.VISIBLE);
            cosPhiEditTextLayout.setVisibility(View.VISIBLE);

            activePowerResultViewLayout.setVisibility(View.VISIBLE);
            voltageResultViewLayout.setVisibility(View.GONE);
            currentResultViewLayout.setVisibility(View.GONE);
            cosPhiResultViewLayout.setVisibility(View.GONE);
        } else if(voltageModeButton.equals(modeButton)) {
            formulaViewModeButtonResIdKey = 20;
            formulaListenerAdapter.setCalculation(CALCULATE_VOLTAGE);

            activePowerEditTextLayout.setVisibility(View.VISIBLE);
            voltageEditTextLayout.setVisibility(View.GONE);
            currentEditTextLayout.setVisibility(View.VISIBLE);
            cosPhiEditTextLayout.setVisibility(View.VISIBLE);

            activePowerResultViewLayout.setVisibility(View.GONE);
            voltageResultViewLayout.setVisibility(View.VISIBLE);
            currentResultViewLayout.setVisibility(View.GONE);
            cosPhiResultViewLayout.setVisibility(View.GONE);
        } else if(currentModeButton.equals(modeButton)) {
            formulaViewModeButtonResIdKey = 30;
            formulaListenerAdapter.setCalculation(CALCULATE_CURRENT);

            activePowerEditTextLayout.setVisibility(View.VISIBLE);
            voltageEditTextLayout.setVisibility(View.VISIBLE);
            currentEditTextLayout.setVisibility(View.GONE);
            cosPhiEditTextLayout.setVisibility(View.VISIBLE);

            activePowerResultViewLayout.setVisibility(View.GONE);
            voltageResultViewLayout.setVisibility(View.GONE);
            currentResultViewLayout.setVisibility(View.VISIBLE);
            cosPhiResultViewLayout.setVisibility(View.GONE);
        } else if(cosPhiModeButton.equals(modeButton)) {
            formulaViewModeButtonResIdKey = 40;
            formulaListenerAdapter.setCalculation(CALCULATE_COS_PHI);

            activePowerEditTextLayout.setVisibility(View.VISIBLE);
            voltageEditTextLayout.setVisibility(View.VISIBLE);
            currentEditTextLayout.setVisibility(View.VISIBLE);
            cosPhiEditTextLayout.setVisibility(View.GONE);

            activePowerResultViewLayout.setVisibility(View.GONE);
            voltageResultViewLayout.setVisibility(View.GONE);
            currentResultViewLayout.setVisibility(View.GONE);
            cosPhiResultViewLayout.setVisibility(View.VISIBLE);
        }
        // Formula text is updated before recalculating so it reflects the new mode even if the
        // calculation produces no result.
        formulaView.setText(getFormulaViewResId());
        formulaListenerAdapter.calculate();
    }

    /**
     * Any view other than the one-phase button is treated as three-phase.
     */
    protected void phaseCurrentValueButtonClicked(View phaseCurrentValueButton) {
        if(onePhaseCurrentValueButton.equals(phaseCurrentValueButton)) {
            formulaViewPhaseCurrentButtonResIdKey = 2;
            electrotoolsFormulas.setPhaseCurrent(CurrentPhase.PHASE_CURRENT_1PH);
        } else {
            formulaViewPhaseCurrentButtonResIdKey = 1;
            electrotoolsFormulas.setPhaseCurrent(CurrentPhase.PHASE_CURRENT_3PH);
        }

        formulaView.setText(getFormulaViewResId());
        formulaListenerAdapter.calculate();
    }

    /**
     * Sums the two keys, for example voltage mode 20 plus one-phase 2 gives 22; a sum missing from
     * the map makes get return null, and unboxing that throws NullPointerException.
     */
    protected int getFormulaViewResId() {
        return FORMULA_VIEW_RES_ID_MAP.get(formulaViewModeButtonResIdKey + formulaViewPhaseCurrentButtonResIdKey);
    }

    /**
     * Writes the result into both the quantity's input field and its result view, so the input
     * already holds the last computed value when another mode makes it an input again; unknown
     * names are ignored.
     */
    protected void onCalculated(String calculatedValueName, double calculatedValue) {
        if("activePower".equals(calculatedValueName)) {
            activePowerEditText.setDoubleValue(calculatedValue);
            activePowerResultView.setDoubleValue(calculatedValue);
        } else if("voltageFromActivePower".equals(calculatedValueName)) {
            voltageEditText.setDoubleValue(calculatedValue);
            voltageResultView.setDoubleValue(calculatedValue);
        } else if("currentFromActivePower".equals(calculatedValueName)) {
            currentEditText.setDoubleValue(calculatedValue);
            currentResultView.setDoubleValue(calculatedValue);
        } else if("cosPhiFromActivePower".equals(calculatedValueName)) {
            cosPhiEditText.setDoubleValue(calculatedValue);
            cosPhiResultView.setDoubleValue(calculatedValue);
        }
    }

    /**
     * Each Calculation copies the three known inputs into electrotoolsFormulas and then asks for
     * the fourth; the setters must come first so the computation uses the current field values.
     */
    private class CalculateActivePower implements Calculation {

        @Override
        public void calculate() {
            electrotoolsFormulas.setVoltage(voltageEditText.getDoubleValue());
            electrotoolsFormulas.setCurrent(currentEditText.getDoubleValue());
            electrotoolsFormulas.setCosPhi(cosPhiEditText.getDoubleValue());

            electrotoolsFormulas.calculateActivePower();
        }
    }

    /**
     * Solves for voltage from active power, current and cos phi.
     */
    private class CalculateVoltage implements Calculation {

        @Override
        public void calculate() {
            electrotoolsFormulas.setActivePower(activePowerEditText.getDoubleValue());
            electrotoolsFormulas.setCurrent(currentEditText.getDoubleValue());
            electrotoolsFormulas.setCosPhi(cosPhiEditText.getDoubleValue());

            electrotoolsFormulas.calculateVoltageFromActivePower();
        }
    }

    /**
     * Solves for current from active power, voltage and cos phi.
     */
    private class CalculateCurrent implements Calculation {

        @Override
        public void calculate() {
            electrotoolsFormulas.setActivePower(activePowerEditText.getDoubleValue());
            electrotoolsFormulas.setVoltage(voltageEditText.getDoubleValue());
            electrotoolsFormulas.setCosPhi(cosPhiEditText.getDoubleValue());

            electrotoolsFormulas.calculateCurrentFromActivePower();
        }
    }

    /**
     * Solves for cos phi from active power, voltage and current.
     */
    private class CalculateCosPhi implements Calculation {

        @Override
        public void calculate() {
            electrotoolsFormulas.setActivePower(activePowerEditText.getDoubleValue());
            electrotoolsFormulas.setVoltage(voltageEditText.getDoubleValue());
            electrotoolsFormulas.setCurrent(currentEditText.getDoubleValue());

            electrotoolsFormulas.calculateCosPhiFromActivePower();
        }
    }
}
