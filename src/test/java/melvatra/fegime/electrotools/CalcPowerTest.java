/*
 * Drives each calculator screen the way a user would, under Robolectric. AppTestSupport.open
 * reaches a screen by the titles of its rows, click presses a mode or phase button, type fills a
 * field, and shown turns the visible screen into one string whose view texts are joined by " | ".
 * Each test then checks that string, so the expectations depend on the on-screen order of labels,
 * formula, inputs and result. They also depend on the two-decimal, comma-grouped number format
 * with unit prefixes. Within a test, later steps reuse the values and mode left by earlier ones,
 * so the steps can't be reordered freely.
 */
package melvatra.fegime.electrotools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static melvatra.fegime.electrotools.AppTestSupport.type;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Power, compensation, Ohm's law, scale and Pythagoras calculators, opened from
 * their rows; values are typed and confirmed with Done, and the visible screen is read.
 */
@RunWith(RobolectricTestRunner.class)
public class CalcPowerTest {

    /**
     * Fails at once when the view has no click listener, since performClick then returns false;
     * without this a mode press that did nothing would only show up later as a wrong result.
     */
    private static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    /** The texts of the visible views of the screen. */
    private static String shown(Activity activity) {
        // Reading from android.R.id.content covers the whole layout of the activity, so buttons,
        // labels, formula and result all appear in the string.
        return AppTestSupport.text(activity.findViewById(android.R.id.content));
    }

    @Test
    public void apparentPowerThreePhase() {
        Activity a = AppTestSupport.open("Power", "Apparent power");
        assertEquals("Apparent power", AppTestSupport.title(a));
        type(a, R.id.voltage_edit_text, "400");
        type(a, R.id.current_edit_text, "10");
        // 400 · 10 · √3 = 6928.2 VA, shown with the prefix as 6.93 kVA; three-phase is the
        // default, as no phase button is pressed.
        assertTrue(shown(a), shown(a).contains("S = U · I · √3 | U | 400.00 V | I | 10.00 A | S = | 6.93 kVA"));
    }

    @Test
    public void apparentPowerOnePhaseAndOtherModes() {
        Activity a = AppTestSupport.open("Power", "Apparent power");
        click(a, R.id.one_phase_current_value_button);
        type(a, R.id.voltage_edit_text, "230");
        type(a, R.id.current_edit_text, "10");
        // One phase drops the √3: 230 · 10 = 2300 VA, shown as 2.30 kVA.
        assertTrue(shown(a), shown(a).endsWith("S = | 2.30 kVA"));
        click(a, R.id.current_mode_button);
        assertTrue(shown(a), shown(a).contains("I = S / U | S | 2,300.00 VA | U | 230.00 V | I = | 10.00 A"));
        click(a, R.id.voltage_mode_button);
        click(a, R.id.three_phase_current_value_button);
        type(a, R.id.apparent_power_edit_text, "6928.2");
        assertTrue(shown(a), shown(a).endsWith("U = | 400.00 V"));
    }

    @Test
    public void activePowerThreePhase() {
        Activity a = AppTestSupport.open("Power", "Active power");
        type(a, R.id.voltage_edit_text, "400");
        type(a, R.id.current_edit_text, "10");
        type(a, R.id.cos_phi_edit_text, ".85");
        // ".85" without a leading zero is accepted and shown as 0.85; 400 · 10 · 1.732 · 0.85 ≈
        // 5889 W, or 5.89 kW.
        assertTrue(shown(a), shown(a).contains("P = U · I · √3 · cos φ | U | 400.00 V | I | 10.00 A | cos φ | 0.85 | P = | 5.89 kW"));
    }

