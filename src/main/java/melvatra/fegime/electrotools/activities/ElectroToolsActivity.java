/*
 * Shows the main list of root navigation items and starts the activity of the tapped item. Each
 * time the screen becomes visible it runs the launcher actions, which act only once per process.
 * On a stored first launch it downloads the file bundle behind a dialog whose stage is set by its
 * fragment tag. Otherwise it checks whether the wholesaler member list is outdated. The dialog's
 * buttons reach the public methods that take a View, which rebuild the shared result listener,
 * restart the download or leave the first-launch state.
 */
package melvatra.fegime.electrotools.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import melvatra.fegime.electrotools.ElectroToolsApplication;
import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.io.CheckWholesalerMemberlistWebservice;
import melvatra.fegime.electrotools.io.DownloadFegimeFileBundleWebservice;
import melvatra.fegime.electrotools.io.OnWebserviceResultListener;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.navigation.NavigationItemListAdapter;
import melvatra.fegime.electrotools.utils.ElectroToolsSupport;
import melvatra.fegime.electrotools.views.FegimeFileBundleDownloadDialog;

public class ElectroToolsActivity extends Activity {

    /**
     * Shared with performDownloadFegimeFileBundle, which passes whatever listener is stored here.
     * It must be assigned before each download starts.
     */
    private OnWebserviceResultListener onWebserviceResultListener;

    /**
     * Holds only the dialog shown most recently. Hiding dismisses that one instance.
     */
    private FegimeFileBundleDownloadDialog fegimeFileBundleDownloadDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ElectroToolsApplication electroToolsApplication = (ElectroToolsApplication) getApplication();

        setContentView(R.layout.electro_tools_list);

