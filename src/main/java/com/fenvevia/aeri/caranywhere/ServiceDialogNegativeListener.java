/*
 * Cancel-button handler for the alert that offers settings. It does nothing, so pressing the
 * button only closes the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class ServiceDialogNegativeListener implements DialogInterface.OnClickListener {
    final ServiceMessageHandler owner;

    ServiceDialogNegativeListener(ServiceMessageHandler owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
