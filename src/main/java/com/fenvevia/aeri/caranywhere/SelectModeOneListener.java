/*
 * Selects the first feedback tab: it records tab 1 for submission, shows its hint, sends message 1
 * through the send handler to recolor the tabs, and leaves only the other tab clickable.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class SelectModeOneListener implements View.OnClickListener{
	final Setting_FeedBack owner;
	
	SelectModeOneListener(Setting_FeedBack owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
	owner.currentTab =1;
	owner.feedbackInput.setHint(owner.getString(R.string.feedback_hint1));
	owner.sendHandler.sendEmptyMessage(1);
	owner.tabLeft.setClickable(false);
	owner.tabRight.setClickable(true);
	}
}
