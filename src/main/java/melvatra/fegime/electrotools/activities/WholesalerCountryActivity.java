/*
 * Lists the countries found in the wholesaler member list by localized name, sorted, and stores
 * the tapped country's code as "SelectedCountryCode" in shared preferences. It then continues to
 * ShowLocalWholesalerActivity or WholesalerSelectActivity, chosen by the "senderClassBName" extra
 * that WholesalerActivity sets, while the up button leads back to WholesalerActivity.
 */
package melvatra.fegime.electrotools.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import melvatra.fegime.electrotools.ElectroToolsApplication;
import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.models.wholesaler.WholesalerCountryListAdapter;
import melvatra.fegime.electrotools.models.wholesaler.WholesalerCountryModel;
import melvatra.fegime.electrotools.models.wholesaler.WholesalerPListDictEntryModel;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.utils.ElectroToolsSupport;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class WholesalerCountryActivity extends Activity {

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setTitle(R.string.country);

        ElectroToolsSupport.buildActionbar(this);

		setContentView(R.layout.electro_tools_list);
		final Intent receivedIntent = getIntent();
        ListView countryListView = (ListView) findViewById(R.id.electro_tools_main_list_view);

        ElectroToolsApplication electroToolsApplication = (ElectroToolsApplication) this.getApplication();
        WholesalerPListDictEntryModel wholesalerPListDictEntryModel = electroToolsApplication.getWholesalerPListDictEntryModel(this);
        final SharedPreferences sharedPreferences = ElectroToolsSupport.getElectrooToolsSharedPreference(this);
        // Default null means no stored code; equals below is then never true, so selectedCountry
        // stays null for the adapter.
        final String selectedCountryCode = sharedPreferences.getString("SelectedCountryCode", null);
        String selectedCountry = null;

        final List<WholesalerCountryModel> wholesalerCountryModels = new LinkedList<>();

        List<String> countryCodes = wholesalerPListDictEntryModel.getCountryCodes();
        for (String countryCode : countryCodes) {
            // Country names appear in the current UI language: language "en" with code "DE" gives
            // "Germany".
            String displayCountry = new Locale(this.getResources().getConfiguration().locale.getLanguage(), countryCode).getDisplayCountry();
            wholesalerCountryModels.add(new WholesalerCountryModel(countryCode, displayCountry));

            if(countryCode.equals(selectedCountryCode)){
                selectedCountry = displayCountry;
            }
        }

        // String.compareTo orders by character code and is case-sensitive, not locale-aware;
        // sorting happens before the adapter gets the list, so click positions index the sorted
        // list.
        Collections.sort(wholesalerCountryModels, new Comparator<WholesalerCountryModel>() {
            @Override
            public int compare(WholesalerCountryModel lhs, WholesalerCountryModel rhs) {
                return lhs.getDisplayCountry().compareTo( rhs.getDisplayCountry() );
            }
        });

        countryListView.setAdapter(new WholesalerCountryListAdapter(this, wholesalerCountryModels, selectedCountry));
        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Activity context = WholesalerCountryActivity.this;
                String selectedCountryCode = wholesalerCountryModels.get(position).getCountryCode();
                // A null code is stored as "", which WholesalerActivity treats as no stored
                // country and replaces with the device country when that is listed.
                if(selectedCountryCode == null){
                    selectedCountryCode = "";
                }

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("SelectedCountryCode", selectedCountryCode);
                editor.apply();

                String className = receivedIntent.getStringExtra("senderClassBName");
                Class<? extends Activity> c;

                // Only an exact match with ShowLocalWholesalerActivity's class name goes there; a
                // missing or different extra falls back to WholesalerSelectActivity.
                if(className != null && className.equals(ShowLocalWholesalerActivity.class.getName())){
                    c = ShowLocalWholesalerActivity.class;
                }else{
                    c = WholesalerSelectActivity.class;
                }

				Intent intent = new Intent(WholesalerCountryActivity.this, c);
                ElectroToolsSupport.navigateUpTo(context, intent);
			}

		});
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up always returns to WholesalerActivity with the application's wholesaler navigation
        // item; when navigateUpTo reports false, the default handling runs.
        Class<WholesalerActivity> c = WholesalerActivity.class;
        ElectroToolsApplication electroToolsApplication = (ElectroToolsApplication)this.getApplication();
        AbstractNavigationItem navigationItem = electroToolsApplication.getFegimeWholesalerNavigationItem();

        boolean startActivityByOnOptionsItemSelected = ElectroToolsSupport.navigateUpTo(item, this, c, navigationItem);
        return startActivityByOnOptionsItemSelected || super.onOptionsItemSelected(item);
    }
}
