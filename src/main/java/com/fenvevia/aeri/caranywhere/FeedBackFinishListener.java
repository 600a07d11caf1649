/*
 * Closes the feedback screen when the attached view is clicked, by finishing the activity.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class FeedBackFinishListener implements View.OnClickListener {
	
	final Setting_FeedBack owner;
	FeedBackFinishListener(Setting_FeedBack owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
