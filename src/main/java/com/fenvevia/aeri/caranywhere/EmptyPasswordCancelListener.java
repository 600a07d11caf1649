/*
 * Dialog button handler that does nothing on click, so pressing the button only lets the dialog
 * close.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class EmptyPasswordCancelListener implements DialogInterface.OnClickListener {
    final PasswordDialogClickListener owner;

    EmptyPasswordCancelListener(PasswordDialogClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
