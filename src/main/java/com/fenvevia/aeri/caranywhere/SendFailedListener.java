/*
 * OK button of the dialog ShowMapHandler shows for code 5; its click body is empty, so pressing it
 * only closes the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class SendFailedListener implements DialogInterface.OnClickListener {
    final ShowMapHandler handler;

    SendFailedListener(ShowMapHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
