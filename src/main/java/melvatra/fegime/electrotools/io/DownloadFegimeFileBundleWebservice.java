/*
 * Downloads the bundle zip with a GET request and unpacks its files into whichever of two app
 * folders is not currently recorded. The GET is conditional unless forced. Only after a 200 and a
 * complete extraction are the new folder name and the response validators written to preferences
 * in one apply(). That swaps the active folder and lets later conditional requests compare against
 * this download. The outcome reaches the listener on the UI thread.
 */
package melvatra.fegime.electrotools.io;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import melvatra.fegime.electrotools.utils.ElectroToolsSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * Webservice provider to download the file bundle zip and extract it into
 * one of two alternating app folders.
 *
 */
public class DownloadFegimeFileBundleWebservice extends
		AsyncTask<Void, Void, WebserviceResult> {

    private final WebserviceSupport webserviceSupport = new WebserviceSupport();
	private Activity context;
	/**
	 * When true, the conditional headers are left out, so the server must send the full bundle
	 * instead of 304.
	 */
	private boolean alwaysDownloadFegimeFileBundle = false;

	private OnWebserviceResultListener onWebserviceResultListener;

	public DownloadFegimeFileBundleWebservice(Activity context) {
		this.context = context;
	}

	@Override
	protected void onPostExecute(WebserviceResult wsResult) {
		super.onPostExecute(wsResult);
		// No result object is stored, so webserviceOk receives null.
		webserviceSupport.evalWebserviceResult(wsResult, onWebserviceResultListener);
	}

	@Override
	protected WebserviceResult doInBackground(Void... params) {
		SharedPreferences sharedPreferences = ElectroToolsSupport
				.getElectrooToolsSharedPreference(this.context);
		// Starts as FAILED, so statuses other than 200 and 304 report failure.
		WebserviceResult result = WebserviceResult.FAILED;
		try {
			HttpGet get = new HttpGet(webserviceSupport.buildUri(sharedPreferences));
			if (!alwaysDownloadFegimeFileBundle) {
				webserviceSupport.setupHttpHeaders(sharedPreferences, get);
			}

            HttpClient httpClient = webserviceSupport.createDefaultHttpClient();
			HttpResponse response = httpClient.execute(get);
			if (webserviceSupport.isHttpStatusOk(response)) {
                // The folder name and both validators share one editor, so they are saved together
                // or not at all.
                SharedPreferences.Editor editor = sharedPreferences.edit();

				// If extraction throws, apply() is skipped. The previous folder name and
				// validators stay recorded, and the next check sees the bundle as changed again.
				persistFegimeFileBundle(response, sharedPreferences, editor);
				persistHeaders(response, sharedPreferences, editor);

				// apply() writes asynchronously, but the in-memory preferences update at once.
				editor.apply();
				result = WebserviceResult.OK;
			}
			else if (webserviceSupport.isHttpStatusNotModified(response)) {
				result = WebserviceResult.NOT_MODIFIED;
			}
			// Closes the connection, whatever the answer carried.
			httpClient.getConnectionManager().shutdown();
		} catch (Throwable ignore) {
			// Every exception, including I/O errors during extraction, maps to FAILED.
			result = WebserviceResult.FAILED;
		}
		return result;
	}

	/**
	 * Streams the response body through a ZipInputStream and writes each file entry into the
	 * folder returned by getFolderNameForDownload.
	 */
	protected void persistFegimeFileBundle(HttpResponse response, SharedPreferences sharedPreferences,
			SharedPreferences.Editor editor) throws IOException {
		HttpEntity responseEntity = response.getEntity();
		InputStream contentInputStream = null;
		ZipInputStream zipInputStream = null;
		// Targets the folder that is not recorded as current, so files in the recorded folder are
		// not overwritten during extraction.
		String folderName = getFolderNameForDownload(sharedPreferences);
		// getDir creates the private directory if it does not exist yet.
		File folder = context.getDir(folderName, Context.MODE_PRIVATE);
		try {
            contentInputStream = responseEntity.getContent();
			zipInputStream = new ZipInputStream(contentInputStream);

			ZipEntry zipEntry = null;
			// Directory entries are skipped; their files still arrive as separate entries.
			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				if (!zipEntry.isDirectory()) {
                    String fileName = zipEntry.getName();
					// Only the name after the last '/' is kept, so "docs/a.pdf" becomes "a.pdf".
					// Entries with the same name in different zip directories overwrite each
					// other, and the later one wins.
					fileName = fileName.substring(
							fileName.lastIndexOf('/') + 1);
                    File newFile = new File(folder, fileName);
					FileOutputStream fileOutputStream = null;
					try {
						fileOutputStream = new FileOutputStream(newFile);
						// Copies from the zip stream, which yields only the current entry's bytes
						// until the next getNextEntry call.
						ElectroToolsSupport.copyStream(zipInputStream, fileOutputStream);
					} finally {
						if (fileOutputStream != null) {
							fileOutputStream.close();
						}
						// Runs even when the copy fails, leaving the stream positioned for the
						// next entry.
						zipInputStream.closeEntry();
					}
				}
			}
		} finally {
			// Closes the zip stream before the raw content stream; both closes run even when
			// extraction threw.
			if (zipInputStream != null) {
				zipInputStream.closeEntry();
				zipInputStream.close();
			}
			if (contentInputStream != null) {
				contentInputStream.close();
			}
		}
		// Recorded only after every entry was written. The caller applies the editor.
		editor.putString("fileBundleFolderName", folderName); //$NON-NLS-1$
	}

	/**
	 * Stores the validators used by WebserviceSupport.setupHttpHeaders. A missing header leaves
	 * the previously stored value untouched.
	 */
	protected void persistHeaders(HttpResponse response, SharedPreferences sharedPreferences,
			SharedPreferences.Editor editor) {
        String lastModified = webserviceSupport.parseLastModifiedHeader(response);
        String etag = webserviceSupport.parseEtagHeader(response);

        if (lastModified != null) {
            editor.putString("wholesaler_ws_last_modified", lastModified); //$NON-NLS-1$
        }

        if (etag != null) {
            editor.putString("wholesaler_ws_etag", etag); //$NON-NLS-1$
        }
	}

	/**
	 * Alternates between two names: no stored name or "fileBundleFolder_2" gives _1, and
	 * "fileBundleFolder_1" gives _2. Any unknown stored value also gives _1.
	 */
	protected String getFolderNameForDownload(final SharedPreferences sharedPreferences) {
		String fileBundleFolder_1 = "fileBundleFolder_1"; //$NON-NLS-1$
		String fileBundleFolder_2 = "fileBundleFolder_2"; //$NON-NLS-1$

        String currentFileBundleFolder = sharedPreferences.getString(
				"fileBundleFolderName", null); //$NON-NLS-1$
		return currentFileBundleFolder == null
				|| !currentFileBundleFolder.equals(fileBundleFolder_1) ? fileBundleFolder_1
				: fileBundleFolder_2;
	}

	/**
	 * Must be set before execute(); doInBackground reads it once per run.
	 */
	public void setAlwaysDownloadFegimeFileBundle(boolean alwaysDownloadFegimeFileBundle) {
		this.alwaysDownloadFegimeFileBundle = alwaysDownloadFegimeFileBundle;
	}

	public void setOnWebserviceResultListener(OnWebserviceResultListener onWebserviceResultListener) {
		this.onWebserviceResultListener = onWebserviceResultListener;
	}
}
