/*
 * Closes Bydi_About's download progress dialog, then starts installing the APK.
 */
package com.fenvevia.aeri.caranywhere;

class ShowUpdateDialogTask implements Runnable {
	final Bydi_About bydiAbout;
	ShowUpdateDialogTask(Bydi_About about) {
		bydiAbout = about;
	}
	public void run() {
		bydiAbout.checkDialog.cancel();
		bydiAbout.installApk();
	}
}
