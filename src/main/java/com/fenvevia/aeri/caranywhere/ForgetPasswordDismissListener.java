/*
 * Confirm button of the what-2 failure dialog in ForgetPasswordHandler; its empty onClick lets the
 * dialog close and leaves the form open.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class ForgetPasswordDismissListener implements DialogInterface.OnClickListener {
    final ForgetPasswordHandler handler;

    ForgetPasswordDismissListener(ForgetPasswordHandler handler) {
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
