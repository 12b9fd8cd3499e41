/*
 * Lets the user pick a wholesaler from those of the country saved under "SelectedCountryCode" in
 * the app's shared preferences. onCreate builds the wholesaler models for that country, shows them
 * through a WholesalerListAdapter with the saved favorite MID, and wires a search field, a
 * world-map icon and item clicks to it. Filtering, selection and up-navigation all share the same
 * adapter, preferences object and wholesaler navigation item that onCreate captures. Picking an
 * entry writes its MID to preferences and then navigates up to WholesalerActivity. The action-bar
 * up item also leads to WholesalerActivity.
 */
package melvatra.fegime.electrotools.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import melvatra.fegime.electrotools.ElectroToolsApplication;
import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.models.Constants;
import melvatra.fegime.electrotools.models.wholesaler.WholesalerListAdapter;
import melvatra.fegime.electrotools.models.wholesaler.WholesalerModel;
import melvatra.fegime.electrotools.models.wholesaler.WholesalerPListDictEntryModel;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.utils.ElectroToolsSupport;

import java.util.LinkedList;
import java.util.List;

/**
 * Choose a wholesaler within a list of selected wholesalers in a country.
 * 
 */
public class WholesalerSelectActivity
  extends Activity {

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(R.string.fegime_wholesaler);

    ElectroToolsSupport.buildActionbar(this);
    setContentView(R.layout.wholesaler_list);
    final ListView wholesalerListView = (ListView)findViewById(R.id.wholesaler_list);
    final LinearLayout wholesalerSearchView = (LinearLayout)findViewById(R.id.wholesaler_search_view);
    // The search container is made visible here on purpose, so this screen always shows the search
    // bar above the list.
    wholesalerSearchView.setVisibility(View.VISIBLE);
    final SearchView searchView = (SearchView)findViewById(R.id.wholesaler_search);
    final ImageView worldIcon = (ImageView)findViewById(R.id.worldmap_icon);

    final ElectroToolsApplication application = (ElectroToolsApplication)getApplication();
    final AbstractNavigationItem wholesalerNavigationItem = application.getFegimeWholesalerNavigationItem();
    final WholesalerPListDictEntryModel pListDictEntryModel = application.getWholesalerPListDictEntryModel(this);
    
    final SharedPreferences sharedPreferences = ElectroToolsSupport.getElectrooToolsSharedPreference(this);
    // A null default means no favorite is stored; the adapter then receives null as the favorite
    // MID.
    final String favoriteWholesalerMID = sharedPreferences.getString("FavoriteWholesalerKeyMID", null);
    final String selectedCountryCode = sharedPreferences.getString("SelectedCountryCode", "");

    final List<WholesalerModel> wholesalerModels = new LinkedList<WholesalerModel>();
    // The list is filled in place by the dictionary model, so it must exist before the adapter is
    // built from it.
    pListDictEntryModel.buildWholesalerModelsOfCountryCode(selectedCountryCode, wholesalerModels);

    final WholesalerListAdapter wholesalerListAdapter = new WholesalerListAdapter(this, wholesalerModels, favoriteWholesalerMID);
    wholesalerListView.setAdapter(wholesalerListAdapter);
    
    searchView.setIconifiedByDefault(true);
    // The bar is iconified by default but then expanded right away. clearFocus stops the expanded
    // field from keeping focus when the screen opens.
    searchView.setIconified(false);
    searchView.clearFocus();
    searchView.setQueryHint(getResources().getString(R.string.search));
    searchView.setSubmitButtonEnabled(false);
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(final String query) {
        // Submit runs the same filter as typing, then drops focus and hides the soft keyboard so
        // the filtered list is visible.
        wholesalerListAdapter.getFilter().filter(query);
        ElectroToolsSupport.clearFocusAndHideSoftInputFromWindow(WholesalerSelectActivity.this, searchView);
        return true;
      }
      
      @Override
      public boolean onQueryTextChange(final String newText) {
        wholesalerListAdapter.getFilter().filter(newText);
        return true;
      }
    });
    
    searchView.setOnCloseListener(new SearchView.OnCloseListener() {
      @Override
      public boolean onClose() { 
        // Returning true overrides SearchView's default close handling, so the field is not
        // collapsed. The adapter is reset instead of being given an empty filter string.
        wholesalerListAdapter.reset();
        ElectroToolsSupport.clearFocusAndHideSoftInputFromWindow(WholesalerSelectActivity.this, searchView);
        return true;
      }
    });

    worldIcon.setOnClickListener(new View.OnClickListener() {
      public void onClick(final View v) { 
        final Intent intent = new Intent(WholesalerSelectActivity.this, WholesalerCountryActivity.class);
        ElectroToolsSupport.startActivity(WholesalerSelectActivity.this, intent);
      }
    });

    // click on wholesaler entry to done the selection
    wholesalerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final Activity context = WholesalerSelectActivity.this; 
        // Choosing a wholesaler passes false to ApplicationState.setFirstApplicationLaunch, before
        // the choice is stored.
        ApplicationState.setFirstApplicationLaunch(context, false);

        // The item comes from the adapter rather than from wholesalerModels, so the position
        // refers to the list as the adapter currently presents it.
        final WholesalerModel wholesalerModel = (WholesalerModel)wholesalerListAdapter.getItem(position);
        final String selectedWholesalerMID = wholesalerModel.getMid();
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("SelectedWholesalerKeyMID", selectedWholesalerMID);
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so the next activity can read the new MID immediately.
        editor.apply();

        // similar to onOptionsItemSelected to navigate with hierarchy
        final Intent intent = new Intent(WholesalerSelectActivity.this, WholesalerActivity.class);
        // The target navigation item id and the "SelectedWholesalerExtra" flag tell
        // WholesalerActivity which item to show and that a selection has just been made.
        intent.putExtra(Constants.EXTRA_TARGET_NAVIGATION_ITEM_ID, wholesalerNavigationItem.getId());
        intent.putExtra("SelectedWholesalerExtra", true);
        ElectroToolsSupport.navigateUpTo(context, intent);
      }});
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    Class<WholesalerActivity> targetClass = WholesalerActivity.class;

    final ElectroToolsApplication application = (ElectroToolsApplication)getApplication();
    final AbstractNavigationItem navigationItem = application.getFegimeWholesalerNavigationItem();

    boolean result = ElectroToolsSupport.navigateUpTo(item, this, targetClass, navigationItem);
    // If the helper did not handle the item, the default Activity handling decides the result.
    result = result?result:super.onOptionsItemSelected(item);

    return result;
  }
}
