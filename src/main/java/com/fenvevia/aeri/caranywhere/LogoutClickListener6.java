/*
 * Handles a dialog button that logs the user out, but only when the owner's activity has exitMode
 * 1 or 2; any other value does nothing. It resets the shared AppConfig flags and counters, starts
 * LoginActivity, finishes every activity in AppConfig.activityStack, and then finishes the owner's
 * activity.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class LogoutClickListener6 implements DialogInterface.OnClickListener {
	final AppointmentHandler2 owner;

	LogoutClickListener6(AppointmentHandler2 appointmentHandler2) {
		owner = appointmentHandler2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (owner.activity.exitMode == 1 || owner.activity.exitMode == 2) {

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
			intent.setClass(owner.activity, LoginActivity.class);
			// The login screen is started before the finish calls below, so the app still has a
			// screen to show once every stacked activity has closed.
			owner.activity.startActivity(intent);

			// finish all activities
			for (int i = 0; i < AppConfig.activityStack.size(); ++i) {
				// Null slots are skipped, and the stack itself is not cleared here.
				if (AppConfig.activityStack.get(i) != null) {
					((Activity) AppConfig.activityStack.get(i)).finish();
				}
			}

			owner.activity.finish();
		}
	}

}
