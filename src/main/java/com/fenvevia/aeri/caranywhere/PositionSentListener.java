/*
 * OK button of the position-sent confirmation from ShowMapHandler code 12; clicking it only closes
 * the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class PositionSentListener implements DialogInterface.OnClickListener {
    final ShowMapHandler handler;

    PositionSentListener(ShowMapHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
