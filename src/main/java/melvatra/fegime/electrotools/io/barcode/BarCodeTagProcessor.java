/*
 * Fills an ArticleDetailModel from pull-parser events by mapping known element names to model
 * setters. processStartTag first checks for an error element, then reads either article fields or,
 * while inside a feature element, the name, value and unit of the current TechnicalInfo.
 * processEndTag closes a feature and keeps it only if its value means something. The technicalInfo
 * field and the isNewFeatureTag flag are the state shared between start and end events, so events
 * must arrive in document order.
 */
package melvatra.fegime.electrotools.io.barcode;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import melvatra.fegime.electrotools.io.TagProcessor;
import melvatra.fegime.electrotools.models.barcode.ArticleDetailModel;
import melvatra.fegime.electrotools.models.barcode.AttachmentType;
import melvatra.fegime.electrotools.models.barcode.TechnicalInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BarCodeTagProcessor implements TagProcessor {

	private final ArticleDetailModel articleDetailModel;
	private TechnicalInfo technicalInfo;
	/**
	 * True between a feature start tag and its end tag, so that "name" sets the feature name
	 * instead of the article name.
	 */
	boolean isNewFeatureTag = false;

	public BarCodeTagProcessor(final ArticleDetailModel articleDetailModel) {
		this.articleDetailModel = articleDetailModel;
	}

	@Override
	public void processStartTag(String tagName, XmlPullParser parser) throws IOException, XmlPullParserException {
		processErrorTag(tagName);
		if (!isNewFeatureTag) {
			if ("fegime_artnr".equals(tagName)) {
				articleDetailModel.setFegimeArticleNumber(parser.nextText());

			} else if ("name".equals(tagName)) {
				articleDetailModel.setName(parser.nextText());

			} else if ("supplier".equals(tagName)) {
				articleDetailModel.setSupplier(parser.nextText());

			} else if ("type".equals(tagName)) {
				articleDetailModel.setType(parser.nextText());

			} else if ("ean".equals(tagName)) {
				articleDetailModel.setEanCode(parser.nextText());

			} else if ("customs_tariff_number".equals(tagName)) {
				String attribute = parser.getAttributeValue(null, "origin");
				// Example: text 8536 with origin DE gives "8536 (DE)"; without the attribute only
				// the text is kept.
				String customTariffNumber = parser.nextText() + (attribute != null ? " ("+attribute+")" : "" );
				articleDetailModel.setCustomTariffNumber(customTariffNumber);

			} else if ("attachment".equals(tagName)) {
				processAttachmentTag(parser);

			} else if ("class".equals(tagName)) {
				String attribute = parser.getAttributeValue(null, "classification");
				// Only the "eClass 6.0" classification is read, matched case-insensitively; the
				// text of other class elements is not consumed here.
				if ("eClass 6.0".equalsIgnoreCase(attribute)) {
					articleDetailModel.seteClassNumber(parser.nextText());
				}
			}

		} else {

			if ("name".equals(tagName)) {
				technicalInfo.setName(parser.nextText());

			} else if ("value".equals(tagName)) {
				technicalInfo.setValue(parser.nextText());

			} else if ("unit".equals(tagName)) {
				technicalInfo.setUnit(parser.nextText());
			}
		}
		// This runs after the field checks, so the feature start tag itself never takes the
		// feature branch; the flag only affects its child elements.
		processFeatureTag(tagName);
	}

	protected void processErrorTag(String tagName) {
		if ("Error".equals(tagName)) {
			articleDetailModel.setNoInformationFoundToEanCode(true);
		}
	}

	protected void processFeatureTag(String tagName) {
		if ("feature".equals(tagName)) {
			technicalInfo = new TechnicalInfo();
			isNewFeatureTag = true;
		}
	}

	protected void processAttachmentTag(XmlPullParser parser) throws IOException, XmlPullParserException {
		String type = parser.getAttributeValue(null, "type");
		String text = parser.nextText();

		try {
			if ("MAIN_IMAGE".equals(type)) {
				articleDetailModel.setMainImage(text);
				// The image is downloaded synchronously on the parsing thread, and the drawable's
				// source name is the text after the last slash.
				URL url = new URL(text);
				InputStream content = (InputStream) url.getContent();
				Drawable mainImage = Drawable.createFromStream(content, text.substring(text.lastIndexOf('/') + 1));
				content.close();
				articleDetailModel.setMainImageAsDrawable(mainImage);
			} else {
				// valueOf throws for a null or unknown type, and the catch below swallows that, so
				// only this attachment is skipped.
				AttachmentType attachmentType = AttachmentType.valueOf(type);
				articleDetailModel.getMapOfAttachmentAndUrl().put(attachmentType, text);
			}
		} catch (Exception e) {
			/* failures on single attachments are ignored */
		}
	}

	@Override
	public void processEndTag(String tagName, XmlPullParser parser) {
		if ("feature".equals(tagName)) {
			String value = technicalInfo.getValue();
			// A feature is kept only if its value is non-empty, not blank and not a single dash;
			// for example " " or "-" is dropped.
			if (!TextUtils.isEmpty(value) && !value.trim().isEmpty() && !value.equals("-")) {
				articleDetailModel.getTechnicalInfos().add(technicalInfo);
			}
			isNewFeatureTag = false;
		}
	}
}
