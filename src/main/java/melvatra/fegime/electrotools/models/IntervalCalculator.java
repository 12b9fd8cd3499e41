/*
 * Drives a two-mode screen chosen by a pair of buttons. Interval mode reads length, intervals A
 * and B and a point count P (set from a seek bar or typed in) and asks ElectrotoolsFormulas for
 * the interval C. Points mode reads a maximum interval C instead and asks for the points and then
 * the interval. decorateView looks up all views, so it must run after the activity's layout is
 * set. Each mode sets its Calculation on the FormulaListenerAdapter and runs it. Results come back
 * by name to onCalculated, which writes them into the result and input fields. The
 * enteredPointsValue flag stops the seek bar from overwriting a typed P.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.SeekBar;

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
import melvatra.fegime.electrotools.views.formatters.IntegerValueFormatter;

/*
 * Calculation of the interval between points or of the number of points over a total length.
 */
public class IntervalCalculator implements ViewDecorator {
    
    private FormulaButton intervalModeButton;
    private FormulaButton pointsModeButton;
    
    private ViewSelectionGroup modeViewSelectionGroup;
    
    private FormulaDoubleEditText lengthEditText;
    private FormulaDoubleEditText intervalAEditText;
    private FormulaDoubleEditText intervalBEditText;
    private FormulaDoubleEditText pointsPEditText;
    private FormulaDoubleEditText maxIntervalCEditText;

    /**
     * This is the full set of views passed to ViewSupport.showAndHideViews, together with the
     * views the current mode shows.
     */
    private View[] allLayouts;
    private View pointsPEditTextLayout;
    private View maxIntervalCEditTextLayout;
    private View spacer;
    
    private FormulaDoubleEditText intervalCResultView;
    private FormulaDoubleEditText pointsPResultView;
    private FormulaDoubleEditText intervalSymCResultView;
    private View intervalCResultViewLayout;
    private View pointPResultViewLayout;
    private View intervalSymCResultViewLayout;
    private FormulaListenerAdapter formulaListenerAdapter;

    private ElectrotoolsFormulas electrotoolsFormulas;
    /**
     * Both calculations are created once per instance. They are swapped into the adapter when the
     * mode changes or the seek bar moves.
     */
    private final Calculation CALCULATE_INTERVAL = new CalculateInterval();
    private final Calculation CALCULATE_POINTS = new CalculatePoints();
    private SeekBar slideMax;
    
    /**
     * Set only in FocusGoneListener around a setProgress call, so that seekBarChanged leaves the
     * typed P in place.
     */
    private boolean enteredPointsValue = false;

