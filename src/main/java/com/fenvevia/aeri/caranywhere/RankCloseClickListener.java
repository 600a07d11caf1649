/*
 * Button listener for the no-data dialog that RankListHandler builds for code 2; clicking
 * refreshes the list through updateListData.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class RankCloseClickListener implements DialogInterface.OnClickListener {
	 final RankListHandler handler;
	 
	 
	 RankCloseClickListener(RankListHandler listHandler) {
			handler = listHandler;
		}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.updateListData();
		return;
	}
}
