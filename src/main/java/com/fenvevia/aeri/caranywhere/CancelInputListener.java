/*
 * Button listener for the empty-PIN alert built by PinInputListener; its click does nothing, so
 * the alert simply closes.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class CancelInputListener implements DialogInterface.OnClickListener {
    final PinInputListener dialogListener;

    CancelInputListener(PinInputListener dialog_ref) {
        this.dialogListener = dialog_ref;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
