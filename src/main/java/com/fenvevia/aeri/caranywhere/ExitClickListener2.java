/*
 * Dialog click listener that resets the shared AppConfig view state, counters and flags to zero or
 * false, then ends the whole process with System.exit(0), so nothing after that call runs.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class ExitClickListener2 implements
		android.content.DialogInterface.OnClickListener {
	final RmtOperateCloud operateCloud;

	ExitClickListener2(RmtOperateCloud cloud) {
		super();
		operateCloud = cloud;
	}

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
