/*
 * A generic screen for a navigation item. It finds the item by the id in the launching intent,
 * lets that item build the screen's view, and then adds the action bar. The up action returns to
 * the item's parent.
 */
package melvatra.fegime.electrotools.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import melvatra.fegime.electrotools.ElectroToolsApplication;
import melvatra.fegime.electrotools.models.Constants;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.utils.ElectroToolsSupport;

public class ElectroToolsItemActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AbstractNavigationItem navigationItem = getNavigationItemFromCallingIntent();

        navigationItem.configureView(this);

        ElectroToolsSupport.buildActionbar(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is looked up again from the intent on every menu selection instead of being
        // kept in a field.
        AbstractNavigationItem navigationItem = getNavigationItemFromCallingIntent();

        AbstractNavigationItem parentNavigationItem = navigationItem.getParent();

        boolean startActivityByOnOptionsItemSelected = ElectroToolsSupport.navigateUpTo(item, this, parentNavigationItem);

        return startActivityByOnOptionsItemSelected || super.onOptionsItemSelected(item);
    }

    protected AbstractNavigationItem getNavigationItemFromCallingIntent() {
        Intent intent = getIntent();

        ElectroToolsApplication electroToolsApplication = (ElectroToolsApplication) getApplication();

        // Passes -1 as the id when the launching intent carries no target item id.
        return electroToolsApplication.findNavigationItemById(intent.getIntExtra(Constants.EXTRA_TARGET_NAVIGATION_ITEM_ID, -1));
    }

}
