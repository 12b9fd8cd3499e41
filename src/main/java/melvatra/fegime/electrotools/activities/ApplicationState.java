/*
 * Keeps two launch flags. The static in-memory flag lives only as long as the process and starts
 * false on each new process. The first-launch flag is stored in the app's shared preferences under
 * "pref_first_application_launch".
 */
package melvatra.fegime.electrotools.activities;

import android.content.Context;
import android.content.SharedPreferences;

import melvatra.fegime.electrotools.utils.ElectroToolsSupport;

/**
 * This class stores a number of indicators and statuses for further checks in the application.
 */
public class ApplicationState {

    private static boolean isApplicationLaunched = false;

    public static boolean isApplicationLaunched() {
        return isApplicationLaunched;
    }

    public static void setIsApplicationLaunched(boolean isApplicationLaunched) {
        ApplicationState.isApplicationLaunched = isApplicationLaunched;
    }

    /**
     * Returns true when the key has never been written, so a fresh install counts as a first
     * launch until setFirstApplicationLaunch stores false.
     */
    public static boolean isFirstApplicationLaunch(Context context) {
        SharedPreferences sharedPrefs = ElectroToolsSupport.getElectrooToolsSharedPreference(context);
        return sharedPrefs.getBoolean("pref_first_application_launch", true);
    }

    public static void setFirstApplicationLaunch(Context context, boolean firstApplicationLaunch) {
        SharedPreferences sharedPrefs = ElectroToolsSupport.getElectrooToolsSharedPreference(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("pref_first_application_launch", firstApplicationLaunch);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this call already sees the new value.
        editor.apply();
    }

}
