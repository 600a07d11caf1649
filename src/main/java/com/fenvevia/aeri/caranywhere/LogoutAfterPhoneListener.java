/*
 * The OK action of the phone-number failure dialog. When counter is 1 or 2, it resets shared
 * AppConfig state, opens the login screen, and finishes every activity in activityStack and then
 * the phone-number screen. Any other counter value leaves the dialog to simply close.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class LogoutAfterPhoneListener implements DialogInterface.OnClickListener {
	final PhoneNumberHandler handler;

	LogoutAfterPhoneListener(PhoneNumberHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// PhoneNumberHandler sets counter to 1 for reply p, and to 2 for d or a8.
		if ((handler.phoneNumber.counter == 1) || (handler.phoneNumber.counter == 2)) {
			// carIndex is reset too, so the car selection starts from the first entry.
			AppConfig.carIndex = 0;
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
			Intent loginIntent = new Intent();
			loginIntent.setClass(handler.phoneNumber, LoginActivity.class);
			handler.phoneNumber.startActivity(loginIntent);
			int n = 0;
			// Null entries in activityStack are skipped, and the list itself is not emptied here.
			while (n < AppConfig.activityStack.size()) {
				if (AppConfig.activityStack.get(n) != null) {
					((Activity) AppConfig.activityStack.get(n)).finish();
				}
				n++;
			}
			handler.phoneNumber.finish();
		}
	}
}
