/*
 * Extends the library's CaptureActivity with the app's title and action bar and locks the screen
 * orientation once the activity starts. Both the back key and the action-bar up item navigate to
 * the navigation item named in the calling intent, which BarCodeScanActivity fills with its parent
 * item id, instead of returning to the scan trampoline.
 */
package melvatra.fegime.electrotools.activities.barcode;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.journeyapps.barcodescanner.CaptureActivity;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.utils.ElectroToolsSupport;

/**
 * In order to give the user the possibility to go back by arrow and press back button -> open last-before activity.
 * 
 */
public class FegimeCaptureActivity
extends CaptureActivity {
  
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(R.string.ean_product_search);
    ElectroToolsSupport.buildActionbar(this);
  }
  
  @Override
  protected void onStart() {
    super.onStart();
    // Locks the orientation the screen is held in.
    setRequestedOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }
  
  public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    boolean result;
    // Back is consumed here and turned into up-navigation, so the default finish, which would hand
    // a result back to BarCodeScanActivity, does not happen.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      final AbstractNavigationItem parentNavigationItem = ElectroToolsSupport.getNavigationItemFromCallingIntent(this);
      ElectroToolsSupport.navigateUpTo(this, parentNavigationItem);
      result = true;
    } else {
      // All other keys keep the library's capture handling.
      result = super.onKeyDown(keyCode, event);
    }

    return result;
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    final AbstractNavigationItem parentNavigationItem = ElectroToolsSupport.getNavigationItemFromCallingIntent(this);
    
    boolean result = ElectroToolsSupport.navigateUpTo(item, this, parentNavigationItem);
    result = result?result:super.onOptionsItemSelected(item);

    return result;
  }
 
}
