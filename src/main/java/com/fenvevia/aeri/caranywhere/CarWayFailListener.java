/*
 * Handles the OK button of the timeout dialog from ShowMapHandler code 2; the click adds nothing
 * beyond closing the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class CarWayFailListener implements DialogInterface.OnClickListener {
    final ShowMapHandler handler;

    CarWayFailListener(ShowMapHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
