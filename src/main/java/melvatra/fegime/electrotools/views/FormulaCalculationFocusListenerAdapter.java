/*
 * One focus listener that can be shared by several views. Every focus change is first forwarded to
 * an optional delegate listener. On focus loss it runs the optional Calculation and then notifies
 * the optional FocusGoneListener. On focus gain it clears the text of EditText views. All three
 * collaborators are set through setters and may stay null, in which case their steps are skipped.
 */
package melvatra.fegime.electrotools.views;

import android.view.View;
import android.widget.EditText;

import melvatra.fegime.electrotools.calculations.Calculation;

/**
 * Calculation focus change listener. Calculates elements by performing calculation on focus loss.
 */
public class FormulaCalculationFocusListenerAdapter implements View.OnFocusChangeListener {

    private View.OnFocusChangeListener onFocusChangeListener;

    private Calculation calculation;

    private FocusGoneListener focusGoneListener;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(v, hasFocus);
        }

        // The calculation runs before the FocusGoneListener, so that listener already sees updated
        // results. On gain, clearing an EditText removes the formatted value, so typing starts
        // from an empty field.
        if (!hasFocus) {
            calculate();
            if (focusGoneListener != null) {
                focusGoneListener.onFocusGone(v);
            }
        } else if (v instanceof EditText) {
            ((EditText) v).setText("");
        }
    }

    public void calculate() {
        if (calculation != null) {
            calculation.calculate();
        }
    }

    public void setCalculation(Calculation calculation) {
        this.calculation = calculation;
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
    }

    public void setFocusGoneListener(FocusGoneListener focusGoneListener) {
        this.focusGoneListener = focusGoneListener;
    }
}
