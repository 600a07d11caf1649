/*
 * Handles OK on the remote-operation failure dialog from ShowMapHandler message 1. It logs out
 * only when the handler set counter to 1 or 2, that is for reply codes "p", "d" or "a8". Logging
 * out resets the AppConfig session flags, opens LoginActivity, finishes every non-null activity in
 * activityStack and then the map view itself. Any other counter value leaves the dialog as a plain
 * acknowledgement.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class LogoutOnDismissListener implements DialogInterface.OnClickListener {
    final ShowMapHandler handler;

    LogoutOnDismissListener(ShowMapHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.handler.mapView.counter == 1 || this.handler.mapView.counter == 2) {
            AppConfig.viewState = 0;
            AppConfig.tempCount = 0;
            AppConfig.isPaused = false;
            AppConfig.pinAccepted = false;
            AppConfig.isBound = false;
            AppConfig.isRunning = false;
            AppConfig.pendingNotify = 0;
            AppConfig.pendingRequest = 0;
            Intent intent = new Intent();
            intent.setClass(this.handler.mapView, LoginActivity.class);
            this.handler.mapView.startActivity(intent);
            for (int i = 0; i < AppConfig.activityStack.size(); i++) {
                if (AppConfig.activityStack.get(i) != null) {
                    ((Activity) AppConfig.activityStack.get(i)).finish();
                }
            }
            this.handler.mapView.finish();
        }
    }
}
