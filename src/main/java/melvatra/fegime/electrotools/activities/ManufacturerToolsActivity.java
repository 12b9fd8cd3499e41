/*
 * Shows a list of manufacturer tools read from a plist file chosen by the device's default
 * language, and opens a tool's URL when its row is tapped. onCreate builds the screen and shows a
 * progress dialog. onStart opens the file through ManufacturerFileManager and hands the stream to
 * an AsyncPListParser, which fills a fresh dict entry model. When parsing finishes, the listener
 * closes the dialog and setViewData turns that model into list rows. If the file manager reports
 * the NONE resource type, an error alert replaces the list.
 */
package melvatra.fegime.electrotools.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.io.AsyncPListParser;
import melvatra.fegime.electrotools.io.OnPListParserResultListener;
import melvatra.fegime.electrotools.models.manufacturertools.ManufacturerFileManager;
import melvatra.fegime.electrotools.models.manufacturertools.ManufacturerToolsListAdapter;
import melvatra.fegime.electrotools.models.manufacturertools.ManufacturerToolsModel;
import melvatra.fegime.electrotools.models.manufacturertools.ManufacturerToolsPlistDictEntryModel;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.utils.ElectroToolsSupport;
import melvatra.fegime.electrotools.utils.PListDictEntryToModel;

import java.io.InputStream;
import java.util.List;

public class ManufacturerToolsActivity
		extends Activity {
	private ListView producerToolsListView;
	private AlertDialog progressBarDialog;
	
	private ManufacturerToolsPlistDictEntryModel manufacturerToolsPlistDictEntryModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.manufacturer_tools);
		this.setContentView(R.layout.electro_tools_list);
		ElectroToolsSupport.buildActionbar(this);
		
		this.producerToolsListView = (ListView)findViewById(R.id.electro_tools_main_list_view);
		progressBarDialog = ElectroToolsSupport.buildElectroToolsProgressBarDialog(this);
		
		// The dialog stays open until onStart's parse listener or its error branch dismisses it.
		progressBarDialog.show();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// The resource string is a format pattern; its placeholder receives the upper-cased
		// default language code, for example "de" becomes "DE".
		String filename = getString(R.string.manufacturer_tools_file_name_prefix);
		InputStream fileInputStream = ManufacturerFileManager
				.getManufacturerFileInputStream(String.format(filename,
						ElectroToolsSupport.getDefaultLanguageCode(this).toUpperCase()), this);
		// The resource type is a static field of the file manager, read only after the stream has
		// been requested; the branch below and the adapter both use this captured value.
		final ManufacturerFileManager.FileResourceType fileResourceType = ManufacturerFileManager.fileResourceType;
		
		// Runs when the parser is done: it closes the progress dialog, then builds the list from
		// the filled model.
		OnPListParserResultListener onPListParserResultListener = new OnPListParserResultListener() {
			
			public void finishParsing(PListDictEntryToModel mainPListModel) {
				progressBarDialog.dismiss();
				setViewData(fileResourceType);
			}
		};
		
		if (!ManufacturerFileManager.FileResourceType.NONE.equals(fileResourceType)) {
			// A new model is created on every onStart, so a restart parses into an empty model
			// instead of adding to the previous one; setViewData reads this field.
			this.manufacturerToolsPlistDictEntryModel = new ManufacturerToolsPlistDictEntryModel();
			AsyncPListParser asyncPListParser = new AsyncPListParser(this, fileInputStream,
					onPListParserResultListener);
			
			asyncPListParser.execute(manufacturerToolsPlistDictEntryModel);
		}
		else {
			progressBarDialog.dismiss();
			ElectroToolsSupport.buildAlertOKDialog(this, getString(R.string.could_not_access_file))
					.show();
		}
	}
	
	/**
	 * Called only from the parse listener, after the model has been filled. The adapter and the
	 * click handler share one list, so a row's position indexes straight into it.
	 */
	protected void setViewData(ManufacturerFileManager.FileResourceType fileResourceType) {
		final List<ManufacturerToolsModel> manufacturerToolsModels = manufacturerToolsPlistDictEntryModel
				.buildProducerToolsModels();
		
		final ManufacturerToolsListAdapter manufacturerToolsListAdapter = new ManufacturerToolsListAdapter(
				this, manufacturerToolsModels, fileResourceType);
		
		producerToolsListView.setAdapter(manufacturerToolsListAdapter);
		
		producerToolsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String toolUrl = manufacturerToolsModels.get(position)
						.getUrl();
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(toolUrl));
				// Any exception thrown while starting the viewer for the URL is caught and
				// ignored, so the tap then has no visible effect.
				try {
					startActivity(intent);
				}
				catch(Exception ex) {
					
				}
			}
		});
	}
	
	/**
	 * Up navigation goes to the parent of the navigation item carried by the calling intent; any
	 * other menu item falls through to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		AbstractNavigationItem navigationItem = ElectroToolsSupport
				.getNavigationItemFromCallingIntent(this);
		AbstractNavigationItem parentNavigationItem = navigationItem.getParent();
		boolean startActivityByOnOptionsItemSelected = ElectroToolsSupport.navigateUpTo(item, this,
				parentNavigationItem);
		return startActivityByOnOptionsItemSelected || super.onOptionsItemSelected(item);
	}
}
