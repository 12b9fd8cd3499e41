/*
 * Checks the manufacturer tools screen, which fills a list from a plist parsed off the main
 * thread. The test waits for the list's adapter, then compares each row's text, logo, text colour
 * and background against the file in use. By default the rows come from the app's assets. The
 * German test first stores a bundle folder name in the shared preferences and copies the stub
 * files into that private folder, so the screen loads the plist of the device language from there.
 * A tap on a row must start an ACTION_VIEW intent for that row's link.
 */
package melvatra.fegime.electrotools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import melvatra.fegime.electrotools.utils.ElectroToolsSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The manufacturer tools from their row: the plist of the device language from the downloaded file
 * bundle (the files of stubs/filebundle/), else the default one of the app's assets.
 */
@RunWith(RobolectricTestRunner.class)
public class ManufacturerToolsTest {

    /** Opens the row and returns the screen once the plist is parsed. */
    private static Activity tools() throws InterruptedException {
        Activity tools = AppTestSupport.open("Manufacturer tools");
        ListView list = AppTestSupport.list(tools);
        // Polls for at most 500 × 20 ms, about ten seconds, running the main looper each time so
        // that the background parse can post the adapter. The loop stops as soon as an adapter is
        // set.
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull(list.getAdapter());
        return tools;
    }

    private static void assertRow(View row, String text, boolean logo, int textColor, int background) {
        // The row's view texts are joined in order: manufacturer, tool name, then description when
        // there is one.
        assertEquals(text, AppTestSupport.text(row));
        ImageView logoView = row.findViewById(R.id.image_logo_image_view);
        // A logo counts only when the image view is visible and holds a drawable, so a hidden view
        // with a leftover image fails.
        assertEquals(logo, logoView.getVisibility() == View.VISIBLE && logoView.getDrawable() != null);
        if (logo) {
            // the logo's shape stands apart from the row
            Bitmap picture = ((BitmapDrawable) logoView.getDrawable()).getBitmap();
            assertNotEquals(background, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        }
        assertEquals(textColor, ((TextView) row.findViewById(R.id.manufacturer_name_text_view)).getCurrentTextColor());
        // The background must be a plain ColorDrawable, because the cast would fail on anything
        // else.
        assertEquals(background, ((ColorDrawable) row.getBackground()).getColor());
    }

    @Test
    public void rowListsTheToolsOfTheAssetsFileAndATapViewsTheUrl() throws Exception {
        Activity tools = tools();
        List<View> rows = AppTestSupport.rows(AppTestSupport.list(tools));

        // The asset file gives exactly three tools, in this order.
        assertEquals(3, rows.size());
        assertRow(rows.get(0), "Example Electric | Installation planner | Plans circuits and distribution boards.", true,
                Color.WHITE, Color.parseColor("#1B4F8A"));
        assertRow(rows.get(1), "Sample Lighting | Light calculator | Works out the lamps a room needs.", true,
                Color.BLACK, Color.parseColor("#FFCC00"));
        // no logo, description or colours: black on white
        assertRow(rows.get(2), "Demo Cables | Online catalogue", false, Color.BLACK, Color.WHITE);

        // Tapping by the manufacturer name gives the started intent, which must open the tool's
        // web address.
        Intent view = AppTestSupport.tap(tools, "Sample Lighting");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://www.example.com/light-calculator"), view.getData());
    }

    @Test
    @Config(qualifiers = "de")
    public void theBundlesFileOfTheLanguageComesFirst() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit is synchronous, so the folder name is stored before the screen reads it.
        ElectroToolsSupport.getElectrooToolsSharedPreference(app).edit()
                .putString("fileBundleFolderName", "fileBundleFolder_1").commit();
        // getDir creates the private folder if it is missing, and the copies go there under their
        // own names.
        File folder = app.getDir("fileBundleFolder_1", Context.MODE_PRIVATE);
        for (File file : new File("stubs/filebundle").listFiles()) {
            Files.copy(file.toPath(), new File(folder, file.getName()).toPath());
        }

        Activity tools = tools();
        List<View> rows = AppTestSupport.rows(AppTestSupport.list(tools));

        // Only the two German entries appear, none from the assets. The second has no colours and
        // falls back to black on white, though it keeps a logo.
        assertEquals(2, rows.size());
        assertRow(rows.get(0), "Beispiel Elektro | Schaltplan-Assistent | Zeichnet Stromlaufpläne.", true,
                Color.parseColor("#FFF59D"), Color.parseColor("#2E7D32"));
        assertRow(rows.get(1), "Muster Licht | Leuchtenfinder | Findet die passende Leuchte.", true, Color.BLACK, Color.WHITE);

        Intent view = AppTestSupport.tap(tools, "Muster Licht");
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.leuchten"), view.getData());
    }
}
