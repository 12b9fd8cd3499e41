/*
 * Fetches article details for an EAN code over HTTPS in the background and reports the outcome
 * through BarCodeWebServiceSupport. doInBackground builds the request from the support object and
 * stores the response body stream in resultContent when the status is accepted. It returns OK or
 * FAILED, and onPostExecute then hands both the stream and the status to the support object, which
 * evaluates them for the listener.
 */
package melvatra.fegime.electrotools.io.barcode;

import android.os.AsyncTask;

import melvatra.fegime.electrotools.io.OnWebserviceResultListener;
import melvatra.fegime.electrotools.io.WebserviceResult;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class BarCodeWebService extends AsyncTask<Void, Void, WebserviceResult> {

	private OnWebserviceResultListener onWebserviceResultListener;

	/**
	 * Written on the background thread and read in onPostExecute; it stays null unless a response
	 * with an accepted status arrives.
	 */
	private InputStream resultContent;
	private final BarCodeWebServiceSupport barCodeWebServiceSupport;

	public BarCodeWebService(final String eanCode, final String languageCode, final String countryCode, final OnWebserviceResultListener onWebserviceResultListener) {
		barCodeWebServiceSupport = new BarCodeWebServiceSupport(eanCode, languageCode, countryCode);
		this.onWebserviceResultListener = onWebserviceResultListener;
	}

	@Override
	protected void onPostExecute(WebserviceResult webserviceResult) {
		super.onPostExecute(webserviceResult);
		barCodeWebServiceSupport.setResult(resultContent);
		barCodeWebServiceSupport.evalWebserviceResult(webserviceResult, onWebserviceResultListener);
	}

	@Override
	protected WebserviceResult doInBackground(Void... params) {
		WebserviceResult result = WebserviceResult.FAILED;
		try {
			HttpGet httpGet = new HttpGet(barCodeWebServiceSupport.buildUri());
			HttpClient httpClient = barCodeWebServiceSupport.createDefaultHttpClient();
			HttpResponse response = httpClient.execute(httpGet);
			if (barCodeWebServiceSupport.isHttpStatusOk(response)) {
				HttpEntity responseEntity = response.getEntity();
				resultContent = responseEntity.getContent();
				result = WebserviceResult.OK;
			}

		} catch (Throwable e) {
			// A non-accepted status also ends as FAILED, through the initial value.
			result = WebserviceResult.FAILED;
		}
		return result;
	}
}
