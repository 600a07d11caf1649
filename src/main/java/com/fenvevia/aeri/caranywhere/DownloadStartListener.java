/*
 * Positive button of Bydi_About's update dialog: builds a horizontal progress dialog with a range
 * of 0 to 100 into checkDialog and starts the download from downloadUrl.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class DownloadStartListener implements DialogInterface.OnClickListener {
	final Bydi_About bydiAbout;
	DownloadStartListener(Bydi_About about) {
		bydiAbout = about;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The dialog is only configured here, not shown; ShowUpdateDialogTask later cancels this
		// same instance.
		bydiAbout.checkDialog = new ProgressDialog(bydiAbout);
		bydiAbout.checkDialog.setTitle(bydiAbout.getString(R.string.about_downloading));
		bydiAbout.checkDialog.setIndeterminate(false);
		bydiAbout.checkDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		bydiAbout.checkDialog.setMax(100);
		bydiAbout.startDownload(bydiAbout.downloadUrl);
	}
}
