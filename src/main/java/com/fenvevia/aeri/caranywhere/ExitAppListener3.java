package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

/**
 * Clears shared session flags and then ends the whole process.
 */
class ExitAppListener3 implements DialogInterface.OnClickListener {
	final MySettings settings;

	ExitAppListener3(MySettings settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppState.viewState = 0;
		AppState.tempCount = 0;
		AppState.isPaused = false;
		AppState.isCancelled = false;
		AppState.isBound = false;
		AppState.isRunning = false;
		AppState.pendingNotify = 0;
		AppState.languageCode = 0;
		// System.exit stops the process at once; no onDestroy callbacks are run.
		System.exit(0);
	}
}
