/*
 * Selects the second feedback tab: it records tab 2 for submission, shows its hint, sends message
 * 2 through the send handler to recolor the tabs, and leaves only the other tab clickable.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class SelectModeTwoListener implements View.OnClickListener {
	final Setting_FeedBack owner;
	SelectModeTwoListener(Setting_FeedBack owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
	owner.currentTab =2;
	owner.feedbackInput.setHint(owner.getString(R.string.feedback_hint2));
	owner.sendHandler.sendEmptyMessage(2);
	owner.tabLeft.setClickable(true);
	owner.tabRight.setClickable(false);
	}	
}
