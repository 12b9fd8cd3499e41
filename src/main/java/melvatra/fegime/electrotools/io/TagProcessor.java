/*
 * Callback for each start and end tag found by XMLDocumentParser. The start handler gets the live
 * parser, so it can read attributes or advance it.
 */
package melvatra.fegime.electrotools.io;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XML Document Parser Listener
 *
 * @see XMLDocumentParser
 *
 */
public interface TagProcessor {

	public void processStartTag(String name, XmlPullParser xpp)	throws IOException, XmlPullParserException;

	public void processEndTag(String name, XmlPullParser xpp);
}
