package melvatra.fegime.electrotools;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command: starts the app from the launcher that the manifest names, in
 * Robolectric, and prints what the screen shows. Not part of the test run (no Test suffix).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Activity activity = AppTestSupport.start(AppTestSupport.launcherIntent());
        ShadowLooper.idleMainLooper();
        System.out.println("== " + AppTestSupport.title(activity));
        for (View row : AppTestSupport.rows(AppTestSupport.list(activity))) {
            String text = AppTestSupport.text(row);
            System.out.println(text.isEmpty() ? "   ----" : "   " + text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog: " + AppTestSupport.text(dialog.getWindow().getDecorView()));
        }
    }
}
