/*
 * The server's address is written into the app's preferences before the launcher starts, so the
 * start's download goes to the local server. The title, each list row and any dialog left open are
 * then printed.
 */
package melvatra.fegime.electrotools;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.io.File;

import melvatra.fegime.electrotools.utils.ElectroToolsSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import servers.FileBundleServer;

/**
 * The README's start command: starts the file bundle server (stubs/servers) on this machine, points
 * the app's preferences at it, starts the app from the launcher that the manifest names, in
 * Robolectric, and prints what the screen shows. Not part of the test run (no Test suffix).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which getPort then reports for the
        // preferences.
        FileBundleServer server = new FileBundleServer(new File("stubs/filebundle"), "127.0.0.1", 0);
        server.start();
        // Committed before the launcher starts, so the start that downloads already sees the local
        // server.
        ElectroToolsSupport.getElectrooToolsSharedPreference(RuntimeEnvironment.getApplication()).edit()
                .putString("wholesaler_ws_scheme", "http").putString("wholesaler_ws_hostname", "127.0.0.1")
                .putInt("wholesaler_ws_port", server.getPort()).putString("wholesaler_ws_path", FileBundleServer.PATH)
                .commit();
        // the start's download runs at once, so its answer is on screen below
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            Activity activity = AppTestSupport.start(AppTestSupport.launcherIntent());
            // Runs what the start posted to the main looper, such as the delivery of the
            // download's result.
            ShadowLooper.idleMainLooper();
            System.out.println("== " + AppTestSupport.title(activity));
            for (View row : AppTestSupport.rows(AppTestSupport.list(activity))) {
                String text = AppTestSupport.text(row);
                // A row with no text is printed as a dashed separator.
                System.out.println(text.isEmpty() ? "   ----" : "   " + text);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog may return a dialog that was already dismissed, hence the isShowing
            // check.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog: " + AppTestSupport.text(dialog.getWindow().getDecorView()));
            }
        } finally {
            // The server is stopped even if the start or the printing throws.
            server.stop();
        }
    }
}
