/*
 * Turns download messages into progress dialog changes on the handler's thread: 5 refreshes the
 * percentage, 6 closes the dialog, 7 shows a failure toast and closes it.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DownloadProgressHandler2 extends Handler {
	final Settings_About owner;
	DownloadProgressHandler2(Settings_About owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 5) {
			if (owner.totalSize > 0) {
				// The long multiply avoids overflow; e.g. 2048 of 8192 bytes gives 204800 / 8192 =
				// 25 percent.
				int progress = (int) (owner.downloadedSize * 100L / owner.totalSize);
				owner.progressDialog.setProgress(progress);
			}
		} else if (msg.what == 6) {
			owner.progressDialog.dismiss();
		} else if (msg.what == 7) {
			Toast.makeText(owner, owner.getString(R.string.download_failure), Toast.LENGTH_LONG).show();
			owner.progressDialog.dismiss();
		}
	}
}
