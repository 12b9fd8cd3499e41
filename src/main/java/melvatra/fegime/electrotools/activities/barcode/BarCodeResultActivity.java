/*
 * Shows the article found for a scanned bar code. onCreate reads the "Barcode" extra and the
 * default language and country, and hides every result section. Each onStart then either shows a
 * connection error or opens a progress dialog and starts the web service. An InputStream from the
 * service goes to the asynchronous XML parser, and the parsed ArticleDetailModel fills the text
 * fields, image, technical-info list and attachment list. Every failure path dismisses the dialog
 * and shows the error view with a message. Because the request starts in onStart, it runs again
 * each time the activity becomes visible, for example after returning from an attachment opened in
 * the browser.
 */
package melvatra.fegime.electrotools.activities.barcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.io.OnWebserviceResultListener;
import melvatra.fegime.electrotools.io.barcode.BarCodeAsyncXMLParser;
import melvatra.fegime.electrotools.io.barcode.BarCodeWebService;
import melvatra.fegime.electrotools.io.barcode.OnBarCodeParserResultListener;
import melvatra.fegime.electrotools.models.barcode.ArticleDetailModel;
import melvatra.fegime.electrotools.models.barcode.AttachmentExpandableAdapter;
import melvatra.fegime.electrotools.models.barcode.AttachmentType;
import melvatra.fegime.electrotools.models.barcode.TechnicalInfo;
import melvatra.fegime.electrotools.models.barcode.TechnicalInfoExpandableAdapter;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.utils.ElectroToolsSupport;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The result of a bar code scan with a connected webservice.
 * 
 */
