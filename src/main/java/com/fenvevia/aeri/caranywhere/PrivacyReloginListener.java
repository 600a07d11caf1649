/*
 * Confirm button of the privacy error dialog. If the handler set initialStatus to 1 or 2, it
 * clears the shared session fields in AppConfig, including carIndex back to 0 and isDataLoaded to
 * false. It then starts LoginActivity, finishes each non-null activity in activityStack, and
 * finally finishes Settings_Privacy itself. Otherwise the dialog just closes.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class PrivacyReloginListener implements DialogInterface.OnClickListener {
    final PrivacyMessageHandler parent;

    PrivacyReloginListener(PrivacyMessageHandler parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (this.parent.privacy.initialStatus == 1 || this.parent.privacy.initialStatus == 2) {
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
            intent.setClass(this.parent.privacy, LoginActivity.class);
            this.parent.privacy.startActivity(intent);
            // Null entries are skipped, so an empty slot in activityStack does not throw.
            for (int i = 0; i < AppConfig.activityStack.size(); i++) {
                if (((Activity) AppConfig.activityStack.get(i)) != null) {
                    ((Activity) AppConfig.activityStack.get(i)).finish();
                }
            }
            this.parent.privacy.finish();
        }
    }
}
