/*
 * Click listener that calls RankListActivity.showMenu, the same action as RankActionClickListener.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class RankReloadClickListener implements View.OnClickListener {
	 final RankListActivity activity;
	 
	 
	 RankReloadClickListener(RankListActivity rankListActivity) {
			activity=rankListActivity;
		}

	@Override
	public void onClick(View v) {
		activity.showMenu();
		return;
	}
}
