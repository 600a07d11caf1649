/*
 * Updates Bydi_About's checkDialog from posted codes: 0 and 1 dismiss it and show one of two
 * dialogs, 5 sets its progress, 6 dismisses it, and 7 also shows a download-failure toast.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DownloadProgressHandler extends Handler {
	final Bydi_About bydiAbout;
	DownloadProgressHandler(Bydi_About about) {
		bydiAbout = about;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			bydiAbout.checkDialog.dismiss();
			bydiAbout.showUpdateAvailableDialog();
		}
		else if (msg.what == 1) {
			bydiAbout.checkDialog.dismiss();
			bydiAbout.showConfirmDialog();
		}
		else if (msg.what == 5) {
			if (bydiAbout.totalBytes > 0) {
				// Multiplying by 100L first keeps the percentage from truncating to 0; for
				// example, 2048 of 8192 bytes gives 204800 / 8192 = 25. The totalBytes > 0 check
				// skips zero or unknown, negative lengths.
				int percent = (int)(bydiAbout.downloadedBytes * 100L / bydiAbout.totalBytes);
				bydiAbout.checkDialog.setProgress(percent);
			}
		}
		else if (msg.what == 6) {
			bydiAbout.checkDialog.dismiss();
		}
		else if (msg.what == 7) {
			Toast.makeText(bydiAbout, bydiAbout.getString(R.string.about_download_fail), Toast.LENGTH_LONG).show();
			bydiAbout.checkDialog.dismiss();
		}
	}
}
