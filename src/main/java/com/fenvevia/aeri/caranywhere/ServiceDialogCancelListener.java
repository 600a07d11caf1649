/*
 * Button handler for the network-error alert that does nothing on click, so pressing the button
 * only closes the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class ServiceDialogCancelListener implements DialogInterface.OnClickListener {
    final ServiceMessageHandler owner;

    ServiceDialogCancelListener(ServiceMessageHandler owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
