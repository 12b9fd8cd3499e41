/*
 * Drives the satellite finder screens in Robolectric the way a user would. Helpers type into
 * fields and press Done, click buttons found by their label, and start whatever activity the last
 * click queued, so each test walks from the app's row through the satellite, site and map screens.
 * AsyncTasks run on the calling thread and the main looper is idled after each action, so results
 * are on screen when the asserts read them. One shadow replaces the platform Geocoder, for the map
 * test only.
 */
package melvatra.fegime.electrotools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import melvatra.fegime.electrotools.activities.SatFinderActivity;
import melvatra.fegime.electrotools.activities.SatFinderMapActivity;
import melvatra.fegime.electrotools.activities.SatFinderSiteActivity;
import melvatra.fegime.electrotools.models.Constants;
import melvatra.fegime.electrotools.models.satfinder.SatFinderModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class SatFinderTest {

    /** The host's geocoder service: knows one address (the platform one only answers by callback here). */
    @Implements(Geocoder.class)
    public static class ShadowAddressGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            List<Address> found = new ArrayList<>();
            if (name.equals("Marktplatz 1, Fulda")) {
                Address address = new Address(Locale.GERMANY);
                address.setAddressLine(0, "Marktplatz 1");
                address.setAddressLine(1, "36037 Fulda");
                address.setCountryName("Germany");
                address.setLatitude(50.5516);
                address.setLongitude(9.6758);
                found.add(address);
            }
            return found;
        }
    }

    /** Background tasks run at once; the screen is touched, so a field that loses focus passes it to none. */
    @Before
    public void setUp() {
        // With Runnable::run as executor, an AsyncTask's background work runs inside execute(), on
        // the test thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
    }

    private static String text(Activity activity, int id) {
        // Works for EditText too, since it extends TextView; an id that is not in the layout
        // throws NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types into a field and presses Done, as the keyboard does. */
    private static void type(Activity activity, int id, String value) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        field.setText(value);
        // IME_ACTION_DONE reaches the field's OnEditorActionListener, where the screen takes the
        // entry; idling the looper then runs anything it posted.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search of the view tree for the first Button whose text equals the label
     * exactly; it returns null when none matches, so press on a missing label fails with
     * NullPointerException.
     */
    private static Button button(View view, String label) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void press(Activity activity, String label) {
        button(activity.getWindow().getDecorView(), label).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen the last tap opened. */
    private static Activity follow(Activity activity) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started activity
        // is followed once; it is null if the tap started nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return AppTestSupport.start(next);
    }

    private static Activity tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return follow(activity);
    }

    private static Activity pressAndFollow(Activity activity, String label) {
        press(activity, label);
        return follow(activity);
    }

    /** A user's scroll of the picker to an entry (it notifies the listener as a scroll does). */
    private static void pick(Activity activity, int id, int index) {
        // Idling first lets any setup the picker posted run before its value changes.
        // setValueInternal with true notifies the OnValueChangeListener, which the public setValue
        // does not do, so this is the path a user's scroll takes.
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.callInstanceMethod(activity.findViewById(id), "setValueInternal",
                ClassParameter.from(int.class, index), ClassParameter.from(boolean.class, true));
    }

    /** From the row: the satellite position typed in, then the site typed in; back on the overview. */
    private static SatFinderActivity overview(String satelliteLon, String lat, String lon) {
        // The satellite row opens the satellite screen, and Apply there returns to the overview.
        // Its site row then opens the site screen, and Apply there returns to the overview that is
        // handed back.
        Activity satellite = tap(AppTestSupport.open("Sat finder"), R.id.satellite_layout);
        type(satellite, R.id.sat_lon_edit_text, satelliteLon);
        Activity site = tap(pressAndFollow(satellite, "Apply"), R.id.installation_site_layout);
        type(site, R.id.lat_value_edit_text, lat);
        type(site, R.id.lon_value_edit_text, lon);
        return (SatFinderActivity) pressAndFollow(site, "Apply");
    }

    @Test
    public void overviewShowsAzimuthElevationAndSkewOfTheWorkedExample() {
        // The satellite is at 19.2° E and the site at 50° N 10° E, so the longitude difference is
        // -9.2°. The expected values match the usual geostationary formulas: azimuth 180 +
        // atan(tan(-9.2°) / sin 50°) = 180 - 11.94 = 168.06, and skew atan(sin(-9.2°) / tan 50°) =
        // -7.64.
        SatFinderActivity finder = overview("19.2", "50.0", "10.0");

        assertEquals("Sat finder", AppTestSupport.title(finder));
        // Coordinates are shown with four decimals and angles with two, each followed by a space
        // and a degree sign.
        assertEquals("50.0000 °", text(finder, R.id.lat_result));
        assertEquals("10.0000 °", text(finder, R.id.lon_result));
        assertEquals("168.06 °", text(finder, R.id.azimut_result));
        assertEquals("32.02 °", text(finder, R.id.elevation_result));
        assertEquals("-7.64 °", text(finder, R.id.lnb_skew_result));
    }

    @Test
    public void satelliteOnTheSiteMeridianIsDueSouthOrDueNorth() {
        String[] azimuths = new String[2];
        double[] latitudes = {50.0, -33.9};
        for (int i = 0; i < 2; i++) {
            // The overview is started straight from an intent carrying a SatFinderModel, skipping
            // the input screens; both longitude arguments are 19.2, so the satellite lies on the
            // site's meridian.
            Intent back = new Intent(RuntimeEnvironment.getApplication(), SatFinderActivity.class)
                    .putExtra(Constants.EXTRA_TARGET_NAVIGATION_ITEM_ID, ((ElectroToolsApplication) RuntimeEnvironment
                            .getApplication()).getSatFinderNavigationItem().getId())
                    .putExtra("Sat-Finder", new SatFinderModel(latitudes[i], 19.2, "Astra 19.2° E", 19.2, 0));
            azimuths[i] = text(AppTestSupport.start(back), R.id.azimut_result);
        }
        // At 50° north the satellite is due south (180°); at 33.9° south it is due north (0°).
        assertEquals("180.00 °", azimuths[0]);
        assertEquals("0.00 °", azimuths[1]);
    }

    @Test
    public void compassFollowsTheSensorsAndCalibrationCanBeSkipped() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        // The sensors are registered before the finder opens, so they exist when the screen looks
        // them up; with both present, the compass layout is visible.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor field = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(field);
        SatFinderActivity finder = overview("19.2", "50.0", "10.0");
        TextView heading = finder.findViewById(R.id.device_azimuth);
        assertEquals(View.VISIBLE, finder.findViewById(R.id.compass_layout).getVisibility());

        // Gravity lies along z only, so the device is flat, which the magnetic readings below
        // assume.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] {0f, 0f, 9.81f}).build());
        shadowOf(sensors).sendSensorEventToListeners(magnetic(field, 90, SensorManager.SENSOR_STATUS_ACCURACY_HIGH));
        assertEquals("90 °", heading.getText().toString());
        // At 90° the device points far from the satellite's 168.06° azimuth and the heading is
        // red; at 168° further down it turns green. The compass view's private deviceAzimuth field
        // follows each applied reading.
        assertEquals(Color.RED, heading.getCurrentTextColor());
        assertEquals(90f, (float) ReflectionHelpers.getField(finder.findViewById(R.id.compass), "deviceAzimuth"), 0.01f);

        // A reading with low accuracy opens the calibration dialog and is not applied, so the
        // heading stays at 90.
        shadowOf(sensors).sendSensorEventToListeners(magnetic(field, 168, SensorManager.SENSOR_STATUS_ACCURACY_LOW));
        AlertDialog calibrate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(calibrate.isShowing());
        assertEquals("90 °", heading.getText().toString());

        button(calibrate.getWindow().getDecorView(), "Skip").performClick();
        assertFalse(calibrate.isShowing());
        // After Skip, the same low-accuracy reading neither reopens the dialog nor is held back,
        // so the heading moves to 168.
        shadowOf(sensors).sendSensorEventToListeners(magnetic(field, 168, SensorManager.SENSOR_STATUS_ACCURACY_LOW));
        assertFalse(calibrate.isShowing());
        assertEquals("168 °", heading.getText().toString());
        assertEquals(Color.GREEN, heading.getCurrentTextColor());
        assertEquals(168f, (float) ReflectionHelpers.getField(finder.findViewById(R.id.compass), "deviceAzimuth"), 0.01f);
    }

    /** A horizontal field of 40 µT that a device lying flat reads when heading the given azimuth. */
    private static android.hardware.SensorEvent magnetic(Sensor field, double azimuth, int accuracy) {
        // Worked example: azimuth 90 gives a = π/2 and values (-40, 0, -30); azimuth 168 gives
        // about (-8.32, -39.13, -30). With the device flat, the -30 vertical part leaves the
        // heading taken from x and y unchanged.
        double a = Math.toRadians(azimuth);
        return SensorEventBuilder.newBuilder().setSensor(field).setAccuracy(accuracy)
                .setValues(new float[] {(float) (-40 * Math.sin(a)), (float) (40 * Math.cos(a)), -30f}).build();
    }

    @Test
    public void satelliteFromTheListFillsPositionAndSkewOffset() {
        Activity satellite = tap(AppTestSupport.open("Sat finder"), R.id.satellite_layout);
        // The skew offset typed here is overwritten by the pick, which fills both the satellite
        // position and its offset.
        type(satellite, R.id.skew_offset_edit_text, "5");
        pick(satellite, R.id.satellite_picker, 3);

        assertEquals("Astra 19.2° E", ((NumberPicker) satellite.findViewById(R.id.satellite_picker))
                .getDisplayedValues()[3]);
        assertEquals("19.20 °", text(satellite, R.id.sat_lon_edit_text));
        assertEquals("0.00 °", text(satellite, R.id.skew_offset_edit_text));
        Activity finder = pressAndFollow(satellite, "Apply");
        assertEquals("Astra 19.2° E", text(finder, R.id.sat_result));
    }

    /**
     * The German locale brings the German city list and formats the results with a decimal comma.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void siteScreenInGermanyFillsTheCoordinatesOfAChosenCity() {
        Activity site = tap(AppTestSupport.open("Sat finder"), R.id.installation_site_layout);
        pick(site, R.id.city_picker, 4);

        assertEquals("München", text(site, R.id.selected_city));
        NumberPicker cities = site.findViewById(R.id.city_picker);
        assertEquals(List.of("Berlin", "Frankfurt am Main", "Hamburg", "Köln", "München", "Stuttgart"),
                List.of(cities.getDisplayedValues()));
        Activity finder = pressAndFollow(site, "Apply");
        assertEquals("48,1372 °", text(finder, R.id.lat_result));
        assertEquals("11,5755 °", text(finder, R.id.lon_result));
    }

    @Test
    @Config(shadows = ShadowAddressGeocoder.class)
    public void mapScreenFindsAnAddressTakesTheGpsPositionAndHandsItBack() {
        Activity site = tap(AppTestSupport.open("Sat finder"), R.id.installation_site_layout);
        SatFinderMapActivity map = (SatFinderMapActivity) pressAndFollow(site, "Search");
        // getMap hands back the map at once, without a callback, so its markers and camera can be
        // read right after each action.
        GoogleMap googleMap = ((MapFragment) map.getFragmentManager().findFragmentById(R.id.map)).getMap();

        // Done on the search field geocodes the text through the shadow above. The marker's title
        // joins the address's first line with its country name, and the camera centres on the
        // address at zoom 17.
        type(map, R.id.street_and_site_edit_text, "Marktplatz 1, Fulda");
        Marker marker = googleMap.getMarkers().get(0);
        assertEquals("Marktplatz 1, Germany", marker.getTitle());
        CameraPosition camera = googleMap.getCameraPosition();
        assertEquals(50.5516, camera.target.latitude, 1e-9);
        assertEquals(9.6758, camera.target.longitude, 1e-9);
        assertEquals(17f, camera.zoom, 0f);
        // onCreateOptionsMenu fills the RoboMenu so findItem can return the zoom item; selecting
        // it adds one zoom level.
        RoboMenu menu = new RoboMenu(map);
        map.onCreateOptionsMenu(menu);
        map.onOptionsItemSelected(menu.findItem(R.id.menu_zoom_in));
        assertEquals(18f, googleMap.getCameraPosition().zoom, 0f);

        press(map, "Here");
        assertEquals("Waiting for the GPS position …", ShadowToast.getTextOfLatestToast());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.1372);
        fix.setLongitude(11.5755);
        // simulateLocation hands the position to the GPS listener registered by the first Here,
        // and idling delivers it.
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        press(map, "Here");
        // one GPS listener for the screen, however often Here is pressed
        assertEquals(1, shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE))
                .getLocationUpdateListeners().size());
        // The marker for the GPS position replaces the address marker rather than joining it, and
        // the camera moves to it.
        assertEquals(1, googleMap.getMarkers().size());
        assertEquals(48.1372, googleMap.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(11.5755, googleMap.getCameraPosition().target.longitude, 1e-9);

        // Apply returns the position to the site screen, which shows it with four decimals and a
        // decimal point in the default locale.
        SatFinderSiteActivity back = (SatFinderSiteActivity) pressAndFollow(map, "Apply");
        assertEquals("48.1372 °", text(back, R.id.lat_value_edit_text));
        assertEquals("11.5755 °", text(back, R.id.lon_value_edit_text));
    }
}
