package com.fenvevia.aeri.caranywhere;

import android.view.View;

class VersionCheckClickListener implements View.OnClickListener {
	final Settings_About owner;
	private final int current;
	VersionCheckClickListener(Settings_About owner, int currentVersion) {
		this.owner = owner;
		current = currentVersion;
	}
	@Override
	public void onClick(View v) {
		if (owner.checkVersion()) {
			if (owner.versionCode > current) {
				owner.showUpdateDialog();
			} else {
				owner.showNotice();
			}
		}
	}
}
