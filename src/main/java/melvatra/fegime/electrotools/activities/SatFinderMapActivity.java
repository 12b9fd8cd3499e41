/*
 * Lets the user pick the installation site on a Google map, either by typing an address that is
 * geocoded in the background when the field loses focus, or with a button that uses the latest GPS
 * fix. Both paths set latLng and drop a marker. onApplyButtonClicked copies latLng into the
 * SatFinderModel and navigates up to SatFinderSiteActivity with it in the "Sat-Finder" extra. When
 * the map is unavailable, a toast is shown and each later map call is skipped by a null check. The
 * GPS listener is registered on the first button press and removed in onDestroy.
 */
package melvatra.fegime.electrotools.activities;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.models.satfinder.SatFinderLocationListener;
import melvatra.fegime.electrotools.models.satfinder.SatFinderModel;
import melvatra.fegime.electrotools.utils.ElectroToolsSupport;
import melvatra.fegime.electrotools.views.FocusGoneListener;
import melvatra.fegime.electrotools.views.FormulaListenerAdapter;

import java.util.List;

public class SatFinderMapActivity
		extends Activity {
	
	private GoogleMap map;
	private EditText streetAndSiteEditTextView;
	private SatFinderModel satFinderModel;
	/**
	 * Null until a location is chosen or passed in; while it is null, Apply returns the model
	 * unchanged.
	 */
	private LatLng latLng;
	private LocationListener locationListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setTitle(R.string.site);
		ElectroToolsSupport.buildActionbar(this);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.sat_finder_map);
		
		streetAndSiteEditTextView = (EditText)findViewById(R.id.street_and_site_edit_text);
		
		MapFragment mapFragment = (MapFragment)getFragmentManager().findFragmentById(R.id.map);
		// A null map is handled here with a toast, and every later map use checks for null first.
		map = mapFragment.getMap();
		if (map == null) {
			Toast.makeText(this, getString(R.string.google_map_service_not_available),
					Toast.LENGTH_LONG).show();
		}
		else {
			map.setMyLocationEnabled(true);
			UiSettings uiSettings = map.getUiSettings();
			uiSettings.setZoomControlsEnabled(true);
			uiSettings.setMyLocationButtonEnabled(true);
		}
		// Geocoding starts only when the address field loses focus with non-empty text and a
		// Geocoder backend is present.
		FormulaListenerAdapter formulaListenerAdapter = new FormulaListenerAdapter(this,
				new FocusGoneListener() {
					
					public void onFocusGone(View view) {
						if (streetAndSiteEditTextView.equals(view)) {
							String location = streetAndSiteEditTextView.getText().toString();
							if (!TextUtils.isEmpty(location) && Geocoder.isPresent()) {
								new GeocoderTask().execute(location);
							}
						}
					}
				});
		formulaListenerAdapter.registerObservableTextViews(streetAndSiteEditTextView);
		
		satFinderModel = getIntent().getParcelableExtra("Sat-Finder");
		if (satFinderModel == null) {
			satFinderModel = new SatFinderModel();
		}
		else {
			double lat = satFinderModel.getLatitude();
			double lon = satFinderModel.getLongitude();
			// Both coordinates must be nonzero, so a site on the equator or the prime meridian is
			// not preselected. latLng is set even without a map, so Apply keeps the incoming site;
			// only the camera moves and no marker is added.
			if (0.0 != lat && 0.0 != lon) {
				latLng = new LatLng(lat, lon);
				if (map != null) {
					CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng)
							.build();
					map.clear();
					map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
				}
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.google_map_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Up navigation passes the model without copying latLng into it, unlike Apply; the zoom
		// items animate the camera and then fall through to the default handling.
		switch (item.getItemId()) {
		case android.R.id.home:
			Intent intent = new Intent(SatFinderMapActivity.this, SatFinderSiteActivity.class);
			intent.putExtra("Sat-Finder", satFinderModel);
			return ElectroToolsSupport.navigateUpTo(item, this, intent);
		case R.id.menu_zoom_in:
			if (map != null) {
				map.animateCamera(CameraUpdateFactory.zoomIn());
			}
			break;
		case R.id.menu_zoom_out:
			if (map != null) {
				map.animateCamera(CameraUpdateFactory.zoomOut());
			}
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	public void onHereButtonClicked(View v) {
		if (map != null) {
			LocationManager locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
			// Zero time and distance request every fix. This click reads whatever the listener has
			// stored so far; while both coordinates are still 0.0, the in-progress toast is shown.
			// The first click registers the one listener, which onDestroy removes.
			if (locationListener == null) {
				locationListener = new SatFinderLocationListener();
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
						locationListener);
			}
			// The location is read only when the GPS provider is enabled; otherwise a toast asks
			// for it to be turned on.
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && map != null) {
				// Reads the static coordinates kept by SatFinderLocationListener; both must be
				// nonzero to count as a fix.
				if (SatFinderLocationListener.latitude != 0.0
						&& SatFinderLocationListener.longitude != 0.0) {
					// Map is now valid, clear it and add marker
					map.clear();
					latLng = new LatLng(SatFinderLocationListener.latitude,
							SatFinderLocationListener.longitude);
					map.addMarker(
							new MarkerOptions().position(latLng));
					ElectroToolsSupport.goToLocation(latLng, map);
				}
				else {
					Toast.makeText(SatFinderMapActivity.this,
							getString(R.string.gps_in_progress),
							Toast.LENGTH_SHORT).show();
				}
			}
			else {
				Toast.makeText(SatFinderMapActivity.this,
						getString(R.string.gps_is_not_turned_on),
						Toast.LENGTH_LONG).show();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the listener registered by the first "here" click, if there was one.
		if (locationListener != null) {
			((LocationManager)getSystemService(LOCATION_SERVICE)).removeUpdates(locationListener);
		}
	}
	
	/**
	 * Writes the chosen coordinates into the model, or leaves them as they were when nothing was
	 * chosen, then returns to the site screen.
	 */
	public void onApplyButtonClicked(View v) {
		if (latLng != null) {
			satFinderModel.setLatitude(latLng.latitude);
			satFinderModel.setLongitude(latLng.longitude);
		}
		
		Intent intent = new Intent(this, SatFinderSiteActivity.class);
		intent.putExtra("Sat-Finder", satFinderModel);
		ElectroToolsSupport.navigateUpTo(this, intent);
	}
	
	/**
	 * Looks up an address in the background and, on the UI thread, moves the map to it with a
	 * titled marker.
	 */
	class GeocoderTask
			extends AsyncTask<String, Void, Address> {
		
		@Override
		protected Address doInBackground(String... locationName) {
			Geocoder geocoder = new Geocoder(SatFinderMapActivity.this);
			List<Address> addresses = null;
			Address address = null;
			
			try {
				// Getting at most one address that matches the input text
				addresses = geocoder.getFromLocationName(locationName[0], 1);
				if (addresses != null && addresses.size() > 0) {
					address = addresses.get(0);
				}
			}
			catch (Exception e) {
				// doInBackground does not run on the UI thread, so the toast is posted there. Null
				// is returned afterwards, so onPostExecute also shows the no-location toast.
				SatFinderMapActivity.this.runOnUiThread(new Runnable() {
					
					public void run() {
						Toast.makeText(SatFinderMapActivity.this, SatFinderMapActivity.this
								.getResources().getText(R.string.can_not_determine_the_location_msg),
								Toast.LENGTH_SHORT).show();
					}
				});
			}
			return address;
		}
		
		@Override
		protected void onPostExecute(Address address) {
			if (address == null) {
				Toast.makeText(getBaseContext(), getString(R.string.no_location_found),
						Toast.LENGTH_SHORT).show();
			}
			else if (map != null) {
				// Map is now valid, clear it and add marker
				map.clear();
				latLng = new LatLng(address.getLatitude(),
						address.getLongitude());
				// getMaxAddressLineIndex returns −1 when there are no lines, so the text then
				// becomes ", " followed by the country name.
				String addressText = String.format("%s, %s",
						address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "",
						address.getCountryName());
				map.addMarker(
						new MarkerOptions().position(latLng)
								.title(addressText));
				ElectroToolsSupport.goToLocation(latLng, map);
			}
		}
	}
}
