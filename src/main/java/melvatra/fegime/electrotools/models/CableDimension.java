/*
 * Computes cable sizing for an Android calculator screen: either the wire cross-section needed for
 * a given length, or the cable length allowed for a given cross-section, within a chosen
 * voltage-drop percentage. decorateView looks up the widgets, wraps the buttons in selection
 * groups, and connects every group click to a handler that pushes a parameter into the shared
 * ElectrotoolsFormulas and then asks the FormulaListenerAdapter to recalculate. The adapter runs
 * whichever of the two inner Calculation objects is currently installed. That object reads the
 * edit texts, writes the main result and its back-filled input, and triggers loss calculations
 * whose values return through onCalculated into the result views.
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
import melvatra.fegime.electrotools.views.FormulaDoubleEditText;
import melvatra.fegime.electrotools.views.FormulaDoubleTextView;
import melvatra.fegime.electrotools.views.FormulaListenerAdapter;
import melvatra.fegime.electrotools.views.ViewDecorator;
import melvatra.fegime.electrotools.views.ViewSelectionGroup;

import java.text.DecimalFormat;

public class CableDimension implements ViewDecorator {

    /**
     * Each calculation is created once and reused; the mode handler only swaps which one the
     * adapter runs.
     */
    private final Calculation CALCULATE_BY_LENGTH = new CalculateCableDimensionByLength();

    private final Calculation CALCULATE_BY_AREA = new CalculateCableDimensionByArea();

    protected TextView volt230SelectorButton;

    protected TextView volt400SelectorButton;

    protected TextView lengthModeButton;

    protected TextView crossSectionModeButton;

    protected TextView copperSelectorButton;

    protected TextView aluSelectorButton;

    protected TextView percent4SelectorButton;

    protected TextView percent3SelectorButton;

    protected TextView percent15SelectorButton;

    protected TextView percent125SelectorButton;

    protected TextView percent1SelectorButton;

    protected TextView percent05SelectorButton;

    protected FormulaDoubleEditText cosPhiEditText;

    protected FormulaDoubleEditText iEditText;

    private FormulaDoubleEditText areaEditText;

    private View areaEditTextLayout;

    private FormulaDoubleEditText lengthEditText;

    private View lengthEditTextLayout;

    private TextView cableDimensionResultView;
    /**
     * Built in decorateView and shared by both string helpers of the by-length calculation.
     */
    private DecimalFormat decimalFormat;
    /**
     * Shown in place of a cross-section figure whenever the derived value is not a valid double.
     */
    private String notAnumber;
    private String cableDimensionResultPatternByArea;
    private String cableDimensionResultPatternByLength;
    private FormulaDoubleTextView powerLossResultView;
    private FormulaDoubleTextView powerLossPercentResultView;
    private FormulaDoubleTextView residualVoltageResultView;
    /**
     * Each group makes its buttons act as one choice and forwards every click to a single handler
     * below.
     */
    private ViewSelectionGroup voltViewSelectionGroup;
    private ViewSelectionGroup materialViewSelectionGroup;
    private ViewSelectionGroup percentViewSelectionGroup;
    private ViewSelectionGroup modeViewSelectionGroup;
    /**
     * Watches the four input fields and runs the installed Calculation; every selector handler
     * calls its calculate() after changing a parameter.
     */
    private FormulaListenerAdapter formulaListenerAdapter;
    private ElectrotoolsFormulas electrotoolsFormulas;

    @Override
    public void decorateView(Activity context,
                             AbstractNavigationItem originatingNavigationItem) {

        // decorateView must run before any handler, since every handler dereferences fields
        // assigned here.
        lengthModeButton = (TextView) context.findViewById(R.id.length_mode_button);
        crossSectionModeButton = (TextView) context.findViewById(R.id.cross_section_mode_button);

        modeViewSelectionGroup = new ViewSelectionGroup(lengthModeButton, crossSectionModeButton);
        modeViewSelectionGroup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                modeButtonClicked(v);
            }
        });


        volt230SelectorButton = (TextView) context.findViewById(R.id.volt_230_selector_button);
        volt400SelectorButton = (TextView) context.findViewById(R.id.volt_400_selector_button);

        voltViewSelectionGroup = new ViewSelectionGroup(volt230SelectorButton, volt400SelectorButton);
        voltViewSelectionGroup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                voltSelectorButtonClicked(v);

            }
        });

        copperSelectorButton = (TextView) context.findViewById(R.id.copper_selector_button);
        aluSelectorButton = (TextView) context.findViewById(R.id.alu_selector_button);

        materialViewSelectionGroup = new ViewSelectionGroup(copperSelectorButton,
                aluSelectorButton);
        materialViewSelectionGroup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                materialSelectorButtonClicked(v);
            }
        });

        percent4SelectorButton = (TextView) context.findViewById(R.id.percent_4_selector_button);
        percent3SelectorButton = (TextView) context.findViewById(R.id.percent_3_selector_button);
        percent15SelectorButton = (TextView) context.findViewById(R.id.percent_15_selector_button);
        percent125SelectorButton = (TextView) context.findViewById(R.id.percent_125_selector_button);
        percent1SelectorButton = (TextView) context.findViewById(R.id.percent_1_selector_button);
        percent05SelectorButton = (TextView) context.findViewById(R.id.percent_05_selector_button);

        percentViewSelectionGroup = new ViewSelectionGroup(percent4SelectorButton, percent3SelectorButton,
                percent15SelectorButton, percent125SelectorButton, percent1SelectorButton, percent05SelectorButton);
        percentViewSelectionGroup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                percentSelectorButtonClicked(v);
            }
        });


        areaEditTextLayout = context.findViewById(R.id.area_edit_text_layout);

        lengthEditTextLayout = context.findViewById(R.id.length_edit_text_layout);

        iEditText = ((FormulaDoubleEditText) context.findViewById(R.id.i_edit_text));

        cosPhiEditText = ((FormulaDoubleEditText) context.findViewById(R.id.cos_phi_edit_text));

        areaEditText = ((FormulaDoubleEditText) context.findViewById(R.id.area_edit_text));

        lengthEditText = ((FormulaDoubleEditText) context.findViewById(R.id.length_edit_text));

        notAnumber = context.getResources().getString(R.string.not_a_number);

        cableDimensionResultPatternByArea = context.getResources().getString(R.string.cable_dimensioning_result_by_area);
        cableDimensionResultPatternByLength = context.getResources().getString(R.string.cable_dimensioning_result_by_length);

        cableDimensionResultView = (TextView) context.findViewById(R.id.cable_dimension_result);
        powerLossResultView = (FormulaDoubleTextView) context.findViewById(R.id.power_loss_result);
        powerLossPercentResultView = (FormulaDoubleTextView) context.findViewById(R.id.power_loss_percent_result);
        residualVoltageResultView = (FormulaDoubleTextView) context.findViewById(R.id.residual_voltage_result);

        formulaListenerAdapter = new FormulaListenerAdapter(context);

        // Only these four inputs are observed, so editing any of them reruns the active
        // calculation.
        formulaListenerAdapter.registerObservableTextViews(iEditText, cosPhiEditText,
                areaEditText, lengthEditText);

        electrotoolsFormulas = new ElectrotoolsFormulas();
        // Results reported by name from the formula object are routed to this class's
        // onCalculated.
        electrotoolsFormulas.setOnCalculatedListener(new ElectrotoolsFormulas.OnCalculatedListener() {
            @Override
            public void onCalculated(String calculatedValueName, double calculatedValue) {
                CableDimension.this.onCalculated(calculatedValueName, calculatedValue);
            }
        });

        decimalFormat = FormulaConstants.buildDecimalFormat();

        // Runs last because the default handlers use the adapter, the formula object and the
        // layouts created above.
        setDefaultModeProperties();
    }


    /**
     * Selects length mode, 230 V, copper and 3 percent, and fires each handler as a click would.
     * Each handler ends with a calculate(), so this triggers four recalculations in a row.
     */
    public void setDefaultModeProperties() {

        lengthModeButton.setSelected(true);
        // The length button takes the else branch of modeButtonClicked, installing the by-area
        // calculation and showing the area input.
        modeButtonClicked(lengthModeButton);

        volt230SelectorButton.setSelected(true);
        voltSelectorButtonClicked(volt230SelectorButton);

        copperSelectorButton.setSelected(true);
        materialSelectorButtonClicked(copperSelectorButton);

        percent3SelectorButton.setSelected(true);
        percentSelectorButtonClicked(percent3SelectorButton);

        // Hides the length input again after the handlers have run, matching the visibility
        // modeButtonClicked set for this mode.
        lengthEditTextLayout.setVisibility(View.GONE);
    }

    /**
     * Any view other than the cross-section button, including the length button, falls into the
     * else branch.
     */
    protected void modeButtonClicked(View modeButton) {

        // Cross-section mode installs the calculation that reads length and derives the
        // cross-section, so the length field is shown and the area field hidden; the other mode
        // does the reverse.
        if (crossSectionModeButton.equals(modeButton)) {

            formulaListenerAdapter.setCalculation(CALCULATE_BY_LENGTH);

            areaEditTextLayout.setVisibility(View.GONE);
            lengthEditTextLayout.setVisibility(View.VISIBLE);

        } else {

            formulaListenerAdapter.setCalculation(CALCULATE_BY_AREA);

            areaEditTextLayout.setVisibility(View.VISIBLE);
            lengthEditTextLayout.setVisibility(View.GONE);
        }
        // Recalculates at once so the results match the newly installed calculation without
        // waiting for an edit.
        formulaListenerAdapter.calculate();

    }

    protected void voltSelectorButtonClicked(View voltSelectorButton) {
        // Compared by reference; any view other than the 400 V button, including the 230 V one,
        // gives 230 V single-phase.
        if (voltSelectorButton == volt400SelectorButton) {
            // The 400 V choice also switches the formulas to three-phase current, so voltage and
            // phase always change together.
            electrotoolsFormulas.setVoltage(400d);
            electrotoolsFormulas.setPhaseCurrent(CurrentPhase.PHASE_CURRENT_3PH);
        } else {
            electrotoolsFormulas.setVoltage(230d);
            electrotoolsFormulas.setPhaseCurrent(CurrentPhase.PHASE_CURRENT_1PH);
        }
        formulaListenerAdapter.calculate();
    }

    protected void materialSelectorButtonClicked(View materialSelectorButton) {
        // Aluminium sets conductivity 36; any other view, the copper button included, sets 56.
        if (materialSelectorButton.equals(aluSelectorButton)) {
            electrotoolsFormulas.setConductivity(36d);
        } else {
            electrotoolsFormulas.setConductivity(56d);
        }
        formulaListenerAdapter.calculate();
    }

    protected void percentSelectorButtonClicked(View percentSelectorButton) {

        // Chooses by view id; each case maps one button to its voltage-drop percentage.
        switch (percentSelectorButton.getId()) {
            case R.id.percent_4_selector_button:
                electrotoolsFormulas.setVoltageDropPercent(4d);
                break;
            case R.id.percent_15_selector_button:
                electrotoolsFormulas.setVoltageDropPercent(1.5d);
                break;
            case R.id.percent_125_selector_button:
                electrotoolsFormulas.setVoltageDropPercent(1.25d);
                break;
            case R.id.percent_1_selector_button:
                electrotoolsFormulas.setVoltageDropPercent(1d);
                break;
            case R.id.percent_05_selector_button:
                electrotoolsFormulas.setVoltageDropPercent(0.5d);
                break;
            // The 3 percent button has no case of its own and lands here, as would any view with
            // an unlisted id.
            default:
                electrotoolsFormulas.setVoltageDropPercent(3d);
                break;
        }

        formulaListenerAdapter.calculate();
    }


    /**
     * Names other than these three are ignored, so a new result name needs its own branch and
     * view.
     */
    protected void onCalculated(String calculatedValueName, double calculatedValue) {
        if ("powerLoss".equals(calculatedValueName)) {
            powerLossResultView.setDoubleValue(calculatedValue);
        } else if ("powerLossPercent".equals(calculatedValueName)) {
            powerLossPercentResultView.setDoubleValue(calculatedValue);
        } else if ("residualVoltage".equals(calculatedValueName)) {
            residualVoltageResultView.setDoubleValue(calculatedValue);
        }
    }

    /**
     * Runs in cross-section mode: takes current, cos phi and length and derives the required
     * cross-section plus a minimum cross-section.
     */
    private class CalculateCableDimensionByLength implements Calculation {

        @Override
        public void calculate() {

            // Inputs are rounded at the display decimal places before being set, unlike the
            // by-area calculation, which passes raw values.
            electrotoolsFormulas.setCurrent(FormulaConstants.roundDoubleValueAtDisplayDecimalPlaces(iEditText
                    .getDoubleValue()));
            electrotoolsFormulas.setCosPhi(FormulaConstants.roundDoubleValueAtDisplayDecimalPlaces(cosPhiEditText
                    .getDoubleValue()));
            electrotoolsFormulas.setLength(FormulaConstants.roundDoubleValueAtDisplayDecimalPlaces(lengthEditText
                    .getDoubleValue()));

            // Called before the derivations below, in both calculations.
            electrotoolsFormulas.calculateVoltageDropByPercent();


            double wireCrossSection = electrotoolsFormulas.calculateWireCrossSectionByVoltageDrop();
            double minWireCrossSection = electrotoolsFormulas.calculateMinCrossSectionByArea();


            // The result text depends only on the cross-section being a valid double; an invalid
            // minimum still prints, as the not-a-number text.
            if (FormulaConstants.isDoubleValue(wireCrossSection)) {

                String wireCrossSectionString = getWireCrossSectionString(wireCrossSection, minWireCrossSection);
                String minWireCrossSectionString = getMinWireCrossSectionString(minWireCrossSection);

                // Writes the derived cross-section back into the area field, so the other mode
                // starts from it.
                areaEditText.setDoubleValue(wireCrossSection);

                // The pattern receives the drop percentage, then the minimum, then the required
                // cross-section, in that order.
                cableDimensionResultView.setText(String.format(cableDimensionResultPatternByLength,
                        electrotoolsFormulas.getVoltageDropPercent(), minWireCrossSectionString,
                        wireCrossSectionString));
            } else {
                // Only the text result is reset here; the loss results below are still computed.
                cableDimensionResultView.setText(R.string.three_dashes);
            }

            // These run whether or not the cross-section was valid; their values come back through
            // onCalculated.
            electrotoolsFormulas.calculatePowerLoss();
            electrotoolsFormulas.calculatePowerLossPercent();
            electrotoolsFormulas.calculateResidualVoltage();
        }

        /**
         * Rounds at display precision before formatting, falling back to the not-a-number text for
         * an invalid value.
         */
        protected String getMinWireCrossSectionString(double minWireCrossSection) {
            String s;
            if (FormulaConstants.isDoubleValue(minWireCrossSection)) {
                double roundedMinWireCrossSection = FormulaConstants
                        .roundDoubleValueAtDisplayDecimalPlaces(minWireCrossSection);
                s = decimalFormat.format(roundedMinWireCrossSection);
            } else {
                s = notAnumber;
            }
            return s;
        }

        /**
         * Formats the required cross-section and marks it with ">" when rounding brought the shown
         * figure below the real one.
         */
        protected String getWireCrossSectionString(double wireCrossSection,
                                                   double minWireCrossSection) {
            String s;
            if (FormulaConstants.isDoubleValue(wireCrossSection)) {
                double roundedWireCrossSection = FormulaConstants
                        .roundDoubleValueAtDisplayDecimalPlaces(wireCrossSection);
                s = decimalFormat.format(roundedWireCrossSection);
                // Example: if 2.454 rounds to 2.45, then 2.454 > 2.45 and the text becomes
                // ">2.45"; if 2.456 rounds up to 2.46 no prefix is added. The mark is left off
                // when the minimum is not a valid double.
                if (FormulaConstants.isDoubleValue(minWireCrossSection)
                        && wireCrossSection > roundedWireCrossSection) {
                    s = ">" + decimalFormat.format(roundedWireCrossSection);
                }

            } else {
                s = notAnumber;
            }
            return s;
        }

    }

    /**
     * Runs in the default mode: takes current, cos phi and area and derives the cable length
     * allowed within the selected voltage drop.
     */
    private class CalculateCableDimensionByArea implements Calculation {

        @Override
        public void calculate() {

            electrotoolsFormulas.setCurrent(iEditText.getDoubleValue());
            electrotoolsFormulas.setCosPhi(cosPhiEditText.getDoubleValue());
            electrotoolsFormulas.setArea(areaEditText.getDoubleValue());

            electrotoolsFormulas.calculateVoltageDropByPercent();

            // The derived length is also what the by-length calculation reads back from the length
            // field.
            double cableLength = electrotoolsFormulas.calculateCableLengthByVoltageDrop();

            if (FormulaConstants.isDoubleValue(cableLength)) {
                // Back-fills the length field only for a valid length; on failure the field keeps
                // its last value.
                lengthEditText.setDoubleValue(cableLength);

                // The unrounded length goes straight to the pattern, so its precision comes from
                // the format string, not from decimalFormat.
                cableDimensionResultView.setText(String.format(cableDimensionResultPatternByArea,
                        electrotoolsFormulas.getVoltageDropPercent(), cableLength));
            } else {
                cableDimensionResultView.setText(R.string.three_dashes);
            }

            // Loss values are computed after the main result, even when the length was invalid.
            electrotoolsFormulas.calculatePowerLoss();
            electrotoolsFormulas.calculatePowerLossPercent();
            electrotoolsFormulas.calculateResidualVoltage();
        }
    }
}
