package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog button handler that, for error types 1 and 2 only, clears shared session state, opens the
 * login screen and finishes every tracked activity.
 */
class LogoutClickListener2 implements DialogInterface.OnClickListener {
	final AppointmentHandler handler;

	LogoutClickListener2(AppointmentHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if ((handler.activity.errorType == 1)
				|| (handler.activity.errorType == 2)) {
			// Session flags are reset before LoginActivity starts, so the new screen sees a
			// cleared state.
			AppState.viewState = 0;
			AppState.tempCount = 0;
			AppState.isPaused = false;
			AppState.isCancelled = false;
			AppState.isBound = false;
			AppState.isRunning = false;
			AppState.pendingNotify = 0;
			AppState.languageCode = 0;
			AppState.isDataLoaded = false;
			Intent loginIntent = new Intent();
			loginIntent.setClass(handler.activity,
					LoginActivity.class);
			handler.activity.startActivity(loginIntent);
			int n = 0;
			// Null entries in the stack are skipped; the list itself is not cleared here.
			while (n < AppState.activityStack.size()) {
				if (AppState.activityStack.get(n) != null) {
					((Activity) AppState.activityStack.get(n)).finish();
				}
				n++;
			}
			handler.activity.finish();
		}
	}
}
