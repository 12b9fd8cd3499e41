/*
 * Opens reference screens through AppTestSupport.open, which takes the row labels to tap from the
 * root down, and checks the rows each screen's list builds. It checks their texts, the drawable
 * resources their images were created from, the colours a fibre's bar paints and the backgrounds
 * of coloured cells. Two screens have a letter index beside the list; checkIndex clicks every
 * letter and confirms that the list selects the header row carrying that letter. Glossary and
 * acronym entries also open a detail activity, and the wrench screen has a column header that is
 * not among the list's rows.
 */
package melvatra.fegime.electrotools;

import static melvatra.fegime.electrotools.AppTestSupport.list;
import static melvatra.fegime.electrotools.AppTestSupport.open;
import static melvatra.fegime.electrotools.AppTestSupport.rows;
import static melvatra.fegime.electrotools.AppTestSupport.text;
import static melvatra.fegime.electrotools.AppTestSupport.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import melvatra.fegime.electrotools.views.ListViewIndexView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drive, fibre optics and root reference tables, each opened from its row. */
@RunWith(RobolectricTestRunner.class)
public class RefDriveTest {

    /**
     * Every adapter row of the screen's list, headings included, so positions count headings too:
     * in motor terminals positions 0 and 18 hold titles and 1 and 19 hold diagrams.
     */
    private static List<View> tableRows(Activity activity) {
        return rows(list(activity));
    }

