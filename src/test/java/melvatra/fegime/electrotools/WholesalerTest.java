/*
 * Tests the wholesaler feature end to end against a local file bundle server that serves a
 * temporary copy of stubs/filebundle. AsyncTasks are queued in background instead of running when
 * started. A test can therefore first see the state while a download is pending, then call
 * runBackground to run the queue and deliver results on the main looper. Preferences are written
 * directly to set the country and the selected and favourite wholesalers; screens are driven by
 * clicking views found by their text and by following the intents they start.
 */
package melvatra.fegime.electrotools;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import melvatra.fegime.electrotools.activities.ApplicationState;
import melvatra.fegime.electrotools.activities.ShowLocalWholesalerActivity;
import melvatra.fegime.electrotools.activities.WholesalerActivity;
import melvatra.fegime.electrotools.activities.WholesalerCountryActivity;
import melvatra.fegime.electrotools.activities.WholesalerSelectActivity;
import melvatra.fegime.electrotools.utils.ElectroToolsSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import servers.FileBundleServer;

@RunWith(RobolectricTestRunner.class)
public class WholesalerTest {

    /**
     * The executor set in setUp appends each AsyncTask's work here instead of running it, and
     * runBackground drains the list.
     */
    private final List<Runnable> background = new ArrayList<>();
    private File bundleFolder;
    private FileBundleServer server;

    @Before
    public void setUp() throws IOException {
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // The stubs are copied, so a test may change a bundle file without touching
        // stubs/filebundle, and each test starts from an unchanged copy.
        bundleFolder = Files.createTempDirectory("filebundle").toFile();
        for (File file : new File("stubs/filebundle").listFiles()) {
            Files.copy(file.toPath(), new File(bundleFolder, file.getName()).toPath());
        }
        // Port 0 picks a free port; pointAppAt writes it into the preferences the app reads for
        // its server.
        server = new FileBundleServer(bundleFolder, "127.0.0.1", 0);
        server.start();
        pointAppAt(server.getPort());
    }

    @After
    public void tearDown() {
        server.stop();
        // The files go first, since File.delete removes a directory only when it is empty.
        for (File file : bundleFolder.listFiles()) {
            file.delete();
        }
        bundleFolder.delete();
    }

    private static SharedPreferences prefs() {
        return ElectroToolsSupport.getElectrooToolsSharedPreference(RuntimeEnvironment.getApplication());
    }

    private static void pointAppAt(int port) {
        prefs().edit().putString("wholesaler_ws_scheme", "http").putString("wholesaler_ws_hostname", "127.0.0.1")
                .putInt("wholesaler_ws_port", port).putString("wholesaler_ws_path", FileBundleServer.PATH).commit();
    }

    private static void choose(String country, String selectedMid, String favouriteMid) {
        // The favourite's country is written only when a favourite id is given; an empty id clears
        // the country as well.
        prefs().edit().putString("SelectedCountryCode", country).putString("SelectedWholesalerKeyMID", selectedMid)
                .putString("FavoriteWholesalerKeyMID", favouriteMid)
                .putString("FavoriteWholesalerCountryCode", favouriteMid.isEmpty() ? "" : country).commit();
    }

    /** Runs the AsyncTasks' background work and delivers their results on the main looper. */
    private void runBackground() {
        // Idles first so the last action can start its tasks. Tasks run in the order they were
        // queued, and the looper is idled after each one, so onPostExecute runs and any task
        // started from it is picked up by the loop.
        shadowOf(getMainLooper()).idle();
        while (!background.isEmpty()) {
            background.remove(0).run();
            shadowOf(getMainLooper()).idle();
        }
    }

    /** A process start: the launcher with the launched flag of a new process. */
    private Activity startProcess() {
        // Clearing the launched flag makes the launcher treat this start as the first one of a new
        // process.
        ApplicationState.setIsApplicationLaunched(false);
        Activity launcher = AppTestSupport.start(AppTestSupport.launcherIntent());
        runBackground();
        return launcher;
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty string means no dialog is showing, so assertEquals with "" checks that every
        // dialog is gone.
        return dialog != null && dialog.isShowing() ? AppTestSupport.text(dialog.getWindow().getDecorView()) : "";
    }

