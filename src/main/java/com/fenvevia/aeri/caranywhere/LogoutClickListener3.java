/*
 * Dialog button handler for the list screen held by AppListHandler. For page 1 or 2 it resets the
 * shared AppConfig session flags, opens LoginActivity, finishes each activity recorded in
 * activityStack and then finishes the list itself.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class LogoutClickListener3 implements DialogInterface.OnClickListener {
	final AppListHandler host;

	LogoutClickListener3(AppListHandler appListHandler) {
		host = appListHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// 判断dialog弹出的原因
		if (host.list.pageNumber == 1 || host.list.pageNumber == 2) {

			AppConfig.viewState=0;
			AppConfig.tempCount=0;
			AppConfig.isPaused=false;
			AppConfig.pinAccepted=false;
			AppConfig.isBound=false;
			AppConfig.isRunning=false;
			AppConfig.pendingNotify=0;
			AppConfig.pendingRequest=0;
			Intent intent = new Intent();
			intent.setClass(host.list, LoginActivity.class);
			host.list.startActivity(intent);

			// Null entries are skipped, and the list activity is finished separately after the
			// loop.
			for (int i = 0; i < AppConfig.activityStack.size(); i++) {
				if (AppConfig.activityStack.get(i) != null) {
					((Activity) AppConfig.activityStack.get(i)).finish();
				}
			}

			host.list.finish();

		}

	}

}
