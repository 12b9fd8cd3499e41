/*
 * Lets the user set the site latitude and longitude for the Sat-Finder, optionally by choosing a
 * city from a bundled plist, and then either opens a map with that position or returns it to
 * SatFinderActivity. The model arrives under the "Sat-Finder" extra, and its coordinates fill the
 * two fields only when it was present. The city picker and its label are shown, and R.raw.geopos
 * is parsed in onStart, only when isPListAvailable matches the default country against the Germany
 * code constant. Both buttons copy the field values into the model before sending it on.
 */
package melvatra.fegime.electrotools.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import melvatra.fegime.electrotools.ElectroToolsApplication;
import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.calculations.FormulaConstants;
import melvatra.fegime.electrotools.io.AsyncPListParser;
import melvatra.fegime.electrotools.io.OnPListParserResultListener;
import melvatra.fegime.electrotools.models.Constants;
import melvatra.fegime.electrotools.models.satfinder.SatFinderModel;
import melvatra.fegime.electrotools.models.satfinder.SatFinderSitePListEntryModel;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.utils.ElectroToolsSupport;
import melvatra.fegime.electrotools.utils.PListDictEntryToModel;
import melvatra.fegime.electrotools.views.FormulaDoubleEditText;
import melvatra.fegime.electrotools.views.FormulaListenerAdapter;
import melvatra.fegime.electrotools.views.formatters.DefaultDoubleValueFormatter;

import java.util.List;

public class SatFinderSiteActivity extends Activity {

	private NumberPicker cityPicker;
	/**
	 * Label for the last chosen city; the callback's local String of the same name shadows this
	 * field, hence the qualified SatFinderSiteActivity.this access there.
	 */
	private TextView selectedCity;
	private FormulaDoubleEditText latValueEditText;
	private FormulaDoubleEditText lonValueEditText;

	private AlertDialog progressBarDialog;

	private SatFinderModel satFinderModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setze Titel fuer die Activity
		setTitle(R.string.site);

		// setze ActionBar
		ElectroToolsSupport.buildActionbar(this);

		// setze Layout
		setContentView(R.layout.sat_finder_sites);

		// lade den progress bar dialog
		progressBarDialog = ElectroToolsSupport.buildElectroToolsProgressBarDialog(this);

		// lade den CityPicker und setze das Minimum und Maximum. Wenn
		// folgend die neuen Werte gesetzt werden so sind die vorherigen Min-
		// und Max-Werte nicht mehr relevant
		cityPicker = (NumberPicker) findViewById(R.id.city_picker);
		// Placeholder range for the single blank entry until the city list has been parsed.
		cityPicker.setMinValue(0);
		cityPicker.setMaxValue(0);

		// setze initiale Anzeige
		cityPicker.setDisplayedValues(new String[] { " " });

		// lade das Label der ausgewaehlten Stadt
		selectedCity = (TextView) findViewById(R.id.selected_city);

		// Erzeuge das ValueFormat fuer die Geo-Positionen
		DefaultDoubleValueFormatter doubleValueFourDecimalPlacesFormatter = new DefaultDoubleValueFormatter(
				getString(R.string.degree), FormulaConstants.buildDecimalFormatForFourDecimalPlaces());

		// setze ValueFormat fuer LAT
		latValueEditText = (FormulaDoubleEditText) findViewById(R.id.lat_value_edit_text);

		// One formatter built with a four-decimal-place format serves both coordinate fields.
		latValueEditText.setValueFormatter(doubleValueFourDecimalPlacesFormatter);

		// setze ValueFormat fuer LON
		lonValueEditText = (FormulaDoubleEditText) findViewById(R.id.lon_value_edit_text);

		lonValueEditText.setValueFormatter(doubleValueFourDecimalPlacesFormatter);

		// setze Listener
		FormulaListenerAdapter formulaListenerAdapter = new FormulaListenerAdapter(this);
		formulaListenerAdapter.registerObservableTextViews(latValueEditText, lonValueEditText);

		// hole Model aus dem Intent
		satFinderModel = getIntent().getParcelableExtra("Sat-Finder");

		// A fresh model leaves both fields as the layout gives them; only a passed-in model fills
		// them with its stored coordinates.
		if (satFinderModel == null)
			satFinderModel = new SatFinderModel();
		else {

			// setze Latitude
			latValueEditText.setDoubleValue(satFinderModel.getLatitude());

			// setze Longitude
			lonValueEditText.setDoubleValue(satFinderModel.getLongitude());
		}

