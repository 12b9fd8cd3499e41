/*
 * Callback that receives the parsed article model, or null when parsing threw.
 */
package melvatra.fegime.electrotools.io.barcode;

import melvatra.fegime.electrotools.models.barcode.ArticleDetailModel;

public interface OnBarCodeParserResultListener {
	void finishParsing(ArticleDetailModel articleDetailModel);
}
