/*
 * Leaves selection mode and restores the normal notice view. The flags return to idle with auto
 * refresh on, the selected IDs are cleared, the primary button goes back to edit, the extra
 * buttons are hidden, and the select-all label and listener are reset before the list is redrawn.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class ExitEditModeListener implements View.OnClickListener {
	final Settings_Notice owner;
	ExitEditModeListener(Settings_Notice owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.isLoading = false;
		owner.isReady = false;
		owner.hasLoaded = false;
		owner.autoRefresh = true;
		owner.allBulletins.clear();
		owner.primaryButton.setText(owner.getString(R.string.notice_edit));
		owner.primaryButton.setOnClickListener(owner.primaryClickListener);
		owner.secondaryButton.setVisibility(View.GONE);
		owner.tertiaryButton.setVisibility(View.GONE);
		owner.secondaryButton.setText(owner.getString(R.string.notice_select_all));
		owner.secondaryButton.setOnClickListener(owner.secondaryClickListener);
		owner.showBulletinsFromDb(owner.isLoading, owner.isReady);
	}
}
