/*
 * Numeric input field that keeps a parsed double, a default and a formatter for display. init sets
 * a decimal number keyboard with a Done action and reads the unit, the disabled flag and the
 * starting value from XML. It then installs a DefaultDoubleValueFormatter for that unit and shows
 * the formatted value. On focus loss, the typed text is parsed back into doubleValue and replaced
 * by its formatted form. setDoubleValue and setValueFormatter also reformat the text at once.
 */
package melvatra.fegime.electrotools.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.calculations.FormulaConstants;
import melvatra.fegime.electrotools.views.formatters.DefaultDoubleValueFormatter;
import melvatra.fegime.electrotools.views.formatters.ValueFormatter;

/**
 * Formula edit text. Accepts only double value input.
 */
public class FormulaDoubleEditText extends EditText {

    private double doubleValue;

    private boolean isValidDoubleValue;

    private double defaultDoubleValue;

    private ValueFormatter valueFormatter;

    public FormulaDoubleEditText(Context context) {
        super(context);
        init(null);
    }

    public FormulaDoubleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FormulaDoubleEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attributeSet) {

        // No signed flag is set, so the number keyboard offers digits and a decimal separator but
        // no minus sign.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setImeOptions(EditorInfo.IME_ACTION_DONE);

        // A single space is the unit and hint when there are no attributes, as when the view is
        // built in code; doubleValue and defaultDoubleValue then stay 0.0.
        String valueUnit = " ";

        if (attributeSet != null) {

            TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.FormulaDoubleEditText);

            // valueUnitResId is preferred; valueUnit is used only when valueUnitResId is missing
            // or blank.
            valueUnit = attributes.getString(R.styleable.FormulaDoubleEditText_valueUnitResId);
            if (valueUnit == null || valueUnit.trim().isEmpty()) {
                valueUnit = attributes.getString(R.styleable.FormulaDoubleEditText_valueUnit);
            }
            if (valueUnit == null || valueUnit.trim().isEmpty()) {
                valueUnit = " ";
            }

            // The flag defaults to false, so fields are editable unless the layout says otherwise.
            boolean inputDisabled = attributes.getBoolean(R.styleable.FormulaDoubleEditText_inputDisabled, false);

            setInputDisabled(inputDisabled);

            // The XML doubleValue is read as a float and becomes both the current and the
            // default value. Without the attribute both are 0.
            doubleValue = attributes.getFloat(R.styleable.FormulaDoubleEditText_doubleValue, 0F);
            defaultDoubleValue = doubleValue;

            attributes.recycle();
        }

        // setValueUnit creates the formatter, and updateDisplayValue below needs it:
        // valueFormatter is null until this call.
        setValueUnit(valueUnit);

        setHint(valueUnit);

        updateDisplayValue(doubleValue);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Parsing runs before super.onFocusChanged, which dispatches to the registered
        // OnFocusChangeListener, so a calculation started by that listener already reads the new
        // doubleValue.
        if (!focused) {
            handleInputValueAfterFocusLoss();
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    /**
     * Parses the entered text; an empty input falls back to the default value.
     */
    protected void handleInputValueAfterFocusLoss() {
        // The string returned by FormulaConstants.parseDoubleValue is checked and parsed, not the
        // raw text.
        String stringValue = FormulaConstants.parseDoubleValue(getText().toString());
        isValidDoubleValue = FormulaConstants.isDoubleValue(stringValue);
        // Invalid input leaves doubleValue unchanged and isValidDoubleValue false; the display is
        // then reset to the old value. For example, with a previous 5.0 and rejected text, the
        // field shows formatted 5.0 again.
        if (isValidDoubleValue) {
            doubleValue = Double.parseDouble(stringValue);
        }

        // This check runs after the validity test and overrides it: with a default of 230 and
        // empty input, the value becomes 230 and counts as valid.
        if (stringValue.trim().isEmpty()) {
            isValidDoubleValue = true;
            doubleValue = defaultDoubleValue;
        }
        updateDisplayValue(doubleValue);
    }

    public void setInputDisabled(boolean inputDisabled) {
        // With input disabled the field can take focus neither by key nor by touch, so the
        // focus-loss parsing never runs for it.
        setFocusable(!inputDisabled);
        setFocusableInTouchMode(!inputDisabled);
        setEnabled(!inputDisabled);
    }

    public double getDoubleValue() {
        return doubleValue;
    }

    public void setDoubleValue(double doubleValue) {

        // A value rejected by FormulaConstants.isDoubleValue is replaced by the default, and the
        // flag below is computed from the value actually stored.
        if (!FormulaConstants.isDoubleValue(doubleValue)) {
            doubleValue = defaultDoubleValue;
        }

        this.doubleValue = doubleValue;
        isValidDoubleValue = FormulaConstants.isDoubleValue(doubleValue);
        updateDisplayValue(doubleValue);
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        // The current value is redrawn at once with the new formatter, which replaces the one
        // built from the unit in init.
        this.valueFormatter = valueFormatter;
        updateDisplayValue(this.doubleValue);
    }

    /**
     * @param valueUnit the long or short value unit
     */
    protected void setValueUnit(String valueUnit) {
        // Each call builds a fresh formatter, discarding any formatter set earlier through
        // setValueFormatter.
        DefaultDoubleValueFormatter doubleValueFormatter = new DefaultDoubleValueFormatter();
        doubleValueFormatter.setValueUnit(valueUnit);
        this.valueFormatter = doubleValueFormatter;
    }

    /**
     * @param doubleValue the double value to format and to display in the view
     */
    protected void updateDisplayValue(double doubleValue) {
        // valueFormatter must not be null here; init sets it before the first display update.
        setText(valueFormatter.formatDoubleValue(doubleValue, getResources()));
    }
}
