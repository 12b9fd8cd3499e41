/*
 * Tests the barcode lookup end to end. Each test starts a CatalogServer from the stubs/catalog
 * directory before it runs, stops it afterwards, and walks from the launcher to the scan screen.
 * The scan result reaches the scan screen as an activity result, and the result screen it starts
 * is built through AppTestSupport. resultOfScan idles the main looper until the lookup shows
 * either the article or an error. The assertions then read the screen's texts, its image size and
 * the rows of its two expandable lists.
 */
package melvatra.fegime.electrotools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import melvatra.fegime.electrotools.activities.ElectroToolsActivity;
import melvatra.fegime.electrotools.activities.barcode.BarCodeResultActivity;
import melvatra.fegime.electrotools.activities.barcode.FegimeCaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import servers.CatalogServer;

/**
 * The EAN product search from its row, against the catalogue stand-in (stubs/catalog/ on catalog.example:443,
 * which stubs/hosts maps to this machine). The camera is a device: the scan result is handed back to the
 * scan screen as the capture screen returns it.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodeTest {

    /**
     * An EAN-13 that the catalogue answers with a full article; most tests reuse it.
     */
    private static final String PANEL = "4012345678901";

    private CatalogServer catalogue;

    @Before
    public void startCatalogue() throws Exception {
        // The directory is relative to the working directory the tests run in, and port 443 must
        // be free for the server to bind.
        catalogue = new CatalogServer(new File("stubs/catalog"), "127.0.0.1", 443);
        catalogue.start();
    }

    @After
    public void stopCatalogue() {
        // Stopping after every test releases the port for the next test's server.
        catalogue.stop();
    }

    /** The result screen the scan screen opens when the capture screen returns this data (null: cancelled). */
    private static Activity resultOfScan(Activity scanScreen, ShadowActivity.IntentForResult capture, Intent data) {
        // Non-null data means RESULT_OK and null means RESULT_CANCELED, the two outcomes a capture
        // screen returns.
        shadowOf(scanScreen).receiveResult(capture.intent, data != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        // The scan screen reacts to the result by starting the result screen; that intent is taken
        // from the queue and built.
        Activity result = AppTestSupport.start(shadowOf(scanScreen).getNextStartedActivity());
        // The lookup finishes asynchronously, so each round idles the main looper and sleeps 20
        // ms; after at most 500 rounds, about 10 seconds, the loop stops, or sooner once the
        // article or the error view is visible.
        for (int i = 0; i < 500 && !shown(result, R.id.bar_result_view) && !shown(result, R.id.info_error_view); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A timeout is not reported here; the callers' checks on the two views catch it.
        return result;
    }

    /** From the EAN row: scans the EAN and returns the result screen once it shows the lookup. */
    private static Activity lookUp(String ean) {
        Activity scanScreen = AppTestSupport.open("EAN product search");
        // The extras are the ones the scanning library puts in a scan result; null means a
        // cancelled scan.
        Intent data = ean == null ? null : new Intent().putExtra("SCAN_RESULT", ean).putExtra("SCAN_RESULT_FORMAT", "EAN_13");
        // The next activity started for a result is the capture screen that the scan screen opened
        // during setup.
        return resultOfScan(scanScreen, shadowOf(scanScreen).getNextStartedActivityForResult(), data);
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String error(Activity result) {
        // An error must show on its own, with the article view hidden.
        assertTrue(!shown(result, R.id.bar_result_view) && shown(result, R.id.info_error_view));
        return text(result, R.id.error_message_text_view);
    }

    /** The rows of an expandable list's one group: the group row first, then each child row. */
    private static List<String> rows(Activity activity, int id) {
        ExpandableListView list = activity.findViewById(id);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> rows = new ArrayList<>();
        // Group and child views come straight from the adapter, so the list need not be expanded;
        // only group 0 is read.
        rows.add(AppTestSupport.text(adapter.getGroupView(0, true, null, list)));
        for (int i = 0; i < adapter.getChildrenCount(0); i++) {
            rows.add(AppTestSupport.text(adapter.getChildView(0, i, false, null, list)));
        }
        return rows;
    }

    @Test
    public void eanRowStartsTheCaptureScreenWhoseResultOpensTheResultScreenWithUpToTheList() {
        Activity scanScreen = AppTestSupport.open("EAN product search");
        // The scan screen requests a scan as soon as it is set up.
        ShadowActivity.IntentForResult capture = shadowOf(scanScreen).getNextStartedActivityForResult();
        assertEquals(FegimeCaptureActivity.class.getName(), capture.intent.getComponent().getClassName());
        // The capture request must name the app's capture activity and the integration library's
        // request code.
        assertEquals(IntentIntegrator.REQUEST_CODE, capture.requestCode);

        // the library's capture screen under the app's action bar; back leads to the list
        Activity captureScreen = AppTestSupport.start(capture.intent);
        assertEquals("EAN product search", AppTestSupport.title(captureScreen));
        assertNotNull(captureScreen.findViewById(com.google.zxing.client.android.R.id.zxing_barcode_scanner));
        // Back on the capture screen must lead to the main list, not to the scan screen.
        captureScreen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ElectroToolsActivity.class.getName(),
                shadowOf(captureScreen).getNextStartedActivity().getComponent().getClassName());

        Activity result = resultOfScan(scanScreen, capture,
                new Intent().putExtra("SCAN_RESULT", PANEL).putExtra("SCAN_RESULT_FORMAT", "EAN_13"));
        // Having handed the scan on, the scan screen finishes itself.
        assertTrue(scanScreen.isFinishing());
        assertTrue(result instanceof BarCodeResultActivity);
        assertEquals("Details", AppTestSupport.title(result));
        // The home button on the result screen also leads to the main list.
        result.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(ElectroToolsActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The width qualifier fixes the screen at 360 dp, which the image-height check below depends
     * on.
     */
    @Test
    @Config(qualifiers = "w360dp")
    public void resultScreenShowsTheArticleOfTheCatalogue() {
        Activity result = lookUp(PANEL);

        // The lookup succeeded: the article view is shown and the error view hidden.
        assertTrue(shown(result, R.id.bar_result_view) && !shown(result, R.id.info_error_view));
        assertEquals("LED panel 60x60 40 W", text(result, R.id.article_title_text_view));
        assertEquals(List.of("1234567", "Example Lighting", "PX-600", PANEL, "94054099 (DE)", "27-01-01-01"),
                List.of(text(result, R.id.fegime_article_number_value_tx), text(result, R.id.producer_value_tx),
                        text(result, R.id.type_value_tx), text(result, R.id.ean_value_tx),
                        text(result, R.id.custom_tariff_number_value_tx), text(result, R.id.eclass_nr_value_tx)));
        assertTrue(shown(result, R.id.image_view));
        // The catalogue's picture is 64 px wide, and the layout height below is derived from it.
        assertEquals(64, ((ImageView) result.findViewById(R.id.article_image_image_view)).getDrawable().getIntrinsicWidth());
        // 64x48 picture fitted to the screen width: 48·360/64
        assertEquals(270, result.findViewById(R.id.article_image_image_view).getLayoutParams().height);
        // the feature without a value ("-") is left out
        assertEquals(List.of("Product data", "Power | 40 W", "Colour temperature | 4000 K"),
                rows(result, R.id.article_details_expandable_list_view));
        assertTrue(shown(result, R.id.article_details_view) && shown(result, R.id.info_view));
        // Attachment rows: the group title first, then one row per attachment type.
        List<String> attachments = rows(result, R.id.article_attachment_expandable_view);
        assertEquals("Attachments", attachments.get(0));
        // Only the two child rows after the title are compared, sorted, so the order the screen
        // lists them in does not matter.
        assertEquals(List.of("Instructions for use", "Safety data sheet"), attachments.subList(1, 3).stream().sorted().toList());
    }

    @Test
    public void tappingAnAttachmentViewsItsUrl() {
        Activity result = lookUp(PANEL);
        ExpandableListView list = result.findViewById(R.id.article_attachment_expandable_view);
        // Expanding the group makes its child rows part of the flat list, so they have a flat
        // position to click.
        list.expandGroup(0);
        // Minus one because rows() puts the group title at index 0.
        int child = rows(result, R.id.article_attachment_expandable_view).indexOf("Safety data sheet") - 1;
        // Packs group 0 and the child into one position and maps it to the flat index the ListView
        // clicks at.
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child));
        // The child position serves as the id, as in AttachmentExpandableAdapter.getChildId.
        list.performItemClick(list.getExpandableListAdapter().getChildView(0, child, false, null, list), position, child);

        Intent view = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // A tap must open the sheet's document through a VIEW intent on its catalogue address.
        assertEquals(Uri.parse("http://catalog.example/shop/docs/4012345678901-sds.pdf"), view.getData());
    }

    @Test
    public void messagesForNoArticleAnUnreadableAnswerACancelledScanAndNoConnection() {
        // An EAN for which the catalogue has no article.
        assertEquals("No article was found with this EAN.", error(lookUp("4000000000006")));
        // An EAN whose answer the screen cannot evaluate.
        assertEquals("The article information could not be correctly evaluated.", error(lookUp("4098765432109")));
        // a cancelled scan opens the result screen without an EAN, which the catalogue does not know
        assertEquals("No article was found with this EAN.", error(lookUp(null)));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen reports a connection problem; this check comes last
        // because the setting stays in force for the rest of the test.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("Could not connect to the catalogue service. Please check your internet connection.",
                error(lookUp(PANEL)));
    }
}