    private static int imageOf(View row, int id) {
        // Robolectric's drawable shadow reports the resource id the ImageView's drawable was
        // loaded from, so images are compared by R.drawable id rather than by pixels.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The paint colours a drawable draws with, rectangles in order (the outline last). */
    private static List<Integer> colours(TextView view) {
        List<Integer> colours = new ArrayList<>();
        // The left compound drawable draws onto a Canvas that records the paint colour of each
        // drawRect call, in order; any other drawing call is not recorded, so a bar drawn another
        // way yields an empty list.
        view.getCompoundDrawables()[0].draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                colours.add(paint.getColor());
            }

            @Override
            public void drawRect(Rect rect, Paint paint) {
                colours.add(paint.getColor());
            }
        });
        return colours;
    }

    /** The letters of the index column; tapping each selects the header row with that letter. */
    private static List<String> checkIndex(Activity activity) {
        ListView listView = list(activity);
        ListViewIndexView index = activity.findViewById(R.id.list_index_view);
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < index.getChildCount(); i++) {
            TextView letter = (TextView) index.getChildAt(i);
            letters.add(letter.getText().toString());
            letter.performClick();
            // Idling the main looper runs any work the click posted before the selected position
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            int selected = listView.getSelectedItemPosition();
            // A fresh view is built for the selected position and must be a header whose text
            // equals the letter; selecting any other row fails here.
            View row = listView.getAdapter().getView(selected, null, listView);
            assertEquals(R.id.header, row.getId());
            assertEquals(letter.getText(), ((TextView) row).getText());
        }
        return letters;
    }

    @Test
    public void motorTerminalsShowDiagramsWithTheSteinmetzText() {
        Activity activity = open("Drive engineering", "Motor terminals");

        List<View> rows = tableRows(activity);
        assertEquals(20, rows.size());
        assertEquals("Capacitor motor, clockwise", text(rows.get(0)));
        assertEquals(R.drawable.kmr, imageOf(rows.get(1), R.id.image));
        assertEquals("", text(rows.get(1)));
        assertEquals("Steinmetz circuit, delta", text(rows.get(18)));
        assertEquals(R.drawable.sms_dreieck, imageOf(rows.get(19), R.id.image));
        assertTrue(text(rows.get(19)).startsWith("Three-phase motor on a single-phase supply"));
    }

    @Test
    public void fibreColourCodeShowsColourBarsAndNames() {
        List<View> rows = tableRows(open("Fibre optics engineering", "Fibre colour code"));

        // Three standards share one list: IEC 60304 heads position 0, TIA-598 position 25 and DIN
        // VDE 0888 position 50, each followed by its fibres, 63 rows in all.
        assertEquals(63, rows.size());
        assertEquals("IEC 60304", text(rows.get(0)));
        assertEquals("Fibre 1 | Red", text(rows.get(1)));
        TextView fibre1 = rows.get(1).findViewById(R.id.left_column_text_view);
        assertEquals(List.of(0xFFFF0000), colours(fibre1));
        assertEquals("Fibre 13 | Red/Black", text(rows.get(13)));
        // Red/Black paints red, then black, then red: three rectangles in drawing order, where the
        // single-colour fibre 1 paints one.
        assertEquals(List.of(0xFFFF0000, 0xFF000000, 0xFFFF0000),
                colours(rows.get(13).findViewById(R.id.left_column_text_view)));
        // white gets a black outline
        assertEquals(List.of(0xFFFFFFFF, 0xFF000000), colours(rows.get(5).findViewById(R.id.left_column_text_view)));
        assertEquals("Fibre 22 | Transparent", text(rows.get(22)));
        assertEquals("TIA-598", text(rows.get(25)));
        assertEquals("Fibre 1 | Blue", text(rows.get(26)));
        assertEquals("Fibre 20 | Black/Yellow", text(rows.get(45)));
        assertEquals("DIN VDE 0888", text(rows.get(50)));
        assertEquals("Fibre 1 | Red", text(rows.get(51)));
    }

    @Test
    public void categoriesShowModeTypeAndColouredCells() {
        Activity activity = open("Fibre optics engineering", "Categories");

        List<View> rows = tableRows(activity);
        assertEquals(12, rows.size());
        assertEquals("OM1", text(rows.get(0)));
        assertEquals("Multimode | G 62.5/125 µm | Connectors and sockets | Beige | Patch cable | Orange | Pigtail | Blue",
                text(rows.get(1)));
        View cell = rows.get(1).findViewById(R.id.connectors_and_sockets_image);
        // The connectors cell colour is the beigeColor resource resolved through the activity,
        // matching the Beige text of the same row.
        assertEquals(activity.getColor(R.color.beigeColor), ((ColorDrawable) cell.getBackground()).getColor());
        assertEquals("OS2", text(rows.get(10)));
        assertTrue(text(rows.get(11)).startsWith("Singlemode | E 9/125 µm"));
    }

    @Test
    public void connectorsShowTheirPictures() {
        List<View> rows = tableRows(open("Fibre optics engineering", "Connectors and adaptors"));

        assertEquals(20, rows.size());
        assertEquals("MPO", text(rows.get(0)));
        // Connector pictures sit in a view with id imageView4, not the image id the motor and
        // assignment rows use.
        assertEquals(R.drawable.mpo_ccm, imageOf(rows.get(1), R.id.imageView4));
        assertEquals("SMA", text(rows.get(18)));
        assertEquals(R.drawable.sma_ccm, imageOf(rows.get(19), R.id.imageView4));
    }

    @Test
    public void glossaryIndexSelectsHeadersAndIllustratedEntryOpensDetail() {
        Activity activity = open("Fibre optics engineering", "Glossary");

        assertEquals("Fibre optics glossary", title(activity));
        // Letters come in order with gaps such as E, G and H; checkIndex clicks each one before
        // the rows are read.
        assertEquals(List.of("A", "B", "C", "D", "F", "I", "M", "O", "P", "S", "U"), checkIndex(activity));
        List<View> rows = tableRows(activity);
        assertEquals("A", text(rows.get(0)));
        assertEquals("APC | Angled physical contact", text(rows.get(1)));

        // Opening with an activity taps the row labelled OTDR on that screen and returns the
        // started detail, whose title, description and illustration text are checked.
        Activity detail = AppTestSupport.open(activity, "OTDR");
        assertEquals("OTDR", title(detail));
        assertEquals("Optical time-domain reflectometer", ((TextView) detail.findViewById(R.id.description)).getText());
        assertTrue(((TextView) detail.findViewById(R.id.illustration)).getText().toString().startsWith("An OTDR sends"));
    }

    @Test
    public void assignmentsShowTheirPictures() {
        List<View> rows = tableRows(open("Assignments"));

        // Titles and pictures alternate: even positions hold names, odd ones the row whose image
        // was created from the expected R.drawable.
        assertEquals(24, rows.size());
        assertEquals("Three-wire", text(rows.get(0)));
        assertEquals(R.drawable.fc3_adrig, imageOf(rows.get(1), R.id.image));
        assertEquals("Four-wire", text(rows.get(2)));
        assertEquals(R.drawable.fc4_bl_adrig, imageOf(rows.get(3), R.id.image));
        assertEquals("TAE NFF", text(rows.get(22)));
        assertEquals(R.drawable.tae_nff, imageOf(rows.get(23), R.id.image));
    }

    @Test
    public void terminalIdentificationShowsLabelsAndDescriptions() {
        List<View> rows = tableRows(open("Terminal identification"));

        // Section headings such as the direct current motor one sit among the code rows, so the
        // positions 27 and 38 count that heading.
        assertEquals(39, rows.size());
        assertEquals("Main circuit contacts", text(rows.get(0)));
        assertEquals("L1, L2, L3, N, PE, PEN | Three-phase mains: line conductors, neutral, protective earth, "
                + "combined PEN conductor", text(rows.get(1)));
        assertEquals("Direct current motor", text(rows.get(26)));
        assertEquals("A1–A2 | Armature", text(rows.get(27)));
        assertEquals("TK–TK | Thermal switch (bimetal)", text(rows.get(38)));
    }

    @Test
    public void componentSymbolsShowEachSymbolWithItsName() {
        List<View> rows = tableRows(open("Component symbols"));

        assertEquals(41, rows.size());
        assertEquals("Sockets", text(rows.get(0)));
        assertEquals("Socket outlet with protective contact", text(rows.get(1)));
        // Here the name and the symbol share one row, unlike the title-then-picture pairs above,
        // so positions 1 and 40 carry both.
        assertEquals(R.drawable.sy_steckdose, imageOf(rows.get(1), R.id.image_view));
        assertEquals("Intercom", text(rows.get(40)));
        assertEquals(R.drawable.sy_gegensprech, imageOf(rows.get(40), R.id.image_view));
    }

    @Test
    public void equipmentIdentificationListsSectionsWithSortedCodeLetters() {
        Activity activity = open("Equipment identification");

        assertEquals("Equipment identification (IEC 81346)", title(activity));
        List<String> texts = new ArrayList<>();
        for (View row : tableRows(activity)) {
            texts.add(text(row));
        }
        // Within each section the code letters run in order, F alone under Protection and K, Q, S
        // under Switching; the later section headings fall at positions 6, 8, 14 and 17.
        assertEquals(List.of("Protection", "F | Direct protection of an energy or signal flow | Fuse, circuit breaker, RCD",
                "Switching", "K | Processing of signals or information | Relay, PLC",
                "Q | Controlled switching of an energy flow | Contactor, circuit breaker",
                "S | Converting a manual action into a signal | Push button, selector switch"), texts.subList(0, 6));
        assertEquals(List.of("Sensing", "Energy", "Connecting", "Presenting"),
                List.of(texts.get(6), texts.get(8), texts.get(14), texts.get(17)));
        assertEquals("R | Restricting or stabilising an energy flow", texts.get(12));
    }

    @Test
    public void acronymsIndexSelectsHeadersAndIllustratedEntryOpensDetail() {
        Activity activity = open("Acronyms and abbreviations");

        assertEquals("Acronyms and abbreviations", title(activity));
        // The acronym screen uses the same index view, so checkIndex applies unchanged.
        assertEquals(List.of("A", "D", "E", "I", "L", "M", "P", "R", "S"), checkIndex(activity));

        Activity detail = AppTestSupport.open(activity, "RCD");
        assertEquals("RCD", title(detail));
        assertEquals("Residual current device", ((TextView) detail.findViewById(R.id.description)).getText());
    }

    @Test
    public void metricWrenchSizesListThreadsAndWrenchSizes() {
        Activity activity = open("Metric wrench sizes");

        // The Thread and Wrench size header is read from the whole content view because the list's
        // rows start directly with the 1,6 mm thread.
        assertTrue(text(activity.findViewById(android.R.id.content)).startsWith("Thread | Wrench size"));
        List<View> rows = tableRows(activity);
        assertEquals(28, rows.size());
        // Decimal commas and a bracketed alternative size, as in 16(17), appear exactly as shown
        // text.
        assertEquals("1,6 mm | 3,2", text(rows.get(0)));
        assertEquals("10,0 mm | 16(17)", text(rows.get(14)));
        assertEquals("42,0 mm | 65", text(rows.get(27)));
    }
}
