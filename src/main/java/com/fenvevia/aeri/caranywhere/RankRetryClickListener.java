/*
 * Button listener for the error dialog that RankListHandler builds for code 1; clicking calls
 * updateListData on the ranking screen.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class RankRetryClickListener implements DialogInterface.OnClickListener {
	 final RankListHandler handler;
	 
	 
	 RankRetryClickListener(RankListHandler listHandler) {
			handler = listHandler;
		}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.updateListData();
		return;
	}
}
