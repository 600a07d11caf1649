/*
 * Checks the version for Bydi_About off the UI thread, posting message 0 when the latest code is
 * higher than the current one and message 1 otherwise, including when no info is fetched.
 */
package com.fenvevia.aeri.caranywhere;

class VersionCheckThread extends Thread {
	final Bydi_About bydiAbout;
	VersionCheckThread(Bydi_About about) {
		bydiAbout = about;
	}

	public void run() {
		try {
			boolean haveVersion = false;
			haveVersion = bydiAbout.fetchVersionInfo();

			if (haveVersion) {
				if (bydiAbout.latestVersionCode > bydiAbout.currentVersionCode) {
					bydiAbout.handler.sendEmptyMessage(0);
				}
				else {
					bydiAbout.handler.sendEmptyMessage(1);
				}
			}
			else {
				bydiAbout.handler.sendEmptyMessage(1);
			}

		}
		catch (Exception exception) {
			return;
		}
	}
}
