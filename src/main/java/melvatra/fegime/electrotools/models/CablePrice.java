/*
 * Works out cable prices from a base price, a copper metal surcharge and a length, and solves for
 * one of three values: the total price, the base price or the copper price. decorateView looks up
 * the screen's views, loads BK from shared preferences and registers the inputs with a
 * FormulaListenerAdapter. The mode buttons pick which Calculation the adapter runs and which input
 * and result rows are visible. The price buttons set the copper base K. Every Calculation writes
 * into the shared kp fields and then calls calculateAndShowTotalMetalPrice, which reads those
 * fields, so it must run last.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.calculations.Calculation;
import melvatra.fegime.electrotools.calculations.FormulaConstants;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.views.FormulaDoubleEditText;
import melvatra.fegime.electrotools.views.FormulaDoubleTextView;
import melvatra.fegime.electrotools.views.FormulaListenerAdapter;
import melvatra.fegime.electrotools.views.ViewDecorator;
import melvatra.fegime.electrotools.views.ViewSelectionGroup;

public class CablePrice implements ViewDecorator {

    /**
     * Exactly one of these three is installed on the adapter at a time, by modeButtonClicked; they
     * are created once per instance and reused on every mode switch.
     */
    protected final CalculateTotalPrice CALCULATE_TOTAL_PRICE = new CalculateTotalPrice();
    protected final CalculateHolPrice CALCULATE_HOL_PRICE = new CalculateHolPrice();
    protected final CalculateDelPrice CALCULATE_DEL_PRICE = new CalculateDelPrice();

    private TextView tPriceModeButton;
    private TextView holPriceModeButton;
    private TextView delModeButton;
    private ViewSelectionGroup modeViewSelectionGroup;

    private TextView zeroPriceButton;
    private TextView hundredPriceButton;
    private TextView hundredAndFiftyPriceButton;
    private ViewSelectionGroup priceViewSelectionGroup;

    private FormulaListenerAdapter formulaListenerAdapter;

    private View hollowPriceLayout1;
    private View totalPriceLayout1;
    private View delLayout1;

    private View totalPriceResultLayout;
    private View hollowPriceResultLayout;
    private View delResultLayout;

    private FormulaDoubleEditText hollowPriceEditText;
    private FormulaDoubleEditText delEditText;
    private FormulaDoubleEditText totalPriceEditText;

    private FormulaDoubleEditText hollowPriceResultEditText;
    private FormulaDoubleEditText delResultEditText;
    private FormulaDoubleEditText totalPriceResultEditText;

    private FormulaDoubleEditText procurementCostsDELEditText;
    private FormulaDoubleEditText cuWeightEditText;
    private FormulaDoubleEditText lengthEditText;

    private FormulaDoubleTextView holPriceResult;
    private FormulaDoubleTextView metalSurchargeResult;
    private FormulaDoubleTextView totalPriceResult;

    /**
     * Working values shared by the three calculations and calculateAndShowTotalMetalPrice, named
     * after the formula letters: HP, GP, BK, L, KZ and DEL, with the G_ prefix meaning a value
     * multiplied by the length. They carry no meaning between calls; each calculation reassigns
     * the ones it needs before reading them.
     */
    private double kpHP;
    private double kpG_HP;
    private double kpGP;
    private double kpG_GP;
    private double kpBK;
    private double kpL;
    private double kpKZ;
    private double kpDEL;
    private double kpG_MZ;
    /**
     * The copper base K in the surcharge formula. It is 0.0, 100.0 or 150.0, depending on which
     * price button was clicked last.
     */
    private double selectedCopperPricePer100Kg;
    /**
     * MZ, the surcharge per 1000 length units. The formulas divide it by 1000 to get a per-unit
     * amount before multiplying by L.
     */
    private double balanceMetalSurcharge;

    @Override
    public void decorateView(final Activity context, final AbstractNavigationItem originatingNavigationItem) {
        tPriceModeButton = (TextView) context.findViewById(R.id.t_price_button);
        holPriceModeButton = (TextView) context.findViewById(R.id.hol_price_button);
        delModeButton = (TextView) context.findViewById(R.id.del_button);
        modeViewSelectionGroup = new ViewSelectionGroup(tPriceModeButton, holPriceModeButton, delModeButton);
        modeViewSelectionGroup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                modeButtonClicked(view);
            }
        });
        zeroPriceButton = (TextView) context.findViewById(R.id.zero_price_button);
        hundredPriceButton = (TextView) context.findViewById(R.id.hundred_price_button);
        hundredAndFiftyPriceButton = (TextView) context.findViewById(R.id.hundred_and_fifty_button);
        priceViewSelectionGroup = new ViewSelectionGroup(zeroPriceButton, hundredPriceButton,
                hundredAndFiftyPriceButton);
        priceViewSelectionGroup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                priceButtonClicked(view);
            }
        });

        hollowPriceLayout1 = context.findViewById(R.id.hollow_price_equal_layout1);
        totalPriceLayout1 = context.findViewById(R.id.total_price_equal_layout1);
        delLayout1 = context.findViewById(R.id.del_layout1);

        totalPriceResultLayout = context.findViewById(R.id.total_price_result_layout);
        hollowPriceResultLayout = context.findViewById(R.id.hollow_price_result_layout);
        delResultLayout = context.findViewById(R.id.del_result_layout);

        hollowPriceEditText = (FormulaDoubleEditText) context.findViewById(R.id.hollow_price_equal_edit_text1);
        delEditText = (FormulaDoubleEditText) context.findViewById(R.id.del_edit_text1);
        totalPriceEditText = (FormulaDoubleEditText) context.findViewById(R.id.total_price_equal_edit_text1);

        hollowPriceResultEditText = (FormulaDoubleEditText) context.findViewById(R.id.hollow_price_result_edit_text);
        delResultEditText = (FormulaDoubleEditText) context.findViewById(R.id.del_result_edit_text);
        totalPriceResultEditText = (FormulaDoubleEditText) context.findViewById(R.id.total_price_result_edit_text);

        procurementCostsDELEditText = (FormulaDoubleEditText) context
                .findViewById(R.id.procurement_costs_del_edit_text);
        // BK starts from the procurement costs stored in Settings.
        procurementCostsDELEditText.setDoubleValue(context.getSharedPreferences("ElectroToolsPrefs", Context.MODE_PRIVATE)
                .getFloat("ProcurementsCosts", 1f));
        cuWeightEditText = (FormulaDoubleEditText) context.findViewById(R.id.cu_weight_edit_text);
        lengthEditText = (FormulaDoubleEditText) context.findViewById(R.id.length_edit_text);

        holPriceResult = (FormulaDoubleTextView) context.findViewById(R.id.hollow_price_result);
        metalSurchargeResult = (FormulaDoubleTextView) context.findViewById(R.id.metal_surcharge_result);
        totalPriceResult = (FormulaDoubleTextView) context.findViewById(R.id.total_price_result);

        formulaListenerAdapter = new FormulaListenerAdapter(context);
        // Only the six input fields are registered. The result fields and text views are written
        // by the calculations and are never read as inputs.
        formulaListenerAdapter.registerObservableTextViews(hollowPriceEditText, delEditText, totalPriceEditText,
                procurementCostsDELEditText, cuWeightEditText, lengthEditText);

        // This must stay last, because modeButtonClicked and priceButtonClicked use the adapter
        // and layouts assigned above.
        setDefaultModeProperties();
    }

    /**
     * Mode is set before price, so each call triggers a calculation. The first of these runs with
     * K still at its field default of 0.0, and the second repeats it with the zero button already
     * selected, which leaves K at 0.0.
     */
    public void setDefaultModeProperties() {
        tPriceModeButton.setSelected(true);
        modeButtonClicked(tPriceModeButton);
        zeroPriceButton.setSelected(true);
        priceButtonClicked(zeroPriceButton);
    }

    /**
     * In each mode the input row of the value being solved for is hidden and only its result row
     * is shown. For example, in the hol-price mode the base-price input is hidden and the
     * base-price result is shown. The final branch handles the total-price button and any other
     * view passed in.
     */
    protected void modeButtonClicked(final View modeButton) {
        if (holPriceModeButton.equals(modeButton)) {
            formulaListenerAdapter.setCalculation(CALCULATE_HOL_PRICE);
            totalPriceLayout1.setVisibility(View.VISIBLE);
            hollowPriceLayout1.setVisibility(View.GONE);
            delLayout1.setVisibility(View.VISIBLE);

            totalPriceResultLayout.setVisibility(View.GONE);
            hollowPriceResultLayout.setVisibility(View.VISIBLE);
            delResultLayout.setVisibility(View.GONE);
        } else if (delModeButton.equals(modeButton)) {
            formulaListenerAdapter.setCalculation(CALCULATE_DEL_PRICE);
            totalPriceLayout1.setVisibility(View.VISIBLE);
            hollowPriceLayout1.setVisibility(View.VISIBLE);
            delLayout1.setVisibility(View.GONE);

            totalPriceResultLayout.setVisibility(View.GONE);
            hollowPriceResultLayout.setVisibility(View.GONE);
            delResultLayout.setVisibility(View.VISIBLE);
        } else {
            formulaListenerAdapter.setCalculation(CALCULATE_TOTAL_PRICE);
            totalPriceLayout1.setVisibility(View.GONE);
            hollowPriceLayout1.setVisibility(View.VISIBLE);
            delLayout1.setVisibility(View.VISIBLE);

            totalPriceResultLayout.setVisibility(View.VISIBLE);
            hollowPriceResultLayout.setVisibility(View.GONE);
            delResultLayout.setVisibility(View.GONE);
        }

        // Recalculates right away, so the newly visible result matches the current inputs without
        // waiting for an edit.
        formulaListenerAdapter.calculate();
    }

    /**
     * Any view other than the 100 and 150 buttons, including the zero button, gives K = 0.
     */
    protected void priceButtonClicked(final View priceButton) {
        if (hundredPriceButton.equals(priceButton)) {
            selectedCopperPricePer100Kg = 100.0;
        } else if (hundredAndFiftyPriceButton.equals(priceButton)) {
            selectedCopperPricePer100Kg = 150.0;
        } else {
            selectedCopperPricePer100Kg = 0.0;
        }
        formulaListenerAdapter.calculate();
    }

    /**
     * Splits the total into its two parts. With HP 2, MZ 40.5 and L 100, G-HP is 200 and G-MZ is
     * 40.5 / 1000 × 100 = 4.05, so G-GP is 204.05. These values are not rounded, unlike the
     * rounded values the calculations write back.
     */
    private void calculateAndShowTotalMetalPrice() {
        // FORMEL:
        // G-HP = HP x L
        kpG_HP = kpHP * kpL;
        holPriceResult.setDoubleValue(kpG_HP);

        // G-MZ = MZ / 1000 x L
        kpG_MZ = balanceMetalSurcharge / 1000 * kpL;
        metalSurchargeResult.setDoubleValue(kpG_MZ);

        // G-GP = G-HP + G-MZ
        kpG_GP = kpG_HP + kpG_MZ;
        totalPriceResult.setDoubleValue(kpG_GP);
    }

    private void calculateBalanceMetalSurcharge() {
        kpKZ = cuWeightEditText.getDoubleValue();
        kpDEL = delEditText.getDoubleValue();
        kpBK = procurementCostsDELEditText.getDoubleValue();
        // Worked example: KZ 10, DEL 500, BK 1 and K 100 give 10 × (500 + 5 − 100) / 100 = 40.5.
        // BK acts as a percentage added on top of DEL before K is subtracted.
        balanceMetalSurcharge = kpKZ * (kpDEL + (kpDEL / 100 * kpBK) - selectedCopperPricePer100Kg) / (100);

    }

    /**
     * Forward case: reads HP and L and produces the total price. With HP 2, MZ 40.5 and L 100, it
     * gets (2 + 0.0405) × 100 = 204.05.
     */
    private class CalculateTotalPrice implements Calculation {
        @Override
        public void calculate() {
            // FORMEL:
            // MZ = KZ x (DEL +(DEL / 100 x BK) - K) / 100
            calculateBalanceMetalSurcharge();

            // HP = HP
            kpHP = hollowPriceEditText.getDoubleValue();

            // L = L
            kpL = lengthEditText.getDoubleValue();

            // G-GP = (HP + (MZ / 1000)) x L
            kpGP = FormulaConstants.roundDoubleValueAtDisplayDecimalPlaces(
                    (kpHP + (balanceMetalSurcharge / 1000)) * kpL);

            hollowPriceResultEditText.setDoubleValue(hollowPriceEditText.getDoubleValue());
            // The total is also written into the total-price input, which is hidden in this mode,
            // so switching to the hol-price mode starts from a matching value.
            totalPriceEditText.setDoubleValue(kpGP);
            totalPriceResultEditText.setDoubleValue(kpGP);
            calculateAndShowTotalMetalPrice();
        }
    }

    /**
     * Inverse case: solves for HP from the entered total. With the 204.05 example it gets 204.05 /
     * 100 − 0.0405 = 2. An L of 0 makes the double division yield infinity or NaN, not an
     * exception.
     */
    private class CalculateHolPrice implements Calculation {
        @Override
        public void calculate() {
            // FORMEL:
            // MZ = KZ x (DEL +(DEL / 100 x BK) - K) / 100
            calculateBalanceMetalSurcharge();

            // G-GP = GES
            kpGP = totalPriceEditText.getDoubleValue();

            // L = L
            kpL = lengthEditText.getDoubleValue();

            // HP = GES / L - MZ / 1000
            kpHP = FormulaConstants.roundDoubleValueAtDisplayDecimalPlaces(
                    (kpGP / kpL) - (balanceMetalSurcharge / 1000));

            // HP is written to both the hidden input and the visible result, so the other modes
            // read the derived value.
            hollowPriceEditText.setDoubleValue(kpHP);
            hollowPriceResultEditText.setDoubleValue(kpHP);
            calculateAndShowTotalMetalPrice();
        }
    }

    /**
     * Inverse case: MZ is recovered from the total, and the surcharge formula is solved for DEL.
     * With GES 204.05, L 100 and HP 2, MZ comes out as 40.5. Then, with KZ 10, K 100 and BK 1, DEL
     * is (405 + 100) × 100 / 101 = 500. A KZ or L of 0 makes the double division produce infinity
     * or NaN.
     */
    private class CalculateDelPrice implements Calculation {
        @Override
        public void calculate() {
            // FORMEL:
            // G-GP = GES
            kpGP = totalPriceEditText.getDoubleValue();

            // L = L
            kpL = lengthEditText.getDoubleValue();

            // HP = HP
            kpHP = hollowPriceEditText.getDoubleValue();

            // MZ = ((GES / L) - HP) * 1000
            balanceMetalSurcharge = ((kpGP / kpL) - kpHP) * 1000;

            // BK = BK
            kpBK = procurementCostsDELEditText.getDoubleValue();

            // KZ = KZ
            kpKZ = cuWeightEditText.getDoubleValue();

            // DEL = ((MZ / KZ * 100) + K) * 100 / (100 + BK)
            kpDEL = FormulaConstants.roundDoubleValueAtDisplayDecimalPlaces(
                    ((((balanceMetalSurcharge / kpKZ) * 100) + selectedCopperPricePer100Kg) * 100) / (100 + kpBK));

            // DEL goes to the hidden input as well as the result, so the surcharge calculation in
            // the other modes picks it up.
            delEditText.setDoubleValue(kpDEL);
            delResultEditText.setDoubleValue(kpDEL);
            calculateAndShowTotalMetalPrice();
        }
    }
}
