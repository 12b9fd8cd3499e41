/*
 * Read-only display of a double value with a unit. init reads the unit and a starting value from
 * XML. setValueUnit then builds a DefaultDoubleValueFormatter with NaN display turned on and
 * renders the value at once. setDoubleValue stores a value and redraws. setValueFormatter only
 * stores the formatter, so the text changes on the next setDoubleValue.
 */
package melvatra.fegime.electrotools.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.views.formatters.DefaultDoubleValueFormatter;
import melvatra.fegime.electrotools.views.formatters.ValueFormatter;

/**
 * Formula text view for output of read-only double values.
 */
public class FormulaDoubleTextView extends TextView {

    private double doubleValue;

    private ValueFormatter valueFormatter;

    public FormulaDoubleTextView(Context context) {
        super(context);
        init(null);
    }

    public FormulaDoubleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FormulaDoubleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attributeSet) {

        // Without attributes the unit is a single space and doubleValue stays 0.0.
        String valueUnit = " ";

        if (attributeSet != null) {

            TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.FormulaDoubleTextView);

            valueUnit = attributes.getString(R.styleable.FormulaDoubleTextView_valueUnitResId);
            if (valueUnit == null || valueUnit.trim().isEmpty()) {
                valueUnit = attributes.getString(R.styleable.FormulaDoubleTextView_valueUnit);
            }
            if (valueUnit == null || valueUnit.trim().isEmpty()) {
                valueUnit = " ";
            }

            // If the attribute is absent, the starting value is positive infinity, unlike the 0.0
            // used when there are no attributes at all.
            doubleValue = attributes.getFloat(R.styleable.FormulaDoubleTextView_doubleValue, Float.POSITIVE_INFINITY);

            attributes.recycle();
        }

        // setValueUnit also renders doubleValue, so the value must be read from the attributes
        // before this call.
        setValueUnit(valueUnit);
        setHint(valueUnit);
    }

    public void setDoubleValue(double doubleValue) {
        this.doubleValue = doubleValue;
        updateDisplayValue();
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        // Nothing is redrawn here; the old text remains until setDoubleValue is called.
        this.valueFormatter = valueFormatter;
    }

    /**
     * @param valueUnit the long or short value unit
     */
    protected void setValueUnit(String valueUnit) {
        DefaultDoubleValueFormatter doubleValueFormatter = new DefaultDoubleValueFormatter();
        doubleValueFormatter.setValueUnit(valueUnit);
        doubleValueFormatter.setDisplayNaN(true);
        this.valueFormatter = doubleValueFormatter;
        updateDisplayValue();
    }

    protected void updateDisplayValue() {
        setText(valueFormatter.formatDoubleValue(doubleValue, getResources()));
    }
}
