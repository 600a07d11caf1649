/*
 * Exit confirmation handler: resets the shared AppConfig flags and counters to their idle values,
 * then ends the whole process with System.exit(0).
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class PositiveExitListener implements DialogInterface.OnClickListener {
	final MySettings settings;

	PositiveExitListener(MySettings settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppConfig.viewState = 0;
		AppConfig.tempCount = 0;
		AppConfig.isPaused = false;
		AppConfig.pinAccepted = false;
		AppConfig.isBound = false;
		AppConfig.isRunning = false;
		AppConfig.pendingNotify = 0;
		AppConfig.pendingRequest = 0;
		System.exit(0);
	}
}
