/*
 * Shows up to ten of the stored country's wholesalers nearest to a location, which comes either
 * from a recent enough GPS fix or from a postcode looked up in a per-country CSV raw resource.
 * onCreate loads that country's wholesalers and builds one reusable dialog with two panels, GPS
 * progress and postcode entry, of which changeLayoutVisibility shows one at a time. Each onStart
 * picks the GPS or postcode path. A GPS fix arrives through the inner listener, which cancels the
 * three-minute timeout posted on gpsTimeoutHandler; if the timeout fires instead, it stops updates
 * and either switches to postcode entry or shows an error. Both paths end in locationChanged,
 * which fills the list, and tapping a row stores that wholesaler's MID and navigates up to
 * WholesalerActivity.
 */
package melvatra.fegime.electrotools.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.opencsv.CSVReader;

import melvatra.fegime.electrotools.ElectroToolsApplication;
import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.models.Constants;
import melvatra.fegime.electrotools.models.wholesaler.LocalWholesalerListAdapter;
import melvatra.fegime.electrotools.models.wholesaler.LocalWholesalerModel;
import melvatra.fegime.electrotools.models.wholesaler.WholesalerModel;
import melvatra.fegime.electrotools.models.wholesaler.WholesalerPListDictEntryModel;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.utils.CsvReaderImpl;
import melvatra.fegime.electrotools.utils.DefaultLocationListener;
import melvatra.fegime.electrotools.utils.ElectroToolsSupport;
import melvatra.fegime.electrotools.utils.MathUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class ShowLocalWholesalerActivity extends Activity
{
	/**
	 * Lower-case country codes for which postcode entry is offered when GPS is slow. Callers
	 * lower-case selectedCountryCode before checking it against this list.
	 */
	private static List<String> AVAILABLE_COUNTRY_POSTCODES = new ArrayList<String>();

	static
	{
		AVAILABLE_COUNTRY_POSTCODES.addAll(Arrays.asList(new String[]
		{ "be", "de", "es", "fi", "gb", "hu", "ie", "it", "lt", "nl", "no", "pl", "pt", "ro", "ru" }));
	}

	private SharedPreferences			sharedPreferences;
	private ListView					wholesalerListView;
	private AlertDialog					localWholesalerDialog;
	private LinearLayout				infoErrorLayout;
	private TextView					infoErrorTextView;

	private LocalWholesalerLocationListener	localWholesalerLocationListener;
	private LocationManager				locationManager;
	/**
	 * Filled once in onCreate for the stored country and read again for every location that
	 * arrives.
	 */
	private List<WholesalerModel>		wholesalerModels;
	/**
	 * Read from preferences in onCreate; it decides the postcode input type, the CSV resource name
	 * and whether postcode fallback is offered.
	 */
	private String						selectedCountryCode;
	private LinearLayout				localWholesalerGPSProgressLayout, postCodeLayout;
	/**
	 * Holds the two dialog panels that changeLayoutVisibility switches between.
	 */
	private List<LinearLayout>			localWholesalerLayouts;
	private EditText					postalCodeEditText;
	private TextView					warningTextView;
	private Button						postCodeSearchButton;
	private String						favoriteWholesalerMID;
	private AbstractNavigationItem		wholesalerNavigationItem;
	/**
	 * Carries the GPS timeout runnable; both the location listener and onStop clear it.
	 */
	private final Handler				gpsTimeoutHandler	= new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setTitle(R.string.local_wholesaler);
		ElectroToolsSupport.buildActionbar(this);
		setContentView(R.layout.wholesaler_list);
		wholesalerListView = (ListView) findViewById(R.id.wholesaler_list);
		infoErrorLayout = (LinearLayout) findViewById(R.id.info_error_layout);
		infoErrorLayout.setVisibility(View.GONE);
		infoErrorTextView = (TextView) findViewById(R.id.info_error_text_view);
		ImageView worldIcon = (ImageView) findViewById(R.id.worldmap_icon);
		worldIcon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(ShowLocalWholesalerActivity.this, WholesalerCountryActivity.class);
				intent.putExtra("senderClassBName", ShowLocalWholesalerActivity.class.getName());
				ElectroToolsSupport.startActivity(ShowLocalWholesalerActivity.this, intent);
			}
		});

		ElectroToolsApplication electroToolsApplication = (ElectroToolsApplication) getApplication();
		wholesalerNavigationItem = electroToolsApplication.getFegimeWholesalerNavigationItem();
		WholesalerPListDictEntryModel wholesalerPListDictEntryModel = electroToolsApplication
				.getWholesalerPListDictEntryModel(this);
		sharedPreferences = ElectroToolsSupport.getElectrooToolsSharedPreference(this);
		// Stays null when no favourite is stored, and is passed unchanged to the list adapter.
		favoriteWholesalerMID = sharedPreferences.getString(
				"FavoriteWholesalerKeyMID", null);

		selectedCountryCode = sharedPreferences.getString(
				"SelectedCountryCode", "");
		wholesalerModels = new LinkedList<WholesalerModel>();
		// The empty list is handed over and then read by getTenBestLocalWholesalerModels, so this
		// call is what puts entries into it.
		wholesalerPListDictEntryModel.buildWholesalerModelsOfCountryCode(selectedCountryCode, wholesalerModels);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.local_wholesaler_dialog, null);
		localWholesalerGPSProgressLayout = (LinearLayout) view.findViewById(R.id.local_wholesaler_gps_progress_layout);
		postCodeLayout = (LinearLayout) view.findViewById(R.id.postcode_layout);
		postCodeSearchButton = (Button) view.findViewById(R.id.post_code_search_button);
		// Visible by default; showLocalWholesalerProgressDialog hides it for countries that are
		// not in AVAILABLE_COUNTRY_POSTCODES.
		postCodeSearchButton.setVisibility(View.VISIBLE);
		localWholesalerLayouts = new ArrayList<LinearLayout>();
		localWholesalerLayouts.add(localWholesalerGPSProgressLayout);
		localWholesalerLayouts.add(postCodeLayout);
		postalCodeEditText = (EditText) view.findViewById(R.id.postal_code);
		warningTextView = (TextView) view.findViewById(R.id.warning_text_view);
		builder.setView(view);
		// Built once and shown again on each onStart; onStop dismisses it so it never outlives the
		// visible activity.
		localWholesalerDialog = builder.create();
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		// UK postcodes mix letters and digits, so they need a text keyboard; every other country
		// gets a numeric one.
		if (selectedCountryCode.toLowerCase().equals("gb"))
		{
			postalCodeEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		else
		{
			postalCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}

		wholesalerListView.setVisibility(View.VISIBLE);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// With GPS off, the dialog opens straight on the postcode panel. findLocalWholesaler then
		// uses whatever the field already holds and does no lookup if it is empty.
		if (!ElectroToolsSupport.isGPSProviderEnabled(locationManager))
		{
			changeLayoutVisibility(postCodeLayout);
			localWholesalerDialog.show();
			findLocalWholesaler();
		}
		else
		{
			localWholesalerLocationListener = new LocalWholesalerLocationListener();
			Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			boolean lastKnownLocationIsOk = false;

			if (location != null)
			{
				long currentTime = new Date().getTime();
				long locationTime = location.getTime();

				// the last known location is only used if it is at most five minutes old
				if (currentTime - locationTime <= 300000L)
				{
					lastKnownLocationIsOk = true;
				}
				else
				{
					lastKnownLocationIsOk = false;
				}
			}

			if (lastKnownLocationIsOk)
			{
				// Goes through the listener so that the dialog dismissal and list filling, with
				// distances shown, match the path of a live fix.
				localWholesalerLocationListener.onLocationChanged(location);
			}
			else
			{
				// A null Looper delivers the single update on the calling thread's looper, which
				// here is the main thread, so the listener can touch views.
				locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, localWholesalerLocationListener, null);
				showLocalWholesalerProgressDialog();
			}

		}
	}

	protected void showLocalWholesalerProgressDialog()
	{
		changeLayoutVisibility(localWholesalerGPSProgressLayout);

		// Without postcode data there is nothing to switch to, so the button that leads to
		// postcode entry is hidden.
		if (!AVAILABLE_COUNTRY_POSTCODES.contains(selectedCountryCode.toLowerCase()))
		{
			postCodeSearchButton.setVisibility(View.GONE);
		}

		localWholesalerDialog.show();
		Runnable runnable = new Runnable()
		{
			@Override
			public void run()
			{
				// Timeout path: listening stops. Countries without postcode support get an error
				// screen in place of the list; the others keep the dialog open on the postcode
				// panel.
				removeLocationManagerUpdates();

				if (!AVAILABLE_COUNTRY_POSTCODES.contains(selectedCountryCode.toLowerCase()))
				{
					localWholesalerDialog.dismiss();
					wholesalerListView.setVisibility(View.GONE);
					infoErrorTextView.setText(R.string.gps_signal_not_found);
					infoErrorLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					changeLayoutVisibility(postCodeLayout);
				}
			}
		};

		// gives up waiting for a GPS fix after three minutes
		gpsTimeoutHandler.postDelayed(runnable, 180000L);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Drops the pending GPS timeout and stops location updates while stopped, and dismisses the
		// dialog while the activity is still attached. onStart sets up the location request and
		// dialog again.
		gpsTimeoutHandler.removeCallbacksAndMessages(null);
		localWholesalerDialog.dismiss();
		removeLocationManagerUpdates();
	}

	protected void removeLocationManagerUpdates()
	{
		// locationManager is only set in onStart and the listener only on the GPS path, so onStop
		// or the timeout may run with either one still null.
		if (locationManager != null && localWholesalerLocationListener != null)
		{
			locationManager.removeUpdates(localWholesalerLocationListener);
		}
	}

	protected void findLocalWholesaler()
	{
		removeLocationManagerUpdates();
		warningTextView.setVisibility(View.GONE);

		String userEnteredPostcode = postalCodeEditText.getText().toString();
		// The resource name is the lower-case country code followed by a suffix from string
		// resources; getIdentifier returns 0 when no such raw resource exists.
		String citiesAndPostCodeFileName = selectedCountryCode.toLowerCase().
				concat(getString(R.string.cities_and_postcode_file_name));
		int csvRawResourceId = getResources().getIdentifier(citiesAndPostCodeFileName, "raw", getPackageName());

		if (csvRawResourceId == 0)
		{
			localWholesalerDialog.dismiss();
			wholesalerListView.setVisibility(View.GONE);
			infoErrorTextView.setText(R.string.country_post_code_not_exist);
			infoErrorLayout.setVisibility(View.VISIBLE);
		}

		// An empty field leaves the dialog as it is so the user can type a postcode.
		if (!userEnteredPostcode.isEmpty())
		{
			Location currentLocation = readCurrentLocationFromCsvFile(userEnteredPostcode, csvRawResourceId);

			if (currentLocation != null)
			{
				// A matched postcode lists wholesalers without distance text, because the location
				// is a postcode's coordinates and not the device's position.
				localWholesalerDialog.dismiss();
				locationChanged(currentLocation, false);
			}
			else
			{
				warningTextView.setVisibility(View.VISIBLE);
				String warningText = Html.fromHtml(getString(R.string.warning_sign)).toString()
						+ " "
						+ getString(R.string.for_post_code_no_location_found);
				warningTextView.setText(warningText);
				// The entered postcode is put back and the postcode panel shown, so the user can
				// correct it next to the warning.
				postalCodeEditText.setText(userEnteredPostcode);
				changeLayoutVisibility(postCodeLayout);
			}
		}
	}

	protected void changeLayoutVisibility(LinearLayout visibleLinearLayout)
	{
		// Exactly one listed panel becomes visible; passing a layout that is not in the list hides
		// both.
		for (LinearLayout linearLayout : localWholesalerLayouts)
		{
			if (linearLayout.equals(visibleLinearLayout))
			{
				linearLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				linearLayout.setVisibility(View.GONE);
			}
		}
	}

	protected Location readCurrentLocationFromCsvFile(String userEnteredPostcode, int csvRawResourceId)
	{
		// The reader, and with it the resource stream, is closed on every way out.
		try (CSVReader csvCitiesAndPostCodeReader = new CsvReaderImpl(csvRawResourceId, this).openCsvFile(';',
					'"', 0))
		{
			String[] line;

			// each line holds postcode;latitude;longitude
			while ((line = csvCitiesAndPostCodeReader.readNext()) != null)
			{
				// Rows with an empty first field or a field count other than three are skipped.
				// The match ignores case, so "sw1a 1aa" finds "SW1A 1AA".
				if (!line[0].isEmpty() && line.length == 3)
				{
					if (line[0].equalsIgnoreCase(userEnteredPostcode))
					{
						Location location = new Location(LocationManager.GPS_PROVIDER);
						location.setLatitude(Double.parseDouble(line[1]));
						location.setLongitude(Double.parseDouble(line[2]));

						return location;
					}
				}
			}
		}
		catch (Exception e)
		{}

		return null;
	}

	protected void setLocalWholesalerListViewRequirements(List<LocalWholesalerModel> sortedLocalWholesaler,
			boolean showWholesalerDistanceTextView)
	{

		final LocalWholesalerListAdapter localWholesalerListAdapter =
				new LocalWholesalerListAdapter(this, sortedLocalWholesaler, showWholesalerDistanceTextView,
						favoriteWholesalerMID);
		wholesalerListView.setAdapter(localWholesalerListAdapter);
		wholesalerListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// A tap marks first launch as done, saves the MID under SelectedWholesalerKeyMID
				// with apply, which writes in the background, and navigates up carrying the
				// wholesaler navigation item id.
				ApplicationState.setFirstApplicationLaunch(ShowLocalWholesalerActivity.this, false);
				LocalWholesalerModel wholesalerModel = (LocalWholesalerModel) localWholesalerListAdapter.getItem(position);
				String selectedWholesalerMID = wholesalerModel.getMid();
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("SelectedWholesalerKeyMID", selectedWholesalerMID);
				editor.apply();
				Intent intent = new Intent(ShowLocalWholesalerActivity.this, WholesalerActivity.class);
				intent.putExtra(Constants.EXTRA_TARGET_NAVIGATION_ITEM_ID, wholesalerNavigationItem.getId());
				intent.putExtra("SelectedWholesalerExtra", true);
				ElectroToolsSupport.navigateUpTo(ShowLocalWholesalerActivity.this, intent);
			}
		});

	}

	protected List<LocalWholesalerModel> getTenBestLocalWholesalerModels(Location location)
	{
		List<LocalWholesalerModel> localWholesalerModels = new LinkedList<LocalWholesalerModel>();

		for (WholesalerModel wholesalerModel : wholesalerModels)
		{
			Double wholesalerLatitude = wholesalerModel.getLatitude();
			Double wholesalerLongitude = wholesalerModel.getLongitude();

			// Wholesalers without coordinates get no distance and therefore never appear in the
			// list.
			if (wholesalerLatitude != null && wholesalerLongitude != null)
			{
				Location wholesalerLocation = new Location(LocationManager.GPS_PROVIDER);
				wholesalerLocation.setLatitude(wholesalerLatitude);
				wholesalerLocation.setLongitude(wholesalerLongitude);
				// distanceTo returns metres, so dividing by 1000 gives kilometres; for example,
				// 12345.6 m becomes 12.3456 before being passed to roundToDecimalPlaces with 2.
				float distance = location.distanceTo(wholesalerLocation) / 1000f;
				distance = MathUtil.roundToDecimalPlaces(distance, 2);

				localWholesalerModels.add(new LocalWholesalerModel(wholesalerModel.getMid(), wholesalerModel.getName(),
						wholesalerModel.getStreet(), wholesalerModel.getZipCode(), wholesalerModel.getCity(),
						Float.valueOf(distance)));
			}
		}

		// Ordered by LocalWholesalerModelComparator, then the first ten are kept. With four
		// entries, subList(0, 4) keeps all of them; the result is a view backed by the local list.
		Collections.sort(localWholesalerModels, new LocalWholesalerModel.LocalWholesalerModelComparator());

		return localWholesalerModels.subList(0, Math.min(localWholesalerModels.size(), 10));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		Class<WholesalerActivity> c = WholesalerActivity.class;
		ElectroToolsApplication electroToolsApplication = (ElectroToolsApplication) getApplication();
		AbstractNavigationItem navigationItem = electroToolsApplication.getFegimeWholesalerNavigationItem();
		// If navigateUpTo reports that it handled the item, the default menu handling is skipped.
		boolean startActivityByOnOptionsItemSelected = ElectroToolsSupport.navigateUpTo(item, this, c, navigationItem);

		return startActivityByOnOptionsItemSelected || super.onOptionsItemSelected(item);
	}

	protected void locationChanged(Location location, boolean showWholesalerDistanceTextView)
	{
		final List<LocalWholesalerModel> sortedLocalWholesaler = getTenBestLocalWholesalerModels(location);

		// The list is empty when the country has no wholesalers or none of them has coordinates.
		if (sortedLocalWholesaler == null || sortedLocalWholesaler.isEmpty())
		{
			wholesalerListView.setVisibility(View.GONE);
			infoErrorTextView.setText(R.string.no_wholesaler_found_nearby);
			infoErrorLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			setLocalWholesalerListViewRequirements(sortedLocalWholesaler, showWholesalerDistanceTextView);
		}
	}

	/**
	 * Public with a View parameter, the shape used by click handlers named in layout XML; it
	 * retries the lookup with the current postcode text.
	 */
	public void nextButtonClicked(View view)
	{
		findLocalWholesaler();
	}

	public void cancelButtonClicked(View view)
	{
		// Closes the dialog first so it is not left attached, then leaves for WholesalerActivity.
		localWholesalerDialog.dismiss();
		ElectroToolsSupport.navigateUpTo(this, WholesalerActivity.class, wholesalerNavigationItem);
	}

	public void postcodeSearchButtonClicked(View view)
	{
		// Switches from the GPS progress panel to postcode entry; findLocalWholesaler also stops
		// the pending GPS request.
		changeLayoutVisibility(postCodeLayout);
		findLocalWholesaler();
	}

	/**
	 * A non-static inner class, so it reaches the activity's handler, dialog and locationChanged
	 * directly.
	 */
	class LocalWholesalerLocationListener extends DefaultLocationListener
	{

		@Override
		public void onLocationChanged(Location location)
		{
			// The timeout is cancelled first so it cannot later stop updates or replace the filled
			// list with an error or the postcode panel.
			gpsTimeoutHandler.removeCallbacksAndMessages(null);
			localWholesalerDialog.dismiss();
			ShowLocalWholesalerActivity.this.locationChanged(location, true);
		}

	}
}
