/*
 * Drives an XmlPullParser over a stream and forwards every start and end tag, with its name and
 * the parser itself, to a TagProcessor. Text and all other events are skipped.
 */
package melvatra.fegime.electrotools.io;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Pull document parser - this is the class that really does the work. A
 * TagProcessor needs to process the parsed document data.
 *
 */
public class XMLDocumentParser {

	/**
	 * Closes the stream whether parsing succeeds or throws, so the caller hands over ownership of
	 * xmlFile.
	 */
	public void parse(InputStream xmlFile, TagProcessor callback) throws XmlPullParserException, IOException {
		XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
		XmlPullParser parser = xmlFactoryObject.newPullParser();
		try {
			// A null encoding lets the parser detect the encoding from the XML declaration or the
			// content.
			parser.setInput(xmlFile, null);
			parse(parser, callback);
		} finally {
			xmlFile.close();
		}
	}

	private void parse(XmlPullParser xpp, TagProcessor callback) throws XmlPullParserException, IOException {
		// Starts at the current event, which is START_DOCUMENT for a new parser, and advances only
		// after dispatch. A processor that calls next() itself moves the shared position, and the
		// loop continues from there.
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			// getName() returns null for non-tag events, but only tag events use the name.
			String name = xpp.getName();
			switch (eventType) {
			case (XmlPullParser.START_TAG):
				callback.processStartTag(name, xpp);
				break;
			case (XmlPullParser.END_TAG):
				callback.processEndTag(name, xpp);
				break;
			default:
				break;
			}
			eventType = xpp.next();
		}
	}
}