		// control the visibilities
		setViewVisibility();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Where no city list applies, both the dialog and the parse are skipped, so the dialog is
		// never shown without a callback to dismiss it.
		if (isPListAvailable()) {

			progressBarDialog.show();

			readPListAndSetValues();
		}
	}

	protected void readPListAndSetValues() {

		// Empty model filled by the parser; the callback reads the instance it receives back.
		final SatFinderSitePListEntryModel satFinderSitePListEntryModel = new SatFinderSitePListEntryModel();

		OnPListParserResultListener onPListParserResultListener = new OnPListParserResultListener() {

			@Override
			public void finishParsing(PListDictEntryToModel pListDictEntryToModel) {

				// caste die Klasse
				final SatFinderSitePListEntryModel satFinderSitePListEntryModel = (SatFinderSitePListEntryModel) pListDictEntryToModel;

				// hole die Staedte
				final List<String> cities = satFinderSitePListEntryModel.getCities();

				// Clearing the displayed values first keeps the one-element placeholder from
				// clashing with the new range.
				cityPicker.setDisplayedValues(null);
				cityPicker.setMinValue(0);
				// At least one city is needed, since NumberPicker rejects a negative maximum; with
				// 50 cities the range is 0..49 and value n selects cities.get(n).
				cityPicker.setMaxValue(cities.size() - 1);
				cityPicker.setWrapSelectorWheel(false);
				cityPicker.setDisplayedValues(cities.toArray(new String[cities.size()]));
				cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

					// Overwrites both coordinates with the city's plist values, dropping anything
					// typed, and shows the name; the city name itself is not put into the model.
					@Override
					public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
						// hole den Namen der ausgewaehlten Stadt
						String selectedCity = cities.get(newVal);

						// setze die Latitude der Stadt
						latValueEditText.setDoubleValue(satFinderSitePListEntryModel.getLatitude(selectedCity));

						// setze die Longitude der Stadt
						lonValueEditText.setDoubleValue(satFinderSitePListEntryModel.getLongitude(selectedCity));

						// setze die ausgewaehlte Stadt
						SatFinderSiteActivity.this.selectedCity.setText(selectedCity);
					}
				});

				progressBarDialog.dismiss();
			}
		};

		// Starts the parser on the position resource; the listener above receives the filled
		// model.
		AsyncPListParser asyncPListParser = new AsyncPListParser(this, R.raw.geopos, onPListParserResultListener);
		asyncPListParser.execute(satFinderSitePListEntryModel);
	}

	protected boolean isPListAvailable() {
		// Calling equals on the constant returns false instead of throwing when the country name
		// is null.
		String currentCountry = ElectroToolsSupport.getDefaultCountryName(this);
		if (Constants.GERMANY_COUNTRY_CODE.equals(currentCountry))
			return true;

		return false;
	}

	/**
	 * Called from onCreate with the same test onStart uses, so what is visible and whether parsing
	 * runs always agree.
	 */
	protected void setViewVisibility() {
		if (!isPListAvailable()) {
			cityPicker.setVisibility(View.GONE);
			selectedCity.setVisibility(View.GONE);
		} else {
			cityPicker.setVisibility(View.VISIBLE);
			selectedCity.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The model goes up as received or as last copied by a button; this path takes nothing
		// from the fields.
		boolean startIntent = ElectroToolsSupport.navigateUpTo(
				item,
				this,
				SatFinderActivity.class,
				((ElectroToolsApplication) getApplication()).getSatFinderNavigationItem(),
				satFinderModel,
				"Sat-Finder");

		if (startIntent)
			return true;

		return super.onOptionsItemSelected(item);
	}

	public void onSearchButtonClicked(View v) {

		// Copying first lets the map screen start from the position currently shown.
		satFinderModel.setLatitude(latValueEditText.getDoubleValue());
		satFinderModel.setLongitude(lonValueEditText.getDoubleValue());

		Intent intent = new Intent(this, SatFinderMapActivity.class);
		intent.putExtra("Sat-Finder", satFinderModel);
		ElectroToolsSupport.startActivity(this, intent);
	}

	public void onApplyButtonClicked(View v) {

		// Same copy as in onSearchButtonClicked, so the returned model holds the shown coordinates
		// whichever button is used.
		satFinderModel.setLatitude(latValueEditText.getDoubleValue());
		satFinderModel.setLongitude(lonValueEditText.getDoubleValue());

		ElectroToolsApplication electroToolsApplication = (ElectroToolsApplication) getApplication();
		AbstractNavigationItem navigationItem = electroToolsApplication.getSatFinderNavigationItem();

		// erzeuge den Intent
		Intent intent = new Intent(this, SatFinderActivity.class);

		// nun muesse die extra-Daten befuellt werden
		intent.putExtra(Constants.EXTRA_TARGET_NAVIGATION_ITEM_ID, navigationItem.getId());

		// setze das Model auf dem Intent
		intent.putExtra("Sat-Finder", satFinderModel);

		// starte die Activity
		ElectroToolsSupport.navigateUpTo(this, intent);

	}
}
