/*
 * Receives the filled model from AsyncPListParser on the UI thread once parsing ends.
 */
package melvatra.fegime.electrotools.io;

import melvatra.fegime.electrotools.utils.PListDictEntryToModel;

public interface OnPListParserResultListener {
	
	public void finishParsing(PListDictEntryToModel pListDictEntryToModel);

}
