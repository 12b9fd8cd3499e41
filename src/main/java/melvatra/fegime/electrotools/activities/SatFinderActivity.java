/*
 * Computes how to aim a satellite dish (azimuth, elevation and LNB skew) from a site's latitude
 * and longitude and a satellite's orbital longitude, and shows a live compass that compares the
 * device heading with that azimuth. The SatFinderModel arrives as the "Sat-Finder" parcelable
 * extra, and the click listener hands it on to the site and satellite selection screens. onCreate
 * shows the values and runs calculate when a model was passed. onResume shows the compass only
 * when showCompass finds usable data, then registers accelerometer and magnetic listeners, which
 * onPause removes. calculate stores satAzimuth in a field that the sensor listener reads to colour
 * the heading and move the compass.
 */
package melvatra.fegime.electrotools.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.calculations.FormulaConstants;
import melvatra.fegime.electrotools.models.satfinder.CompassView;
import melvatra.fegime.electrotools.models.satfinder.SatFinderModel;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.utils.ElectroToolsSupport;
import melvatra.fegime.electrotools.views.FormulaDoubleTextView;
import melvatra.fegime.electrotools.views.formatters.DefaultDoubleValueFormatter;
import melvatra.fegime.electrotools.views.formatters.IntegerValueFormatter;

