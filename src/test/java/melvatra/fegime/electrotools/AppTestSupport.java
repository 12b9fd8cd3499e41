/*
 * Drives the app in Robolectric the way a user would, so tests reach a screen only through its
 * rows. launch marks the app as already started and opens the launcher activity. start resolves
 * any intent and builds its activity through setup. list, rows and text turn a screen's list into
 * row views and their visible texts. tap clicks the matching row and returns the intent the click
 * started, which open passes back to start.
 */
package melvatra.fegime.electrotools;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import melvatra.fegime.electrotools.activities.ApplicationState;
import melvatra.fegime.electrotools.activities.ElectroToolsActivity;

import org.robolectric.Robolectric;

/**
 * Runs the app as a user does: from the launcher the manifest names, through the rows it lists,
 * each intent resolved through the manifest.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the launcher activity of a later start (no first-start download dialog). */
    public static ElectroToolsActivity launch() {
        // Both flags are written before the activity is built, because setup runs its creation at
        // once and must already see a later start.
        ApplicationState.setFirstApplicationLaunch(RuntimeEnvironment.getApplication(), false);
        ApplicationState.setIsApplicationLaunched(true);
        // The cast holds only while the manifest's launcher entry is ElectroToolsActivity; any
        // other class throws ClassCastException here.
        return (ElectroToolsActivity) start(launcherIntent());
    }

    public static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return intent;
    }

    /** Resolves an intent through the manifest and starts the activity it names. */
    public static Activity start(Intent intent) {
        // An explicit component is used as it is; only implicit intents go through the package
        // manager.
        ComponentName component = intent.getComponent();
        if (component == null) {
            // Flags 0 resolve against the manifest as Robolectric loaded it; a null result fails
            // the test with the intent in the message.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0);
            assertNotNull("no activity answers " + intent, info);
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(component.getClassName());
            // setup() runs the activity through create, start, post-create, resume and visible, so
            // its views and listeners exist on return; the intent is passed on so the screen can
            // read its extras.
            return Robolectric.buildActivity(activityClass, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A manifest entry that names a missing class fails the test as an assertion rather
            // than a checked exception.
            throw new AssertionError(e);
        }
    }

    /** The list of a navigation screen (root or section). */
    public static ListView list(Activity activity) {
        // The root screen and the section screens use different list ids; the root id is tried
        // first.
        ListView listView = activity.findViewById(R.id.electro_tools_main_list_view);
        if (listView == null) {
            listView = activity.findViewById(R.id.list_view);
        }
        assertNotNull(listView);
        return listView;
    }

    /** The row views a list shows, made by its adapter. */
    public static List<View> rows(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row each time; these views are
            // not the ones attached to the list.
            rows.add(adapter.getView(i, null, listView));
        }
        return rows;
    }

    /** All the texts of a view tree, in order, joined by " | ". */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Hidden or gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing, so no separator appears for them; buttons count too, since
        // they are TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Texts are joined depth-first: a row with "Cable" above a child holding "Voltage
            // drop" gives "Cable | Voltage drop".
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Taps the first row of the screen's list whose texts contain the label; returns the intent it started. */
    public static Intent tap(Activity activity, String label) {
        ListView listView = list(activity);
        List<View> rows = rows(listView);
        for (int i = 0; i < rows.size(); i++) {
            // A substring match in adapter order, so a label that appears inside an earlier row's
            // text picks that row: "Cable" would match "Cable length" if that row came first.
            if (text(rows.get(i)).contains(label)) {
                // Clicks with the built row view, its position and the adapter's id, as the
                // ListView would for a real tap.
                listView.performItemClick(rows.get(i), i, listView.getAdapter().getItemId(i));
                // Takes the intent off the shadow's queue, so each started activity is consumed
                // only once.
                Intent intent = shadowOf(activity).getNextStartedActivity();
                assertNotNull("row '" + label + "' started nothing", intent);
                return intent;
            }
        }
        // Reached when no row contains the label; the row count helps spot an empty list.
        throw new AssertionError("no row '" + label + "' in " + rows.size() + " rows");
    }

    /** Taps the row and starts the screen it opens. */
    public static Activity open(Activity activity, String label) {
        return start(tap(activity, label));
    }

    /** Opens a path of rows from the launcher, e.g. open("Cable", "Voltage drop"). */
    public static Activity open(String... labels) {
        // Every path starts from a fresh launch, never from an earlier screen.
        Activity activity = launch();
        for (String label : labels) {
            activity = open(activity, label);
        }
        return activity;
    }

    /** Types a value into a field as a user does: focus, text, Done. */
    public static void type(Activity activity, int id, String value) {
        TextView field = activity.findViewById(id);
        // Focus must be granted, otherwise the test fails before typing.
        assertTrue(field.requestFocus());
        field.setText(value);
        // Done fires the field's editor action, as the soft keyboard would.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** The picture an icon shows in its current state; a word on a shape gives it more than one opaque colour. */
    public static Bitmap iconWithWord(View icon) {
        // getCurrent picks the drawable for the view's present state, such as one entry of a state
        // list; anything other than a BitmapDrawable throws ClassCastException.
        Bitmap picture = ((BitmapDrawable) ((ImageView) icon).getDrawable().getCurrent()).getBitmap();
        Set<Integer> colours = new HashSet<>();
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                // Shifting the ARGB pixel right by 24 leaves its alpha; only fully opaque pixels
                // (0xFF) are counted, so soft edges and a transparent background add no colours.
                if (picture.getPixel(x, y) >>> 24 == 0xFF) {
                    colours.add(picture.getPixel(x, y));
                }
            }
        }
        // One opaque colour means a plain shape; two or more mean something is drawn on it.
        assertTrue(colours.size() > 1);
        return picture;
    }

    public static String title(Activity activity) {
        // The title lives in the window's decor view rather than the content view, so it is looked
        // up there; a screen without it fails the assertion.
        TextView title = activity.getWindow().getDecorView().findViewById(R.id.actionbar_title);
        assertTrue(title != null);
        return title.getText().toString();
    }
}
