/*
 * Handles the about screen's version-check button. When the owner's check succeeds, a fetched
 * version code above the current one opens the update dialog; otherwise a notice is shown.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class AboutVersionCheckListener implements View.OnClickListener {

	final Settings_About owner;
	/**
	 * Version code of the running app, compared on each click.
	 */
	private final int current;
	AboutVersionCheckListener(Settings_About owner, int currentVersion) {
		this.owner = owner;
		current = currentVersion;
	}
	@Override
	public void onClick(View view) {
		if (owner.checkVersion()) {
			if (owner.versionCode > current) {
				owner.showUpdateDialog();
			} else {
				owner.showNotice();
			}
		}
	}
}
