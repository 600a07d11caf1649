package com.fenvevia.aeri.caranywhere;

class CancelDownloadRunnable implements Runnable {
	final Bydi_About bydiAbout;
	CancelDownloadRunnable(Bydi_About about) {
		bydiAbout = about;
	}
	public void run() {
		bydiAbout.checkDialog.cancel();
		bydiAbout.installApk();
	}
}
