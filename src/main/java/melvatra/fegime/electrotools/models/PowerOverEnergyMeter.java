/*
 * Turns an energy meter reading into a power value. The meter constant and the counted rotations
 * or impulses come from two input fields. The time span comes either from a fixed choice of ten
 * seconds, one minute or one hour, or from a stopwatch the user starts and stops. The chosen
 * seconds go into the shared ElectrotoolsFormulas instance, and the inner calculation copies the
 * two inputs into it and asks it to compute. The result returns through the formulas listener and
 * is shown only under the name "powerOverEnergyMeter"; decorateView must run first, since the
 * other methods use the views and helpers it sets up.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.calculations.Calculation;
import melvatra.fegime.electrotools.calculations.ElectrotoolsFormulas;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.views.FormulaDoubleEditText;
import melvatra.fegime.electrotools.views.FormulaListenerAdapter;
import melvatra.fegime.electrotools.views.ViewDecorator;
import melvatra.fegime.electrotools.views.ViewSelectionGroup;

public class PowerOverEnergyMeter implements ViewDecorator {

    protected FormulaDoubleEditText meterConstantEditText;
    protected FormulaDoubleEditText countedRotationsOrImpulseEditText;
    protected FormulaDoubleEditText powerResultView;

    protected ImageView timerSelectorButton;
    protected TextView tenSecondsSelectorButton;
    protected TextView oneMinuteSelectorButton;
    protected TextView oneHourSelectorButton;
    protected TextView startAndStopButton;

    protected Chronometer chronometer;
    protected View timerLayout;

    private ViewSelectionGroup timeViewSelectionGroup;
    /**
     * Shared by the time buttons, the stopwatch and the calculation: each writes into it, and a
     * result is reported through its listener rather than returned.
     */
    private ElectrotoolsFormulas electrotoolsFormulas;
    /**
     * Registered with the adapter in decorateView; it is the only calculation this screen uses.
     */
    private final Calculation CALCULATE_POWER_OVER_ENERGY_METER = new CalculatePowerOverMeter();
    private FormulaListenerAdapter formulaListenerAdapter;

    @Override
    public void decorateView(Activity context, AbstractNavigationItem originatingNavigationItem) {
        timerSelectorButton = (ImageView) context.findViewById(R.id.timer_image_view_selector_button);
        tenSecondsSelectorButton = (TextView) context.findViewById(R.id.ten_second_selector_button);
        oneMinuteSelectorButton = (TextView) context.findViewById(R.id.one_minute_selector_button);
        oneHourSelectorButton = (TextView) context.findViewById(R.id.one_hour_selector_button);

        timeViewSelectionGroup = new ViewSelectionGroup(timerSelectorButton, tenSecondsSelectorButton, oneMinuteSelectorButton, oneHourSelectorButton);
        // Clicks on any of the four time choices are routed to timerSelectorButtonClicked, which
        // tells them apart by view id.
        timeViewSelectionGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timerSelectorButtonClicked(v);
            }
        });

        startAndStopButton = (TextView) context.findViewById(R.id.start_and_stop_button);
        startAndStopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAndStopButtonClicked(v);
            }
        });
        chronometer = (Chronometer) context.findViewById(R.id.chronometer);
        // Chronometer shows elapsed time as MM:SS, or H:MM:SS from one hour on; the "00:" prefix
        // makes the short form read as HH:MM:SS, and getSeconds depends on that layout.
        chronometer.setFormat("00:%s");
        // Text set by hand stays until a running chronometer next updates it.
        chronometer.setText("00:00:00");

        meterConstantEditText = (FormulaDoubleEditText) context.findViewById(R.id.meter_constant_edit_text);
        countedRotationsOrImpulseEditText = (FormulaDoubleEditText) context.findViewById(R.id.counted_rotation_or_impulse_edit_text);
        powerResultView = (FormulaDoubleEditText) context.findViewById(R.id.power_result_view);

        timerLayout = context.findViewById(R.id.timer_layout);
        formulaListenerAdapter = new FormulaListenerAdapter(context);
        formulaListenerAdapter.setCalculation(CALCULATE_POWER_OVER_ENERGY_METER);
        // Only these two fields are observed; the time span enters through the buttons, which call
        // calculate themselves.
        formulaListenerAdapter.registerObservableTextViews(meterConstantEditText, countedRotationsOrImpulseEditText);

        electrotoolsFormulas = new ElectrotoolsFormulas();
        electrotoolsFormulas.setOnCalculatedListener(new ElectrotoolsFormulas.OnCalculatedListener() {
            @Override
            public void onCalculated(String calculatedValueName, double calculatedValue) {
                PowerOverEnergyMeter.this.onCalculated(calculatedValueName, calculatedValue);
            }
        });

        // Starts in stopwatch mode with the button showing start.
        setDefaultModeProperties();
    }

    public void setDefaultModeProperties() {
        timerSelectorButton.setSelected(true);
        startAndStopButton.setSelected(false);
        startAndStopButton.setText(R.string.start);
    }

    protected void timerSelectorButtonClicked(View timerButton) {
        // Hidden first so that only the stopwatch choice below makes the panel visible again.
        timerLayout.setVisibility(View.GONE);
        switch (timerButton.getId()) {
            case R.id.timer_image_view_selector_button:
                // Stopwatch mode clears the time to zero and the result to 0.0 without
                // calculating; a new result appears once the stopwatch is stopped.
                chronometer.setText("00:00:00");
                electrotoolsFormulas.setSeconds(0);
                powerResultView.setDoubleValue(0.0);
                timerLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.ten_second_selector_button:
                // A fixed span stops any running stopwatch first, so its ticking cannot overwrite
                // the fixed text set below.
                stopTimerAndSetStartAndStopButtonProperties();
                electrotoolsFormulas.setSeconds(10);
                chronometer.setText("00:00:10");
                // Recalculates at once with the current inputs; for example, choosing ten seconds
                // replaces any measured time with 10.
                formulaListenerAdapter.calculate();
                break;
            case R.id.one_minute_selector_button:
                stopTimerAndSetStartAndStopButtonProperties();
                electrotoolsFormulas.setSeconds(60);
                chronometer.setText("00:01:00");
                formulaListenerAdapter.calculate();
                break;
            case R.id.one_hour_selector_button:
                stopTimerAndSetStartAndStopButtonProperties();
                electrotoolsFormulas.setSeconds(3600);
                chronometer.setText("01:00:00");
                formulaListenerAdapter.calculate();
                break;
        }
    }

    protected void stopTimerAndSetStartAndStopButtonProperties() {
        chronometer.stop();
        startAndStopButton.setSelected(false);
        startAndStopButton.setText(R.string.start);
    }

    protected void startAndStopButtonClicked(View v) {
        TextView startAndStopButton = (TextView) v;
        // The button's selected state doubles as the running flag: selected means the stopwatch is
        // counting.
        if (startAndStopButton.isSelected()) {
            // Stopping first freezes the display, so the text read next is the final elapsed time.
            stopTimerAndSetStartAndStopButtonProperties();
            String text = chronometer.getText().toString();
            electrotoolsFormulas.setSeconds(getSeconds(text));
            formulaListenerAdapter.calculate();
        } else {
            startAndStopButton.setText(R.string.stop);
            startAndStopButton.setSelected(true);
            // Setting the base to now makes each run count from zero instead of continuing a
            // previous run.
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
        }
    }

    protected void onCalculated(String calculatedValueName, double calculatedValue) {
        if ("powerOverEnergyMeter".equals(calculatedValueName)) {
            powerResultView.setDoubleValue(calculatedValue);
        }
    }

    // Converts a "HH:MM:SS" chronometer text into a total number of seconds
    private int getSeconds(String time) {
        // Reads the last three fields: from one hour on the chronometer text is "00:H:MM:SS". With
        // fewer than three fields the index lookups below throw ArrayIndexOutOfBoundsException.
        // For example, "01:02:05" gives 3600 + 120 + 5 = 3725 seconds.
        String[] times = time.split(":");
        // For "00:1:02:05", last is 3 and the fields read are "1", "02" and "05", giving 3600 +
        // 120 + 5 = 3725 seconds.
        int last = times.length - 1;
        int hour = getTime(times[last - 2]);
        int minute = getTime(times[last - 1]);
        int second = getTime(times[last]);

        minute = minute != 0 ? minute*60 : 0;
        second += minute;

        hour = hour != 0 ? hour*3600 : 0;
        second += hour;

        return second;
    }

    private int getTime(String time) {
        // "00" maps to 0 without parsing; any other field goes through Integer.valueOf, so "05"
        // gives 5, and a non-numeric field throws NumberFormatException.
        return !time.equals("00") ? Integer.valueOf(time) : 0;
    }

    /**
     * Sends both inputs to the formulas object and asks it to compute; the seconds are never
     * passed here, so the value last given to setSeconds is used, and the result reaches
     * onCalculated.
     */
    private class CalculatePowerOverMeter implements Calculation {
        @Override
        public void calculate() {
            electrotoolsFormulas.setConstantImpulse(meterConstantEditText.getDoubleValue());
            electrotoolsFormulas.setCountedRotationsOrImpulse(countedRotationsOrImpulseEditText.getDoubleValue());
            electrotoolsFormulas.calculatePowerOverEnergyMeter();
        }
    }
}
