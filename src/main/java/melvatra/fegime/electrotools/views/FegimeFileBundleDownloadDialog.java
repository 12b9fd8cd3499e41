/*
 * Builds a dialog around one inflated view holding five alternative sections: download progress,
 * success, failure, wholesaler choice and outdated notice. onCreateDialog inflates the layout and
 * stores the five section views in fields. It then picks the starting section from the fragment
 * tag and hands the view to an AlertDialog. Each of the five public state methods shows its own
 * section and hides the other four, so callers can switch states while the dialog is open. They
 * must only be called after onCreateDialog has run, because the section fields are assigned there.
 */
package melvatra.fegime.electrotools.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;

import melvatra.fegime.electrotools.R;

/**
 * Dialog to be shown when downloading fegime file bundle.
 */
public class FegimeFileBundleDownloadDialog extends DialogFragment {

    /**
     * The five section fields are looked up once in onCreateDialog and are null until then; every
     * state method writes the visibility of all five.
     */
    private View fegimeFileBundleDownloadProgressLayout;

    private View fegimeFileBundleDownloadSuccessLayout;

    private View fegimeFileBundleDownloadFailedLayout;

    private View wholesalerChooseLayout;

    private View fegimeFileBundleOutdatedLayout;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        // The view is inflated without a parent because the AlertDialog hosts it; layout
        // parameters declared on the root of the layout are therefore not applied.
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.wholesaler_download_dialog, null);

        fegimeFileBundleDownloadProgressLayout = dialogView.findViewById(R.id.file_bundle_download_progress_layout);
        fegimeFileBundleDownloadSuccessLayout = dialogView.findViewById(R.id.file_bundle_download_success_layout);
        fegimeFileBundleDownloadFailedLayout = dialogView.findViewById(R.id.file_bundle_download_failed_layout);
        wholesalerChooseLayout = dialogView.findViewById(R.id.wholesaler_choose_layout);
        fegimeFileBundleOutdatedLayout = dialogView.findViewById(R.id.file_bundle_outdated_layout);

        // the fragment tag selects which layout is initially visible
        String tag = getTag();
        // Comparing from the literal side keeps a null tag from throwing. A tag matching none of
        // the five names calls no state method, so each section keeps the visibility given in the
        // layout resource.
        if ("downloadStarted".equals(tag)) {
            downloadStarted();
        } else if ("downloadSuccess".equals(tag)) {
            downloadSuccess();
        } else if ("downloadFailed".equals(tag)) {
            downloadFailed();
        } else if ("chooseWholesaler".equals(tag)) {
            chooseWholesaler();
        } else if ("wholesalerOutdated".equals(tag)) {
            wholesalerOutdated();
        }

        alertDialogBuilder
                .setTitle(R.string.download_wholesaler_dialog_title)
                .setView(dialogView);

        // The section fields stay bound to views inside this dialog, so later calls to the state
        // methods change the dialog that is already shown.
        return alertDialogBuilder.create();
    }


    /**
     * GONE rather than INVISIBLE removes hidden sections from layout, so the dialog sizes itself
     * to the one visible section; the same pattern holds in the four methods below.
     */
    public void downloadStarted() {
        fegimeFileBundleDownloadProgressLayout.setVisibility(View.VISIBLE);
        fegimeFileBundleDownloadSuccessLayout.setVisibility(View.GONE);
        fegimeFileBundleDownloadFailedLayout.setVisibility(View.GONE);
        wholesalerChooseLayout.setVisibility(View.GONE);
        fegimeFileBundleOutdatedLayout.setVisibility(View.GONE);
    }

    public void downloadSuccess() {
        fegimeFileBundleDownloadProgressLayout.setVisibility(View.GONE);
        fegimeFileBundleDownloadSuccessLayout.setVisibility(View.VISIBLE);
        fegimeFileBundleDownloadFailedLayout.setVisibility(View.GONE);
        wholesalerChooseLayout.setVisibility(View.GONE);
        fegimeFileBundleOutdatedLayout.setVisibility(View.GONE);
    }

    public void downloadFailed() {
        fegimeFileBundleDownloadProgressLayout.setVisibility(View.GONE);
        fegimeFileBundleDownloadSuccessLayout.setVisibility(View.GONE);
        fegimeFileBundleDownloadFailedLayout.setVisibility(View.VISIBLE);
        wholesalerChooseLayout.setVisibility(View.GONE);
        fegimeFileBundleOutdatedLayout.setVisibility(View.GONE);
    }

    public void chooseWholesaler() {
        fegimeFileBundleDownloadProgressLayout.setVisibility(View.GONE);
        fegimeFileBundleDownloadSuccessLayout.setVisibility(View.GONE);
        fegimeFileBundleDownloadFailedLayout.setVisibility(View.GONE);
        wholesalerChooseLayout.setVisibility(View.VISIBLE);
        fegimeFileBundleOutdatedLayout.setVisibility(View.GONE);
    }

    public void wholesalerOutdated() {
        fegimeFileBundleDownloadProgressLayout.setVisibility(View.GONE);
        fegimeFileBundleDownloadSuccessLayout.setVisibility(View.GONE);
        fegimeFileBundleDownloadFailedLayout.setVisibility(View.GONE);
        wholesalerChooseLayout.setVisibility(View.GONE);
        fegimeFileBundleOutdatedLayout.setVisibility(View.VISIBLE);
    }
}