    @Override
    public void decorateView(Activity context, AbstractNavigationItem originatingNavigationItem) {
        
        intervalModeButton = (FormulaButton) context.findViewById(R.id.interval_mode_button);
        pointsModeButton = (FormulaButton) context.findViewById(R.id.points_mode_button);
        
        modeViewSelectionGroup = new ViewSelectionGroup(intervalModeButton, pointsModeButton);
        modeViewSelectionGroup.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                modeButtonClicked(v);
            }
        });
        
        lengthEditText = (FormulaDoubleEditText) context.findViewById(R.id.length_edit_text);

        intervalAEditText = (FormulaDoubleEditText) context.findViewById(R.id.interval_a_edit_text);
        
        intervalBEditText = (FormulaDoubleEditText) context.findViewById(R.id.interval_b_edit_text);
        
        pointsPEditText = (FormulaDoubleEditText) context.findViewById(R.id.points_p_edit_text);
        // P is an input and is displayed through IntegerValueFormatter, like its result view
        // below.
        pointsPEditText.setValueFormatter(new IntegerValueFormatter());
        
        maxIntervalCEditText = (FormulaDoubleEditText) context.findViewById(R.id.max_interval_c_edit_text);

        pointsPEditTextLayout = context.findViewById(R.id.points_p_edit_text_layout);
        maxIntervalCEditTextLayout = context.findViewById(R.id.max_interval_c_edit_text_layout);
        spacer = context.findViewById(R.id.spacer);
        
        intervalCResultView = (FormulaDoubleEditText) context.findViewById(R.id.interval_c_result_view);
        pointsPResultView = (FormulaDoubleEditText) context.findViewById(R.id.points_p_result_view);
        pointsPResultView.setValueFormatter(new IntegerValueFormatter());
        intervalSymCResultView = (FormulaDoubleEditText) context.findViewById(R.id.interval_sym_c_result_view);
        intervalCResultViewLayout = context.findViewById(R.id.interval_c_result_view_layout);
        pointPResultViewLayout = context.findViewById(R.id.points_p_result_view_layout);
        intervalSymCResultViewLayout = context.findViewById(R.id.interval_sym_c_result_view_layout);
        
        // The seek bar maximum comes from "SlideMax" and is 2 when that key is unset.
        SharedPreferences settings = context.getSharedPreferences("ElectroToolsPrefs", Context.MODE_PRIVATE);
        int slideMaxValue = settings.getInt("SlideMax", 2);
        
        slideMax = (SeekBar) context.findViewById(R.id.slide_max);
        // The maximum caps the point count chosen with the seek bar. With the default of 2,
        // progress runs from 0 to 2.
        slideMax.setMax(slideMaxValue);
        slideMax.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
            
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBarChanged(seekBar, progress);
            }
        });

        // The seek bar is in this list itself, so interval mode can show it and points mode can
        // hide it.
        allLayouts = new View[]{pointsPEditTextLayout, maxIntervalCEditTextLayout, intervalCResultViewLayout, pointPResultViewLayout, intervalSymCResultViewLayout, spacer, slideMax};
        
        formulaListenerAdapter = new FormulaListenerAdapter(context , new FocusGoneListener());
        // Only these five inputs are registered with the adapter; the result views are not
        // observed.
        formulaListenerAdapter.registerObservableTextViews(lengthEditText, intervalAEditText, intervalBEditText, pointsPEditText, maxIntervalCEditText);
        
        electrotoolsFormulas = new ElectrotoolsFormulas();
        
        // The listener is registered before setModeDefaultProperties, which already runs a
        // calculation, so the first results reach onCalculated.
        electrotoolsFormulas.setOnCalculatedListener(new ElectrotoolsFormulas.OnCalculatedListener() {

            @Override
            public void onCalculated(String calculatedValueName, double calculatedValue) {
                IntervalCalculator.this.onCalculated(calculatedValueName, calculatedValue);
            }
        });

        // The screen starts in interval mode by selecting that button and taking the same path as
        // a click.
        setModeDefaultProperties();
    }
    
    protected void setModeDefaultProperties() {
        intervalModeButton.setSelected(true);
        modeButtonClicked(intervalModeButton);
    }
    
    protected void modeButtonClicked(View modeButton) {
        if (intervalModeButton.equals(modeButton)) {
            formulaListenerAdapter.setCalculation(CALCULATE_INTERVAL);
            // The seek bar is synced to the typed P, and the int cast truncates 4.7 to 4. A
            // changed progress fires seekBarChanged, which writes the progress back into P. With a
            // maximum of 2, a P of 5 is clamped to progress 2, so P becomes 2.
            slideMax.setProgress((int) pointsPEditText.getDoubleValue());
            ViewSupport.showAndHideViews(allLayouts, slideMax, pointsPEditTextLayout , intervalCResultViewLayout);
        } else if (pointsModeButton.equals(modeButton)) {
            formulaListenerAdapter.setCalculation(CALCULATE_POINTS);
            // The current P is copied into the points result before recalculating.
            pointsPResultView.setDoubleValue(pointsPEditText.getDoubleValue());
            ViewSupport.showAndHideViews(allLayouts, maxIntervalCEditTextLayout , pointPResultViewLayout, intervalSymCResultViewLayout, spacer);
        }
        
        // This runs whichever calculation is set. A view that matches neither button leaves the
        // previous calculation in place.
        formulaListenerAdapter.calculate();
    }
    
    private void onCalculated(String calculatedValueName, double calculatedValue) {
        // Only the names "interval" and "points" are handled. An interval result also fills
        // maxIntervalCEditText, so points mode starts from the last computed interval.
        if (calculatedValueName.equals("interval")) {
            intervalCResultView.setDoubleValue(calculatedValue);
            maxIntervalCEditText.setDoubleValue(calculatedValue);
            intervalSymCResultView.setDoubleValue(calculatedValue);
        } else if (calculatedValueName.equals("points")) {
            // Writing P here does not move the seek bar. Only modeButtonClicked and
            // FocusGoneListener sync it.
            pointsPEditText.setDoubleValue(calculatedValue);
            pointsPResultView.setDoubleValue(calculatedValue);
        }
    }

    protected void seekBarChanged(SeekBar seekBar, int progress) {
        // Any seek-bar change selects the interval calculation, whatever mode was active.
        formulaListenerAdapter.setCalculation(CALCULATE_INTERVAL);
        // If the change came from FocusGoneListener, the typed P is kept instead of the clamped
        // progress. For example, a typed 5 with a maximum of 2 stays 5. The flag is then cleared
        // so the next drag writes P normally.
        if (!enteredPointsValue){
            pointsPEditText.setDoubleValue(progress);
        }
        enteredPointsValue = false;
        formulaListenerAdapter.calculate();
    }

    class FocusGoneListener implements melvatra.fegime.electrotools.views.FocusGoneListener {
        @Override
        public void onFocusGone(View view) {
            // The flag is set before setProgress so that a synchronous onProgressChanged keeps the
            // value the user typed.
            if (view.equals(pointsPEditText)) {
                enteredPointsValue = true;
                slideMax.setProgress(Double.valueOf(pointsPEditText.getDoubleValue()).intValue());
                // Cleared here too, for a progress that did not change and so fired no callback.
                enteredPointsValue = false;
            } else if (view.equals(intervalAEditText)) {
                // B is filled from A only while B is still 0, so A=0.5 gives B=0.5. A B value the
                // user entered is left unchanged.
                if (intervalBEditText.getDoubleValue() == 0) {
                    intervalBEditText.setDoubleValue(intervalAEditText.getDoubleValue());
                }
            }
        }
    }

    /**
     * Points mode passes the maximum interval C and no P. It asks for the points first and then
     * the interval.
     */
    private class CalculatePoints implements Calculation {
        @Override
        public void calculate() {
            electrotoolsFormulas.setTotalLength(lengthEditText.getDoubleValue());
            electrotoolsFormulas.setIntervalA(intervalAEditText.getDoubleValue());
            electrotoolsFormulas.setIntervalB(intervalBEditText.getDoubleValue());
            electrotoolsFormulas.setMaxIntervalC(maxIntervalCEditText.getDoubleValue());
            electrotoolsFormulas.calculatePoints();
            electrotoolsFormulas.calculateInterval();
        }
    }

    /**
     * Interval mode takes P from the P field, whether it was set by the seek bar or typed, and
     * computes only the interval.
     */
    private class CalculateInterval implements Calculation {
        @Override
        public void calculate() {
            electrotoolsFormulas.setTotalLength(lengthEditText.getDoubleValue());
            electrotoolsFormulas.setIntervalA(intervalAEditText.getDoubleValue());
            electrotoolsFormulas.setIntervalB(intervalBEditText.getDoubleValue());
            electrotoolsFormulas.setPoints(pointsPEditText.getDoubleValue());
            electrotoolsFormulas.calculateInterval();
        }
    }
}
