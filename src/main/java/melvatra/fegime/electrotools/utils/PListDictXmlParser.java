/*
 * Reads plist-style XML from a raw resource or a stream and hands the current DictEntry to the
 * callback at each closing dict tag. A key tag sets the pending key, and the next string tag is
 * stored under it. Parse and I/O errors are swallowed, so a broken file stops delivering entries
 * partway.
 */
package melvatra.fegime.electrotools.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PListDictXmlParser {

	public void parse(Context context, int rawFilenameResId,
			PListDictEntryToModel pListDictEntryToModel) {

		final InputStream xmlInputStream = context.getResources()
				.openRawResource(rawFilenameResId);
		parse(context, xmlInputStream, pListDictEntryToModel);
		try {
			// Closed here because the stream overload does not close what it is given; errors on
			// close are ignored.
			xmlInputStream.close();
		} catch (IOException ignore) {
		}
	}

	public void parse(Context context, InputStream inputStream,
			PListDictEntryToModel pListDictEntryToModel) {
		try {
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = pullParserFactory.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(inputStream, null);
			parseXML(parser, pListDictEntryToModel);
		} catch (Exception e) {
			// Simply ignore this exception
		}
	}

	private void parseXML(XmlPullParser parser,
			PListDictEntryToModel pListDictEntryToModel)
			throws XmlPullParserException, IOException {
		int eventType = parser.getEventType();
		DictEntry currentDictEntry = null;
		DictEntry.Key currentKey = null;

		while (eventType != XmlPullParser.END_DOCUMENT) {
			String tagName;
			switch (eventType) {
			case XmlPullParser.START_TAG:
				tagName = parser.getName();
				// Each opening dict tag starts a new entry. Tags before the first dict are ignored
				// because currentDictEntry is still null.
				if ("dict".equals(tagName)) {
					// New dictionary
					currentDictEntry = new DictEntry();
				} else if (currentDictEntry != null) {
					if ("key".equals(tagName)) {
						// nextText reads up to the matching end tag, so the loop's next call moves
						// past it.
						final String keyValue = parser.nextText();
						currentKey = currentDictEntry.newKey(keyValue);
					} else if (currentKey != null && "string".equals(tagName)) {
						final String stringValue = parser.nextText();
						currentDictEntry.put(currentKey, stringValue);
						// Clearing the key means a second string without a new key tag is not
						// stored.
						currentKey = null;
					}
				}
				break;
			case XmlPullParser.END_TAG:
				tagName = parser.getName();
				if ("dict".equals(tagName) && currentDictEntry != null) {
					pListDictEntryToModel.createModel(currentDictEntry);
				}
				break;

			default:
				break;
			}
			eventType = parser.next();
		}
	}
}
