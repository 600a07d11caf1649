package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Logs out after a registration error when counter is 1 or 2; other values only dismiss.
 */
class LogoutAfterPhoneListener implements DialogInterface.OnClickListener {
	final PhoneNumberHandler handler;

	LogoutAfterPhoneListener(PhoneNumberHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if ((handler.phoneNumber.counter == 1) || (handler.phoneNumber.counter == 2)) {
			// errorCode is reset too, so the car selection starts from the first entry.
			AppState.errorCode = 0;
			AppState.viewState = 0;
			AppState.tempCount = 0;
			AppState.isPaused = false;
			AppState.isCancelled = false;
			AppState.isBound = false;
			AppState.isRunning = false;
			AppState.isDialogShowing = false;
			AppState.pendingNotify = 0;
			AppState.languageCode = 0;
			AppState.isDataLoaded = false;
			Intent loginIntent = new Intent();
			loginIntent.setClass(handler.phoneNumber, LoginActivity.class);
			handler.phoneNumber.startActivity(loginIntent);
			int n = 0;
			// Null entries in the stack are skipped; the list itself is not cleared here.
			while (n < AppState.activityStack.size()) {
				if (AppState.activityStack.get(n) != null) {
					((Activity) AppState.activityStack.get(n)).finish();
				}
				n++;
			}
			handler.phoneNumber.finish();
		}
	}
}