    @Test
    public void activePowerOnePhaseAndOtherModes() {
        Activity a = AppTestSupport.open("Power", "Active power");
        click(a, R.id.one_phase_current_value_button);
        type(a, R.id.voltage_edit_text, "230");
        type(a, R.id.current_edit_text, "10");
        type(a, R.id.cos_phi_edit_text, "0.8");
        // 230 · 10 · 0.8 = 1840 W = 1.84 kW. Each following mode press solves back for one of the
        // inputs and must recover the typed value.
        assertTrue(shown(a), shown(a).endsWith("P = | 1.84 kW"));
        click(a, R.id.cos_phi_mode_button);
        assertTrue(shown(a), shown(a).endsWith("cos φ = | 0.80"));
        click(a, R.id.voltage_mode_button);
        assertTrue(shown(a), shown(a).endsWith("U = | 230.00 V"));
        click(a, R.id.current_mode_button);
        assertTrue(shown(a), shown(a).endsWith("I = | 10.00 A"));
    }

    @Test
    public void reactivePower() {
        Activity a = AppTestSupport.open("Power", "Reactive power");
        type(a, R.id.active_power_edit_text, "8000");
        type(a, R.id.apparent_power_edit_text, "10000");
        // √(10000² − 8000²) = √36,000,000 = 6000 var.
        assertTrue(shown(a), shown(a).contains("Q = √(S² − P²) | P | 8,000.00 W | S | 10,000.00 VA | Q = | 6,000.00 var"));
        type(a, R.id.active_power_edit_text, "12000");
        // With P above S the radicand is negative, and the result shows 0.00 var rather than an
        // error or NaN.
        assertTrue(shown(a), shown(a).endsWith("Q = | 0.00 var"));
    }

    @Test
    public void reactivePowerOtherModes() {
        Activity a = AppTestSupport.open("Power", "Reactive power");
        click(a, R.id.active_power_mode_button);
        type(a, R.id.reactive_power_edit_text, "6000");
        type(a, R.id.apparent_power_edit_text, "10000");
        // P = √(S² − Q²) = √(10000² − 6000²) = 8000 W = 8.00 kW.
        assertTrue(shown(a), shown(a).endsWith("P = | 8.00 kW"));
        click(a, R.id.apparent_power_mode_button);
        assertTrue(shown(a), shown(a).endsWith("S = | 10.00 kVA"));
    }

    @Test
    public void capacitorPowerVariety1() {
        Activity a = AppTestSupport.open("Compensation", "Capacitor power (variety 1)");
        type(a, R.id.active_power_edit_text, "10000");
        type(a, R.id.actual_cos_phi_edit_text, "0.7");
        type(a, R.id.desired_cos_phi_edit_text, "0.95");
        String shown = shown(a);
        assertTrue(shown, shown.startsWith("Qc | cos φ2 | P | cos φ1 | Qc = P · (tan φ1 − tan φ2)"));
        // tan φ1 at cos 0.7 ≈ 1.0202 and tan φ2 at cos 0.95 ≈ 0.3287, so Qc = 10000 · 0.6915 ≈
        // 6915 var = 6.92 kvar.
        assertTrue(shown, shown.endsWith("Qc = | 6.92 kvar"));
        // Variety 1 has no reactive power field, so "Q =" must not appear anywhere on the screen.
        assertFalse(shown, shown.contains("Q ="));
    }

    @Test
    public void capacitorPowerVariety1OtherModes() {
        Activity a = AppTestSupport.open("Compensation", "Capacitor power (variety 1)");
        click(a, R.id.desired_cos_phi_mode_button);
        type(a, R.id.active_power_edit_text, "10000");
        type(a, R.id.capacitor_power_edit_text, "5000");
        type(a, R.id.actual_cos_phi_edit_text, "0.7");
        // tan φ2 = tan φ1 − Qc / P = 1.0202 − 0.5 = 0.5202, so cos φ2 = 1 / √(1 + 0.5202²) ≈
        // 0.887, shown as 0.89.
        assertTrue(shown(a), shown(a).endsWith("cos φ2 = | 0.89"));
        click(a, R.id.active_power_mode_button);
        type(a, R.id.desired_cos_phi_edit_text, "0.95");
        // P = Qc / (tan φ1 − tan φ2) = 5000 / 0.6915 ≈ 7231 W = 7.23 kW, using the Qc and cos φ1
        // typed before.
        assertTrue(shown(a), shown(a).endsWith("P = | 7.23 kW"));
        click(a, R.id.actual_cos_phi_mode_button);
        type(a, R.id.active_power_edit_text, "10000");
        // tan φ1 = Qc / P + tan φ2 = 0.5 + 0.3287 = 0.8287, so cos φ1 ≈ 0.770, shown as 0.77.
        assertTrue(shown(a), shown(a).endsWith("cos φ1 = | 0.77"));
    }

