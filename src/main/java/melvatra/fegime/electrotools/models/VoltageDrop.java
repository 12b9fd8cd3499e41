/*
 * Drives a cable voltage-drop calculator screen. It binds the layout's buttons and number fields,
 * lets the user choose which quantity to solve for, the supply type and the conductor material,
 * and recalculates after each choice. The four inner Calculation classes are interchangeable
 * solvers held by one FormulaCalculationFocusListenerAdapter; the mode buttons swap which solver
 * is installed and lock the field it writes. Each solver copies its inputs from the fields into
 * shared instance fields and solves ΔU = k·I·l·cosφ/(γ·A) for its unknown. It then calls
 * setVoltageDropInfo, which derives the remaining results from those same fields.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.calculations.Calculation;
import melvatra.fegime.electrotools.calculations.CommonFormulas;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.views.FormulaCalculationFocusListenerAdapter;
import melvatra.fegime.electrotools.views.FormulaDoubleEditText;
import melvatra.fegime.electrotools.views.FormulaDoubleTextView;
import melvatra.fegime.electrotools.views.FormulaEditorActionAdapter;
import melvatra.fegime.electrotools.views.ViewDecorator;
import melvatra.fegime.electrotools.views.ViewSelectionGroup;

import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

/**
 * decorateView must run before any other method, since every other method uses the views and the
 * adapter it assigns.
 */
public class VoltageDrop implements ViewDecorator {

    // three phase, one phase or DC power
    private double verkettungsfaktor;
    // formula multiplier
    private double netzMultiplikator;
    // P formula multiplier
    private double netzMultiplikatorP;


    // conductivity of the conductor material
    private double conductivity;

    /**
     * Cross-section A: an input in three modes and the solved value in cross-section mode.
     */
    private double wireCrossSection;
    /**
     * ΔU is computed in voltage-drop mode and read from UaEditText in the other modes.
     */
    private double voltageDrop;
    /**
     * Always recomputed from voltageDrop and voltage in setVoltageDropInfo, so any value loaded
     * before that call is replaced.
     */
    private double voltageDropPercent;


    // Input
    private double length;
    /**
     * Supply voltage U, the base for the drop percentage and the residual voltage; with U = 0 the
     * double divisions that use it give non-finite results.
     */
    private double voltage;
    /**
     * Taken from the field, which the DC button sets to 1 and locks.
     */
    private double cosPhi;
    private double current;

    /**
     * One instance of each solver, reused on every mode switch; as inner classes they read and
     * write this object's fields directly.
     */
    private final CalculateVoltageDrop CALCULATE_VOLTAGE_DROP = new CalculateVoltageDrop();
    private final CalculatePower CALCULATE_POWER = new CalculatePower();
    private final CalculateLengthOfCable CALCULATE_LENGTH_OF_CABLE = new CalculateLengthOfCable();
    private final CalculateCrossSection CALCULATE_CROSS_SECTION = new CalculateCrossSection();

    private TextView voltageDropModeButton;
    private TextView phaseCurrentModeButton;
    private TextView cableLengthModeButton;
    private TextView wireCrossSectionModeButton;


    private ViewSelectionGroup modeViewSelectionGroup;

    private TextView threePhButton;
    private TextView onePhButton;
    private TextView dcButton;

    private ViewSelectionGroup phaseViewSelectionGroup;

    private FormulaDoubleEditText uEditText;
    private FormulaDoubleEditText iEditText;
    private FormulaDoubleEditText cosPhiEditText;

    private TextView copperButton;
    private TextView aluButton;
    private TextView silverButton;

    private ViewSelectionGroup materialViewSelectionGroup;

    private FormulaDoubleEditText aEditText;
    private FormulaDoubleEditText lEditText;
    private FormulaDoubleEditText UaEditText;
    private FormulaDoubleEditText UaPercentEditText;

    private FormulaDoubleTextView wireResistanceTextView;
    private FormulaDoubleTextView powerLossTextView;
    private FormulaDoubleTextView powerLossPercentTextView;
    private FormulaDoubleTextView residualVoltageTextView;
    private FormulaDoubleTextView availableWireCrossSTextView;

