package melvatra.fegime.electrotools.utils;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import melvatra.fegime.electrotools.ElectroToolsApplication;
import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.models.Constants;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.navigation.ActivityNavigationItem;
import melvatra.fegime.electrotools.navigation.RootNavigationItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Static helpers for navigation, dialogs, locale, connectivity, maps and file lookup.
 */
public class ElectroToolsSupport {

	public static void startActivity(Activity context,
			AbstractNavigationItem navigationItemToCall) {
		String intentAction;
		// Activity items name their target as the intent action; other items use their own class
		// name as the action, which an intent filter must match.
		if (navigationItemToCall instanceof ActivityNavigationItem) {
			ActivityNavigationItem activityNavigationItem = (ActivityNavigationItem) navigationItemToCall;
			intentAction = activityNavigationItem.getActivityClassName();
		} else {
			intentAction = navigationItemToCall.getClass().getName();
		}
		final Intent intent = new Intent(intentAction);
		// The item id travels as an extra so the started activity can resolve it in
		// getNavigationItemFromCallingIntent.
		intent.putExtra(Constants.EXTRA_TARGET_NAVIGATION_ITEM_ID,
				navigationItemToCall.getId());
		startActivity(context, intent);

	}

	public static void startActivity(Activity context, Intent intent) {
		context.startActivity(intent);
		// Forward slide; it has to follow startActivity directly to apply to this transition.
		context.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

	public static boolean navigateUpTo(MenuItem item, Activity from,
			Class<? extends Activity> toActivityClass,
			AbstractNavigationItem navigationItem) {
		return navigateUpToPassedActivity(item, from, toActivityClass,
				navigationItem, null, null);
	}

	public static boolean navigateUpTo(Activity from,
			Class<? extends Activity> toActivityClass,
			AbstractNavigationItem navigationItem) {
		// A null item makes navigation unconditional and the result always true.
		return navigateUpToPassedActivity(null, from,
				toActivityClass, navigationItem, null, null);
	}

	public static boolean navigateUpTo(MenuItem item, Activity from,
			Class<? extends Activity> toActivityClass,
			AbstractNavigationItem navigationItem, Parcelable parcelable,
			String keyOfParcelableObject) {
		return navigateUpToPassedActivity(item, from, toActivityClass,
				navigationItem, parcelable, keyOfParcelableObject);
	}

	private static boolean navigateUpToPassedActivity(MenuItem item,
			Activity from, Class<? extends Activity> toActivityClass,
			AbstractNavigationItem navigationItem, Parcelable parcelable,
			String keyOfParcelableObject) {
		final Intent intent;
		// Root items go to the manifest parent of the current activity instead of the given class.
		if (!(navigationItem instanceof RootNavigationItem)) {
			intent = new Intent(from, toActivityClass);
			intent.putExtra(Constants.EXTRA_TARGET_NAVIGATION_ITEM_ID,
					navigationItem.getId());
			// The parcelable is attached only when both it and its key are given.
			if (parcelable != null && keyOfParcelableObject != null) {
				intent.putExtra(keyOfParcelableObject, parcelable);
			}
		} else {
			intent = from.getParentActivityIntent();
		}

		final boolean result;

		if (item == null) {
			navigateUpTo(from, intent);
			result = true;
		} else {
			result = navigateUpTo(item, from, intent);
		}
		return result;
	}

	public static boolean navigateUpTo(MenuItem item, Activity context,
			AbstractNavigationItem navigationItem) {
		final Intent intent;
		if (!(navigationItem instanceof RootNavigationItem)) {
			// Unlike navigateUpToPassedActivity, this targets the item by action name rather than
			// by class.
			intent = new Intent(navigationItem.getClass().getName());
			intent.putExtra(Constants.EXTRA_TARGET_NAVIGATION_ITEM_ID,
					navigationItem.getId());
		} else {
			intent = context.getParentActivityIntent();
		}
		return navigateUpTo(item, context, intent);
	}

	public static void navigateUpTo(Activity context,
			AbstractNavigationItem navigationItem) {
		final Intent intent;
		if (!(navigationItem instanceof RootNavigationItem)) {
			intent = new Intent(navigationItem.getClass().getName());
			intent.putExtra(Constants.EXTRA_TARGET_NAVIGATION_ITEM_ID,
					navigationItem.getId());
		} else {
			intent = context.getParentActivityIntent();
		}
		navigateUpTo(context, intent);
	}

	public static boolean navigateUpTo(MenuItem item, Activity context,
			Intent intent) {
		boolean result;
		// Only the home/up button navigates; other items return false so the caller's menu
		// handling continues. The item must not be null.
		switch (item.getItemId()) {
		case android.R.id.home:
			ElectroToolsSupport.navigateUpTo(context, intent);
			result = true;
			break;

		default:
			result = false;
			break;
		}
		return result;
	}

	/**
	 * Navigate up to the activity of the given intent, or start it if it is
	 * not a parent. Backward animation is used.
	 */
	public static void navigateUpTo(Activity context, Intent intent) {
		// navigateUpTo returns false when the target cannot be reached up the task; then it is
		// started fresh and this activity finished, so back does not return here.
		if (!context.navigateUpTo(intent)) {
			context.startActivity(intent);
			context.finish();
		}
		// The reverse slide runs on both paths.
		context.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	public static SharedPreferences getElectrooToolsSharedPreference(
			Context context) {
		// All preferences share this one private file name; renaming it leaves stored values
		// behind.
		return context.getSharedPreferences("ElectroToolsPrefs",
				Context.MODE_PRIVATE);
	}

	/**
	 * Start an activity with the google maps app for a given location
	 */
	public static void startLocationActivity(Activity from, String street,
			String zipAndCity) {
		// geo:0,0 with a q parameter asks the maps app to search the address text instead of
		// coordinates. The address is encoded, so a "#" or "&" in it stays part of the query.
		Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode(street + " " + zipAndCity));
		Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
		mapIntent.setPackage("com.google.android.apps.maps");
		// Restricted to the Maps package; when no activity resolves, a toast is shown instead of
		// launching.
		if (mapIntent.resolveActivity(from.getPackageManager()) != null) {
			from.startActivity(mapIntent);
		} else {
			Toast.makeText(from, R.string.google_map_not_installed_msg,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Copies a input stream into an output stream.
	 * 
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {
		final byte[] buffer = new byte[1024];
		int bytesRead;
		// Copies until end of stream; neither stream is flushed or closed here.
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Get default locale provided by android
	 * 
	 * @param context
	 *            the context which carries the {@code Locale}
	 */
	public static Locale getDefaultLocale(Context context) {
		return context.getResources().getConfiguration().locale;
	}

	/**
	 * Get default country name provided by android
	 * 
	 * @param context
	 *            the context which carries the {@code Locale}
	 */
	public static String getDefaultCountryName(Context context) {
		Locale locale = getDefaultLocale(context);
		// Empty when the locale carries no region.
		return locale.getCountry();
	}

	/**
	 * Get default language name provided by android
	 * 
	 * @param context
	 *            the context which carries the {@code Locale}
	 */
	public static String getDefaultLanguageCode(Context context) {
		Locale locale = getDefaultLocale(context);
		return locale.getLanguage();
	}

	/**
	 * Build action bar
	 */
	@SuppressWarnings("deprecation")
	public static void buildActionbar(Activity context) {
		final ActionBar actionBar = context.getActionBar();
		// Activities without an action bar are skipped.
		if (actionBar != null) {
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(R.layout.electro_tools_actionbar);
			actionBar.setDisplayHomeAsUpEnabled(true);

			// The title view exists only after setCustomView has inflated the custom layout.
			final TextView actionBarTextView = (TextView) context
					.findViewById(R.id.actionbar_title);
			actionBarTextView.setText(context.getTitle());
		}
	}

	public static void clearFocusAndHideSoftInputFromWindow(Activity context,
			final View clearFocusFromView) {
		clearFocusFromView.clearFocus();
		// The keyboard is hidden for whichever view holds focus now, which after clearFocus may be
		// another view.
		View view = context.getWindow().getCurrentFocus();
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Location on the map
	 * 
	 * @param locationLatLng
	 * @param googleMap
	 */
	public static void goToLocation(LatLng locationLatLng, GoogleMap googleMap) {
		// Fixed street-level zoom 17, camera rotated 90 degrees and tilted 30.
		CameraPosition myPosition = new CameraPosition.Builder()
				.target(locationLatLng).zoom(17).bearing(90).tilt(30).build();
		googleMap.animateCamera(CameraUpdateFactory
				.newCameraPosition(myPosition));
	}

	/**
	 * Build an progress bar dialog for ElectroTools
	 */
	public static AlertDialog buildElectroToolsProgressBarDialog(
			Activity context) {
		return buildAlertDialog(context, R.layout.electro_tools_progressbar);
	}

	/**
	 * Build an dialog.
	 * 
	 * @param layoutResId
	 *            The layout resource id for de layout to show in the Dialog
	 */
	public static AlertDialog buildAlertDialog(Activity context, int layoutResId) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final View view = context.getLayoutInflater().inflate(layoutResId,
				null);
		builder.setView(view);
		return builder.create();
	}

	public static AbstractNavigationItem getNavigationItemFromCallingIntent(
			Activity context) {
		final Intent intent = context.getIntent();
		final ElectroToolsApplication fegimeApplication = (ElectroToolsApplication) context
				.getApplication();
		// A missing extra yields -1, which is passed to the lookup as is.
		return fegimeApplication
				.findNavigationItemById(intent
						.getIntExtra(Constants.EXTRA_TARGET_NAVIGATION_ITEM_ID,
								-1));
	}

	public static boolean isOnline(Activity context) {
		final ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network means offline; a connection still being set up counts as online.
		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}

	public static AlertDialog buildAlertOKDialog(Activity context,
			String message) {
		final AlertDialog.Builder alertOKDialogBuilder = new AlertDialog.Builder(
				context);
		alertOKDialogBuilder.setMessage(message);
		// The empty listener means the button only dismisses the dialog.
		alertOKDialogBuilder.setNeutralButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		return alertOKDialogBuilder.create();
	}

	/**
	 * Calculate a scale factor that can be apply to the elementWidth and
	 * elementHeight to fit the element into frame.
	 * 
	 * @param frameWidth
	 *            the frame width
	 * @param frameHeight
	 *            the frame height
	 * @param elementWidth
	 *            the element width
	 * @param elementHeight
	 *            the element height
	 * @return a factor to best fit the element into frame
	 */
	public static float getFactorToFitElementInFrameWithAspectRatio(
			int frameWidth, int frameHeight, int elementWidth,
			int elementHeight) {

		// Float division throughout: frame 1080x1920 gives ratio 0.5625, element 100x50 gives 2, so
		// the width factor 1080/100 = 10.8 is used. Elements larger than the frame give a factor
		// below 1.
		final float frameRatio = (float) frameWidth / frameHeight;
		final float elementRatio = (float) elementWidth / elementHeight;
		if (frameRatio >= elementRatio) {
			// Scale by factor height
			return (float) frameHeight / elementHeight;
		} else {
			// Scale by factor width
			return (float) frameWidth / elementWidth;
		}

	}

	/**
	 * Is the GPS Provider enabled
	 */
	public static boolean isGPSProviderEnabled(LocationManager locationManager) {
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * Get the file in the filebundle
	 * 
	 * @param serverFilename
	 *            The name of the file to look up
	 * @return The inputstream of the file if the file is in the filebundle.
	 *         Otherwise {@code null}
	 */
	public static InputStream getFileInputStreamFromFegimeFileBundle(
			String serverFilename, Context context) {
		InputStream fileInputStream = null;
		try {
			// getDir returns the app-private directory with the folder name stored in preferences,
			// creating it if absent.
			String fileBundleFolder = getElectrooToolsSharedPreference(context)
					.getString("fileBundleFolderName", null);
			final File fileBundleDirectory = context.getDir(fileBundleFolder,
					Context.MODE_PRIVATE);

			if (fileBundleDirectory.isDirectory()) {
				// Only a non-empty file with exactly this name counts; the first match is opened
				// and the caller must close it.
				for (File child : fileBundleDirectory.listFiles()) {
					final boolean fileNameIsEqual = child.getName().equals(
							serverFilename);
					if (fileNameIsEqual && child.length() > 0) {
						fileInputStream = new FileInputStream(child);
						break;
					}
				}
			}
		} catch (Exception e) {
		}
		// Any exception during lookup yields null, the same as no match.
		return fileInputStream;
	}
}
