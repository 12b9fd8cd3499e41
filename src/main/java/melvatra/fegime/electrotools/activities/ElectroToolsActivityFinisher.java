/*
 * Closes itself and every activity below it in the task that shares its affinity, as soon as it is
 * created.
 */
package melvatra.fegime.electrotools.activities;

import android.app.Activity;
import android.os.Bundle;

public class ElectroToolsActivityFinisher extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        finishAffinity();
    }

}
