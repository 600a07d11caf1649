package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * On initialStatus 1 or 2, resets global session state, opens the login screen and finishes every
 * tracked activity.
 */
class PrivacyReloginListener implements DialogInterface.OnClickListener {
    final PrivacyMessageHandler parent;

    PrivacyReloginListener(PrivacyMessageHandler parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Other values leave the user on the current screen.
        if (this.parent.privacy.initialStatus == 1 || this.parent.privacy.initialStatus == 2) {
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
            intent.setClass(this.parent.privacy, LoginActivity.class);
            this.parent.privacy.startActivity(intent);
            for (int i = 0; i < AppState.activityStack.size(); i++) {
                // Null entries in the stack are skipped.
                if (((Activity) AppState.activityStack.get(i)) != null) {
                    ((Activity) AppState.activityStack.get(i)).finish();
                }
            }
            this.parent.privacy.finish();
        }
    }
}
