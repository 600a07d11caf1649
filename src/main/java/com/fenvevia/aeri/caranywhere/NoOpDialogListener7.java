/*
 * An empty dialog listener used as the cancel button of PhoneNumberHandler's network-error dialog.
 * Pressing it only closes the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class NoOpDialogListener7 implements DialogInterface.OnClickListener {
    final PhoneNumberHandler handler;

    NoOpDialogListener7(PhoneNumberHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
