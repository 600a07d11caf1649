/*
 * Closes the download progress dialog, then starts installing the downloaded package on the about
 * screen.
 */
package com.fenvevia.aeri.caranywhere;

class CancelDownloadRunnable2 implements Runnable {
	final Settings_About owner;
	CancelDownloadRunnable2(Settings_About owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.progressDialog.cancel();
		owner.installApk();
	}
}
