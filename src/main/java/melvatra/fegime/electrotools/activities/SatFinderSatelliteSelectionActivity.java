/*
 * Lets the user pick a satellite from a bundled plist, edit its orbital longitude and skew offset,
 * and send the values back to SatFinderActivity in the parcelable model carried under the
 * "Sat-Finder" extra. onCreate takes that model, or a fresh one, and shows its values. onStart
 * shows a progress dialog and starts parsing R.raw.satelliten; the parse callback fills the picker
 * and dismisses the dialog. Choosing an entry overwrites both fields, and the apply button writes
 * the name and both fields into the model before navigating up.
 */
package melvatra.fegime.electrotools.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.NumberPicker;

import melvatra.fegime.electrotools.ElectroToolsApplication;
import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.io.AsyncPListParser;
import melvatra.fegime.electrotools.io.OnPListParserResultListener;
import melvatra.fegime.electrotools.models.Constants;
import melvatra.fegime.electrotools.models.satfinder.SatFinderModel;
import melvatra.fegime.electrotools.models.satfinder.SatFinderSatellitePListEntryModel;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.utils.ElectroToolsSupport;
import melvatra.fegime.electrotools.utils.PListDictEntryToModel;
import melvatra.fegime.electrotools.views.FormulaDoubleEditText;
import melvatra.fegime.electrotools.views.FormulaListenerAdapter;
import melvatra.fegime.electrotools.views.formatters.DefaultDoubleValueFormatter;

import java.util.List;

public class SatFinderSatelliteSelectionActivity extends Activity {

	private NumberPicker satellitePicker;
	private FormulaDoubleEditText satLonEditText;
	private FormulaDoubleEditText skewOffsetEditText;

	/**
	 * Set only by the picker's change listener, so it stays null until the user actually scrolls,
	 * because NumberPicker reports changes and not the initial position.
	 */
	private String selectedSatellite;

	private AlertDialog progressBarDialog;

	/**
	 * Sat-Finder state shared between screens; both up navigation and the apply button send it
	 * back.
	 */
	private SatFinderModel satFinderModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setze Titel fuer die Activity
		setTitle(R.string.satellite);

		// setze ActionBar
		ElectroToolsSupport.buildActionbar(this);

		// hole das Model
		satFinderModel = getIntent().getParcelableExtra("Sat-Finder");

		if (satFinderModel == null)
			satFinderModel = new SatFinderModel();

		// setze Layout
		setContentView(R.layout.sat_finder_satellite);

		// lade den progress bar dialog
		progressBarDialog = ElectroToolsSupport.buildElectroToolsProgressBarDialog(this);

		// lade satellite picker
		satellitePicker = (NumberPicker) findViewById(R.id.satellite_picker);
		// A one-slot range matching the single blank placeholder, so the picker has something to
		// show before parsing finishes.
		satellitePicker.setMinValue(0);
		satellitePicker.setMaxValue(0);

		// setze initiale Anzeige
		satellitePicker.setDisplayedValues(new String[] { " " });

		// Erzeuge das ValueFormat fuer die Satellitenposition
		DefaultDoubleValueFormatter defaultDoubleValueFormatter = new DefaultDoubleValueFormatter(
				getString(R.string.degree));

		// setze ValueFormat fuer die Satellitenposition
		satLonEditText = (FormulaDoubleEditText) findViewById(R.id.sat_lon_edit_text);

		satLonEditText.setValueFormatter(defaultDoubleValueFormatter);

		// setze ValueFormat fuer den Skew-Offset
		skewOffsetEditText = (FormulaDoubleEditText) findViewById(R.id.skew_offset_edit_text);

		skewOffsetEditText.setValueFormatter(defaultDoubleValueFormatter);

		// setze Listener
		FormulaListenerAdapter formulaListenerAdapter = new FormulaListenerAdapter(this);
		formulaListenerAdapter.registerObservableTextViews(satLonEditText, skewOffsetEditText);

