/*
 * Solves a right triangle for one side from the other two: c from a and b, or a or b from c and
 * the remaining leg. Choosing a mode button swaps the calculation held by the listener adapter,
 * shows the two matching input fields and the one result field, changes the formula text and
 * recalculates at once. Each calculation writes its two inputs into the shared
 * ElectrotoolsFormulas instance and asks for one side. The answer returns through the formulas
 * listener under a name and is written into both the edit field and the result view for that side.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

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

public class PythagoreanTheorem implements ViewDecorator {

    private ViewSelectionGroup modeViewSelectionGroup;
    private FormulaButton cModeButton;
    private FormulaButton aModeButton;
    private FormulaButton bModeButton;

    private TextView formulaView;

    private FormulaDoubleEditText cEditText;
    private FormulaDoubleEditText aEditText;
    private FormulaDoubleEditText bEditText;

    private FormulaDoubleEditText cResultView;
    private FormulaDoubleEditText aResultView;
    private FormulaDoubleEditText bResultView;

    private View cEditTextLayout;
    private View aEditTextLayout;
    private View bEditTextLayout;

    private View cResultViewLayout;
    private View aResultViewLayout;
    private View bResultViewLayout;

    /**
     * The full set of six layouts, passed to ViewSupport.showAndHideViews together with the three
     * that the current mode uses.
     */
    private View[] allLayouts;
    private FormulaListenerAdapter formulaListenerAdapter;
    private ElectrotoolsFormulas electrotoolsFormulas;

    /**
     * One instance per mode, created with the object and swapped into the adapter on each mode
     * change rather than recreated.
     */
    private final Calculation CALCULATE_C = new CalculateC();
    private final Calculation CALCULATE_A = new CalculateA();
    private final Calculation CALCULATE_B = new CalculateB();

    @Override
    public void decorateView(Activity context, AbstractNavigationItem originatingNavigationItem) {

        cModeButton = (FormulaButton) context.findViewById(R.id.c_mode_button);
        aModeButton = (FormulaButton) context.findViewById(R.id.a_mode_button);
        bModeButton = (FormulaButton) context.findViewById(R.id.b_mode_button);

        modeViewSelectionGroup = new ViewSelectionGroup(cModeButton, aModeButton, bModeButton);
        modeViewSelectionGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeButtonClicked(v);
            }
        });

        formulaView = (TextView) context.findViewById(R.id.formula_view);

        cEditText = (FormulaDoubleEditText) context.findViewById(R.id.c_edit_text);
        aEditText = (FormulaDoubleEditText) context.findViewById(R.id.a_edit_text);
        bEditText = (FormulaDoubleEditText) context.findViewById(R.id.b_edit_text);

        cEditTextLayout = context.findViewById(R.id.c_edit_text_layout);
        aEditTextLayout = context.findViewById(R.id.a_edit_text_layout);
        bEditTextLayout = context.findViewById(R.id.b_edit_text_layout);

        cResultView = (FormulaDoubleEditText) context.findViewById(R.id.c_result_view);
        aResultView = (FormulaDoubleEditText) context.findViewById(R.id.a_result_view);
        bResultView = (FormulaDoubleEditText) context.findViewById(R.id.b_result_view);

        cResultViewLayout = context.findViewById(R.id.c_result_view_layout);
        aResultViewLayout = context.findViewById(R.id.a_result_view_layout);
        bResultViewLayout = context.findViewById(R.id.b_result_view_layout);

        allLayouts = new View[]{cEditTextLayout, aEditTextLayout, bEditTextLayout,
                cResultViewLayout, aResultViewLayout, bResultViewLayout};

        formulaListenerAdapter = new FormulaListenerAdapter(context);
        // All three side fields are observed; which two of them are read depends on the
        // calculation the current mode has set.
        formulaListenerAdapter.registerObservableTextViews(cEditText, aEditText, bEditText);

        // Set up before setModeDefaultProperties, whose mode switch calls
        // formulaListenerAdapter.calculate with CALCULATE_C in place, and that calculation
        // dereferences this field.
        electrotoolsFormulas = new ElectrotoolsFormulas();
        electrotoolsFormulas.setOnCalculatedListener(new ElectrotoolsFormulas.OnCalculatedListener() {
            @Override
            public void onCalculated(String calculatedValueName, double calculatedValue) {
                PythagoreanTheorem.this.onCalculated(calculatedValueName, calculatedValue);
            }
        });

        setModeDefaultProperties();
    }

    protected void setModeDefaultProperties() {
        // Selecting the button fires no click, so the mode switch is run directly to set the
        // calculation, layouts and formula text for c.
        cModeButton.setSelected(true);
        modeButtonClicked(cModeButton);
    }

    protected void modeButtonClicked(View modeButton) {
        // A view matching none of the three buttons keeps the previous calculation and layouts but
        // is still recalculated below.
        if (cModeButton.equals(modeButton)) {
            formulaListenerAdapter.setCalculation(CALCULATE_C);
            ViewSupport.showAndHideViews(allLayouts, aEditTextLayout, bEditTextLayout, cResultViewLayout);
            formulaView.setText(R.string.pythagorean_theorem_by_c);
        } else if (aModeButton.equals(modeButton)) {
            formulaListenerAdapter.setCalculation(CALCULATE_A);
            ViewSupport.showAndHideViews(allLayouts, cEditTextLayout, bEditTextLayout, aResultViewLayout);
            formulaView.setText(R.string.pythagorean_theorem_by_a);
        } else if (bModeButton.equals(modeButton)) {
            formulaListenerAdapter.setCalculation(CALCULATE_B);
            ViewSupport.showAndHideViews(allLayouts, aEditTextLayout, cEditTextLayout, bResultViewLayout);
            formulaView.setText(R.string.pythagorean_theorem_by_b);
        }
        // Recalculates straight away so that a mode switch shows a result from the values already
        // entered, without waiting for an edit.
        formulaListenerAdapter.calculate();
    }

    protected void onCalculated(String calculatedValueName, double calculatedValue) {
        // Writing the result into the side's edit field as well means that, after a later mode
        // switch, the computed side is already filled in as an input; names other than the three
        // are ignored.
        if (calculatedValueName.equals("cIs")) {
            cEditText.setDoubleValue(calculatedValue);
            cResultView.setDoubleValue(calculatedValue);
        } else if (calculatedValueName.equals("aIs")) {
            aEditText.setDoubleValue(calculatedValue);
            aResultView.setDoubleValue(calculatedValue);
        } else if (calculatedValueName.equals("bIs")) {
            bEditText.setDoubleValue(calculatedValue);
            bResultView.setDoubleValue(calculatedValue);
        }
    }

    /**
     * Each calculation sets only the two sides it reads, so the third side in the formulas object
     * keeps whatever value it last held.
     */
    private class CalculateC implements Calculation {
        @Override
        public void calculate() {
            electrotoolsFormulas.setA(aEditText.getDoubleValue());
            electrotoolsFormulas.setB(bEditText.getDoubleValue());
            electrotoolsFormulas.calculateC();
        }
    }

    /**
     * Solving for a takes leg b and hypotenuse c.
     */
    private class CalculateA implements Calculation {
        @Override
        public void calculate() {
            electrotoolsFormulas.setB(bEditText.getDoubleValue());
            electrotoolsFormulas.setC(cEditText.getDoubleValue());
            electrotoolsFormulas.calculateA();
        }
    }

    /**
     * Solving for b takes leg a and hypotenuse c.
     */
    private class CalculateB implements Calculation {
        @Override
        public void calculate() {
            electrotoolsFormulas.setA(aEditText.getDoubleValue());
            electrotoolsFormulas.setC(cEditText.getDoubleValue());
            electrotoolsFormulas.calculateB();
        }
    }

}
