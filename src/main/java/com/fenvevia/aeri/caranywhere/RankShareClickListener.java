/*
 * Shares a screenshot of the ranking screen. Each click renders the header, ranking view, list and
 * item view into one bitmap and saves it under a new file name. It then opens OnekeyShare with
 * that image path, the ranking title and the share text.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

class RankShareClickListener implements View.OnClickListener {
	 final RankListActivity activity;
	 
	 
	 RankShareClickListener(RankListActivity rankListActivity) {
			activity=rankListActivity;
		}

	@Override
	public void onClick(View view) {
		// The counter gives each click its own file; a counter of 2 becomes 3 and yields the name
		// "/a3.png".
		activity.shotCounter = activity.shotCounter + 1;
		activity.screenshotFileName = "/a"+activity.shotCounter+".png";
		
		activity.saveBitmap(activity.captureRankingBitmap(activity,activity.headerLayout,  activity.rankingView, activity.listView, activity.rankingItemView), activity.screenshotDir, activity.screenshotFileName);
		
	
		// The full path is kept in the static shareTitle and handed to setImagePath, so it is
		// built only after saveBitmap has written the file.
		RankListActivity.shareTitle =  activity.screenshotDir+activity.screenshotFileName;
		
		OnekeyShare share = new OnekeyShare();
		share.setNotification(R.drawable.ic_launcher, "比亚迪云服务");
		share.setTitle(activity.getRankTitle());
		share.setText(activity.getShareContent());
		share.setImagePath(RankListActivity.shareTitle);
		share.setSilent(false);
		share.show(activity);
		System.out.println("分享时读取的aa路径"+activity.screenshotFileName);
		return;
	}
}
