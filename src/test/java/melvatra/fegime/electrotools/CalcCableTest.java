/*
 * Tests the calculator screens end to end. Each screen is reached from the launcher through its
 * rows and fed values the way a user types them, and every shown result is compared with a
 * hand-worked formula. Settings are changed on their own screen and then checked where other
 * screens read them. One test runs in a German locale to cover comma decimals, translated row
 * labels and the German legal page.
 */
package melvatra.fegime.electrotools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static melvatra.fegime.electrotools.AppTestSupport.type;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;

import melvatra.fegime.electrotools.activities.CableLengthActivity;
import melvatra.fegime.electrotools.activities.LegalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The calculators of the cable section, motor power, cost of electrical power, power over energy
 * meter, interval calculator, settings and the legal pages, each opened from its row and fed the
 * way a user types: focus the field, type, then Done or move on.
 */
@RunWith(RobolectricTestRunner.class)
public class CalcCableTest {

    private static String shown(Activity activity, int id) {
        // Returns the text as the screen shows it, with units and locale separators.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tap(Activity activity, int id) {
        // performClick returns true only when a click listener took the click, so a view without
        // one fails here.
        assertTrue(activity.findViewById(id).performClick());
    }

    /** A row label as the current locale shows it. */
    private static String label(int resId) {
        // Labels come from resources, so the German test finds its rows by their translated texts.
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    private static boolean visible(Activity activity, int id) {
        // isShown is false when the view or any of its ancestors is not visible, so fields hidden
        // by a mode count as absent.
        return activity.findViewById(id).isShown();
    }

    @Test
    public void voltageDropComputesTheChosenUnknownForEachPhaseAndMaterial() {
        Activity a = AppTestSupport.open("Cable", "Voltage drop");
        assertEquals("Voltage drop", AppTestSupport.title(a));

        // The screen starts as three-phase copper with cos φ 1 and the voltage drop as the
        // unknown, as the first results show.
        type(a, R.id.voltage_on_the_beginning_edit_text, "400");
        type(a, R.id.phase_current_edit_text, "10");
        type(a, R.id.wires_cross_section_edit_text, "2.5");
        type(a, R.id.length_of_cable_text, "100");
        // 3~ Cu: ΔU = √3·10·100·1/(56·2.5) = 12.372 V = 3.09 % of 400 V
        assertEquals("12.37 V", shown(a, R.id.voltage_drop_edit_text));
        assertEquals("3.09 %", shown(a, R.id.percentage_of_voltage_drop_edit_text));
        assertEquals("0.71 Ω", shown(a, R.id.wire_resistance_result));      // 100/(56·2.5)
        assertEquals("214.29 W", shown(a, R.id.power_loss_result));         // 3·10²·100/(56·2.5)
        // 214.29 W of the √3·400·10 = 6928.2 W carried is 3.09 %.
        assertEquals("3.09 %", shown(a, R.id.power_loss_percent_result));
        // 400 − 12.37 V.
        assertEquals("387.63 V", shown(a, R.id.residual_voltage_result));
        // The typed 2.5 mm² is itself a standard section, so it is shown unchanged.
        assertEquals("2.50 mm²", shown(a, R.id.available_wire_cross_s_result));

        // DC: factor 2 and cos φ fixed at 1: 2·10·100/(56·2.5); aluminium κ 36: 2000/(36·2.5)
        tap(a, R.id.dc_button);
        assertEquals("14.29 V", shown(a, R.id.voltage_drop_edit_text));
        assertFalse(a.findViewById(R.id.cos_phi_edit_text).isEnabled());
        tap(a, R.id.alu_button);
        assertEquals("22.22 V", shown(a, R.id.voltage_drop_edit_text));
        // Back to three-phase copper before the other modes, so their numbers use the first case's
        // factors.
        tap(a, R.id.three_ph_button);
        tap(a, R.id.copper_button);

        // I mode: I = 12.37·56·2.5/(√3·100·1) = 9.9986 A
        tap(a, R.id.phase_current_button);
        // The chosen unknown's field becomes a result and is disabled for typing.
        assertFalse(a.findViewById(R.id.phase_current_edit_text).isEnabled());
        type(a, R.id.voltage_drop_edit_text, "12.37");
        // 9.9986 A rounds to 10.00 because 12.37 V was itself rounded.
        assertEquals("10.00 A", shown(a, R.id.phase_current_edit_text));
        // a percentage gives the drop: 3 % of 400 V = 12 V, I = 12·56·2.5/(√3·100·1) = 9.70 A
        type(a, R.id.percentage_of_voltage_drop_edit_text, "3");
        assertEquals("12.00 V", shown(a, R.id.voltage_drop_edit_text));
        assertEquals("9.70 A", shown(a, R.id.phase_current_edit_text));
        type(a, R.id.voltage_drop_edit_text, "12.37");
        // 12.37/400 = 3.0925 %.
        assertEquals("3.09 %", shown(a, R.id.percentage_of_voltage_drop_edit_text));
        // l mode: l = 12.37·56·2.5/(√3·20·1) = 49.99 m
        tap(a, R.id.cable_length_button);
        // In l mode the current is an input again, so 20 A can be typed.
        type(a, R.id.phase_current_edit_text, "20");
        assertEquals("49.99 m", shown(a, R.id.length_of_cable_text));
        // A mode: A = √3·20·200·1/(56·12.37) = 10.0015 mm², next standard section 16
        tap(a, R.id.wire_cross_section_button);
        // The drop of 12.37 V and the current of 20 A carry over from the steps before.
        type(a, R.id.length_of_cable_text, "200");
        assertEquals("10.00 mm²", shown(a, R.id.wires_cross_section_edit_text));
        // The result is rounded up to the next standard section, never down: 10.0015 mm² gives 16.
        assertEquals("16.00 mm²", shown(a, R.id.available_wire_cross_s_result));
    }

    @Test
    public void cableDimensioningGivesTheLengthOrTheCrossSection() {
        // The screen starts in length mode at 230 V single-phase, copper and 3 %, as the first
        // result's numbers show.
        Activity a = AppTestSupport.open("Cable", "Cable dimensioning");

        // length mode, 230 V 1~, Cu, 3 % (ΔU 6.9 V): L = 6.9·56·1.5/(2·16·1) = 18.11 m
        type(a, R.id.i_edit_text, "16");
        type(a, R.id.area_edit_text, "1.5");
        assertEquals("At 3.00 % voltage drop the cable may be up to 18.11 m long.", shown(a, R.id.cable_dimension_result));
        assertEquals("110.40 W", shown(a, R.id.power_loss_result));        // 2·16²·18.1125/(56·1.5)
        // 110.40 W of the 230·16 = 3680 W carried is 3.00 %.
        assertEquals("3.00 %", shown(a, R.id.power_loss_percent_result));
        // 230 − 6.9 V.
        assertEquals("223.10 V", shown(a, R.id.residual_voltage_result));

        // cross-section mode: A = 2·16·25·1/(56·6.9) = 2.0704, shown as ">2.07", standard 2.5
        tap(a, R.id.cross_section_mode_button);
        // Cross-section mode hides the area field, since the area is now the result.
        assertFalse(visible(a, R.id.area_edit_text));
        // The current of 16 A carries over from length mode.
        type(a, R.id.length_edit_text, "25");
        assertEquals("At 3.00 % voltage drop: at least 2.50 mm² (calculated >2.07 mm²).", shown(a, R.id.cable_dimension_result));
        // 400 V 3~: A = √3·16·25/(56·12) = 1.031; at 1 % (ΔU 4 V) 3.093
        tap(a, R.id.volt_400_selector_button);
        // 1.03 rounds up to the standard 1.5 mm².
        assertEquals("At 3.00 % voltage drop: at least 1.50 mm² (calculated >1.03 mm²).", shown(a, R.id.cable_dimension_result));
        tap(a, R.id.percent_1_selector_button);
        // 3.09 is above 2.5, so the next standard section is 4.
        assertEquals("At 1.00 % voltage drop: at least 4.00 mm² (calculated >3.09 mm²).", shown(a, R.id.cable_dimension_result));
    }

    @Test
    public void cableLengthByWindingsAndByLayers() {
        Activity a = AppTestSupport.open("Cable", "Cable length");
        assertTrue(a instanceof CableLengthActivity);
        assertEquals("Cable length", AppTestSupport.title(a));

        // windings: 30 cm·π·10/100 = 9.42 m
        type(a, R.id.diameter_edit_text, "30");
        type(a, R.id.rings_edit_text, "10");
        // Windings mode is the default: the diameter in cm times π times the rings, in metres.
        assertEquals("9.42 m", shown(a, R.id.cable_length_result_view));

        // layers: spacing (50 − 20)/(4 − 1) = 10; 2·π·(20 + 30 + 40 + 50)/100 = 8.80 m; minus 50·π/100
        tap(a, R.id.windings_and_layers_mode_button);
        // Layers mode hides the single diameter field.
        assertFalse(visible(a, R.id.diameter_edit_text));
        type(a, R.id.inner_ring_edit_text, "20");
        type(a, R.id.outer_ring_edit_text, "50");
        type(a, R.id.layers_edit_text, "2");
        type(a, R.id.minus_outer_rings_edit_text, "1");
        // The rings are typed last, so the spacing and lengths come out once all inputs are in.
        type(a, R.id.rings_edit_text, "4");
        assertEquals("10.00 cm", shown(a, R.id.cable_edit_text));
        // Rings at 20, 30, 40 and 50 cm, in two layers.
        assertEquals("8.80 m", shown(a, R.id.cable_length_result_view));
        // 8.796 − 1.571 = 7.23 m, with the outer ring removed once.
        assertEquals("7.23 m", shown(a, R.id.minus_outer_rings_result_view));

        // a typed cable diameter gives the rings: round(30/7 + 1) = 5, so the spacing is 7.5
        type(a, R.id.cable_edit_text, "7");
        // The rings are derived from the typed diameter and overwrite the 4 typed before.
        assertEquals("5.00", shown(a, R.id.rings_edit_text));
        assertEquals("7.50 cm", shown(a, R.id.cable_edit_text));
        // The rings now sit at 20, 27.5, 35, 42.5 and 50 cm.
        assertEquals("11.00 m", shown(a, R.id.cable_length_result_view)); // 2·π·175/100
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void cablePriceInGermanyUsesTheStoredProcurementCosts() {
        // Settings is opened by its German label, and the screen is kept for the legal page at the
        // end.
        Activity settings = AppTestSupport.open(label(R.string.settings));
        // The price screen reads the stored procurement cost when it opens later.
        type(settings, R.id.procurement_costs_value_tw, "2");

        Activity a = AppTestSupport.open(label(R.string.cable), label(R.string.cable_price));
        // The German locale uses a comma as the decimal separator.
        assertEquals("2,00 %", shown(a, R.id.procurement_costs_del_edit_text));
        // total: K 150, BK 2: MZ = 96·(500 + 10 − 150)/100 = 345.6; (2 + 0.3456)·100 = 234.56
        tap(a, R.id.hundred_and_fifty_button);
        // Inputs: hollow price 2, DEL 500, copper weight 96, length 100.
        type(a, R.id.hollow_price_equal_edit_text1, "2");
        type(a, R.id.del_edit_text1, "500");
        type(a, R.id.cu_weight_edit_text, "96");
        type(a, R.id.length_edit_text, "100");
        assertEquals("234,56 €", shown(a, R.id.total_price_result_edit_text));
        // 2 · 100.
        assertEquals("200,00 €", shown(a, R.id.hollow_price_result));
        // 0.3456 · 100.
        assertEquals("34,56 €", shown(a, R.id.metal_surcharge_result));
        assertEquals("234,56 €", shown(a, R.id.total_price_result));

        // hollow price: 300/100 − 0.3456 = 2.65
        tap(a, R.id.hol_price_button);
        type(a, R.id.total_price_equal_edit_text1, "300");
        // A total of 300 for a length of 100 is 3 per metre.
        assertEquals("2,65 €/m", shown(a, R.id.hollow_price_result_edit_text));
        // DEL: MZ = (3 − 2.65)·1000 = 350; (350/96·100 + 150)·100/102 = 504.49
        tap(a, R.id.del_button);
        // The DEL comes from the hollow price just derived and the inputs still set.
        assertEquals("504,49 €/100 kg", shown(a, R.id.del_result_edit_text));

        // the German legal page
        tap(settings, R.id.disclaimer_textView);
        // The settings screen kept from the start still starts the disclaimer page.
        Activity legal = AppTestSupport.start(shadowOf(settings).getNextStartedActivity());
        // The German locale loads the _de page.
        assertEquals("file:///android_res/raw/disclaimer_de.html", shadowOf((WebView) legal.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void motorPowerForEachModeAndSupply() {
        // Motor power sits under the drive engineering section.
        Activity a = AppTestSupport.open("Drive engineering", "Motor power");
        // P out = 400·10·0.85·√3·0.9 = 5300.08 W; P in 5888.97 W; /735.49875 PS; /746 hp
        type(a, R.id.voltage_edit_text, "400");
        type(a, R.id.current_edit_text, "10");
        type(a, R.id.cos_phi_edit_text, "0.85");
        type(a, R.id.eta_percent_edit_text, "90");
        assertEquals("5.30 kW", shown(a, R.id.p_out_result_view));
        // 5300.08/0.9.
        assertEquals("5.89 kW", shown(a, R.id.p_in_info_view));
        // 5300.08/735.49875 = 7.206.
        assertEquals("7.21 PS", shown(a, R.id.p_out_1_info_view));
        // 5300.08/746 = 7.1047, shown as 7.10.
        assertEquals("7.10 hp", shown(a, R.id.p_out_2_info_view));
        // The formula text follows the three-phase output mode.
        assertEquals(a.getString(R.string.formula_calc_3ph_pout), shown(a, R.id.formula_view));

        // η mode: 5000/(400·10·0.85·√3)·100 = 84.90 %
        tap(a, R.id.eta_percent_mode_button);
        // η mode hides the η field, since η is now the result.
        assertFalse(visible(a, R.id.eta_percent_edit_text));
        // Voltage, current and cos φ carry over from before.
        type(a, R.id.p_out_edit_text, "5000");
        assertEquals("84.90 %", shown(a, R.id.eta_percent_result_view));
        // DC: cos φ is 1 and the factor 1: 5000/(400·10)·100 = 125 %
        tap(a, R.id.direct_current_value_button);
        // DC drops √3 and cos φ, so the efficiency can come out above 100 %.
        assertEquals("125.00 %", shown(a, R.id.eta_percent_result_view));
        assertFalse(visible(a, R.id.cos_phi_edit_text));
        // Under DC, cos φ cannot be chosen as the unknown.
        assertFalse(a.findViewById(R.id.cos_phi_mode_button).isEnabled());
        assertEquals(a.getString(R.string.formula_calc_dc_eta_percent), shown(a, R.id.formula_view));
    }

    @Test
    public void costOfElectricalPowerPerDayAndYear() {
        Activity a = AppTestSupport.open("Cost of electrical power");
        int[] fields = {R.id.power_edit_text, R.id.operating_time_day_edit_text,
                R.id.cent_pro_kilo_watt_hour_edit_text, R.id.alternative_power_edit_text};
        String[] values = {"2000", "3", "30", "500"};
        // each value is left by focusing the next field
        for (int i = 0; i < fields.length; i++) {
            EditText field = a.findViewById(fields[i]);
            // Focusing a field takes focus from the one before, which is how each typed value is
            // taken over.
            assertTrue(field.requestFocus());
            field.setText(values[i]);
        }
        // Clearing focus on the last field takes over its value in the same way.
        a.findViewById(R.id.alternative_power_edit_text).clearFocus();
        // 2 kW·3 h = 6 kWh, ·30 ct = 1.80 €; ·365; saving (2 − 0.5)·3·0.30·365
        assertEquals("6.00 kWh", shown(a, R.id.consumption_per_day_result_view));
        assertEquals("1.80 €", shown(a, R.id.cost_per_day_result_view));
        // 6 kWh · 365, shown with a thousands separator.
        assertEquals("2,190.00 kWh", shown(a, R.id.consumption_per_year_result_view));
        // 1.80 € · 365.
        assertEquals("657.00 €", shown(a, R.id.cost_per_year_result_view));
        assertEquals("492.75 €", shown(a, R.id.saving_per_year_result_view));
        // the alternative cleared: no saving is left from it
        type(a, R.id.alternative_power_edit_text, "0");
        // 0 counts as no alternative, which gives no saving rather than the full cost.
        assertEquals("0.00 €", shown(a, R.id.saving_per_year_result_view));

        // more than 24 h a day is reset to 0
        type(a, R.id.operating_time_day_edit_text, "25");
        // 25 h is rejected and the field is reset.
        assertEquals("0.00 h", shown(a, R.id.operating_time_day_edit_text));
        // With 0 h the yearly cost is 0 as well.
        assertEquals("0.00 €", shown(a, R.id.cost_per_year_result_view));
    }

    @Test
    public void powerOverEnergyMeterByPresetAndByStopwatch() {
        Activity a = AppTestSupport.open("Power over energy meter");
        // Meter constant 75 with 10 counted revolutions or pulses.
        type(a, R.id.meter_constant_edit_text, "75");
        type(a, R.id.counted_rotation_or_impulse_edit_text, "10");
        // P = 10·3600/(75·t)
        tap(a, R.id.one_minute_selector_button);
        // 36000/(75·60).
        assertEquals("8.00 kW", shown(a, R.id.power_result_view));
        // With a preset time the start/stop button is hidden.
        assertFalse(visible(a, R.id.start_and_stop_button));
        tap(a, R.id.ten_second_selector_button);
        // 36000/(75·10).
        assertEquals("48.00 kW", shown(a, R.id.power_result_view));

        // stopwatch: no result before a measurement, though a preset was chosen before
        AppTestSupport.iconWithWord(a.findViewById(R.id.timer_image_view_selector_button));
        // The timer icon is checked for a word before the tap, and the tap switches to stopwatch
        // mode.
        tap(a, R.id.timer_image_view_selector_button);
        type(a, R.id.counted_rotation_or_impulse_edit_text, "100");
        // Stopwatch mode drops the preset time, so the result stays 0 until a measurement.
        assertEquals("0.00 kW", shown(a, R.id.power_result_view));
        // Robolectric does not report the window as visible to its views; a chronometer ticks only then
        a.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        tap(a, R.id.start_and_stop_button);
        // While the stopwatch runs, the button offers Stop.
        assertEquals("Stop", shown(a, R.id.start_and_stop_button));
        // Advancing the main looper's clock by 3605 s lets the chronometer tick without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3605));
        tap(a, R.id.start_and_stop_button);
        // Once stopped, the button offers Start again and the result uses the measured time.
        assertEquals("Start", shown(a, R.id.start_and_stop_button));
        // 1 h 0 min 5 s: 100·3600/(75·3605) = 1.33 kW
        assertEquals("1.33 kW", shown(a, R.id.power_result_view));
    }

    @Test
    public void intervalCalculatorGivesTheIntervalOrThePoints() {
        Activity a = AppTestSupport.open("Interval calculator");
        type(a, R.id.length_edit_text, "10");
        type(a, R.id.interval_a_edit_text, "1");   // B takes A while B is 0
        // With the points given, C = (length − A − B)/(P − 1).
        type(a, R.id.points_p_edit_text, "5");
        // (10 − 1 − 1)/(5 − 1)
        assertEquals("1.00 cm", shown(a, R.id.interval_b_edit_text));
        // (10 − 1 − 1)/4 = 2.
        assertEquals("2.00 cm", shown(a, R.id.interval_c_result_view));

        // points mode: ceil(8/3) + 1 = 4 points, 8/3 apart
        tap(a, R.id.points_mode_button);
        // A maximum spacing of 3 over the 8 cm between A and B.
        type(a, R.id.max_interval_c_edit_text, "3");
        assertEquals("4", shown(a, R.id.points_p_result_view));
        // 8/3 = 2.667.
        assertEquals("2.67 cm", shown(a, R.id.interval_sym_c_result_view));
    }

    @Test
    public void settingsAreReadByTheIntervalCalculatorAndTheCableLength() {
        Activity settings = AppTestSupport.open("Settings");
        // The default slider maximum.
        assertEquals("2", shown(settings, R.id.slider_max_value_tw));
        type(settings, R.id.slider_max_value_tw, "10");
        // The switch turns the accuracy note on, which the cable length screen reads later.
        settings.findViewById(R.id.switch_note_accuracy).performClick();

        Activity interval = AppTestSupport.open("Interval calculator");
        SeekBar slider = interval.findViewById(R.id.slide_max);
        // The interval slider takes its maximum from the settings.
        assertEquals(10, slider.getMax());
        type(interval, R.id.length_edit_text, "10");
        // The slider position sets the points field directly.
        slider.setProgress(9);
        assertEquals("9", shown(interval, R.id.points_p_edit_text));
        // A and B are 0 here, so the whole length is split.
        assertEquals("1.25 cm", shown(interval, R.id.interval_c_result_view)); // 10/(9 − 1)

        AppTestSupport.open("Cable", "Cable length");
        // The note shows when the cable length screen opens, because the switch was turned on.
        AlertDialog note = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(note.isShowing());
        assertEquals(settings.getString(R.string.accuracy_note), shadowOf(note).getMessage().toString());
    }

    @Test
    public void settingsOpenTheDisclaimerAndTheImprintPages() throws Exception {
        Activity settings = AppTestSupport.open("Settings");
        // Each entry holds the expected action bar title and the raw resource name.
        String[][] pages = {{"Disclaimer", "disclaimer"}, {"Imprint", "imprint"}};
        int[] rows = {R.id.disclaimer_textView, R.id.imprint_textView};
        for (int i = 0; i < rows.length; i++) {
            tap(settings, rows[i]);
            // The row's intent, which is then built into a LegalActivity.
            Intent intent = shadowOf(settings).getNextStartedActivity();
            Activity legal = AppTestSupport.start(intent);
            assertTrue(legal instanceof LegalActivity);
            assertEquals(pages[i][0], AppTestSupport.title(legal));
            // The web view loads the raw page through an android_res file URL.
            String url = shadowOf((WebView) legal.findViewById(R.id.web_view)).getLastLoadedUrl();
            assertEquals("file:///android_res/raw/" + pages[i][1] + ".html", url);
            // the page the URL names ships in res/raw
            int raw = legal.getResources().getIdentifier(pages[i][1], "raw", legal.getPackageName());
            try (InputStream in = legal.getResources().openRawResource(raw)) {
                // With "\\A" as the delimiter, next() returns the whole stream, which must contain
                // the title as an h3 heading.
                assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h3>" + pages[i][0] + "</h3>"));
            }

            // Home starts a new Settings screen.
            legal.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            Activity back = AppTestSupport.start(shadowOf(legal).getNextStartedActivity());
            assertEquals("Settings", AppTestSupport.title(back));
            // The next row is tapped on the new Settings screen, since that is the one now in
            // front.
            settings = back;
        }
    }
}
