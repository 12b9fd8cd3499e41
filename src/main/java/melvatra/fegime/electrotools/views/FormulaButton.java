/*
 * A TextView subclass used as a formula button; its three constructors only forward to TextView
 * and add no behaviour of their own.
 */
package melvatra.fegime.electrotools.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Button to be used in formulae.
 */
public class FormulaButton extends TextView {

    public FormulaButton(Context context) {
        super(context);
    }

    public FormulaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormulaButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
