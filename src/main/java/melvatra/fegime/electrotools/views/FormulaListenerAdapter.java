/*
 * Bundles one editor-action adapter and one focus adapter and attaches both to every registered
 * text view. Focus loss on any registered view ends in the single
 * FormulaCalculationFocusListenerAdapter, which runs the Calculation set through setCalculation.
 * Pressing Done also ends there, because the editor adapter clears focus. All views share that one
 * focus adapter, so the calculation, the delegate focus listener and the FocusGoneListener are the
 * same for every view. Later setter calls also affect views registered earlier.
 */
package melvatra.fegime.electrotools.views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import melvatra.fegime.electrotools.calculations.Calculation;

/**
 * Adapter for {@link melvatra.fegime.electrotools.views.FormulaDoubleEditText} components.
 * Listens to focus loss or done button click to trigger a calculation.
 */
public class FormulaListenerAdapter {

    private final FormulaEditorActionAdapter formulaEditorActionAdapter;

    private final FormulaCalculationFocusListenerAdapter formulaCalculationFocusListenerAdapter;

    public FormulaListenerAdapter(Activity context) {
        formulaEditorActionAdapter = new FormulaEditorActionAdapter(context);
        formulaCalculationFocusListenerAdapter = new FormulaCalculationFocusListenerAdapter();
    }

    public FormulaListenerAdapter(Activity context, FocusGoneListener focusGoneListener) {
        formulaEditorActionAdapter = new FormulaEditorActionAdapter(context);
        formulaCalculationFocusListenerAdapter = new FormulaCalculationFocusListenerAdapter();
        formulaCalculationFocusListenerAdapter.setFocusGoneListener(focusGoneListener);
    }

    /**
     * Registration replaces any focus listener a view already had; to keep one called, pass it
     * through setOnFocusChangeListener. A null array is ignored.
     */
    public void registerObservableTextViews(TextView... textViews) {
        if (textViews != null) {
            for (TextView textView : textViews) {
                textView.setOnFocusChangeListener(formulaCalculationFocusListenerAdapter);
                textView.setOnEditorActionListener(formulaEditorActionAdapter);
            }
        }
    }

    /**
     * Runs the calculation without any focus change; it does nothing until setCalculation has been
     * called.
     */
    public void calculate() {
        formulaCalculationFocusListenerAdapter.calculate();
    }

    public void setCalculation(Calculation calculation) {
        this.formulaCalculationFocusListenerAdapter.setCalculation(calculation);
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        formulaCalculationFocusListenerAdapter.setOnFocusChangeListener(onFocusChangeListener);
    }
}
