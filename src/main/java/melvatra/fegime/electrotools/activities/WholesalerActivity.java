/*
 * Shows one wholesaler's contact details, chosen from the favorite and selected wholesaler keys
 * stored in the app's shared preferences, or an advice layout when neither resolves. onStart
 * either parses the wholesaler member list asynchronously into a fresh model behind a progress
 * dialog, or reuses the model the application already holds. In both paths refreshView then picks
 * the wholesaler, fills the views and attaches listeners, so every view and the bottom dialog must
 * already be found in onCreate. The inner listener routes clicks to the country, search or map
 * screens, edits the favorite and selected keys, or writes the shown wholesaler into the device
 * contacts.
 */
package melvatra.fegime.electrotools.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import melvatra.fegime.electrotools.ElectroToolsApplication;
import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.io.AsyncPListParser;
import melvatra.fegime.electrotools.io.OnPListParserResultListener;
import melvatra.fegime.electrotools.models.wholesaler.WholesalerModel;
import melvatra.fegime.electrotools.models.wholesaler.WholesalerPListDictEntryModel;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.utils.ElectroToolsSupport;
import melvatra.fegime.electrotools.utils.PListDictEntryToModel;

import java.io.InputStream;
import java.util.ArrayList;

public class WholesalerActivity extends Activity {

	/**
	 * Member list model used by lookups, validation and the click listener; onStart sets it before
	 * refreshView reads it, either freshly created for async parsing or taken from the
	 * application.
	 */
	private WholesalerPListDictEntryModel wholesalerPListDictEntryModel;
	/**
	 * Wholesaler currently displayed, or null when none resolves; set by
	 * setWholesalerModelForShowing and read by the view updates, the add-contact action and the
	 * address click.
	 */
	private WholesalerModel wholesalerModelForShowing;

    private View adviceTextLayout;
    private View selectedWholesalerLayout;
    private View addressLayout;

    private ImageView menuOptionIcon;
    private ImageView favoriteIcon;
    private ImageView searchGlassIcon;
    private ImageView compassIcon;

    private TextView adviceText;
    private TextView nameTextView;
    private TextView streetTextView;
    private TextView zipCodeAndCityTextView;
    private TextView faxNumberTextView;
    private TextView phoneNumberTextView;
    private TextView emailTextView;
    private TextView homepageTextView;
    private TextView facebookTextView;


    private View phoneNumberLayout;
    private View faxNumberLayout;
    private View emailLayout;
    private View homepageLayout;
    private View facebookLayout;

    /**
     * Shown while the member list is parsed and dismissed in the parser callback.
     */
    private AlertDialog progressBarDialog;