    private static void click(View root, String label) {
        View view = find(root, label);
        // When the label is missing, the failure message lists the text of the whole tree that was
        // searched.
        assertNotNull("no '" + label + "' in " + AppTestSupport.text(root), view);
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static View find(View view, String label) {
        // Hidden subtrees are skipped, so only a view the user could see is clicked.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Any TextView counts, buttons included; contentEquals compares the label with the
        // CharSequence as it stands.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clickInDialog(String label) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
    }

    private Activity openCard() {
        Activity card = AppTestSupport.open("Wholesaler");
        runBackground();
        return card;
    }

    private static String shown(Activity activity) {
        // Only the activity's content view is read, so the window title is not part of the text.
        return AppTestSupport.text(activity.findViewById(android.R.id.content));
    }

    private Activity startNext(Activity from) {
        // Fails when the last action started no activity; the intent is taken off the queue.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        Activity activity = AppTestSupport.start(next);
        runBackground();
        return activity;
    }

    @Test
    public void firstStartDownloadsTheBundleAndChooseOpensTheCardFromIt() {
        // A favourite but no selected wholesaler is stored before the first start.
        choose("DE", "", "DE001");
        ApplicationState.setIsApplicationLaunched(false);
        Activity launcher = AppTestSupport.start(AppTestSupport.launcherIntent());
        // Only the looper is idled and the download stays queued, so its progress dialog is what
        // is showing.
        shadowOf(getMainLooper()).idle();
        assertTrue(dialogText(), dialogText().contains("Downloading the wholesaler data"));

        runBackground();
        assertTrue(dialogText(), dialogText().contains("Choose your wholesaler now?"));
        clickInDialog("Choose now");

        assertFalse(ApplicationState.isFirstApplicationLaunch(launcher));
        // The card opened from Choose now shows the favourite read from the bundle that was just
        // downloaded.
        Activity card = startNext(launcher);
        assertTrue(card instanceof WholesalerActivity);
        assertTrue(shown(card), shown(card).startsWith("Elektro Nord Hamburg GmbH | Hafenstraße 1 | 20457 Hamburg"));
    }

    @Test
    public void firstStartWithTheServerDownOffersRetryAndLater() throws IOException {
        int closedPort;
        // Binding to port 0 and closing the socket at once gives a port nothing listens on, so the
        // download fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        pointAppAt(closedPort);
        Activity launcher = startProcess();
        assertTrue(dialogText(), dialogText().contains("The download failed."));
        // turned while the dialog shows: the restored dialog retries
        launcher.recreate();
        shadowOf(getMainLooper()).idle();
        assertTrue(dialogText(), dialogText().contains("The download failed."));
        // Retry against the same closed port queues a download that fails again once it runs.
        clickInDialog("Retry");
        runBackground();
        assertTrue(dialogText(), dialogText().contains("The download failed."));

        pointAppAt(server.getPort());
        // With the live port back, Retry shows the progress dialog while the new download is still
        // queued.
        clickInDialog("Retry");
        assertTrue(dialogText(), dialogText().contains("Downloading the wholesaler data"));
        runBackground();
        assertTrue(dialogText(), dialogText().contains("Choose your wholesaler now?"));
        // Later closes the dialog without choosing, so the app still counts this as its first
        // launch.
        clickInDialog("Later");
        assertEquals("", dialogText());
        assertTrue(ApplicationState.isFirstApplicationLaunch(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void laterStartShowsOutdatedOnlyWhenTheBundleChanged() throws IOException {
        startProcess();
        // Choose now ends the first launch, so the starts below take the path of a later start.
        clickInDialog("Choose now");

        Activity unchanged = startProcess();
        // The bundle served is the one just downloaded, so no outdated fragment is added.
        assertNull(unchanged.getFragmentManager().findFragmentByTag("wholesalerOutdated"));

        File memberList = new File(bundleFolder, "memberslist.plist");
        // Changing one word in the member list changes the served bundle, and the next start
        // reports it as newer.
        Files.writeString(memberList.toPath(), Files.readString(memberList.toPath()).replace("Damrak 1", "Damrak 2"));
        Activity changed = startProcess();
        assertNotNull(changed.getFragmentManager().findFragmentByTag("wholesalerOutdated"));
        assertTrue(dialogText(), dialogText().contains("Newer wholesaler data is available."));
        // Downloading again takes the new bundle, so the start after it finds nothing newer.
        clickInDialog("Download now");
        runBackground();
        assertTrue(dialogText(), dialogText().contains("The wholesaler data is up to date."));

        Activity again = startProcess();
        assertNull(again.getFragmentManager().findFragmentByTag("wholesalerOutdated"));
    }

    @Test
    public void cardShowsTheFavouriteFromTheAppsListAndTheStarStoresTheSelected() {
        // With nothing chosen, both the star and the menu icon are disabled; the disabled menu
        // icon's bitmap is kept to compare with the enabled one.
        Activity empty = openCard();
        assertTrue(shown(empty), shown(empty).contains("No wholesaler chosen yet."));
        assertFalse(empty.findViewById(R.id.favorite_icon).isEnabled());
        assertFalse(empty.findViewById(R.id.menu_option_icon).isEnabled());
        Bitmap menuDisabled = AppTestSupport.iconWithWord(empty.findViewById(R.id.menu_option_icon));

        // With both a selected and a favourite wholesaler, the card shows the favourite, and the
        // star is disabled because the one shown already is the favourite.
        choose("DE", "DE002", "DE001");
        Activity favourite = openCard();
        assertEquals("Elektro Nord GmbH | Hafenstraße 1 | 20457 Hamburg | Phone: | +49 40 111111 | Fax: | +49 40 111112"
                + " | Email: | info@elektro-nord.example | Web: | http://elektro-nord.example", shown(favourite));
        assertFalse(favourite.findViewById(R.id.favorite_icon).isEnabled());

        // Without a favourite, the selected one is shown and the star is enabled.
        choose("DE", "DE002", "");
        Activity selected = openCard();
        assertTrue(shown(selected), shown(selected).startsWith("Berliner Elektrohandel KG | Alexanderstraße 5"));
        Bitmap star = AppTestSupport.iconWithWord(selected.findViewById(R.id.favorite_icon));
        assertFalse(menuDisabled.sameAs(AppTestSupport.iconWithWord(selected.findViewById(R.id.menu_option_icon))));
        AppTestSupport.iconWithWord(selected.findViewById(R.id.compass_icon));
        AppTestSupport.iconWithWord(selected.findViewById(R.id.search_glass_icon));
        // The star stores the selected id as favourite, then disables itself and its drawn icon
        // changes.
        selected.findViewById(R.id.favorite_icon).performClick();
        assertEquals("DE002", prefs().getString("FavoriteWholesalerKeyMID", null));
        assertFalse(selected.findViewById(R.id.favorite_icon).isEnabled());
        assertFalse(star.sameAs(AppTestSupport.iconWithWord(selected.findViewById(R.id.favorite_icon))));

        // back on the card after the country changed elsewhere: its wholesaler is no longer shown
        choose("DE", "DE002", "");
        // Built from the intent the list row would send; setup runs the activity up to resumed.
        ActivityController<WholesalerActivity> card = Robolectric.buildActivity(WholesalerActivity.class,
                AppTestSupport.tap(AppTestSupport.launch(), "Wholesaler")).setup();
        runBackground();
        // Only start and resume run after the country changes, so the card must pick up the new
        // country there and not just in onCreate.
        card.pause().stop();
        prefs().edit().putString("SelectedCountryCode", "NL").commit();
        card.start().resume();
        runBackground();
        assertTrue(shown(card.get()), shown(card.get()).contains("No wholesaler chosen yet."));

        // Back on the earlier card, the menu offers three entries, and Clear stores the favourite
        // as an empty string rather than removing it.
        selected.findViewById(R.id.menu_option_icon).performClick();
        assertEquals("Add to contacts | Clear | Cancel", dialogText());
        clickInDialog("Clear");
        assertTrue(shown(selected), shown(selected).contains("No wholesaler chosen yet."));
        assertEquals("", prefs().getString("FavoriteWholesalerKeyMID", null));
    }

    @Test
    public void countryChooserThenSearchAndPickShowsTheCard() {
        // Nothing is chosen in this test, so the search icon leads to the country list built from
        // the bundle.
        Activity card = openCard();
        card.findViewById(R.id.search_glass_icon).performClick();
        Activity countries = startNext(card);
        assertTrue(countries instanceof WholesalerCountryActivity);
        List<String> rows = new ArrayList<>();
        for (View row : AppTestSupport.rows(AppTestSupport.list(countries))) {
            rows.add(AppTestSupport.text(row));
        }
        assertEquals(List.of("Germany", "Netherlands"), rows);

        Activity list = AppTestSupport.open(countries, "Germany");
        assertTrue(list instanceof WholesalerSelectActivity);
        // Tapping a country stores its code before the wholesaler list opens.
        assertEquals("DE", prefs().getString("SelectedCountryCode", null));
        ListView listView = list.findViewById(R.id.wholesaler_list);
        assertEquals(3, listView.getAdapter().getCount());
        AppTestSupport.iconWithWord(list.findViewById(R.id.worldmap_icon));
        assertTrue(AppTestSupport.text(AppTestSupport.rows(listView).get(0)).startsWith("Berliner Elektrohandel KG"));

        ((SearchView) list.findViewById(R.id.wholesaler_search)).setQuery("MÜNCHEN", false);
        shadowOf(getMainLooper()).idle();
        // The upper-case query still matches one wholesaler, so the filter ignores case; the count
        // is read after idling, once filtering has run.
        assertEquals(1, listView.getAdapter().getCount());

        // Position 0 is the first row of the filtered list, and the stored id DE003 shows the pick
        // maps to the filtered entry, not to the first of the full list.
        listView.performItemClick(null, 0, 0);
        Activity picked = startNext(list);
        assertTrue(picked instanceof WholesalerActivity);
        assertEquals("DE003", prefs().getString("SelectedWholesalerKeyMID", null));
        assertFalse(ApplicationState.isFirstApplicationLaunch(picked));
        assertTrue(shown(picked), shown(picked).startsWith("Südstrom Elektro GmbH | Leopoldstraße 20 | 80802 München"));
    }

    private LocationManager locationManager(boolean gps) {
        Application app = RuntimeEnvironment.getApplication();
        // The fine location permission is granted so the app may use the LocationManager; whether
        // GPS is enabled chooses between the GPS search and the postcode form.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        return locationManager;
    }

    private Activity openNearest() {
        // With nothing chosen, the card's compass icon leads to the nearest-wholesaler screen.
        choose("DE", "", "");
        Activity card = openCard();
        card.findViewById(R.id.compass_icon).performClick();
        Activity nearest = startNext(card);
        assertTrue(nearest instanceof ShowLocalWholesalerActivity);
        return nearest;
    }

    private static List<String> rows(Activity activity) {
        List<String> rows = new ArrayList<>();
        for (View row : AppTestSupport.rows(activity.findViewById(R.id.wholesaler_list))) {
            rows.add(AppTestSupport.text(row));
        }
        return rows;
    }

    @Test
    public void nearestWholesalersByGpsPositionSortedByDistance() {
        LocationManager locationManager = locationManager(true);
        Activity nearest = openNearest();
        // With GPS enabled, the screen waits for a position behind a searching dialog.
        assertTrue(dialogText(), dialogText().contains("Searching for the GPS signal"));

        Location munich = new Location(LocationManager.GPS_PROVIDER);
        munich.setLatitude(48.1371);
        munich.setLongitude(11.5754);
        munich.setTime(System.currentTimeMillis());
        // The position goes to the app's GPS listener, and idling the looper lets the list be
        // built from it.
        shadowOf(locationManager).simulateLocation(munich);
        shadowOf(getMainLooper()).idle();

        // All three wholesalers are listed nearest first; the first row ends with its distance in
        // kilometres, between 2 and 3.
        List<String> rows = rows(nearest);
        assertEquals(3, rows.size());
        assertTrue(rows.get(0), rows.get(0).matches("Südstrom Elektro GmbH \\| .* \\| \uD83C\uDFC1 2\\.\\d+ km"));
        assertTrue(rows.get(1), rows.get(1).startsWith("Berliner Elektrohandel KG"));
        assertTrue(rows.get(2), rows.get(2).startsWith("Elektro Nord GmbH"));
    }

    @Test
    public void nearestWholesalersByPostcodeWithoutGps() {
        // With GPS disabled, the screen asks for a postcode in a dialog instead.
        locationManager(false);
        Activity nearest = openNearest();
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText postcode = form.findViewById(R.id.postal_code);

        // A postcode with no place gives a message, and the same form stays usable for the next
        // try.
        postcode.setText("99999");
        click(form, "Search");
        assertTrue(dialogText(), dialogText().contains("No place was found for this postcode."));

        // A known postcode fills the list, in an order other than in the GPS case.
        postcode.setText("60311");
        click(form, "Search");
        assertEquals(List.of("Südstrom Elektro GmbH | Leopoldstraße 20 | 80802 München",
                "Elektro Nord GmbH | Hafenstraße 1 | 20457 Hamburg",
                "Berliner Elektrohandel KG | Alexanderstraße 5 | 10178 Berlin"), rows(nearest));
    }

    @Test
    public void addToContactsSendsTheWholesalerToTheContactsProvider() {
        choose("DE", "DE001", "");
        Activity card = openCard();
        card.findViewById(R.id.menu_option_icon).performClick();
        clickInDialog("Add to contacts");

        List<ContentProviderOperation> operations = shadowOf(card.getContentResolver())
                .getContentProviderOperations(ContactsContract.AUTHORITY);
        // The first operation inserts the raw contact; the other five carry the data rows, and
        // their text is searched for each value.
        assertEquals(6, operations.size());
        assertEquals(ContactsContract.RawContacts.CONTENT_URI, operations.get(0).getUri());
        String values = operations.subList(1, 6).toString();
        for (String value : new String[] {"Elektro Nord GmbH", "+49 40 111111", "Hafenstraße 1", "20457", "Hamburg",
                "info@elektro-nord.example", "http://elektro-nord.example"}) {
            assertTrue(values, values.contains(value));
        }
        assertEquals("The wholesaler was added to your contacts.", ShadowToast.getTextOfLatestToast());

        // no email and no homepage: no empty rows for them
        choose("DE", "DE003", "");
        Activity withoutMail = openCard();
        withoutMail.findViewById(R.id.menu_option_icon).performClick();
        clickInDialog("Add to contacts");
        // Two fewer operations than above: the missing email and homepage get no rows.
        assertEquals(4, shadowOf(withoutMail.getContentResolver())
                .getContentProviderOperations(ContactsContract.AUTHORITY).size());
    }

    @Test
    public void addressOpensTheMapsAppOrSaysThereIsNone() {
        choose("DE", "DE001", "");
        Activity card = openCard();
        // Nothing resolves the maps intent yet, so the tap shows a toast and starts no activity.
        card.findViewById(R.id.address_layout).performClick();
        assertEquals("The Google Maps app is not installed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(card).getNextStartedActivity());

        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.google.android.apps.maps";
        info.activityInfo.name = "MapsActivity";
        // Registers the Google Maps package for exactly the view intent the card builds: a geo URI
        // with the encoded address as its query.
        shadowOf(card.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("geo:0,0?q=" + android.net.Uri.encode("Hafenstraße 1 20457 Hamburg")))
                        .setPackage("com.google.android.apps.maps"), info);
        card.findViewById(R.id.address_layout).performClick();
        Intent started = shadowOf(card).getNextStartedActivity();
        // Uri.encode turns each space into %20 and a non-ASCII letter into its UTF-8 bytes in
        // percent form.
        assertEquals("geo:0,0?q=Hafenstra%C3%9Fe%201%2020457%20Hamburg", started.getDataString());
        assertEquals("com.google.android.apps.maps", started.getPackage());
    }
}
