/*
 * Runs a plist dictionary parse off the UI thread. execute() receives a model object, and
 * doInBackground fills it through PListDictXmlParser from either an Android resource id or a
 * supplied InputStream. onPostExecute then hands the same model to the listener on the UI thread.
 * The constructor used decides the source.
 */
package melvatra.fegime.electrotools.io;

import android.app.Activity;
import android.os.AsyncTask;

import melvatra.fegime.electrotools.utils.PListDictEntryToModel;
import melvatra.fegime.electrotools.utils.PListDictXmlParser;

import java.io.InputStream;

/**
 * This Task parses the given Plist resource or input stream into the given
 * model in the background and passes the result to the listener.
 *
 *
 */
public class AsyncPListParser extends
		AsyncTask<PListDictEntryToModel, Void, PListDictEntryToModel> {

	private final Activity context;
	private final OnPListParserResultListener onPListParserResultListener;
    /**
     * Zero means no resource was given, which sends parsing to inputStream. A real resource id
     * must therefore be non-zero.
     */
    private final int plistResId;
    /**
     * Null when the resource-id constructor was used.
     */
    private final InputStream inputStream;

	public AsyncPListParser(Activity context, int plistResId, OnPListParserResultListener onPListParserResultListener) {
		super();
		this.context = context;
        this.plistResId = plistResId;
		this.onPListParserResultListener = onPListParserResultListener;
        this.inputStream = null;
	}

    public AsyncPListParser(Activity context, InputStream inputStream, OnPListParserResultListener onPListParserResultListener) {
        super();
        this.context = context;
        this.plistResId = 0;
        this.onPListParserResultListener = onPListParserResultListener;
        this.inputStream = inputStream;
    }

	@Override
	protected PListDictEntryToModel doInBackground(PListDictEntryToModel... params) {
        // Only the first execute() argument is used. It is filled in place and returned, so at
        // least one model must be passed.
        PListDictEntryToModel pListDictEntryToModel = params[0];
        PListDictXmlParser pListDictXmlParser = new PListDictXmlParser();
        if(plistResId != 0) {
            // directly parse the resource file
            pListDictXmlParser.parse(context, plistResId, pListDictEntryToModel);
        } else {
            // parse given input stream
            pListDictXmlParser.parse(context, inputStream, pListDictEntryToModel);
        }
		return pListDictEntryToModel;
	}

	@Override
	protected void onPostExecute(PListDictEntryToModel pListDictEntryToModel) {
		super.onPostExecute(pListDictEntryToModel);
        // The listener is called without a null check, so one must be supplied.
        onPListParserResultListener.finishParsing(pListDictEntryToModel);
	}

}
