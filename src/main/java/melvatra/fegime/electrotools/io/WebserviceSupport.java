/*
 * Adds the request details used by both bundle tasks. It attaches the stored Last-Modified and
 * ETag values as conditional headers, and it assembles the bundle URI from preference values that
 * fall back to defaults.
 */
package melvatra.fegime.electrotools.io;

import android.content.SharedPreferences;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIUtils;

/**
 * WebService provider for getting the newest file bundles
 */
public class WebserviceSupport extends AbstractWebServiceSupport {

	/**
	 * Uses the validators saved by the last successful download, letting the server answer 304
	 * when the bundle is unchanged.
	 */
	public void setupHttpHeaders(SharedPreferences sharedPreferences, HttpRequestBase httpRequestBase) {
		httpRequestBase.setHeader("If-Modified-Since", sharedPreferences.getString("wholesaler_ws_last_modified", null)); //$NON-NLS-1$
		httpRequestBase.setHeader("If-None-Match", sharedPreferences.getString("wholesaler_ws_etag", null)); //$NON-NLS-1$

	}

	/**
	 * Scheme, host, port and path can each be overridden in preferences. The defaults are http,
	 * port 80 and a fixed download path, and query and fragment stay null. Invalid parts throw
	 * URISyntaxException.
	 */
	public URI buildUri(SharedPreferences sharedPreferences) throws URISyntaxException {
		String scheme = sharedPreferences.getString("wholesaler_ws_scheme", "http"); //$NON-NLS-1$
		String hostname = sharedPreferences.getString("wholesaler_ws_hostname", "bundle-tools.example"); //$NON-NLS-1$
		int port = sharedPreferences.getInt("wholesaler_ws_port", 80); //$NON-NLS-1$
		String path = sharedPreferences.getString("wholesaler_ws_path", "/download/filebundle.zip"); //$NON-NLS-1$
        return URIUtils.createURI(scheme, hostname, port, path,	null, null);
	}
}
