/*
 * OK button of the video error dialog. When pageIndex is 1 or 2, it resets AppConfig session flags
 * and counters and opens LoginActivity. It then finishes each non-null activity in
 * AppConfig.activityStack, and the video list itself. Unlike LoginRedirectListener3, it leaves
 * carIndex, isDialogShowing and isDataLoaded untouched. Other pageIndex values only close the
 * dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.Intent;

//点击Dialog返回登陆界面
class VideoLoginRedirectListener implements DialogInterface.OnClickListener {

	final VideoListHandler activity;

	VideoLoginRedirectListener(VideoListHandler activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.activity.pageIndex == 1 || activity.activity.pageIndex == 2) {
			AppConfig.viewState = 0;
			AppConfig.tempCount = 0;

			AppConfig.isPaused = false;
			AppConfig.pinAccepted = false;
			AppConfig.isBound = false;
			AppConfig.isRunning = false;
			AppConfig.pendingNotify = 0;
			AppConfig.pendingRequest = 0;

			Intent intent = new Intent();
			intent.setClass(activity.activity, LoginActivity.class);
			activity.activity.startActivity(intent);
			// 重要：finish所有activity
			for (int i = 0; i < AppConfig.activityStack.size(); i++) {
				if (AppConfig.activityStack.get(i) != null)
					(AppConfig.activityStack.get(i)).finish();
			}
			activity.activity.finish();

		}
	}

}
