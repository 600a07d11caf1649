/*
 * A dialog button listener for the appointment screen. When its errorType is 1 or 2, it resets the
 * shared AppConfig flags and counters, starts the login screen, finishes each non-null entry of
 * activityStack, and then finishes the appointment screen.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class LogoutClickListener2 implements DialogInterface.OnClickListener {
	final AppointmentHandler handler;

	LogoutClickListener2(AppointmentHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if ((handler.appointment.errorType == 1)
				|| (handler.appointment.errorType == 2)) {
			// Unlike the phone-number logout, this path keeps the current values of carIndex and
			// isDialogShowing.
			AppConfig.viewState = 0;
			AppConfig.tempCount = 0;
			AppConfig.isPaused = false;
			AppConfig.pinAccepted = false;
			AppConfig.isBound = false;
			AppConfig.isRunning = false;
			AppConfig.pendingNotify = 0;
			AppConfig.pendingRequest = 0;
			AppConfig.isDataLoaded = false;
			Intent loginIntent = new Intent();
			loginIntent.setClass(handler.appointment,
					LoginActivity.class);
			handler.appointment.startActivity(loginIntent);
			int n = 0;
			while (n < AppConfig.activityStack.size()) {
				if (AppConfig.activityStack.get(n) != null) {
					((Activity) AppConfig.activityStack.get(n)).finish();
				}
				n++;
			}
			handler.appointment.finish();
		}
	}
}
