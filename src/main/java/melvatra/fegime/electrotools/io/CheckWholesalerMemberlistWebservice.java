/*
 * Sends a conditional HEAD request to the bundle URI built from preferences, carrying the stored
 * Last-Modified and ETag values. The outcome is OK, NOT_MODIFIED or FAILED and reaches the
 * listener on the UI thread. No body is read and no preferences are written, so this task only
 * detects whether the remote bundle changed.
 */
package melvatra.fegime.electrotools.io;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import melvatra.fegime.electrotools.utils.ElectroToolsSupport;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;

/**
 * Webservice provider to determine if the remote file bundle has changed.
 * Determination is based on last modification date and etag of the remote
 * file, sent with a HEAD request.
 *
 *
 */
public class CheckWholesalerMemberlistWebservice extends
		AsyncTask<Void, Void, WebserviceResult> {

    private final WebserviceSupport webserviceSupport = new WebserviceSupport();
	private final Activity context;

	private OnWebserviceResultListener onWebserviceResultListener;

	public CheckWholesalerMemberlistWebservice(Activity context) {
		this.context = context;
	}

	@Override
	protected void onPostExecute(WebserviceResult webserviceResult) {
		super.onPostExecute(webserviceResult);
        // setResult is never called on this support instance, so webserviceOk always receives null
        // from this task.
        webserviceSupport.evalWebserviceResult(webserviceResult, onWebserviceResultListener);
	}

	@Override
	protected WebserviceResult doInBackground(Void... params) {
		SharedPreferences sharedPreferences = ElectroToolsSupport
				.getElectrooToolsSharedPreference(this.context);

		try {
			// A URISyntaxException from bad preference values lands in the catch below and becomes
			// FAILED.
			HttpHead httpHead = new HttpHead(webserviceSupport.buildUri(sharedPreferences));
            webserviceSupport.setupHttpHeaders(sharedPreferences, httpHead);

			HttpClient httpClient = webserviceSupport.createDefaultHttpClient();
			HttpResponse response = httpClient.execute(httpHead);

            // A 200 answer means the server holds content newer than the stored validators; 304
            // means it is unchanged.
            if (webserviceSupport.isHttpStatusOk(response)) {
                return WebserviceResult.OK;
            }
			else if (webserviceSupport.isHttpStatusNotModified(response)) {
				return WebserviceResult.NOT_MODIFIED;
			}

		} catch (Throwable ignore) {
		}

		// Any other status, and every exception including timeouts, end up here as FAILED.
		return WebserviceResult.FAILED;
	}

	public void setOnWebserviceResultListener(OnWebserviceResultListener onWebserviceResultListener) {
		this.onWebserviceResultListener = onWebserviceResultListener;
	}
}
