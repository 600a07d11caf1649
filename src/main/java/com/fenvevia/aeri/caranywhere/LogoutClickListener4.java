/*
 * Handles the button of the feedback result dialog. When the result handler set tabIndex to 1 or
 * 2, it resets the shared session flags and counters in AppConfig, opens the login screen,
 * finishes every non-null activity in the shared activity stack and then the feedback screen
 * itself. Any other tabIndex leaves everything as it is, and the dialog simply closes.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class LogoutClickListener4 implements DialogInterface.OnClickListener{
	
	final FeedBackDialogHandler owner;
	LogoutClickListener4(FeedBackDialogHandler owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (owner.owner.tabIndex == 1) {
			AppConfig.viewState = 0;
			AppConfig.tempCount = 0;
			AppConfig.isPaused = false;
			AppConfig.pinAccepted = false;
			AppConfig.isBound = false;
			AppConfig.isRunning = false;
			AppConfig.pendingNotify = 0;
			AppConfig.pendingRequest = 0;
			AppConfig.isDataLoaded = false;
			Intent intent = new Intent();
			intent.setClass(owner.owner, LoginActivity.class);
			owner.owner.startActivity(intent);
			for (int i = 0; i < AppConfig.activityStack.size(); i++) {
				// Null entries in the stack are skipped.
				if (null != AppConfig.activityStack.get(i)) {
					((Activity) AppConfig.activityStack.get(i)).finish();
				}
			}
			owner.owner.finish();
		}
		else if (owner.owner.tabIndex == 2) {
			AppConfig.viewState = 0;
			AppConfig.tempCount = 0;
			AppConfig.isPaused = false;
			AppConfig.pinAccepted = false;
			AppConfig.isBound = false;
			AppConfig.isRunning = false;
			AppConfig.pendingNotify = 0;
			AppConfig.pendingRequest = 0;
			AppConfig.isDataLoaded = false;
			Intent intent = new Intent();
			intent.setClass(owner.owner, LoginActivity.class);
			owner.owner.startActivity(intent);
			for (int i = 0; i < AppConfig.activityStack.size(); i++) {
				if (null != AppConfig.activityStack.get(i)) {
					((Activity) AppConfig.activityStack.get(i)).finish();
				}
			}
			owner.owner.finish();
		}
	}
}
