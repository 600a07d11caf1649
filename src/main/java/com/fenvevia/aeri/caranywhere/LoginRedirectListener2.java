/*
 * Handles the button of CloudMessageHandler's failure dialog; the resultState set by that handler
 * decides whether the session is reset and the user is sent to LoginActivity.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

class LoginRedirectListener2 implements DialogInterface.OnClickListener {

	final CloudMessageHandler handler;

	LoginRedirectListener2(CloudMessageHandler cloudMessageHandler) {
		handler = cloudMessageHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// State 1 (failure code p) resets the shared AppConfig session flags, opens login,
		// finishes the activity and stores choose as -1.
		if (handler.cloud.resultState == 1) {
			AppConfig.viewState = 0;
			AppConfig.tempCount = 0;
			AppConfig.isPaused = false;
			AppConfig.pinAccepted = false;
			AppConfig.isBound = false;
			AppConfig.isRunning = false;
			AppConfig.isDialogShowing = false;
			AppConfig.pendingNotify = 0;
			AppConfig.pendingRequest = 0;
			AppConfig.isDataLoaded = false;

			Intent it = new Intent();
			it.setClass(handler.cloud, LoginActivity.class);
			handler.cloud.startActivity(it);
			handler.cloud.finish();
			// This preferences file is named by the decimal user id, the same file
			// ModeClickListener opens as userPrefs.
			handler.cloud.getSharedPreferences(
					new StringBuilder(String.valueOf(handler.cloud.userId))
							.toString(), Context.MODE_PRIVATE).edit()
					.putInt("choose", -1).commit();
		} else if (handler.cloud.resultState == 2) {
			// State 2 (codes d or a8) does the same reset without writing choose; any other state
			// only lets the dialog close.
			AppConfig.viewState = 0;
			AppConfig.tempCount = 0;
			AppConfig.isPaused = false;
			AppConfig.pinAccepted = false;
			AppConfig.isBound = false;
			AppConfig.isRunning = false;
			AppConfig.isDialogShowing = false;
			AppConfig.pendingNotify = 0;
			AppConfig.pendingRequest = 0;
			AppConfig.isDataLoaded = false;

			Intent it = new Intent();
			it.setClass(handler.cloud, LoginActivity.class);
			handler.cloud.startActivity(it);
			handler.cloud.finish();
		}

	}

}
