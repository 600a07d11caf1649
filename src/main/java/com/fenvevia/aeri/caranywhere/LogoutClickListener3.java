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
		if (host.list.dialogMode == 1 || host.list.dialogMode == 2) {

			AppState.viewState=0;
			AppState.tempCount=0;
			AppState.isPaused=false;
			AppState.isCancelled=false;
			AppState.isBound=false;
			AppState.isRunning=false;
			AppState.pendingNotify=0;
			AppState.languageCode=0;
			Intent intent = new Intent();
			intent.setClass(host.list, LoginActivity.class);
			host.list.startActivity(intent);

			for (int i = 0; i < AppState.activityStack.size(); i++) {
				if (AppState.activityStack.get(i) != null) {
					((Activity) AppState.activityStack.get(i)).finish();
				}
			}

			host.list.finish();

		}

	}

}
