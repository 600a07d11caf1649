/*
 * Button handler for the service error alert. When the IService screen's retryCount is 1 or 2, it
 * resets AppConfig's shared session flags and counters, opens LoginActivity, and finishes each
 * screen in AppConfig.activityStack and the IService screen itself. Any other retryCount only lets
 * the dialog close.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ReLoginDialogListener implements DialogInterface.OnClickListener {
    final ServiceMessageHandler owner;

    ReLoginDialogListener(ServiceMessageHandler owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        // ServiceMessageHandler sets retryCount to 1 for code "p" and to 2 for "d" or "a8" before
        // it shows this alert.
        if (owner.owner.retryCount == 1 || owner.owner.retryCount == 2) {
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
            Intent intent = new Intent();
            intent.setClass(owner.owner, LoginActivity.class);
            owner.owner.startActivity(intent);
            // Null entries are skipped, and activityStack itself is left as it is.
            for (int i = 0; i < AppConfig.activityStack.size(); i++) {
                if (AppConfig.activityStack.get(i) != null) {
                    ((Activity) AppConfig.activityStack.get(i)).finish();
                }
            }
            owner.owner.finish();
        }
    }
}
