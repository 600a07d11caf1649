/*
 * Handles a pick on the ranking filter wheel. It stores the selected item as vehicleInfo, its
 * category as powerType and its getNameZh value as vehicleType. It then closes the popup, updates
 * the title and ranking views, and starts a new load with the new filter.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

import com.fenvevia.aeri.caranywhere.view.WheelView;

class RankFilterSelectListener implements View.OnClickListener {
	 final RankListActivity activity;
	 
	 
	 RankFilterSelectListener(RankListActivity rankListActivity) {
			activity=rankListActivity;
		}

	@Override
	public void onClick(View view) {
		WheelView wheelView = (WheelView)view;
		activity.vehicleInfo= wheelView.getSelectedItem();
		activity.powerType = activity.vehicleInfo.getCategory();
		activity.vehicleType = activity.vehicleInfo.getNameZh();

		activity.popupWindow.dismiss();
		activity.updateTitle();
		// The fields are assigned before the refresh and reload, because RankingTouchListener
		// reads powerType and RankListLoadThread sends vehicleType.
		activity.refreshRankingViews();
		activity.showProgressAndLoad();

		return;
	}
}