public class BarCodeResultActivity
  extends Activity {
  
  /**
   * Container around the article image; it is hidden when the article has no main image.
   */
  private LinearLayout imageView;
  
  private LinearLayout articleAttachmentsView;
  private LinearLayout articleDetailsView;

  /**
   * Holds all article content; it stays hidden until buildViews has filled the fields.
   */
  private LinearLayout barCodeResultView;
  
  private ScrollView barCodeMainView;
  
  /**
   * Only made visible together with the product-data section, when technical infos exist.
   */
  private LinearLayout infoView;
  
  private LinearLayout errorInfoView;
  
  private String barCode;
  
  private String languageCode;
  
  private String countryCode;
  
  private AlertDialog progressBarDialog;
  
  private TextView articleTitleTextView;
  
  private TextView errorMessageTextView;
  
  private ImageView articleImageView;
  
  private TextView fegimeArticleNrTx;
  
  private TextView producerTx;
  
  private TextView typeTx;
  
  private TextView eanTx;
  
  private TextView customTariffNrTx;
  
  private TextView eClassNrTx;
  
  private ExpandableListView articleDetailsExpandableListView;
  
  private ExpandableListView articleAttachmentExpandableListView;
  
  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.bar_code_scan);
    setTitle(R.string.details);

    ElectroToolsSupport.buildActionbar(this);
    progressBarDialog = ElectroToolsSupport.buildElectroToolsProgressBarDialog(this);
    barCodeMainView = (ScrollView)findViewById(R.id.bar_code_main_view);
    articleTitleTextView = (TextView)findViewById(R.id.article_title_text_view);
    articleImageView = (ImageView)findViewById(R.id.article_image_image_view);
    fegimeArticleNrTx = (TextView)findViewById(R.id.fegime_article_number_value_tx);
    producerTx = (TextView)findViewById(R.id.producer_value_tx);
    typeTx = (TextView)findViewById(R.id.type_value_tx);
    eanTx = (TextView)findViewById(R.id.ean_value_tx);
    customTariffNrTx = (TextView)findViewById(R.id.custom_tariff_number_value_tx);
    eClassNrTx = (TextView)findViewById(R.id.eclass_nr_value_tx);
    articleDetailsExpandableListView = (ExpandableListView)findViewById(R.id.article_details_expandable_list_view);
    articleAttachmentExpandableListView = (ExpandableListView)findViewById(R.id.article_attachment_expandable_view);
    imageView = (LinearLayout)findViewById(R.id.image_view);
    articleAttachmentsView = (LinearLayout)findViewById(R.id.attachment_view);
    articleDetailsView = (LinearLayout)findViewById(R.id.article_details_view);
    barCodeResultView = (LinearLayout)findViewById(R.id.bar_result_view);
    // All result and error sections start hidden, so only the progress dialog or a later error or
    // result section is visible.
    barCodeResultView.setVisibility(View.GONE);
    infoView = (LinearLayout)findViewById(R.id.info_view);
    errorInfoView = (LinearLayout)findViewById(R.id.info_error_view);
    errorMessageTextView = (TextView)findViewById(R.id.error_message_text_view);
    articleAttachmentsView.setVisibility(View.GONE);
    articleDetailsView.setVisibility(View.GONE);
    infoView.setVisibility(View.GONE);
    errorInfoView.setVisibility(View.GONE);
    
    // The extra may be missing when the scan returned no contents; the value is then null and is
    // passed to the web service unchanged.
    barCode = getIntent().getStringExtra("Barcode");
    languageCode = ElectroToolsSupport.getDefaultLanguageCode(this);
    countryCode = ElectroToolsSupport.getDefaultCountryName(this);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // When offline, no request is made and no progress dialog is shown; only the connection error
    // appears.
    if (ElectroToolsSupport.isOnline(this)) {
      progressBarDialog.show();
      processWebService();
    } else {
      errorInfoView.setVisibility(View.VISIBLE);
      errorMessageTextView.setText(R.string.failed_to_connect);
    }
  }  
  
  @Override
  public void onWindowFocusChanged(final boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);  
    if(hasFocus){
      // On gaining window focus the scroll view jumps back to the top, so a newly filled result is
      // shown from its title.
      barCodeMainView.scrollTo(0, 0);
    }
  }
  
  protected void processWebService() {
    OnWebserviceResultListener onWebserviceResultListener = new OnWebserviceResultListener() {
      public void webserviceNotModified() {
      }
  
      public void webserviceOk(Object result) {
        // A null result and a result that is not a stream lead to the same "could not be
        // evaluated" message.
        if (result != null) {
          if (result instanceof InputStream) {
            processParser((InputStream) result);
          } else {
            progressBarDialog.dismiss();
            errorInfoView.setVisibility(View.VISIBLE);
            errorMessageTextView.setText(R.string.the_article_information_could_not_be_correctly_evaluated);
          }
        } else {
          progressBarDialog.dismiss();
          errorInfoView.setVisibility(View.VISIBLE);
          errorMessageTextView.setText(R.string.the_article_information_could_not_be_correctly_evaluated);
        }
      }
  
      // A failed request shows the connection error rather than the evaluation error.
      public void webserviceFailed() {
        progressBarDialog.dismiss();
        errorInfoView.setVisibility(View.VISIBLE);
        errorMessageTextView.setText(R.string.failed_to_connect);
      }
    };
    // The listener above receives the outcome; the progress dialog opened in onStart stays up
    // until one of its error branches or buildViews dismisses it.
    BarCodeWebService barCodeWebService = new BarCodeWebService(barCode, languageCode, countryCode, onWebserviceResultListener);
    barCodeWebService.execute();
  }
  
  protected void processParser(final InputStream xmlInputStream) {
    final OnBarCodeParserResultListener onBarCodeParserResultListener = new OnBarCodeParserResultListener() {
      public void finishParsing(ArticleDetailModel articleModel) {
        // A null model from the parser means parsing produced nothing usable and is treated like
        // an unusable service response.
        if(articleModel!=null) {
          buildViews(articleModel);
        } else {
          progressBarDialog.dismiss();
          errorInfoView.setVisibility(View.VISIBLE);
          errorMessageTextView.setText(R.string.the_article_information_could_not_be_correctly_evaluated);
        }
      }
    };
    final BarCodeAsyncXMLParser barCodeAsyncXMLParser = new BarCodeAsyncXMLParser(xmlInputStream, onBarCodeParserResultListener);
    barCodeAsyncXMLParser.execute();
  }
  
  protected void buildViews(final ArticleDetailModel articleDetailModel) {
    // The service can answer with a model flagged as having no data for the EAN; that case shows
    // the "no articles found" message instead of the result view.
    if(!articleDetailModel.isNoInformationFoundToEanCode()) {
      articleTitleTextView.setText(articleDetailModel.getName());
      
      final Drawable articleImage = articleDetailModel.getMainImageAsDrawable();
      if(articleImage!=null)
      {
        final Display display = getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        final Drawable d = articleDetailModel.getMainImageAsDrawable();
        final int heightOriginal = d.getIntrinsicHeight();
        final int widthOriginal = d.getIntrinsicWidth();
        final float factor = ElectroToolsSupport.getFactorToFitElementInFrameWithAspectRatio(size.x, size.x, widthOriginal, widthOriginal);
        // image height is limited to 500 pixels
        final int height = factor*heightOriginal<=500?(int) (factor*heightOriginal):500;
        // Width matches the parent, and only the height is fixed to the computed value.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        articleImageView.setLayoutParams(layoutParams);
        articleImageView.setImageDrawable(articleDetailModel.getMainImageAsDrawable());
      } else {
        imageView.setVisibility(View.GONE);
      }
      
      fegimeArticleNrTx.setText(articleDetailModel.getFegimeArticleNumber());
      producerTx.setText(articleDetailModel.getSupplier());
      typeTx.setText(articleDetailModel.getType());
      eanTx.setText(articleDetailModel.getEanCode());
      customTariffNrTx.setText(articleDetailModel.getCustomTariffNumber());
      eClassNrTx.setText(articleDetailModel.geteClassNumber());
      
      // Both lists are built before the result view becomes visible, so the user never sees a
      // half-filled result.
      buildProductData(articleDetailModel.getTechnicalInfos());
      buildAttachments(articleDetailModel.getMapOfAttachmentAndUrl());
      
      progressBarDialog.dismiss();
      barCodeResultView.setVisibility(View.VISIBLE);
    } else {
      progressBarDialog.dismiss();
      errorInfoView.setVisibility(View.VISIBLE);
      errorMessageTextView.setText(R.string.no_articles_found_with_this_ean);
    }
  }
  
  protected void buildProductData(final List<TechnicalInfo> technicalInfos) {
    // The list is used directly, so it must not be null. An empty list leaves the product-data
    // section and infoView hidden.
    if(!technicalInfos.isEmpty()) {
      final ArrayList<String> groupNameList = new ArrayList<String>();
      // The adapter gets a single group whose name is the localized "product data" title.
      groupNameList.add(getResources().getString(R.string.product_data));
      final TechnicalInfoExpandableAdapter technicalInfoExpandableAdapter = new TechnicalInfoExpandableAdapter(this, technicalInfos, groupNameList);
      articleDetailsExpandableListView.setAdapter(technicalInfoExpandableAdapter);
      articleDetailsView.setVisibility(View.VISIBLE);
      infoView.setVisibility(View.VISIBLE);
    }
  }

  protected void buildAttachments(final Map<AttachmentType, String> mapOfAttachmentAndUrl) {
    if(!mapOfAttachmentAndUrl.isEmpty()) {
      final String groupName = getString(R.string.attachments);
      // The keys are copied into a list so that a child position in the expandable list maps to an
      // attachment type. The order follows the map's key iteration order.
      final List<AttachmentType> attachmentTypes = new LinkedList<AttachmentType>(mapOfAttachmentAndUrl.keySet());
      final AttachmentExpandableAdapter attachmentExpandableAdapter = new AttachmentExpandableAdapter(this, groupName, attachmentTypes);
      articleAttachmentExpandableListView.setAdapter(attachmentExpandableAdapter);
      articleAttachmentExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
          // Only one group exists, so groupPosition is ignored and childPosition alone selects the
          // attachment.
          final AttachmentType attachmentType = attachmentTypes.get(childPosition);
          final String url = mapOfAttachmentAndUrl.get(attachmentType);
          // Each attachment URL opens through a generic ACTION_VIEW intent, so whichever app
          // handles the URL displays it.
          final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          boolean result = false;
          try {
            BarCodeResultActivity.this.startActivity(browserIntent);
            result = true;
          } catch (Exception e) { }
          return result;
        }
      });
      articleAttachmentsView.setVisibility(View.VISIBLE);
 
    } 
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Up-navigation returns to the navigation item carried by the intent that started this
    // activity.
    final AbstractNavigationItem parentNavigationItem = ElectroToolsSupport.getNavigationItemFromCallingIntent(this);
    
    boolean result = ElectroToolsSupport.navigateUpTo(item, this, parentNavigationItem);
    result = result?result:super.onOptionsItemSelected(item);

    return result;
  }
}
