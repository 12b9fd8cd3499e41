/*
 * Shows a document in a WebView, taking its title and location from the intent extras "Title" and
 * "FilePath". The up action always returns to the settings navigation item, whatever screen opened
 * this one.
 */
package melvatra.fegime.electrotools.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import melvatra.fegime.electrotools.ElectroToolsApplication;
import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.utils.ElectroToolsSupport;

public class LegalActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String title = intent.getStringExtra("Title");
        String fileName = intent.getStringExtra("FilePath");

        setContentView(R.layout.web_view);

        setTitle(title);

        ElectroToolsSupport.buildActionbar(this);

        WebView webView = (WebView) findViewById(R.id.web_view);
        // The FilePath extra is handed to loadUrl unchanged, so the sender must supply a complete
        // URL rather than a bare file name.
        webView.loadUrl(fileName);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ElectroToolsApplication electroToolsApplication = (ElectroToolsApplication) getApplication();

        // The up target is fixed to the settings item because this screen has no navigation item
        // of its own to take a parent from.
        AbstractNavigationItem settingsNavigationItem = electroToolsApplication.getSettingsNavigationItem();

        boolean startActivityByOnOptionsItemSelected = ElectroToolsSupport.navigateUpTo(item, this, settingsNavigationItem);

        return startActivityByOnOptionsItemSelected || super.onOptionsItemSelected(item);
    }
}
