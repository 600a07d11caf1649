/*
 * Closes the notice screen when the attached view is clicked, by finishing the activity.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class NoticeFinishListener implements View.OnClickListener {
	final Settings_Notice owner;
	NoticeFinishListener(Settings_Notice owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