    @Test
    public void capacitorPowerVariety2() {
        Activity a = AppTestSupport.open("Compensation", "Capacitor power (variety 2)");
        type(a, R.id.reactive_power_edit_text, "10000");
        type(a, R.id.active_power_edit_text, "10000");
        type(a, R.id.desired_cos_phi_edit_text, "0.95");
        String shown = shown(a);
        assertTrue(shown, shown.startsWith("Qc | cos φ2 | P | Q | Qc = Q − P · tan φ2"));
        // Qc = 10000 − 10000 · 0.3287 ≈ 6713 var = 6.71 kvar.
        assertTrue(shown, shown.endsWith("Qc = | 6.71 kvar"));
        // Variety 2 takes Q instead of the actual cos φ, so no cos φ1 is shown.
        assertFalse(shown, shown.contains("cos φ1"));
    }

    @Test
    public void capacitorPowerVariety2OtherModes() {
        Activity a = AppTestSupport.open("Compensation", "Capacitor power (variety 2)");
        click(a, R.id.desired_cos_phi_mode_button);
        type(a, R.id.reactive_power_edit_text, "10000");
        type(a, R.id.capacitor_power_edit_text, "5000");
        type(a, R.id.active_power_edit_text, "10000");
        // tan φ2 = (Q − Qc) / P = 5000 / 10000 = 0.5, so cos φ2 = 1 / √1.25 ≈ 0.894, shown as
        // 0.89.
        assertTrue(shown(a), shown(a).endsWith("cos φ2 = | 0.89"));
        click(a, R.id.active_power_mode_button);
        type(a, R.id.desired_cos_phi_edit_text, "0.95");
        // P = (Q − Qc) / tan φ2 = 5000 / 0.3287 ≈ 15212 W = 15.21 kW.
        assertTrue(shown(a), shown(a).endsWith("P = | 15.21 kW"));
        click(a, R.id.reactive_power_mode_button);
        type(a, R.id.active_power_edit_text, "10000");
        // Q = Qc + P · tan φ2 = 5000 + 3287 = 8287 var = 8.29 kvar.
        assertTrue(shown(a), shown(a).endsWith("Q = | 8.29 kvar"));
    }

    @Test
    public void capacitorCapacitance() {
        Activity a = AppTestSupport.open("Compensation", "Capacitor capacitance");
        type(a, R.id.capacitive_reactive_power_edit_text, "5000");
        type(a, R.id.voltage_edit_text, "400");
        type(a, R.id.frequency_edit_text, "50");
        // C = Qc / (2π · f · U²) = 5000 / (2π · 50 · 160000) ≈ 9.95e-5 F, which the result row
        // rounds to 0.10 mF.
        assertTrue(shown(a), shown(a).endsWith("Qc | 5,000.00 var | U | 400.00 V | f | 50.00 Hz | C = | 0.10 mF"));
        // The capacitance field itself keeps the unprefixed value in scientific notation, so it
        // differs from the rounded result row.
        assertEquals("9.95E-5 F", ((TextView) a.findViewById(R.id.capacitance_of_compensating_edit_text)).getText().toString());
    }

