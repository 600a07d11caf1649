/*
 * Cancel button of the what-3 dialog in ForgetPasswordHandler; it does nothing, so the dialog just
 * closes and the form stays open.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class ForgetPasswordCancelListener implements DialogInterface.OnClickListener {
    final ForgetPasswordHandler handler;

    ForgetPasswordCancelListener(ForgetPasswordHandler handler) {
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
