/*
 * Opens safety, cable and lighting screens through AppTestSupport and checks what each shows: list
 * row texts, tints and backgrounds resolved from colour resources, picker-driven texts and tables,
 * a zoomable circuit diagram and the effect of a locale change on the Cable section. Pickers are
 * moved with turn, which sets the value and then calls the registered listener as a user's turn
 * would. Touch gestures are built with event, one pointer per coordinate pair. The Spanish test
 * sets its qualifiers through Config for its whole run, while others change them midway with
 * setQualifiers, so only screens opened afterwards see the new configuration.
 */
package melvatra.fegime.electrotools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import melvatra.fegime.electrotools.activities.ElectroToolsActivityFinisher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Safety, cable and lighting reference tables, each opened from the row the user taps. */
@RunWith(RobolectricTestRunner.class)
public class RefSafetyTest {

    /**
     * Joined text of every list row in adapter order, headings included, so list positions in the
     * tests count headings.
     */
    private static List<String> rowTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View row : AppTestSupport.rows(AppTestSupport.list(activity))) {
            texts.add(AppTestSupport.text(row));
        }
        return texts;
    }

    private static View row(Activity activity, int position) {
        return AppTestSupport.rows(AppTestSupport.list(activity)).get(position);
    }

    /**
     * Text of the whole content view, used where a screen's text is not held in list rows.
     */
    private static String screen(Activity activity) {
        return AppTestSupport.text(activity.findViewById(android.R.id.content));
    }

    /**
     * Resolves a colour resource through the application, so expected values follow the current
     * qualifiers.
     */
    private static int color(int colorResId) {
        return RuntimeEnvironment.getApplication().getColor(colorResId);
    }

    /**
     * Index 0 of getCompoundDrawables is the left drawable, the coloured dot or square of a row.
     */
    private static Drawable leftIcon(View row) {
        return ((TextView) row.findViewById(R.id.left_column_text_view)).getCompoundDrawables()[0];
    }

    private static int layerColor(Drawable cellBackground) {
        // The cell background must be a LayerDrawable whose layer with id background is a
        // GradientDrawable; its default colour is the fill, whatever the other layers draw.
        Drawable layer = ((LayerDrawable) cellBackground).findDrawableByLayerId(R.id.background);
        return ((GradientDrawable) layer).getColor().getDefaultColor();
    }

    /** Turns a picker's wheel to the value as the user does: the picker reports the change. */
    private static void turn(NumberPicker picker, int value) {
        int old = picker.getValue();
        // NumberPicker.setValue does not call the value change listener, so the listener
        // Robolectric's shadow recorded is called by hand with the old and new values; without
        // this the screen would not update.
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    @Test
    public void fiveSafetyRules() {
        Activity rules = AppTestSupport.open("Safety and security", "Five safety rules");

        assertEquals("Five safety rules", AppTestSupport.title(rules));
        assertTrue(screen(rules).contains("2. Secure against reconnection."));
    }

    @Test
    public void protectionClassListAndDetailPage() {
        Activity list = AppTestSupport.open("Safety and security", "Protection classes");
        assertEquals(Arrays.asList("Appliance classes", "Protection class I | Protective earth conductor",
                "Protection class II | Double or reinforced insulation",
                "Protection class III | Safety extra-low voltage"), rowTexts(list));

        Activity detail = AppTestSupport.open(list, "Protection class II");
        assertEquals("Protection class II", AppTestSupport.title(detail));
        assertTrue(screen(detail).startsWith("Double or reinforced insulation | Live parts have double"));
        assertNotNull(((ImageView) detail.findViewById(R.id.content_view_icon)).getDrawable());
    }

    @Test
    public void ipCodePickersGiveTheProtectionTexts() {
        Activity ipCode = AppTestSupport.open("Safety and security", "IP code");
        NumberPicker solid = ipCode.findViewById(R.id.protection_against_solid_objects_picker);
        NumberPicker liquid = ipCode.findViewById(R.id.protection_against_liquids_picker);
        TextView solidText = ipCode.findViewById(R.id.protection_against_solid_objects_textView);
        TextView liquidText = ipCode.findViewById(R.id.protection_against_liquids_textView);
        // The solid picker shows X before 0 to 6, so value 7 displays 6; the liquid picker ends at
        // value 9, and the screen starts on X.
        assertEquals(Arrays.asList("X", "0", "1", "2", "3", "4", "5", "6"), Arrays.asList(solid.getDisplayedValues()));
        assertEquals(9, liquid.getMaxValue());
        assertEquals("X: not stated", solidText.getText().toString());

        turn(solid, 7);
        // Liquid value 5 gives the text for 4, one below the value as with the solid picker, where
        // index 0 is X.
        turn(liquid, 5);

        assertEquals("6", solid.getDisplayedValues()[solid.getValue()]);
        assertEquals("6: dust-tight", solidText.getText().toString());
        assertEquals("4: splashing water from any direction", liquidText.getText().toString());
    }

    @Test
    public void ipCodeSymbolRowsShowIconCodeAndDescription() {
        Activity symbols = AppTestSupport.open("Safety and security", "IP code symbols");
        List<String> texts = rowTexts(symbols);

        assertEquals(9, texts.size());
        assertEquals("IP code symbols", texts.get(0));
        assertEquals("IPX1 | Drip-proof", texts.get(1));
        assertEquals("IP6X | Dust-tight", texts.get(8));
        // The icon is the left compound drawable of the symbol_code view, not of the row itself.
        assertNotNull(((TextView) row(symbols, 1).findViewById(R.id.symbol_code)).getCompoundDrawables()[0]);
    }

    @Test
    public void fuseRowsTintTheirDotWithTheFuseColour() {
        Activity fuses = AppTestSupport.open("Safety and security", "Fuse colour codes");
        assertEquals("Colour codes", AppTestSupport.title(fuses));
        List<String> texts = rowTexts(fuses);
        assertEquals("Fuses", texts.get(0));
        assertEquals("2 A | Pink", texts.get(1));
        assertEquals("50 A | White", texts.get(10));

        // Tints use SRC_ATOP, so the filter colour replaces the dot's colour inside its shape; the
        // assertion relies on the filter comparing equal by colour and mode.
        assertEquals(new PorterDuffColorFilter(color(R.color.pinkColor), PorterDuff.Mode.SRC_ATOP),
                leftIcon(row(fuses, 1)).getColorFilter());
        assertEquals(new PorterDuffColorFilter(color(R.color.BlueSolid), PorterDuff.Mode.SRC_ATOP),
                leftIcon(row(fuses, 16)).getColorFilter());
        // White is not tinted: the row gets the white dot with its outline instead.
        GradientDrawable white = (GradientDrawable) leftIcon(row(fuses, 10));
        assertNull(white.getColorFilter());
        assertEquals(color(R.color.WhiteSolid), white.getColor().getDefaultColor());
    }

    @Test
    public void currentRatingGroupShowsItsTable() {
        Activity group = AppTestSupport.open("Cable", "Current ratings", "Group 1");

        assertEquals("Group 1", AppTestSupport.title(group));
        // The screen text runs heading, cable description, temperature, column headers and then
        // rows of cross-section, fuse and current; 0.75 mm² has no fuse, shown as a dash.
        assertTrue(screen(group).startsWith("Current ratings of copper conductors | One or more single-core cables"
                + " laid in conduit | Ambient temperature up to 30 °C | Cross-section | Fuse | Max. current"
                + " | 0.75 mm² | - | 12 A | 1 mm² | 10 A | 15 A"));
        TableLayout table = group.findViewById(R.id.current_rating_table);
        // One header row plus 17 data rows; the fuse cells of rows 1 and 2 alternate white and
        // light grey through their layer background.
        assertEquals(1 + 17, table.getChildCount());
        assertEquals(color(R.color.WhiteSolid),
                layerColor(table.getChildAt(1).findViewById(R.id.fuse_value).getBackground()));
        assertEquals(color(R.color.LightGraySolid),
                layerColor(table.getChildAt(2).findViewById(R.id.fuse_value).getBackground()));
    }

    @Test
    public void cableEndSleeveRowsShowColourSquareSizeAndName() {
        Activity sleeves = AppTestSupport.open("Cable", "Colour-coded cable end sleeves");
        List<String> texts = rowTexts(sleeves);

        // Two colour systems share the 48 rows: DIN 46228 from position 0 and a manufacturer code
        // heading at 32.
        assertEquals(48, texts.size());
        assertEquals(Arrays.asList("DIN 46228", "0.50 mm² | White", "0.75 mm² | Grey"), texts.subList(0, 3));
        assertEquals("Manufacturer colour code 2", texts.get(32));
        // White is left untinted as with fuses, while the grey sleeve at position 2 is tinted
        // Gray1 with SRC_ATOP.
        assertNull(leftIcon(row(sleeves, 1)).getColorFilter());
        assertEquals(new PorterDuffColorFilter(color(R.color.Gray1), PorterDuff.Mode.SRC_ATOP),
                leftIcon(row(sleeves, 2)).getColorFilter());
    }

    @Test
    public void telecomCablePickerRedrawsThePairTable() {
        Activity telec = AppTestSupport.open("Cable", "Telecom cable");
        NumberPicker picker = telec.findViewById(R.id.telec_cable_selectore_picker);
        TableLayout table = telec.findViewById(R.id.telec_cable_item_table);
        assertEquals("2 pairs", picker.getDisplayedValues()[0]);
        // At the first choice, 2 pairs, the table holds each pair's a and b wires with no bundle
        // heading.
        assertEquals("1 a | b | 2 a | b", AppTestSupport.text(table));

        // Value 3 is the 10 pairs choice; the table is rebuilt to 12 rows, starting with a Bundle
        // 1 heading and then a pair row that also names Layer 1.
        turn(picker, 3);

        assertEquals("10 pairs", picker.getDisplayedValues()[picker.getValue()]);
        assertEquals(12, table.getChildCount());
        assertEquals("Bundle 1", AppTestSupport.text(table.getChildAt(0)));
        assertEquals("1 a | b | Layer 1", AppTestSupport.text(table.getChildAt(1)));
        TextView firstWire = table.getChildAt(1).findViewById(R.id.first_cable);
        // The wire colour is the right-hand compound drawable, index 2, of the first_cable view: a
        // GradientDrawable filled with RedSolid for wire a of pair 1.
        assertEquals(color(R.color.RedSolid),
                ((GradientDrawable) firstWire.getCompoundDrawables()[2]).getColor().getDefaultColor());
    }

    @Test
    @Config(qualifiers = "es")
    public void spanishCableSectionHasVoltageDropAndTablesWithoutFuses() {
        // With es qualifiers the Cable section offers a voltage drop list of 12 rows, its
        // percentages written with a decimal comma.
        Activity drop = AppTestSupport.open("Cable", "Maximum voltage drop");
        List<String> texts = rowTexts(drop);
        assertEquals(12, texts.size());
        assertEquals(Arrays.asList("General supply line", "Supplies a single user | No existe LGA"), texts.subList(0, 2));
        assertEquals("Power circuits outside dwellings | 5,00%", texts.get(11));

        Activity group = AppTestSupport.open("Cable", "Current ratings", "Group 1");
        // The fuse column header is hidden and table rows carry only cross-section and current, so
        // row 1 starts at 1,5 mm².
        assertEquals(View.GONE, group.findViewById(R.id.tableHeaderFuse).getVisibility());
        TableLayout table = group.findViewById(R.id.current_rating_table);
        assertEquals("1,5 mm² | 13.5 A", AppTestSupport.text(table.getChildAt(1)));
    }

    @Test
    public void illuminanceRowsAlternateTheirBackground() {
        Activity illuminance = AppTestSupport.open("Lighting engineering", "Illuminance");
        List<String> texts = rowTexts(illuminance);

        assertEquals(27, texts.size());
        assertEquals(Arrays.asList("Typical requirements inside", "Storage rooms | 50 lx"), texts.subList(0, 2));
        assertEquals("Moonlight | 0,2-1,0 lx", texts.get(21));
        // Row 1 is white and row 2 light grey: backgrounds alternate by position after the heading
        // at 0.
        assertEquals(color(R.color.WhiteSolid), ((ColorDrawable) row(illuminance, 1).getBackground()).getColor());
        assertEquals(color(R.color.LightGraySolid), ((ColorDrawable) row(illuminance, 2).getBackground()).getColor());
    }

    @Test
    public void fluorescentLampColourPickerShowsTheLampData() {
        Activity lamps = AppTestSupport.open("Lighting engineering", "Fluorescent lamp colours");
        NumberPicker picker = lamps.findViewById(R.id.lamp_color_picker);
        TextView swatch = lamps.findViewById(R.id.selected_lamp_color);
        // The lamp picker starts at value 7, 840 NW, and the screen text ends with that lamp's
        // data.
        assertEquals(7, picker.getValue());
        assertTrue(screen(lamps).endsWith("840 NW | Cool white | 4000 K | Three-band phosphor | Colour rendering"
                + " Ra 80–89 | Spectrum: three bands in blue, green and red | White working light"
                + " | Use: offices, industry, shops"));

        turn(picker, 4);

        // After turning to 4, the swatch text, the screen text and the swatch's layer fill all
        // change to 827 WW; without the listener call all three would stay on 840.
        assertEquals("827 WW", swatch.getText().toString());
        assertTrue(screen(lamps).contains("Extra warm white | 2700 K"));
        assertEquals(color(R.color.temp_warm_white_extra), layerColor(swatch.getBackground()));
    }

    @Test
    public void fluorescentLampLengthSectionsStartWithTheColumnHeader() {
        Activity lengths = AppTestSupport.open("Lighting engineering", "Fluorescent lamp lengths");
        List<String> texts = rowTexts(lengths);

        // Each lamp type heading is followed by a Power | Length header row; T4 takes positions 0
        // to 5, so T5 starts at 6.
        assertEquals(Arrays.asList("T4", "Power | Length", "16 W | 454 mm"), texts.subList(0, 3));
        assertEquals(Arrays.asList("T5", "Power | Length"), texts.subList(6, 8));
        assertTrue(texts.contains("HE 35 W | 1449 mm"));
        TextView header = row(lengths, 1).findViewById(R.id.left_column_text_view);
        TextView value = row(lengths, 2).findViewById(R.id.left_column_text_view);
        // Header rows differ from value rows only by styling: FegimeCDColor and bold, against
        // BlackSolid for values.
        assertEquals(color(R.color.FegimeCDColor), header.getCurrentTextColor());
        assertEquals(Typeface.BOLD, header.getTypeface().getStyle());
        assertEquals(color(R.color.BlackSolid), value.getCurrentTextColor());
    }

    @Test
    public void lampSocketRowsShowPictureAndFormattedSize() {
        Activity sockets = AppTestSupport.open("Lighting engineering", "Lamp sockets");
        List<String> texts = rowTexts(sockets);

        assertEquals(42, texts.size());
        // Rows come in name and size pairs; B22d has an empty size row, and sizes read like
        // Outside Ø 10 mm or Pin distance 6.35 mm.
        assertEquals(Arrays.asList("E10", "Outside Ø 10 mm", "E14"), texts.subList(0, 3));
        assertEquals(Arrays.asList("B22d", ""), texts.subList(8, 10));
        assertEquals(Arrays.asList("GY6.35", "Pin distance 6.35 mm"), texts.subList(28, 30));
        // Position 1, the size row, also holds the socket picture.
        assertNotNull(((ImageView) row(sockets, 1).findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void circuitDiagramFitsTheScreenAndZoomsAndDrags() {
        Activity circuit = AppTestSupport.open("Lighting engineering", "Circuits", "Two-way circuit");
        assertEquals("Two-way circuit", AppTestSupport.title(circuit));
        ImageView image = circuit.findViewById(R.id.alone_image_view);
        assertNotNull(image.getDrawable());
        float[] fitted = values(image.getImageMatrix());
        // 120x80 bitmap fitted to the display width.
        int width = circuit.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width / 120f, fitted[Matrix.MSCALE_X], 0.001f);

        // Two fingers start 100 px apart, at x 100 and 200, and spread to 50 and 250, 200 px
        // apart, so the pinch doubles both scale factors.
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, 100, 100));
        // The pointer index shifted into the action marks the second finger, index 1, as the one
        // going down and later up.
        image.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        image.dispatchTouchEvent(event(t, MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
        image.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 100, 250, 100));
        image.dispatchTouchEvent(event(t, MotionEvent.ACTION_UP, 50, 100));
        float[] zoomed = values(image.getImageMatrix());
        assertEquals(2 * fitted[Matrix.MSCALE_X], zoomed[Matrix.MSCALE_X], 0.001f);
        assertEquals(2 * fitted[Matrix.MSCALE_Y], zoomed[Matrix.MSCALE_Y], 0.001f);

        // A single-finger drag from (10, 10) to (40, 50) must move the translation by 30 and 40
        // and keep the zoomed scale.
        image.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, 10, 10));
        image.dispatchTouchEvent(event(t, MotionEvent.ACTION_MOVE, 40, 50));
        image.dispatchTouchEvent(event(t, MotionEvent.ACTION_UP, 40, 50));
        float[] dragged = values(image.getImageMatrix());
        assertEquals(zoomed[Matrix.MTRANS_X] + 30, dragged[Matrix.MTRANS_X], 0.001f);
        assertEquals(zoomed[Matrix.MTRANS_Y] + 40, dragged[Matrix.MTRANS_Y], 0.001f);
        assertEquals(zoomed[Matrix.MSCALE_X], dragged[Matrix.MSCALE_X], 0.001f);

        // on a wide screen the height limits the scale and the diagram is centred across
        RuntimeEnvironment.setQualifiers("w640dp-h360dp");
        Activity wide = AppTestSupport.open("Lighting engineering", "Circuits", "Two-way circuit");
        DisplayMetrics display = wide.getResources().getDisplayMetrics();
        float[] centred = values(((ImageView) wide.findViewById(R.id.alone_image_view)).getImageMatrix());
        // With 640 by 360 dp the scale is heightPixels/80, and the leftover width is split
        // equally, so translation x is (widthPixels − 120·scale)/2.
        float scale = display.heightPixels / 80f;
        assertEquals(scale, centred[Matrix.MSCALE_X], 0.001f);
        assertEquals((display.widthPixels - 120 * scale) / 2, centred[Matrix.MTRANS_X], 0.001f);
    }

    /**
     * Reads the nine matrix entries, indexed with Matrix constants such as MSCALE_X and MTRANS_X.
     */
    private static float[] values(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    /** A touch event with one pointer per (x, y) pair. */
    private static MotionEvent event(long time, int action, float... xy) {
        // Pointers get ids from 0 upward in argument order; an odd trailing coordinate is dropped
        // by the integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event time are equal, meta and button state are 0, both precisions are 1, and
        // device id, edge flags, source and flags are 0.
        return MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    @Test
    public void localeChangeRebuildsTheTreeAndStartsTheFinisher() {
        ElectroToolsApplication application = (ElectroToolsApplication) RuntimeEnvironment.getApplication();
        // Under the default locale the Cable section has no Cable price row.
        assertFalse(rowTexts(AppTestSupport.open("Cable")).contains("Cable price"));

        RuntimeEnvironment.setQualifiers("de-rDE");
        // Changing qualifiers alone does not notify the application, so onConfigurationChanged is
        // called with the new configuration.
        application.onConfigurationChanged(application.getResources().getConfiguration());
        Intent finisher = shadowOf(application).getNextStartedActivity();
        assertEquals(ElectroToolsActivityFinisher.class.getName(), finisher.getComponent().getClassName());
        // The finisher is started from the application rather than an activity, which Android
        // allows only with FLAG_ACTIVITY_NEW_TASK; once started it is already finishing.
        assertTrue((finisher.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(AppTestSupport.start(finisher).isFinishing());
        // Screens opened after the change show the German set: Cable price appears and the voltage
        // drop list is gone, and es-rES below reverses both.
        List<String> german = rowTexts(AppTestSupport.open("Cable"));
        assertTrue(german.contains("Cable price"));
        assertFalse(german.contains("Maximum voltage drop"));

        RuntimeEnvironment.setQualifiers("es-rES");
        application.onConfigurationChanged(application.getResources().getConfiguration());
        List<String> spanish = rowTexts(AppTestSupport.open("Cable"));
        assertTrue(spanish.contains("Maximum voltage drop"));
        assertFalse(spanish.contains("Cable price"));
    }
}
