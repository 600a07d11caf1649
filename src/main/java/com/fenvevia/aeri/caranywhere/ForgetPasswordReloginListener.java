/*
 * Confirm button of the reset-failure dialog. When the handler has set attempts to 1 or 2, it
 * resets the shared session state in AppConfig, including carIndex and isDataLoaded. It then opens
 * LoginActivity, finishes every activity held in activityStack, and finishes this one last. For
 * any other value the dialog only closes.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ForgetPasswordReloginListener implements DialogInterface.OnClickListener {
    final ForgetPasswordHandler handler;

    ForgetPasswordReloginListener(ForgetPasswordHandler handler) {
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (this.handler.activity.attempts == 1 || this.handler.activity.attempts == 2) {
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
            intent.setClass(this.handler.activity, LoginActivity.class);
            this.handler.activity.startActivity(intent);
            // Null entries in activityStack are skipped; the loop reads size() on each pass and
            // removes no entries itself.
            for (int i = 0; i < AppConfig.activityStack.size(); i++) {
                if (((Activity) AppConfig.activityStack.get(i)) != null) {
                    ((Activity) AppConfig.activityStack.get(i)).finish();
                }
            }
            this.handler.activity.finish();
        }
    }
}