    @Test
    public void capacitorCapacitanceOtherModes() {
        Activity a = AppTestSupport.open("Compensation", "Capacitor capacitance");
        click(a, R.id.capacitive_reactive_power_mode_button);
        type(a, R.id.capacitance_of_compensating_edit_text, "0.0001");
        type(a, R.id.voltage_edit_text, "400");
        type(a, R.id.frequency_edit_text, "50");
        // Qc = 2π · 50 · 400² · 0.0001 ≈ 5026.5 var, shown as 5.03 kvar.
        assertTrue(shown(a), shown(a).endsWith("Qc = | 5.03 kvar"));
        click(a, R.id.voltage_mode_button);
        assertTrue(shown(a), shown(a).endsWith("U = | 400.00 V"));
        click(a, R.id.frequency_mode_button);
        assertTrue(shown(a), shown(a).endsWith("f = | 50.00 Hz"));
    }

    @Test
    public void ohmsLawByResistance() {
        Activity a = AppTestSupport.open("Ohm's law", "Ohm's law by resistance");
        assertEquals("Ohm's law", AppTestSupport.title(a));
        type(a, R.id.current_edit_text, "2");
        type(a, R.id.resistance_edit_text, "25");
        // U = 2 · 25 = 50 V, and the extra result P = U · I = 100 W.
        assertTrue(shown(a), shown(a).endsWith("U = I · R | I | 2.00 A | R | 25.00 Ω | U = | 50.00 V | P = | 100.00 W"));
    }

    @Test
    public void ohmsLawByResistanceOtherModes() {
        Activity a = AppTestSupport.open("Ohm's law", "Ohm's law by resistance");
        click(a, R.id.current_mode_button);
        type(a, R.id.voltage_edit_text, "5");
        type(a, R.id.resistance_edit_text, "10");
        // I = 5 / 10 = 0.5 A, shown with a milli prefix as 500.00 mA; P = 5 · 0.5 = 2.5 W.
        assertTrue(shown(a), shown(a).endsWith("I = | 500.00 mA | P = | 2.50 W"));
        click(a, R.id.resistance_mode_button);
        type(a, R.id.voltage_edit_text, "12");
        type(a, R.id.current_edit_text, "3");
        // R = 12 / 3 = 4 Ω and P = 12 · 3 = 36 W.
        assertTrue(shown(a), shown(a).endsWith("R = | 4.00 Ω | P = | 36.00 W"));
    }

    @Test
    public void ohmsLawByPower() {
        Activity a = AppTestSupport.open("Ohm's law", "Ohm's law by power");
        assertEquals("Ohm's law", AppTestSupport.title(a));
        type(a, R.id.power_edit_text, "100");
        type(a, R.id.current_edit_text, "2");
        // U = 100 / 2 = 50 V and R = U / I = 25 Ω.
        assertTrue(shown(a), shown(a).endsWith("U = P / I | P | 100.00 W | I | 2.00 A | U = | 50.00 V | R = | 25.00 Ω"));
        click(a, R.id.current_mode_button);
        type(a, R.id.power_edit_text, "2000");
        type(a, R.id.voltage_edit_text, "230");
        // I = 2000 / 230 ≈ 8.696 A and R = U² / P = 52900 / 2000 = 26.45 Ω.
        assertTrue(shown(a), shown(a).endsWith("I = | 8.70 A | R = | 26.45 Ω"));
    }

    @Test
    public void scaleCalculator() {
        Activity a = AppTestSupport.open("Scale calculator");
        type(a, R.id.plot_edit_text, "50");
        type(a, R.id.scale_edit_text, "100");
        // Real = plot · scale = 50 mm · 100 = 5000 mm, shown in metres as 5.00 m.
        assertTrue(shown(a), shown(a).endsWith("Plot | 50.00 mm | mm | cm | m | Scale 1: | 100.00 | Real = | 5.00 m | mm | cm | m"));
    }

