/*
 * Parses an XML stream into an ArticleDetailModel on a background thread and hands the result to a
 * listener on the UI thread. doInBackground fills a fresh model through a BarCodeTagProcessor that
 * XMLDocumentParser drives, and onPostExecute passes that model to finishParsing.
 */
package melvatra.fegime.electrotools.io.barcode;

import android.os.AsyncTask;

import melvatra.fegime.electrotools.io.XMLDocumentParser;
import melvatra.fegime.electrotools.models.barcode.ArticleDetailModel;

import java.io.InputStream;

public class BarCodeAsyncXMLParser extends AsyncTask<Void, Void, ArticleDetailModel> {

	private final InputStream xmlFile;
	private final OnBarCodeParserResultListener onBarCodeParserResultListener;

	public BarCodeAsyncXMLParser(InputStream xmlFile, OnBarCodeParserResultListener onBarCodeParserResultListener) {
		this.xmlFile = xmlFile;
		this.onBarCodeParserResultListener = onBarCodeParserResultListener;
	}

	@Override
	protected void onPostExecute(ArticleDetailModel articleDetailModel) {
		super.onPostExecute(articleDetailModel);
		onBarCodeParserResultListener.finishParsing(articleDetailModel);
	}

	@Override
	protected ArticleDetailModel doInBackground(Void... params) {
		ArticleDetailModel articleDetailModel = new ArticleDetailModel();
		try {
			BarCodeTagProcessor barCodeTagProcessor = new BarCodeTagProcessor(articleDetailModel);
			XMLDocumentParser xmlDocumentParser = new XMLDocumentParser();
			xmlDocumentParser.parse(xmlFile, barCodeTagProcessor);
		} catch (Throwable e) {
			// Any throwable, runtime errors included, turns the result into null, so the listener
			// must handle a null model.
			articleDetailModel = null;
		}
		return articleDetailModel;
	}
}
