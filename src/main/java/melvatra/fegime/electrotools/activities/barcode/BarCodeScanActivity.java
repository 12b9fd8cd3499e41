/*
 * Acts as a short-lived trampoline between the caller and the bar code scanner. onCreate starts a
 * ZXing IntentIntegrator scan that uses FegimeCaptureActivity. onActivityResult passes the scanned
 * contents on to BarCodeResultActivity and then finishes. Both outgoing intents are stamped with
 * the id of the parent of this activity's navigation item.
 */
package melvatra.fegime.electrotools.activities.barcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import melvatra.fegime.electrotools.models.Constants;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.utils.ElectroToolsSupport;

/**
 * Start the bar code scanning process with an activity modification.
 * 
 */
public class BarCodeScanActivity
  extends Activity {
  
  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The anonymous subclass swaps the integrator's default capture screen for
    // FegimeCaptureActivity.
    final IntentIntegrator integrator = new IntentIntegrator(this) {
      @Override
      protected Class<?> getDefaultCaptureActivity() {
        return FegimeCaptureActivity.class;
      }
    };
    
    // Only one-dimensional formats such as EAN are accepted. Camera 0 is used, and no scan image
    // is returned.
    integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
    integrator.setBeepEnabled(true);
    integrator.setBarcodeImageEnabled(false);
    integrator.setCameraId(0);
    integrator.initiateScan();
  }
  
  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    // The integrator launches the capture screen through this method, so this is where the capture
    // intent gets the parent navigation id.
    addParentNavigationIdToIntent(intent);
    super.startActivityForResult(intent, requestCode);
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
    // parseActivityResult yields null for request codes it did not issue. A cancelled scan gives a
    // result with null contents.
    final IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
    // The intent is built with the result activity's class name as its action string, not as an
    // explicit component.
    final Intent myIntent = new Intent(BarCodeResultActivity.class.getName());
    if (scanResult != null) {
      final String barCode = scanResult.getContents();

      // Without contents, no "Barcode" extra is added, but BarCodeResultActivity is still started.
      if(barCode != null) {
        myIntent.putExtra("Barcode", barCode);
        myIntent.putExtra("BarcodeType", scanResult.getFormatName());
      }
    }
    
    addParentNavigationIdToIntent(myIntent);
    ElectroToolsSupport.startActivity(this, myIntent);
    // Finishing here removes this trampoline from the back stack, so back from the result skips
    // it.
    finish();
  }
  
  protected void addParentNavigationIdToIntent(final Intent intent) {
    final AbstractNavigationItem navigationItem = ElectroToolsSupport.getNavigationItemFromCallingIntent(this);
    // Requires that the calling intent names a navigation item that has a parent.
    final AbstractNavigationItem parentNavigationItem = navigationItem.getParent();
    intent.putExtra(Constants.EXTRA_TARGET_NAVIGATION_ITEM_ID, parentNavigationItem.getId());
  }
}
