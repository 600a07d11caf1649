/*
 * Sends the user back to login from handler case 7. It starts LoginActivity before any finish
 * call, then finishes each non-null activity held in AppConfig.activityStack, and finally the
 * CollisionWarning.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final WarningMessageHandler owner;

    LogoutConfirmListener(final WarningMessageHandler owner) { this.owner = owner; }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(owner.owner, LoginActivity.class);
        owner.owner.startActivity(intent);

        for (int i = 0; i < AppConfig.activityStack.size(); ++i) {
            if (AppConfig.activityStack.get(i) != null)
                ((Activity)AppConfig.activityStack.get(i)).finish();
        }

        owner.owner.finish();
    }
}
