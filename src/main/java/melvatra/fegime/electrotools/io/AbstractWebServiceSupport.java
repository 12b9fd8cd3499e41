/*
 * Shared base for the HTTP tasks. It builds an Apache HttpClient with socket and connection
 * timeouts, classifies responses as 200 or 304, and reads the Last-Modified and ETag validators.
 * It also forwards an outcome to a listener. A result stored with setResult beforehand is what
 * evalWebserviceResult hands to the listener on OK.
 */
package melvatra.fegime.electrotools.io;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * Abstraction of common functions for web service interaction. Allows creation
 * of DefaultHttp client with custom server- and connection-timeouts.
 * Functionality for parsing the results from http head are included.
 *
 *
 */
public abstract class AbstractWebServiceSupport {

	/**
	 * this should be set via setter after successful download; otherwise an
	 * 'Object' with value 'null' was returned
	 */
	private Object result;

	/**
	 * Both values are milliseconds (10 s). Subclasses can change them, but only before
	 * createDefaultHttpClient copies them into a new client.
	 */
	protected int socketTimeout = 10000;
	protected int connectionTimeout = 10000;

	/**
	 * Every call creates a new client, so a timeout change affects only clients created
	 * afterwards.
	 */
	public HttpClient createDefaultHttpClient() {
		HttpClient httpClient = new DefaultHttpClient();
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), socketTimeout);
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), connectionTimeout);
		return httpClient;
	}

	/**
	 * Any status other than 200, such as 206 or 204, returns false here.
	 */
	public boolean isHttpStatusOk(HttpResponse httpResponse) {
		return httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
	}

	public boolean isHttpStatusNotModified(HttpResponse httpResponse) {
		return httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_MODIFIED;
	}

	/**
	 * Post back result to listener (activity)
	 *
	 * @param webserviceResult
	 */
	public void evalWebserviceResult(WebserviceResult webserviceResult, OnWebserviceResultListener onWebserviceResultListener) {
		// A null listener drops the outcome silently.
		if (onWebserviceResultListener != null) {

			// The constant comes first, so a null outcome matches no branch instead of throwing.
			if (WebserviceResult.OK.equals(webserviceResult)) {
				// The result is null unless setResult was called on this same instance.
				onWebserviceResultListener.webserviceOk(result);
			}
			else if (WebserviceResult.NOT_MODIFIED.equals(webserviceResult)) {
				onWebserviceResultListener.webserviceNotModified();
			}
			else if (WebserviceResult.FAILED.equals(webserviceResult)) {
				onWebserviceResultListener.webserviceFailed();
			}
		}
	}

	public String parseLastModifiedHeader(HttpResponse response) {
		String lastModified = null;
		// Only the first matching header is read; repeated headers are ignored.
		Header lastModifiedHeader = response.getFirstHeader("Last-Modified"); //$NON-NLS-1$
		if (lastModifiedHeader != null) {
			try {
				// Any failure while reading the value is swallowed and yields null, the same as a
				// missing header.
				lastModified = lastModifiedHeader.getValue();
			} catch (Throwable ignore) {
			}
		}
		return lastModified;
	}

	public String parseEtagHeader(HttpResponse response) {
		String etag = null;
		// HttpCore header lookup ignores case, so an "ETag" header is found too.
		Header eTagHeader = response.getFirstHeader("Etag");
		if (eTagHeader != null) {
			etag = eTagHeader.getValue();
		}
		return etag;
	}

	public void setResult(Object result) {
		this.result = result;
	}
}