public class SatFinderActivity
		extends Activity {
	
	private CompassView compassView;
	private FormulaDoubleTextView latResultTextView;
	private FormulaDoubleTextView lonResultTextView;
	private TextView satelliteResultTextView;
	private FormulaDoubleTextView azimuthResultTextView;
	private FormulaDoubleTextView elevationResultTextView;
	private FormulaDoubleTextView lnbSkewResultTextView;
	private FormulaDoubleTextView deviceAzimuthTextView;
	private View installationSiteLayout;
	private View satelliteLayout;
	private AlertDialog compassCalibrateDialog;
	private View compassLayout;
	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	private Sensor mField;
	/**
	 * Written by calculate and read by the sensor listener; it stays 0.0 if no calculation has
	 * run.
	 */
	private double satAzimuth;
	/**
	 * Last heading drawn, truncated to whole degrees; it is the reference for the 3-degree change
	 * filter.
	 */
	private int deviceAzimuthInDegree;
	private SatFinderModel satFinderModel;
	/**
	 * Set by the skip button; after that, low-accuracy magnetic readings are used instead of
	 * bringing up the calibration dialog again.
	 */
	boolean compassCalibrateDialogSkipped = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sat_finder);
		
		setTitle(R.string.sat_finder);
		ElectroToolsSupport.buildActionbar(this);
		compassCalibrateDialog = ElectroToolsSupport.buildAlertDialog(this,
				R.layout.compass_calibrate_dialog);
		
		installationSiteLayout = findViewById(R.id.installation_site_layout);
		installationSiteLayout.setOnClickListener(new SatFinderOnClickListener());
		
		satelliteLayout = findViewById(R.id.satellite_layout);
		satelliteLayout.setOnClickListener(new SatFinderOnClickListener());
		
		final DefaultDoubleValueFormatter doubleValueFourDecimalPlacesFormatter = new DefaultDoubleValueFormatter(
				getString(R.string.degree),
				FormulaConstants.buildDecimalFormatForFourDecimalPlaces());
		
		latResultTextView = (FormulaDoubleTextView)findViewById(R.id.lat_result);
		latResultTextView.setValueFormatter(doubleValueFourDecimalPlacesFormatter);
		
		lonResultTextView = (FormulaDoubleTextView)findViewById(R.id.lon_result);
		lonResultTextView.setValueFormatter(doubleValueFourDecimalPlacesFormatter);
		
		satelliteResultTextView = (TextView)findViewById(R.id.sat_result);
		azimuthResultTextView = (FormulaDoubleTextView)findViewById(R.id.azimut_result);
		elevationResultTextView = (FormulaDoubleTextView)findViewById(R.id.elevation_result);
		lnbSkewResultTextView = (FormulaDoubleTextView)findViewById(R.id.lnb_skew_result);
		
		compassLayout = findViewById(R.id.compass_layout);
		compassView = (CompassView)findViewById(R.id.compass);
		deviceAzimuthTextView = (FormulaDoubleTextView)findViewById(R.id.device_azimuth);
		IntegerValueFormatter integerValueFormatter = new IntegerValueFormatter();
		integerValueFormatter.setValueUnit(getString(R.string.degree));
		deviceAzimuthTextView.setValueFormatter(integerValueFormatter);
		
		// The same "Sat-Finder" extra key is used by every screen in this flow that passes the
		// model along.
		satFinderModel = getIntent().getParcelableExtra("Sat-Finder");
		if (satFinderModel == null) {
			satFinderModel = new SatFinderModel();
		}
		else {
			latResultTextView.setDoubleValue(satFinderModel.getLatitude());
			lonResultTextView.setDoubleValue(satFinderModel.getLongitude());
			satelliteResultTextView.setText(satFinderModel.getSatellite());
			calculate(satFinderModel);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// INVISIBLE rather than GONE keeps the compass area's space in the layout while the
		// compass is hidden.
		if (showCompass()) {
			compassLayout.setVisibility(View.VISIBLE);
			animateCompass();
		}
		else {
			compassLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// mSensorManager is only set once animateCompass has run, so pausing before the compass
		// was ever shown unregisters nothing.
		if (mSensorManager != null && satFinderSensorEventListener != null) {
			mSensorManager.unregisterListener(satFinderSensorEventListener, mAccelerometer);
			mSensorManager.unregisterListener(satFinderSensorEventListener, mField);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		AbstractNavigationItem navigationItem = ElectroToolsSupport
				.getNavigationItemFromCallingIntent(this);
		AbstractNavigationItem parentNavigationItem = navigationItem.getParent();
		boolean startActivityByOnOptionsItemSelected = ElectroToolsSupport.navigateUpTo(item, this,
				parentNavigationItem);
		return startActivityByOnOptionsItemSelected || super.onOptionsItemSelected(item);
	}
	
	/**
	 * Needs a nonzero satellite longitude and at least one nonzero site coordinate, so a site at
	 * exactly 0,0 or a satellite at 0° counts as not set.
	 */
	protected boolean showCompass() {
		return satFinderModel.getSatelliteLon() != 0
				&& (satFinderModel.getLatitude() != 0 || satFinderModel.getLongitude() != 0);
	}
	
	/**
	 * Builds the vector from the site to a geostationary satellite in a local frame: x points
	 * east, y up and z north, with the earth's centre moved to the site. Example: latitude 45°
	 * with the satellite on the site's meridian gives x = 0, y ≈ 29815 − 6378 = 23437 and z ≈
	 * −29815, so elevation = atan(23437 / 29815) ≈ 38.2°, the azimuth is 180° and the skew equals
	 * the model's skew offset.
	 */
	protected void calculate(SatFinderModel satFinderModel) {
		
		double lat = Math.toRadians(satFinderModel.getLatitude());
		double lon = Math.toRadians(satFinderModel.getSatelliteLon()
				- satFinderModel.getLongitude());
		
		// 42164 km: geostationary orbit radius, 6378 km: earth radius
		double x = (42164 * Math.sin(lon));
		// Subtracting the earth radius moves the origin from the earth's centre up to the site on
		// the surface.
		double y = (42164 * Math.cos(lon)) * Math.cos(lat) - 6378;
		double z = -42164 * Math.cos(lon) * Math.sin(lat);
		// The polarisation angle atan(sin Δlon · cos lat / sin lat) is subtracted from the model's
		// skew offset; when Δlon is 0 that angle is 0.
		double lnbSkew = satFinderModel.getSkewOffset()
				- Math
						.toDegrees(Math.atan(Math.sin(lon) * Math.cos(lat) / Math.sin(lat)));
		// Elevation is the angle of the up component over the horizontal distance sqrt(x² + z²).
		double elevation = Math.toDegrees(Math.atan(y / Math.sqrt(Math.pow(x, 2) + Math.pow(z, 2))));
		
		// Angle from the x axis, 0..90°. The branches below place it in a quadrant using the signs
		// of z and x. When x is 0 the satellite is due south (180) or due north (0).
		double tmp = Math.abs(Math.toDegrees(Math.atan(z / x)));
		
		if (z <= 0) {
			// the south
			if (x == 0) {
				satAzimuth = 180.0;
			}
			// Satellite east of south: for example tmp = 30 gives 120°.
			if (x > 0) {
				satAzimuth = 90 + tmp;
			}
			// Satellite west of south: tmp = 30 gives 240°.
			if (x < 0) {
				satAzimuth = 270 - tmp;
			}
		}
		else {
			// the north
			if (x == 0) {
				satAzimuth = 0.0;
			}
			if (x > 0) {
				// Satellite east of north: tmp = 30 gives 60°.
				satAzimuth = 90 - tmp;
			}
			if (x < 0) {
				// Satellite west of north: tmp = 30 gives 300°.
				satAzimuth = 270 + tmp;
			}
		}
		
		lnbSkewResultTextView.setDoubleValue(lnbSkew);
		elevationResultTextView.setDoubleValue(elevation);
		azimuthResultTextView.setDoubleValue(satAzimuth);
	}
	
	/**
	 * A new listener is created on every resume and registered for both sensors at UI rate;
	 * onPause unregisters the previous one first.
	 */
	protected void animateCompass() {
		mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mField = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		satFinderSensorEventListener = new SatFinderSensorEventListener();
		mSensorManager.registerListener(satFinderSensorEventListener, mAccelerometer,
				SensorManager.SENSOR_DELAY_UI);
		mSensorManager.registerListener(satFinderSensorEventListener, mField,
				SensorManager.SENSOR_DELAY_UI);
	}
	
	/**
	 * Button handler: closes the calibration dialog and records the skip, so later low-accuracy
	 * readings are accepted without asking again.
	 */
	public void skipCompassCalibrateDialog(View v) {
		compassCalibrateDialog.dismiss();
		compassCalibrateDialogSkipped = true;
	}
	
	private SatFinderSensorEventListener satFinderSensorEventListener;
	
	/**
	 * Keeps the latest reading from each sensor; each event updates one of them and then
	 * recomputes the orientation from both. Until an accelerometer reading arrives, the zero
	 * gravity vector makes getRotationMatrix return false and nothing is drawn.
	 */
	class SatFinderSensorEventListener
			implements SensorEventListener {
		private float[] valuesAccelerometer = new float[3];
		private float[] valuesMagneticField = new float[3];
		private float[] matrixR = new float[9];
		private float[] matrixI = new float[9];
		private float[] matrixValues = new float[3];
		
		public void onSensorChanged(SensorEvent event) {
			
			switch (event.sensor.getType()) {
			case Sensor.TYPE_ACCELEROMETER:
				// The event's values array may be reused by the framework, so a copy is kept.
				valuesAccelerometer = event.values.clone();
				break;
			case Sensor.TYPE_MAGNETIC_FIELD:
				// A low-accuracy magnetic reading either shows the calibration dialog and is
				// dropped, or, once calibration was skipped, closes the dialog and is used.
				if (event.accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE
						|| event.accuracy == SensorManager.SENSOR_STATUS_ACCURACY_LOW) {
					if(compassCalibrateDialogSkipped) {
						compassCalibrateDialog.dismiss();
						valuesMagneticField = event.values.clone();
						break;
					} else {
						compassCalibrateDialog.show();
					}	
					return;
				}
				// A reliable reading closes any calibration dialog still open.
				compassCalibrateDialog.dismiss();
				valuesMagneticField = event.values.clone();
				break;
			default:
				return;
			}
			
			boolean success = SensorManager.getRotationMatrix(matrixR, matrixI, valuesAccelerometer,
					valuesMagneticField);
			
			if (success) {
				SensorManager.getOrientation(matrixR, matrixValues);
				float azimuthInRadians = matrixValues[0];
				// getOrientation gives an azimuth in −π..π; adding 360 and taking the remainder
				// maps it to 0..360, so −90° becomes 270°.
				float azimuthInDegree = (float)(Math.toDegrees(azimuthInRadians) + 360) % 360;
				// ignore changes smaller than 3 degrees unless the satellite azimuth is reached
				if (azimuthInDegree < deviceAzimuthInDegree + 3
						&& azimuthInDegree > deviceAzimuthInDegree - 3
						&& !isDeviceAzimuthAndSatAzimuthEqual(azimuthInDegree,(float) satAzimuth)) {
					// Example: last drawn 100, new 102.4 lies inside 97..103 and is dropped,
					// unless it rounds to the satellite azimuth.
					return;
				}
				
				deviceAzimuthTextView.setDoubleValue(Math.round(azimuthInDegree));
				// Green only when the rounded heading equals the rounded satellite azimuth.
				int color = isDeviceAzimuthAndSatAzimuthEqual(azimuthInDegree,(float) satAzimuth) ? Color.GREEN
						: Color.RED;
				deviceAzimuthTextView.setTextColor(color);
				
				compassView.update(azimuthInDegree, (float)satAzimuth);
				// Stored truncated while shown rounded: 102.7 is displayed as 103 but kept as 102
				// for the next filter check.
				deviceAzimuthInDegree = (int)azimuthInDegree;
			}
		}
		
		protected boolean isDeviceAzimuthAndSatAzimuthEqual(float deviceAzimuth,
				float satellitAzimut) {
			// Both angles are rounded to whole degrees: 179.6 and 180.4 both give 180 and match,
			// while 359.6 (360) and 0.2 (0) do not.
			return Math.round(deviceAzimuth) == Math.round(satellitAzimut);
		}
		
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	}
	
	/**
	 * Both tappable layouts share this listener; each passes the current model to its selection
	 * screen.
	 */
	class SatFinderOnClickListener
			implements View.OnClickListener {
		
		public void onClick(View v) {
			
			if (installationSiteLayout.equals(v)) {
				Intent intent = new Intent(SatFinderActivity.this, SatFinderSiteActivity.class);
				intent.putExtra("Sat-Finder", satFinderModel);
				ElectroToolsSupport.startActivity(SatFinderActivity.this, intent);
			}
			else if (satelliteLayout.equals(v)) {
				Intent intent = new Intent(SatFinderActivity.this,
						SatFinderSatelliteSelectionActivity.class);
				intent.putExtra("Sat-Finder", satFinderModel);
				ElectroToolsSupport.startActivity(SatFinderActivity.this, intent);
			}
		}
	}
}
