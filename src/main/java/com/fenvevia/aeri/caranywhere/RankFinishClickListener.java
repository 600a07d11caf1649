package com.fenvevia.aeri.caranywhere;

import android.view.View;

/**
 * Closes the ranking screen when clicked.
 */
class RankFinishClickListener implements View.OnClickListener {
	 final RankListActivity activity;
	 
	 
	 RankFinishClickListener(RankListActivity rankListActivity) {
			activity=rankListActivity;
		}

	@Override
	public void onClick(View v) {
		activity.finish();
		return;
	}
}
