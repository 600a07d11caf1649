package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * On attempts 1 or 2, resets global session state, opens login and finishes every tracked
 * activity.
 */
class ForgetPasswordReloginListener implements DialogInterface.OnClickListener {
    final ForgetPasswordHandler handler;

    ForgetPasswordReloginListener(ForgetPasswordHandler handler) {
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Other values keep the user on this screen.
        if (this.handler.activity.attempts == 1 || this.handler.activity.attempts == 2) {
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
            Intent intent = new Intent();
            // Login is started before the finishes so the task keeps a live activity.
            intent.setClass(this.handler.activity, LoginActivity.class);
            this.handler.activity.startActivity(intent);
            for (int i = 0; i < AppState.activityStack.size(); i++) {
                if (((Activity) AppState.activityStack.get(i)) != null) {
                    ((Activity) AppState.activityStack.get(i)).finish();
                }
            }
            this.handler.activity.finish();
        }
    }
}