		// setze Dezimalzahl fuer satLon
		satLonEditText.setDoubleValue(satFinderModel.getSatelliteLon());

		// setze Dezimalzahl fuer skewOffset
		skewOffsetEditText.setDoubleValue(satFinderModel.getSkewOffset());

	}

	@Override
	protected void onStart() {
		super.onStart();

		// Dismissed only by the parse callback; since onStart runs each time the activity becomes
		// visible, the plist is re-read and the picker rebuilt on every return.
		progressBarDialog.show();

		readPListAndSetValues();
	}

	protected void readPListAndSetValues() {

		// Empty model handed to the parser to be filled; the callback works with the instance it
		// receives back.
		final SatFinderSatellitePListEntryModel satFinderSatellitePListEntryModel = new SatFinderSatellitePListEntryModel();

		OnPListParserResultListener onPListParserResultListener = new OnPListParserResultListener() {

			@Override
			public void finishParsing(PListDictEntryToModel pListDictEntryToModel) {

				// caste die Klasse
				final SatFinderSatellitePListEntryModel satFinderSatellitePListEntryModel = (SatFinderSatellitePListEntryModel) pListDictEntryToModel;

				// hole die Satelliten
				final List<String> satellites = satFinderSatellitePListEntryModel.getSatellites();

				// Clearing the displayed values before changing the range keeps the one-element
				// placeholder array from having to cover the new, larger range.
				satellitePicker.setDisplayedValues(null);
				satellitePicker.setMinValue(0);
				// The list must hold at least one name, because NumberPicker rejects a negative
				// maximum; with 3 satellites the range is 0..2 and picker value n selects
				// satellites.get(n).
				satellitePicker.setMaxValue(satellites.size() - 1);
				satellitePicker.setWrapSelectorWheel(false);
				satellitePicker.setDisplayedValues(satellites.toArray(new String[satellites.size()]));
				satellitePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

					// Replaces whatever the user typed in both fields with the plist values of the
					// newly chosen satellite.
					@Override
					public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
						// hole den Namen des ausgewaehlten Satelliten
						selectedSatellite = satellites.get(newVal);

						// setzte die neue Position des Satelliten
						satLonEditText.setDoubleValue(satFinderSatellitePListEntryModel
								.getSatelliteLon(selectedSatellite));

						// setzte das neue Input-Skew-Offset
						skewOffsetEditText.setDoubleValue(satFinderSatellitePListEntryModel
								.getSkewOffset(selectedSatellite));
					}
				});

				progressBarDialog.dismiss();
			}
		};

		AsyncPListParser asyncPListParser = new AsyncPListParser(this, R.raw.satelliten, onPListParserResultListener);
		asyncPListParser.execute(satFinderSatellitePListEntryModel);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The model goes up as received or as last applied; this method copies nothing from the
		// fields into it.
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

	public void onSatelliteApplyButtonClicked(View v) {

		ElectroToolsApplication electroToolsApplication = (ElectroToolsApplication) getApplication();
		AbstractNavigationItem navigationItem = electroToolsApplication.getSatFinderNavigationItem();

		// erzeuge den Intent
		Intent intent = new Intent(this, SatFinderActivity.class);

		// nun muesse die extra-Daten befuellt werden
		intent.putExtra(Constants.EXTRA_TARGET_NAVIGATION_ITEM_ID, navigationItem.getId());

		// setze Satelliten
		String satellite = (selectedSatellite != null) ? selectedSatellite : " ";
		// With no picker change a single blank is stored as the name, matching the placeholder
		// text.
		satFinderModel.setSatellite(satellite);
		satFinderModel.setSatelliteLon(satLonEditText.getDoubleValue());
		// Stores the fields' current values, whether they came from the plist or were typed by the
		// user.
		satFinderModel.setSkewOffset(skewOffsetEditText.getDoubleValue());
		intent.putExtra("Sat-Finder", satFinderModel);

		// starte die Activity
		ElectroToolsSupport.navigateUpTo(this, intent);
	}
}