        // getActionBar can return null, for example when the theme has no action bar. The custom
        // title is set only when one exists.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(R.layout.electro_tools_actionbar);

            ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.app_name);
        }

        ListView electroToolsMainListView = (ListView) findViewById(R.id.electro_tools_main_list_view);

        final NavigationItemListAdapter navigationItemListAdapter = new NavigationItemListAdapter(this);
        navigationItemListAdapter.addAll(electroToolsApplication.getRootNavigationItems());

        electroToolsMainListView.setAdapter(navigationItemListAdapter);

        electroToolsMainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AbstractNavigationItem navigationItem = navigationItemListAdapter.getItem(position);

                ElectroToolsSupport.startActivity(ElectroToolsActivity.this, navigationItem);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs each time the activity becomes visible. The process-wide launched flag
        // keeps the launcher actions from repeating.
        performApplicationLauncherActions();
    }

    protected void performApplicationLauncherActions() {
        // There are three cases. A stored first launch in a new process downloads the bundle. A
        // later launch in a new process only checks for updates. Any further onStart in the same
        // process does nothing.
        if (ApplicationState.isFirstApplicationLaunch(this) && !ApplicationState.isApplicationLaunched()) {
            onWebserviceResultListener = new OnWebserviceResultListener() {
                @Override
                public void webserviceOk(Object object) {
                    hideFegimeFileBundleDownloadDialog();
                    // A successful or unchanged download on first launch leads straight to
                    // choosing a wholesaler.
                    showFegimeFileBundleDownloadDialog("chooseWholesaler");
                }

                @Override
                public void webserviceNotModified() {
                    webserviceOk(null);
                }

                @Override
                public void webserviceFailed() {
                    hideFegimeFileBundleDownloadDialog();
                    showFegimeFileBundleDownloadDialog("downloadFailed");
                }
            };

            // The listener above is assigned before the download starts, because
            // performDownloadFegimeFileBundle passes it on when it is called.
            showFegimeFileBundleDownloadDialog("downloadStarted");
            performDownloadFegimeFileBundle();
        } else if(!ApplicationState.isApplicationLaunched()) {
            performCheckFegimeFileBundle();
        }

        // Set after either branch, so the next onStart call in this process skips both.
        ApplicationState.setIsApplicationLaunched(true);
    }

    protected void performCheckFegimeFileBundle() {
        CheckWholesalerMemberlistWebservice checkWholesalerMemberlistWebservice = new CheckWholesalerMemberlistWebservice(this);
        checkWholesalerMemberlistWebservice.setOnWebserviceResultListener(new OnWebserviceResultListener() {
            @Override
            public void webserviceOk(Object object) {
                // Only a successful check opens the outdated-wholesaler dialog. An unchanged list
                // and a failed check stay silent.
                showFegimeFileBundleDownloadDialog("wholesalerOutdated");
            }

            @Override
            public void webserviceNotModified() { }

            @Override
            public void webserviceFailed() { }
        });

        checkWholesalerMemberlistWebservice.execute();
    }

    protected void performDownloadFegimeFileBundle() {
        DownloadFegimeFileBundleWebservice downloadFegimeFileBundleWebservice = new DownloadFegimeFileBundleWebservice(this);
        downloadFegimeFileBundleWebservice.setAlwaysDownloadFegimeFileBundle(false);
        downloadFegimeFileBundleWebservice.setOnWebserviceResultListener(onWebserviceResultListener);

        downloadFegimeFileBundleWebservice.execute();
    }

    /**
     * Each call creates a new dialog instance and replaces the stored one. The tag tells the
     * stages apart and lets retryDownloadWholesalerList find the failure dialog again.
     */
    protected void showFegimeFileBundleDownloadDialog(String tag) {
        FragmentManager fragmentManager = getFragmentManager();
        fegimeFileBundleDownloadDialog = new FegimeFileBundleDownloadDialog();
        fegimeFileBundleDownloadDialog.show(fragmentManager, tag);
    }

    protected void hideFegimeFileBundleDownloadDialog() {
        if(fegimeFileBundleDownloadDialog != null) {
            // getDialog can be null before the fragment has built its dialog or after it is gone,
            // so dismissal is skipped then.
            Dialog dialog = fegimeFileBundleDownloadDialog.getDialog();

            if(dialog != null) {
                dialog.dismiss();
            }
        }
    }

    public void dismissDialog(View view) {
        hideFegimeFileBundleDownloadDialog();
    }

    /**
     * Replaces the shared listener, so this download ends in "downloadSuccess" instead of the
     * first-launch "chooseWholesaler" stage.
     */
    public void downloadWholesalerNow(View view) {
        onWebserviceResultListener = new OnWebserviceResultListener() {
            @Override
            public void webserviceOk(Object object) {
                hideFegimeFileBundleDownloadDialog();
                showFegimeFileBundleDownloadDialog("downloadSuccess");
            }

            @Override
            public void webserviceNotModified() {
                webserviceOk(null);
            }

            @Override
            public void webserviceFailed() {
                hideFegimeFileBundleDownloadDialog();
                showFegimeFileBundleDownloadDialog("downloadFailed");
            }
        };

        hideFegimeFileBundleDownloadDialog();
        showFegimeFileBundleDownloadDialog("downloadStarted");
        performDownloadFegimeFileBundle();
    }

    public void chooseWholesalerNow(View view) {
        hideFegimeFileBundleDownloadDialog();

        // Choosing a wholesaler ends the first-launch state, so later processes take the
        // update-check path instead of the download.
        ApplicationState.setFirstApplicationLaunch(this, false);

        ElectroToolsApplication electroToolsApplication = (ElectroToolsApplication) getApplication();

        AbstractNavigationItem navigationItem = electroToolsApplication.getFegimeWholesalerNavigationItem();

        ElectroToolsSupport.startActivity(this, navigationItem);
    }

    public void retryDownloadWholesalerList(View view) {
        if (fegimeFileBundleDownloadDialog == null) {
            // Recreated (e.g. rotated) while the dialog showed: it comes back without this field and
            // the listener, so it is closed and the download starts again the way it came.
            fegimeFileBundleDownloadDialog = (FegimeFileBundleDownloadDialog) getFragmentManager().findFragmentByTag("downloadFailed");
            hideFegimeFileBundleDownloadDialog();
            // If still on first launch, the in-memory flag is cleared so
            // performApplicationLauncherActions takes its download branch again. Otherwise
            // downloadWholesalerNow rebuilds its own listener and dialog.
            if (ApplicationState.isFirstApplicationLaunch(this)) {
                ApplicationState.setIsApplicationLaunched(false);
                performApplicationLauncherActions();
            } else {
                downloadWholesalerNow(view);
            }
            return;
        }
        // The normal path reuses the dialog that is showing and reruns the download with the
        // listener already stored.
        fegimeFileBundleDownloadDialog.downloadStarted();
        performDownloadFegimeFileBundle();
    }

}
