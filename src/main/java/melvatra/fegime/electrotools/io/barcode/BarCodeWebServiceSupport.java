/*
 * Holds the EAN, language and country for one lookup and turns them into the request URI for the
 * catalog detail service.
 */
package melvatra.fegime.electrotools.io.barcode;

import melvatra.fegime.electrotools.io.AbstractWebServiceSupport;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.client.utils.URIUtils;

public class BarCodeWebServiceSupport extends AbstractWebServiceSupport {

	private final String eanCode;
	private final String languageCode;
	private final String countryCode;
	private final String query;

	public BarCodeWebServiceSupport(final String eanCode, final String languageCode, final String countryCode) {
		this.eanCode = eanCode;
		this.languageCode = languageCode;
		this.countryCode = countryCode;
		// The query is built once here, so the three fields must already be set; the values are
		// concatenated exactly as given.
		query = buildQuery();
	}

	private String buildQuery() {
		return "ean=" + eanCode + "&lang=" + languageCode + "&country=" + countryCode + "&login=YOUR_LOGIN&password=YOUR_PASSWORD";
	}

	public URI buildUri() throws URISyntaxException {
		return URIUtils.createURI("https", "catalog.example", 443, "/shop/detail.xml", query, null);
	}
}
