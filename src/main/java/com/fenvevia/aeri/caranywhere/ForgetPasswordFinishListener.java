/*
 * Confirm button of the password-reset success dialog; it finishes Settings_forget, so the user
 * leaves the form after the new password has been stored.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class ForgetPasswordFinishListener implements DialogInterface.OnClickListener {
    final ForgetPasswordHandler handler;

    ForgetPasswordFinishListener(ForgetPasswordHandler handler) {
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.handler.activity.finish();
    }
}