    /** On phone widths each field is wide enough for its whole value (text measured with real fonts). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scaleCalculatorFieldsShowTheirWholeValuesOnNarrowScreens() {
        for (String width : new String[] {"w320dp", "w360dp"}) {
            // Each width opens a fresh activity under the new qualifiers, so every width gets its
            // own layout.
            RuntimeEnvironment.setQualifiers(width);
            Activity a = AppTestSupport.open("Scale calculator");
            type(a, R.id.plot_edit_text, "25");
            type(a, R.id.scale_edit_text, "500");
            // Runs the main looper's pending tasks before any sizes are read, so that the widths
            // checked come from the settled screen.
            shadowOf(Looper.getMainLooper()).idle();
            int[] ids = {R.id.plot_edit_text, R.id.scale_edit_text, R.id.real_result_view};
            String[] values = {"25.00 mm", "500.00", "12.50 m"};
            for (int i = 0; i < ids.length; i++) {
                TextView field = a.findViewById(ids[i]);
                assertEquals(values[i], field.getText().toString());
                // Space for text is the view width minus the total paddings, which include any
                // compound drawables; 25 · 500 = 12500 mm gives "12.50 m".
                int room = field.getWidth() - field.getTotalPaddingLeft() - field.getTotalPaddingRight();
                assertTrue(width + " " + values[i] + " in " + room, field.getPaint().measureText(values[i]) <= room);
            }
        }
    }

    @Test
    public void scaleCalculatorOtherModesAndUnits() {
        Activity a = AppTestSupport.open("Scale calculator");
        type(a, R.id.plot_edit_text, "50");
        type(a, R.id.scale_edit_text, "100");
        click(a, R.id.plot_mode_button);
        click(a, R.id.plot_result_cm_button);
        // In plot mode, plot = real / scale = 5 m / 100 = 5 cm.
        assertTrue(shown(a), shown(a).contains("Plot = | 5.00 cm"));
        // Choosing cm for the plot result also selects cm on the plot input, so the two unit
        // choices stay linked.
        assertTrue(a.findViewById(R.id.plot_edit_cm_button).isSelected());
        click(a, R.id.plot_result_mm_button);
        click(a, R.id.scale_mode_button);
        assertTrue(shown(a), shown(a).contains("Scale 1: | 100.00"));
        click(a, R.id.plot_edit_m_button);
        // With the plot input read as 50 m instead of 50 mm, scale = 5 m / 50 m = 0.10.
        assertTrue(shown(a), shown(a).contains("Scale 1: | 0.10"));
    }

    @Test
    public void pythagoreanTheorem() {
        Activity a = AppTestSupport.open("Pythagorean theorem");
        type(a, R.id.a_edit_text, "3");
        type(a, R.id.b_edit_text, "4");
        // √(3² + 4²) = 5.
        assertTrue(shown(a), shown(a).endsWith("c = √(a² + b²) | a | 3.00 | b | 4.00 | c = | 5.00"));
    }

    @Test
    public void pythagoreanTheoremOtherModes() {
        Activity a = AppTestSupport.open("Pythagorean theorem");
        click(a, R.id.a_mode_button);
        type(a, R.id.c_edit_text, "13");
        type(a, R.id.b_edit_text, "12");
        // a = √(13² − 12²) = √25 = 5.
        assertTrue(shown(a), shown(a).endsWith("a = | 5.00"));
        click(a, R.id.b_mode_button);
        type(a, R.id.c_edit_text, "5");
        type(a, R.id.a_edit_text, "3");
        assertTrue(shown(a), shown(a).endsWith("b = | 4.00"));
        type(a, R.id.c_edit_text, "3");
        type(a, R.id.a_edit_text, "5");
        // When c is smaller than a, c² − a² is negative and b shows 0.00 rather than an error.
        assertTrue(shown(a), shown(a).endsWith("b = | 0.00"));
    }
}
