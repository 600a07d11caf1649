/*
 * Switches the notice list into selection mode. It marks the list as loaded for selection, stops
 * auto refresh, turns the primary button into a cancel button that uses the refresh listener,
 * shows the select and delete buttons with delete disabled and gray, then redraws the list from
 * the database.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class EnterEditModeListener implements View.OnClickListener {
	final Settings_Notice owner;
	EnterEditModeListener(Settings_Notice owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.isLoading = true;
		owner.hasLoaded = true;
		owner.autoRefresh = false;
		owner.primaryButton.setOnClickListener(owner.refreshClickListener);
		owner.primaryButton.setText(owner.getString(R.string.notice_cancel));
		owner.secondaryButton.setVisibility(View.VISIBLE);
		owner.tertiaryButton.setVisibility(View.VISIBLE);
		owner.tertiaryButton.setEnabled(false);
		owner.tertiaryButton.setTextColor(owner.getResources().getColor(R.color.gray));
		owner.tertiaryButton.setText(owner.getString(R.string.notice_delete));
		owner.showBulletinsFromDb(owner.isLoading, owner.isReady);
	}
}
