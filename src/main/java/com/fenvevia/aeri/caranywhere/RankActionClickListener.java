/*
 * Opens the ranking screen's menu when its view is clicked, by calling RankListActivity.showMenu.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class RankActionClickListener implements View.OnClickListener {
	 final RankListActivity activity;
	 

	RankActionClickListener(RankListActivity rankListActivity) {
			activity=rankListActivity;
		}

	@Override
	public void onClick(View v) {
		activity.showMenu();
		return;
	}
}