    /**
     * Holds the active solver; it is created in initListeners, so setCalculation and calculate
     * cannot be reached before that call.
     */
    private FormulaCalculationFocusListenerAdapter formulaCalculationFocusListenerAdapter;


    @Override
    public void decorateView(Activity context, AbstractNavigationItem originatingNavigationItem) {

        // The casts require the layout to declare these ids with matching view classes; otherwise
        // a ClassCastException is thrown here.
        voltageDropModeButton = (TextView) (context.findViewById(R.id.voltage_drop_button));
        phaseCurrentModeButton = (TextView) (context.findViewById(R.id.phase_current_button));
        cableLengthModeButton = (TextView) (context.findViewById(R.id.cable_length_button));
        wireCrossSectionModeButton = (TextView) (context.findViewById(R.id.wire_cross_section_button));

        // Grouping the four buttons lets one listener serve them all; modeButtonClicked tells them
        // apart by identity.
        modeViewSelectionGroup = new ViewSelectionGroup(voltageDropModeButton, phaseCurrentModeButton,
                cableLengthModeButton, wireCrossSectionModeButton);

        modeViewSelectionGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeButtonClicked(v);
            }
        });

        threePhButton = (TextView) context.findViewById(R.id.three_ph_button);
        onePhButton = (TextView) context.findViewById(R.id.one_ph_button);
        dcButton = (TextView) context.findViewById(R.id.dc_button);

        phaseViewSelectionGroup = new ViewSelectionGroup(threePhButton, onePhButton, dcButton);

        phaseViewSelectionGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phaseButtonClicked(v);
            }
        });

        uEditText = (FormulaDoubleEditText) context.findViewById(R.id.voltage_on_the_beginning_edit_text);
        iEditText = (FormulaDoubleEditText) context.findViewById(R.id.phase_current_edit_text);
        cosPhiEditText = (FormulaDoubleEditText) context.findViewById(R.id.cos_phi_edit_text);

        copperButton = (TextView) context.findViewById(R.id.copper_button);
        aluButton = (TextView) context.findViewById(R.id.alu_button);
        silverButton = (TextView) context.findViewById(R.id.silver_button);

        materialViewSelectionGroup = new ViewSelectionGroup(copperButton, aluButton, silverButton);

        materialViewSelectionGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialSelectorButtonClicked(v);
            }
        });

        aEditText = (FormulaDoubleEditText) context.findViewById(R.id.wires_cross_section_edit_text);
        lEditText = (FormulaDoubleEditText) context.findViewById(R.id.length_of_cable_text);
        UaEditText = (FormulaDoubleEditText) context.findViewById(R.id.voltage_drop_edit_text);
        UaPercentEditText = (FormulaDoubleEditText) context.findViewById(R.id.percentage_of_voltage_drop_edit_text);

        wireResistanceTextView = (FormulaDoubleTextView) context.findViewById(R.id.wire_resistance_result);
        powerLossTextView = (FormulaDoubleTextView) context.findViewById(R.id.power_loss_result);
        powerLossPercentTextView = (FormulaDoubleTextView) context.findViewById(R.id.power_loss_percent_result);
        residualVoltageTextView = (FormulaDoubleTextView) context.findViewById(R.id.residual_voltage_result);
        availableWireCrossSTextView = (FormulaDoubleTextView) context.findViewById(R.id.available_wire_cross_s_result);

        // The order matters: setDefaultModeProperties calls setCalculation and calculate on the
        // adapter that initListeners creates.
        initListeners(context);
        setDefaultModeProperties();

    }

    private void initListeners(Activity context) {
        formulaCalculationFocusListenerAdapter = new FormulaCalculationFocusListenerAdapter();

        FormulaEditorActionAdapter formulaEditorActionAdapter = new FormulaEditorActionAdapter(context);

        // A percentage typed in the current, length or cross-section mode gives the voltage drop
        // that their calculation reads: ΔU = U·p/100.
        formulaCalculationFocusListenerAdapter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only the percent field losing focus triggers this; with U = 400 and p = 3,
                // UaEditText becomes 12.
                if (!hasFocus && UaPercentEditText.equals(v)) {
                    UaEditText.setDoubleValue(uEditText.getDoubleValue() * UaPercentEditText.getDoubleValue() / 100);
                }
            }
        });

        // All seven fields share one adapter instance, so each field's focus change goes through
        // whichever calculation the adapter currently holds.
        uEditText.setOnFocusChangeListener(formulaCalculationFocusListenerAdapter);
        iEditText.setOnFocusChangeListener(formulaCalculationFocusListenerAdapter);
        cosPhiEditText.setOnFocusChangeListener(formulaCalculationFocusListenerAdapter);

        aEditText.setOnFocusChangeListener(formulaCalculationFocusListenerAdapter);
        lEditText.setOnFocusChangeListener(formulaCalculationFocusListenerAdapter);
        UaEditText.setOnFocusChangeListener(formulaCalculationFocusListenerAdapter);
        UaPercentEditText.setOnFocusChangeListener(formulaCalculationFocusListenerAdapter);

        uEditText.setOnEditorActionListener(formulaEditorActionAdapter);
        iEditText.setOnEditorActionListener(formulaEditorActionAdapter);
        cosPhiEditText.setOnEditorActionListener(formulaEditorActionAdapter);
        aEditText.setOnEditorActionListener(formulaEditorActionAdapter);
        lEditText.setOnEditorActionListener(formulaEditorActionAdapter);
        UaEditText.setOnEditorActionListener(formulaEditorActionAdapter);
        UaPercentEditText.setOnEditorActionListener(formulaEditorActionAdapter);
    }

    /**
     * Starts in voltage-drop mode with three-phase and copper; setSelected marks each button and
     * the handler is called directly because no click occurs. Each handler recalculates, but only
     * the last call runs with all three settings in place.
     */
    public void setDefaultModeProperties() {

        voltageDropModeButton.setSelected(true);
        modeButtonClicked(voltageDropModeButton);

        threePhButton.setSelected(true);
        phaseButtonClicked(threePhButton);

        copperButton.setSelected(true);
        materialSelectorButtonClicked(copperButton);

    }

    /**
     * The field whose input is disabled is the one the installed solver writes, so the user cannot
     * type into the result.
     */
    protected void modeButtonClicked(View modeButton) {

        if (phaseCurrentModeButton.equals(modeButton)) {
            formulaCalculationFocusListenerAdapter.setCalculation(CALCULATE_POWER);

            iEditText.setInputDisabled(true);
            aEditText.setInputDisabled(false);
            lEditText.setInputDisabled(false);
            UaEditText.setInputDisabled(false);
            UaPercentEditText.setInputDisabled(false);
        } else if (cableLengthModeButton.equals(modeButton)) {
            formulaCalculationFocusListenerAdapter.setCalculation(CALCULATE_LENGTH_OF_CABLE);

            iEditText.setInputDisabled(false);
            aEditText.setInputDisabled(false);
            lEditText.setInputDisabled(true);
            UaEditText.setInputDisabled(false);
            UaPercentEditText.setInputDisabled(false);
        } else if (wireCrossSectionModeButton.equals(modeButton)) {
            formulaCalculationFocusListenerAdapter.setCalculation(CALCULATE_CROSS_SECTION);

            iEditText.setInputDisabled(false);
            aEditText.setInputDisabled(true);
            lEditText.setInputDisabled(false);
            UaEditText.setInputDisabled(false);
            UaPercentEditText.setInputDisabled(false);
        } else {
            // Voltage-drop mode locks both ΔU and its percentage, because both are outputs here;
            // any view not matched above also lands in this branch.
            formulaCalculationFocusListenerAdapter.setCalculation(CALCULATE_VOLTAGE_DROP);

            iEditText.setInputDisabled(false);
            aEditText.setInputDisabled(false);
            lEditText.setInputDisabled(false);
            UaEditText.setInputDisabled(true);
            UaPercentEditText.setInputDisabled(true);
        }

        // Recalculates at once, so the newly locked field shows a value for the new mode.
        formulaCalculationFocusListenerAdapter.calculate();
    }

    protected void phaseButtonClicked(View phaseButton) {

        // Single phase uses k = 2 in the drop formulas (outgoing and return conductor) and 2 in
        // the power-loss formula.
        if (onePhButton.equals(phaseButton)) {
            verkettungsfaktor = 1;
            netzMultiplikator = verkettungsfaktor * 2;
            netzMultiplikatorP = 2;
            cosPhiEditText.setInputDisabled(false);
        } else if (dcButton.equals(phaseButton)) {
            verkettungsfaktor = 1;
            netzMultiplikator = verkettungsfaktor * 2;
            netzMultiplikatorP = 2;
            // DC has no phase angle, so cosφ is fixed at 1 and locked; it stays locked until
            // another phase button re-enables it.
            cosPhiEditText.setDoubleValue(1);
            cosPhiEditText.setInputDisabled(true);
        } else {
            // Three-phase uses k = √3 ≈ 1.732 for the drop and 3 for the loss over three
            // conductors.
            verkettungsfaktor = sqrt(3);
            netzMultiplikator = verkettungsfaktor;
            netzMultiplikatorP = 3;
            cosPhiEditText.setInputDisabled(false);
        }

        formulaCalculationFocusListenerAdapter.calculate();
    }

    protected void materialSelectorButtonClicked(View materialSelectorButton) {

        // Conductivity γ is 36 for aluminium, 60 for silver and 56 for copper; any other view
        // falls back to copper.
        if (aluButton.equals(materialSelectorButton)) {
            conductivity = 36;
        } else if (silverButton.equals(materialSelectorButton)) {
            conductivity = 60;
        } else {
            conductivity = 56;
        }

        formulaCalculationFocusListenerAdapter.calculate();
    }


    /**
     * Reads length, conductivity, wireCrossSection, voltageDrop, voltage, current, cosPhi and both
     * multipliers, so every solver must assign its fields before calling it. The worked numbers
     * below assume three-phase copper with I = 10, l = 100, A = 2.5, U = 400 and cosφ = 1, where
     * ΔU ≈ 12.37.
     */
    protected void setVoltageDropInfo() {
        // wire resistance
        double wireResistance = length / (conductivity * wireCrossSection);
        wireResistanceTextView.setDoubleValue(wireResistance);

        // Written back to UaPercentEditText in every mode, so the field matches the drop.
        voltageDropPercent = voltageDrop / voltage * 100;
        UaPercentEditText.setDoubleValue(voltageDropPercent);

        // P = kP·I²·l/(γ·A); for the example, 3·100·100/140 ≈ 214.3.
        double powerLoss = netzMultiplikatorP * pow(current, 2) * length / (conductivity * wireCrossSection);
        powerLossTextView.setDoubleValue(powerLoss);

        // For the example, 1.732·10·100·100/(56·2.5·400·1) ≈ 3.09; dividing by cosφ makes the
        // value grow as cosφ falls below 1.
        double powerLossPercent = netzMultiplikator * current * length * 100 / (conductivity * wireCrossSection * voltage * cosPhi);
        powerLossPercentTextView.setDoubleValue(powerLossPercent);

        // For the example, 400 − 12.37 = 387.63.
        double residualVoltage = voltage - voltageDrop;
        residualVoltageTextView.setDoubleValue(residualVoltage);

        // The current cross-section is passed to CommonFormulas.querschnitt, and its result is
        // shown as the available cross-section.
        double minCrossSection = CommonFormulas.querschnitt(wireCrossSection);
        availableWireCrossSTextView.setDoubleValue(minCrossSection);
    }

    /**
     * This class will calculate voltage drop.
     * Formula is UL = a*I*l*cos fi/(gamma*A)
     */
    private class CalculateVoltageDrop implements Calculation {
        /**
         * Voltage-drop mode: reads all five inputs, then derives ΔU and the results that depend on
         * it.
         */
        @Override
        public void calculate() {

            voltage = uEditText.getDoubleValue();
            cosPhi = cosPhiEditText.getDoubleValue();
            current = iEditText.getDoubleValue();
            length = lEditText.getDoubleValue();

            wireCrossSection = aEditText.getDoubleValue();

            // For the example, 1.732·10·100·1/(56·2.5) ≈ 12.37 V.
            voltageDrop = netzMultiplikator * current * length * cosPhi / (conductivity * wireCrossSection);

            setVoltageDropInfo();

            // Both ΔU fields are written only after setVoltageDropInfo has computed the
            // percentage.
            UaEditText.setDoubleValue(voltageDrop);
            UaPercentEditText.setDoubleValue(voltageDropPercent);

        }
    }

    /**
     * This class will calculate the phase current.
     * Formula is I = (UL*gamma*A)/(a*l*cos fi)
     */
    private class CalculatePower implements Calculation {
        /**
         * Current mode: ΔU comes from UaEditText, which the percent focus listener may have filled
         * from a typed percentage.
         */
        @Override
        public void calculate() {

            voltage = uEditText.getDoubleValue();
            cosPhi = cosPhiEditText.getDoubleValue();
            length = lEditText.getDoubleValue();


            wireCrossSection = aEditText.getDoubleValue();

            voltageDrop = UaEditText.getDoubleValue();

            voltageDropPercent = UaPercentEditText.getDoubleValue();

            // Inverse of the drop formula; for the example, 12.37·56·2.5/(1.732·100·1) ≈ 10 A. A
            // length or cosφ of zero gives a non-finite current.
            current = (voltageDrop * conductivity * wireCrossSection) / (netzMultiplikator * length * cosPhi);
            setVoltageDropInfo();

            iEditText.setDoubleValue(current);
        }
    }


    /**
     * This class will calculate length of the cable.
     * Formula is l = (UL*gamma*A)/(a*I*cos fi)
     */
    private class CalculateLengthOfCable implements Calculation {
        /**
         * Length mode: solves the drop formula for l, using ΔU from the field.
         */
        @Override
        public void calculate() {

            voltage = uEditText.getDoubleValue();
            cosPhi = cosPhiEditText.getDoubleValue();
            current = iEditText.getDoubleValue();

            wireCrossSection = aEditText.getDoubleValue();

            voltageDrop = UaEditText.getDoubleValue();

            voltageDropPercent = UaPercentEditText.getDoubleValue();

            // For the example, 12.37·56·2.5/(1.732·10·1) ≈ 100 m.
            length = (voltageDrop * conductivity * wireCrossSection) / (netzMultiplikator * current * cosPhi);
            setVoltageDropInfo();
            lEditText.setDoubleValue(length);
        }
    }


    /**
     * This class will calculate wire cross section.
     * Formula is A = a*I*l*cos fi/(gamma*UL)
     */
    private class CalculateCrossSection implements Calculation {
        /**
         * Cross-section mode: solves for A; ΔU = 0 in the field gives a non-finite section.
         */
        @Override
        public void calculate() {

            voltage = uEditText.getDoubleValue();
            cosPhi = cosPhiEditText.getDoubleValue();
            current = iEditText.getDoubleValue();

            length = lEditText.getDoubleValue();

            voltageDrop = UaEditText.getDoubleValue();

            voltageDropPercent = UaPercentEditText.getDoubleValue();

            // For the example, 1.732·10·100·1/(56·12.37) ≈ 2.5. The computed section then feeds
            // the resistance, loss and available-section results.
            wireCrossSection = netzMultiplikator * current * length * cosPhi / (conductivity * voltageDrop);
            setVoltageDropInfo();

            aEditText.setDoubleValue(wireCrossSection);
        }
    }
}
