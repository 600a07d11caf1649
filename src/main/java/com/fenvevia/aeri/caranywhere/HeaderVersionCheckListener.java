/*
 * On click, asks Settings_About to check the version; if the check succeeds it shows the update
 * dialog when the fetched code exceeds the one given here, otherwise a notice.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class HeaderVersionCheckListener implements View.OnClickListener {
	final Settings_About owner;
	private final int current;
	HeaderVersionCheckListener(Settings_About owner, int currentVersion) {
		this.owner = owner;
		current = currentVersion;
	}
	@Override
	public void onClick(View v) {
		// A failed check shows nothing from this listener.
		if (owner.checkVersion()) {
			if (owner.versionCode > current) {
				owner.showUpdateDialog();
			} else {
				owner.showNotice();
			}
		}
	}
}