	/**
	 * Bottom option dialog holding the add-contact, clear and cancel buttons; opened from the menu
	 * icon.
	 */
	private Dialog dialog;
	private Button addContactTextView;
	private Button clearTextView;
	private Button cancelTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wholesaler);
        setTitle(R.string.fegime_wholesaler);

        ElectroToolsSupport.buildActionbar(this);

        //find the activity layout views
        progressBarDialog = ElectroToolsSupport.buildElectroToolsProgressBarDialog(this);

        adviceTextLayout = findViewById(R.id.advice_text_layout);
        selectedWholesalerLayout = findViewById(R.id.selected_wholesaler_layout);
        addressLayout = findViewById(R.id.address_layout);

        favoriteIcon = (ImageView) findViewById(R.id.favorite_icon);
        menuOptionIcon = (ImageView) findViewById(R.id.menu_option_icon);
        searchGlassIcon = (ImageView) findViewById(R.id.search_glass_icon);
        compassIcon = (ImageView) findViewById(R.id.compass_icon);

        adviceText = (TextView) findViewById(R.id.advice_text);
        nameTextView = (TextView) findViewById(R.id.name_tw);
        streetTextView = (TextView) findViewById(R.id.street_tw);
        zipCodeAndCityTextView = (TextView) findViewById(R.id.zip_code_and_city_tw);
        faxNumberTextView = (TextView) findViewById(R.id.fax_number_tw);
        phoneNumberTextView = (TextView) findViewById(R.id.phone_number_tw);
        emailTextView = (TextView) findViewById(R.id.email_address_tw);
        homepageTextView = (TextView) findViewById(R.id.homepage_address_tw);
        facebookTextView = (TextView) findViewById(R.id.facebook_address_tw);


        phoneNumberLayout = findViewById(R.id.phone_number_layout);
        faxNumberLayout = findViewById(R.id.fax_number_layout);
        emailLayout = findViewById(R.id.email_address_layout);
        homepageLayout = findViewById(R.id.homepage_address_layout);
        facebookLayout = findViewById(R.id.facebook_address_layout);

		// Transparent background, bottom gravity and a full-width, wrap-content layout make the
		// dialog sit as a sheet along the bottom edge, animated by the DialogSlideAnim style.
		dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.setContentView(R.layout.wholesaler_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // These buttons live in the dialog's layout, so they are looked up on the dialog, not on
        // the activity.
        addContactTextView = (Button) dialog.findViewById(R.id.add_contact_tw);
        clearTextView = (Button) dialog.findViewById(R.id.clear_tw);
        cancelTextView = (Button) dialog.findViewById(R.id.cancel_tw);

        //default display of the wholesaler it is "no wholesaler selected"!
        showDefaultLayout();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		ElectroToolsApplication electroToolsApplication = (ElectroToolsApplication) getApplication();

		// When the application reports that the member list must be parsed, the default layout
		// from onCreate stays until the parser callback runs refreshView; otherwise the
		// application's model is reused and the view is refreshed at once.
		if(electroToolsApplication.parsingWholesalerMemberListNecessary()){
            progressBarDialog.show();

            //load async the wholesalerListPlist
            OnPListParserResultListener onPListParserResultListener = new OnPListParserResultListener() {
                // The callback ignores its argument and hands the application the field's model,
                // which is the same instance given to execute below.
                @Override
                public void finishParsing(PListDictEntryToModel pListDictEntryToModel) {
                    ((ElectroToolsApplication) getApplication()).setWholesalerPListDictEntryModel(wholesalerPListDictEntryModel);
                    refreshView();
                    progressBarDialog.dismiss();
                }
            };

            InputStream wholesalerMemberListInputStream = ElectroToolsApplication.getWholesalerMemberlistFileInputStream(this);
            wholesalerPListDictEntryModel = new WholesalerPListDictEntryModel();
            AsyncPListParser asyncPListParser = new AsyncPListParser(this, wholesalerMemberListInputStream, onPListParserResultListener);
            // The fresh model is assigned to the field before parsing starts, so the callback and
            // later clicks all read this one instance.
            asyncPListParser.execute(wholesalerPListDictEntryModel);
		}else{
			// onStart runs again whenever the activity returns to the foreground, so the view is
			// refreshed each time and picks up preference changes, such as a country stored by
			// WholesalerCountryActivity.
			wholesalerPListDictEntryModel = ((ElectroToolsApplication)getApplication()).getWholesalerPListDictEntryModel(this);
            refreshView();
		}
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation goes to the parent of the navigation item carried by the calling intent;
        // when navigateUpTo reports false, the default menu handling runs.
        AbstractNavigationItem navigationItem = ElectroToolsSupport.getNavigationItemFromCallingIntent(this);
        AbstractNavigationItem parentNavigationItem = navigationItem.getParent();

        boolean startActivityByOnOptionsItemSelected = ElectroToolsSupport.navigateUpTo(item, this, parentNavigationItem);
        return startActivityByOnOptionsItemSelected || super.onOptionsItemSelected(item);
    }

	
	/**
	 * Recomputes which wholesaler to show, switches between default and detail layouts, and
	 * reattaches listeners; runs after each onStart and after the clear action.
	 */
	protected void refreshView() {
        // With this extra true, a resolvable selected wholesaler wins over the favorite; it
        // defaults to false, so the favorite normally has priority.
        boolean showSelectedWholesaler = getIntent().getBooleanExtra("SelectedWholesalerExtra", false);

        setWholesalerModelForShowing(this, showSelectedWholesaler);

        // Only one of these two changes the layout: the first acts only on null, the second only
        // on non-null.
        noWholesalerSelected(); //if no wholesaler is selected ("no wholesaler selected" field is displayed)
        wholesalerSelected(this); //display the data of the wholesaler

        //add onClickListener
        View[] views = new View[] { addContactTextView, clearTextView, cancelTextView, favoriteIcon, menuOptionIcon, adviceText, searchGlassIcon, addressLayout, compassIcon};
        // Each refresh gives every view a new listener; setOnClickListener replaces the previous
        // one, so repeated refreshes don't stack handlers.
        for (View view : views) {
            view.setOnClickListener(new WholesalerOnClickListener(this));
        }
    }

    /**
     * Here are some cases we have to distinguish, because if a country code is changed,
     * the last selected wholesaler and the last favorite wholesaler must be recalculate, if they are
     * in the changed country available.
     *
     * @param context the activity
     * @return the wholesaler to be displayed in this activity or null if no wholesaler is contained in wholesaler list
     */
    private WholesalerModel setWholesalerModelForShowing(Activity context, boolean showSelectedWholesaler) {
        WholesalerModel favoriteWholesalerModel = null;
        WholesalerModel selectedWholesalerModel = null;

        SharedPreferences sharedPreferences = ElectroToolsSupport.getElectrooToolsSharedPreference(context);
        // countryCode and selectedWholesalerCountryCode both come from "SelectedCountryCode"; the
        // favorite has its own country code, written when it was chosen.
        String countryCode = sharedPreferences.getString("SelectedCountryCode", "");
        String favoriteWholesalerMID = sharedPreferences.getString("FavoriteWholesalerKeyMID", "");
        String selectedWholesalerMID = sharedPreferences.getString("SelectedWholesalerKeyMID", "");
        String selectedWholesalerCountryCode = sharedPreferences.getString("SelectedCountryCode", "");
        String favoriteWholesalerCountryCode = sharedPreferences.getString("FavoriteWholesalerCountryCode", "");

        //check if the neccessary key mids (or the falsely set country code) exist in the current planed imported wholesaler list!
        //and delete the falsely stored midkeys
        if(!wholesalerPListDictEntryModel.containPListDefaultCountryCode(countryCode)){
            // When the stored country is not contained in the list, stored MIDs the model does not
            // know are cleared, and both locals are blanked below so no lookup runs and the method
            // returns null.
            isTheMIDKeysValidIfNotDeleteIt(sharedPreferences, "FavoriteWholesalerKeyMID", favoriteWholesalerMID);
            isTheMIDKeysValidIfNotDeleteIt(sharedPreferences, "SelectedWholesalerKeyMID", selectedWholesalerMID);
            //prevent further processing of members list
            favoriteWholesalerMID = "";
            selectedWholesalerMID = "";
        }

        // An empty MID means nothing is stored or it was cleared; the lookup is skipped and the
        // model stays null.
        if(!favoriteWholesalerMID.isEmpty()){
            favoriteWholesalerModel = wholesalerPListDictEntryModel.getWholesalerModelForMIDKey(favoriteWholesalerMID, favoriteWholesalerCountryCode);
            // After the lookup, a MID the model doesn't know is removed from preferences, so later
            // refreshes skip it as empty.
            isTheMIDKeysValidIfNotDeleteIt(sharedPreferences, "FavoriteWholesalerKeyMID", favoriteWholesalerMID);
        }
        if(!selectedWholesalerMID.isEmpty()){
            selectedWholesalerModel = wholesalerPListDictEntryModel.getWholesalerModelForMIDKey(selectedWholesalerMID, selectedWholesalerCountryCode);
            isTheMIDKeysValidIfNotDeleteIt(sharedPreferences, "SelectedWholesalerKeyMID", selectedWholesalerMID);
        }

        // Priority example: extra false with favorite and selected both found gives the favorite;
        // extra true gives the selected one; only the selected found gives it whatever the extra;
        // neither found gives null.
        if(showSelectedWholesaler && selectedWholesalerModel!=null){
            wholesalerModelForShowing = selectedWholesalerModel;
        }else if(favoriteWholesalerModel!=null){
            wholesalerModelForShowing = favoriteWholesalerModel;
        }else if(selectedWholesalerModel!=null){
            wholesalerModelForShowing = selectedWholesalerModel;
        }else{
            wholesalerModelForShowing = null;
        }

        return wholesalerModelForShowing;
    }

    /**
     * Clears a stored MID key when the model reports that MID does not exist; clearing the
     * favorite MID also blanks its country code so the pair stays together. apply writes to disk
     * asynchronously, but the in-memory preferences change at once, so later reads in this
     * activity already see the blank value.
     */
    private void isTheMIDKeysValidIfNotDeleteIt(SharedPreferences sharedPreferences, String sharedPreferencesKey, String mid){
        if(!wholesalerPListDictEntryModel.existMID(mid)){
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(sharedPreferencesKey, "");
            if("FavoriteWholesalerKeyMID".equals(sharedPreferencesKey)){
                editor.putString("FavoriteWholesalerCountryCode", "");
            }
            editor.apply();
        }
    }

	/**
	 * If no wholesaler selected at the wholsaler selection
	 */
	protected void noWholesalerSelected() {
		if(wholesalerModelForShowing == null){
            showDefaultLayout();
		}
	}

	/**
	 * Shows the detail layout and fills it from wholesalerModelForShowing; does nothing when it is
	 * null, the case noWholesalerSelected handles.
	 */
	protected void wholesalerSelected(Activity context) {
        if(wholesalerModelForShowing!=null){
            SharedPreferences preferences = ElectroToolsSupport.getElectrooToolsSharedPreference(context);
            String favoriteWholesalerMID = preferences.getString("FavoriteWholesalerKeyMID", "");

            selectedWholesalerLayout.setVisibility(View.VISIBLE);
            nameTextView.setVisibility(View.VISIBLE);
            adviceTextLayout.setVisibility(View.GONE);

            // The favorite icon is disabled when the shown wholesaler already is the stored
            // favorite, so it can't be set twice.
            favoriteIcon.setEnabled(!wholesalerModelForShowing.getMid().equals(favoriteWholesalerMID));
            menuOptionIcon.setEnabled(true);

            nameTextView.setText(wholesalerModelForShowing.getName());
            streetTextView.setText(wholesalerModelForShowing.getStreet());
            // Zip code and city share one line, joined by a space: "80331" and "Munich" give
            // "80331 Munich".
            zipCodeAndCityTextView.setText(wholesalerModelForShowing.getZipCode()+" "+wholesalerModelForShowing.getCity());

            // Optional fields: each row is shown only when its value is non-empty, otherwise the
            // whole row is hidden.
            setValueIfNotNullOrEmptyElseHideLayout(wholesalerModelForShowing.getPhone(), phoneNumberTextView, phoneNumberLayout);
            setValueIfNotNullOrEmptyElseHideLayout(wholesalerModelForShowing.getFax(), faxNumberTextView, faxNumberLayout);
            setValueIfNotNullOrEmptyElseHideLayout(wholesalerModelForShowing.getEmail(), emailTextView, emailLayout);
            setValueIfNotNullOrEmptyElseHideLayout(wholesalerModelForShowing.getHomepage(), homepageTextView, homepageLayout);
            setValueIfNotNullOrEmptyElseHideLayout(wholesalerModelForShowing.getFacebook(), facebookTextView, facebookLayout);
        }
	}

    /**
     * TextUtils.isEmpty is true for null and for "", so both hide the row; a hidden row keeps its
     * earlier text but is not visible.
     */
    protected void setValueIfNotNullOrEmptyElseHideLayout(String value, TextView textView, View layout){
        if(!TextUtils.isEmpty(value)){
            textView.setText(value);
            layout.setVisibility(View.VISIBLE);
        }else{
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Advice layout visible and details hidden; disabling the favorite and menu icons keeps the
     * favorite and contact actions unreachable while no wholesaler is shown.
     */
    protected void showDefaultLayout(){
        adviceTextLayout.setVisibility(View.VISIBLE);
        selectedWholesalerLayout.setVisibility(View.GONE);
        nameTextView.setVisibility(View.GONE);

        favoriteIcon.setEnabled(false);
        menuOptionIcon.setEnabled(false);
    }
	
	/**
	 * Inserts the wholesaler as a new device contact in one batch; nothing happens when the model
	 * is null or when name or phone is empty. Only name, phone, address, email and homepage are
	 * written.
	 */
	private void addContact(WholesalerModel wholesalerModelForShowing, Activity context) {
        if(wholesalerModelForShowing != null){
            String name = wholesalerModelForShowing.getName();
            String street = wholesalerModelForShowing.getStreet();
            String zipCode = wholesalerModelForShowing.getZipCode();
            String city = wholesalerModelForShowing.getCity();
            String phone = wholesalerModelForShowing.getPhone();
            String email = wholesalerModelForShowing.getEmail();
            String homepage = wholesalerModelForShowing.getHomepage();

            //add contact
            if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)){
                // The first operation creates the raw contact; every later insert refers to its id
                // through withValueBackReference index 0, so this one must stay first.
                ArrayList<ContentProviderOperation> op_list = new ArrayList<>();

                // Null account type and name create a raw contact with no account.
                op_list.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI).withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());

                // The whole wholesaler name goes into the given-name field.
                op_list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name).build());

                op_list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_HOME).build());

                // The postal address is added only when street, zip code and city are all present;
                // any missing part drops the whole address.
                if(!TextUtils.isEmpty(street) && !TextUtils.isEmpty(zipCode) && !TextUtils.isEmpty(city)){
                    op_list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.StructuredPostal.STREET, street)
                            .withValue(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE, zipCode)
                            .withValue(ContactsContract.CommonDataKinds.StructuredPostal.CITY, city)
                            .withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME).build());
                }

                if(!TextUtils.isEmpty(email)){
                    op_list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Email.DATA, email)
                            .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_HOME).build());
                }

                if(!TextUtils.isEmpty(homepage)){
                    op_list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Website.URL, homepage)
                            .withValue(ContactsContract.CommonDataKinds.Website.TYPE, ContactsContract.CommonDataKinds.Website.TYPE_HOME).build());
                }

                try {
                    // applyBatch runs all inserts together; any exception only shows the failure
                    // toast.
                    context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, op_list);
                    Toast.makeText(context, R.string.add_contact_success_msg, Toast.LENGTH_LONG).show();
                }catch(Exception e){
                    Toast.makeText(context, R.string.add_contact_failure_msg, Toast.LENGTH_LONG).show();
                }
            }
        }
	}

	/**
	 * One listener type serves all clickable views; onClick tells them apart by identity and uses
	 * the activity's fields, so it relies on onCreate having found the views.
	 */
	class WholesalerOnClickListener implements View.OnClickListener {
		private final Activity context;

		public WholesalerOnClickListener(Activity context) {
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			// Search, advice and compass clicks need a usable country before opening the
			// wholesaler lists.
			if (searchGlassIcon.equals(v) || adviceText.equals(v) || compassIcon.equals(v)) {
                SharedPreferences sharedPreferences = ElectroToolsSupport.getElectrooToolsSharedPreference(context);
                String selectedCountryCode = sharedPreferences.getString("SelectedCountryCode", "");

                //check whether the selectedCountryCode exists in plist file
                boolean availableSelectedCountryCode = wholesalerPListDictEntryModel.containPListDefaultCountryCode(selectedCountryCode);

                // The device's country code, from getDefaultCountryName, is the fallback when no
                // country is stored.
                String userCountryCode = ElectroToolsSupport.getDefaultCountryName(context);
                boolean availableUserCountryCode = wholesalerPListDictEntryModel.containPListDefaultCountryCode(userCountryCode);

                //set selectedCountryCode as default country code if the default country code is within the list of wholesaler countries
                if(selectedCountryCode.isEmpty() && availableUserCountryCode){
                    // With no stored country and a listed device country, the device country
                    // becomes the stored one; availableSelectedCountryCode was computed before
                    // this write and is not recomputed.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("SelectedCountryCode", userCountryCode);
                    editor.apply();
                }

                // Compass opens ShowLocalWholesalerActivity; search and advice open
                // WholesalerSelectActivity.
                Class gotToThisActivity;
                if(compassIcon.equals(v)){
                    gotToThisActivity=ShowLocalWholesalerActivity.class;
                }else{
                    gotToThisActivity=WholesalerSelectActivity.class;
                }

                //If the selected Country code not exist in plist file, we have to select a country from the list.
                if(availableUserCountryCode || (!selectedCountryCode.isEmpty() && availableSelectedCountryCode)){
                    // Goes straight on when the device country is listed, or when a non-empty
                    // stored country is listed; for example, nothing stored and an unlisted device
                    // country lead to the country list instead.
                    Intent intent = new Intent(context, gotToThisActivity);
                    ElectroToolsSupport.startActivity(context, intent);
                }else{
                    Intent intent = new Intent(context, WholesalerCountryActivity.class);
                    // The target class name travels as "senderClassBName";
                    // WholesalerCountryActivity compares it with ShowLocalWholesalerActivity to
                    // choose where to continue after a country is picked.
                    intent.putExtra("senderClassBName", gotToThisActivity.getName());
                    ElectroToolsSupport.startActivity(context, intent);
                }
			} else if (menuOptionIcon.equals(v)) {
				// Opens the bottom dialog with add contact, clear and cancel.
				dialog.show();
			} else if (favoriteIcon.equals(v)) {
                // Copies the stored selected MID and SelectedCountryCode into the favorite keys.
                SharedPreferences sharedPreferences = ElectroToolsSupport.getElectrooToolsSharedPreference(context);
                String selectedWholesalerMID = sharedPreferences.getString("SelectedWholesalerKeyMID", "");
                String selectedWholesalerCountryCode = sharedPreferences.getString("SelectedCountryCode", "");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("FavoriteWholesalerKeyMID", selectedWholesalerMID);
                editor.putString("FavoriteWholesalerCountryCode", selectedWholesalerCountryCode);
                editor.apply();

				// Disabled at once without a refresh; wholesalerSelected recomputes it on the next
				// refresh.
				favoriteIcon.setEnabled(false);
			} else if (cancelTextView.equals(v)) {
				dialog.dismiss();
			} else if (addContactTextView.equals(v)) {
				addContact(wholesalerModelForShowing, context);
				dialog.dismiss();
			} else if (clearTextView.equals(v)) {
                // Clears the selected and favorite MIDs plus the favorite country code;
                // SelectedCountryCode is kept.
                SharedPreferences sharedPreferences = ElectroToolsSupport.getElectrooToolsSharedPreference(context);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("SelectedWholesalerKeyMID", "");
                editor.putString("FavoriteWholesalerKeyMID", "");
                editor.putString("FavoriteWholesalerCountryCode", "");
                editor.apply();
				dialog.dismiss();
                // Reset before refreshView, which then finds nothing to show and shows the default
                // layout.
                wholesalerModelForShowing=null;
                refreshView();
			} else if(addressLayout.equals(v)){
                // Opens the location screen only when a wholesaler is shown and street, zip code
                // and city are all non-empty; it receives the street and "zip city" as two
                // strings.
                if(wholesalerModelForShowing != null){
                    String street = wholesalerModelForShowing.getStreet();
                    String zipCode = wholesalerModelForShowing.getZipCode();
                    String city = wholesalerModelForShowing.getCity();
                    if(!TextUtils.isEmpty(street) && !TextUtils.isEmpty(zipCode) && !TextUtils.isEmpty(city)){
                        ElectroToolsSupport.startLocationActivity(context, street, zipCode + " " + city);
                    }
                }
            }
		}
	}
}
