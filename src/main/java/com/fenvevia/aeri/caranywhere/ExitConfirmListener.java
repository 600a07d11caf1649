/*
 * On confirm, clears the shared AppConfig flags and counters back to zero or false and then ends
 * the whole process with System.exit(0), not just the activity, so nothing after that call in this
 * click runs.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final RankingActivity activity;

    ExitConfirmListener(RankingActivity activity_ref) {
        this.activity = activity_ref;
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
