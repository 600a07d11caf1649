/*
 * Starts an update download from the about screen's dialog. It builds a horizontal progress dialog
 * scaled 0 to 100, which matches the percentage the download handler sets, then calls downloadApk
 * with the stored URL.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class StartDownloadListener implements DialogInterface.OnClickListener {

	final Settings_About owner;
	StartDownloadListener(Settings_About owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.progressDialog = new ProgressDialog(owner);
		owner.progressDialog.setTitle(owner.getString(R.string.download_progress_title));
		owner.progressDialog.setIndeterminate(false);
		owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		owner.progressDialog.setMax(100);
		owner.downloadApk(owner.downloadUrl);
	}
}
