/*
 * Handles the OK button of the network-error dialog from ShowMapHandler code 3; the click does
 * nothing beyond closing it.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class LocationWaitListener implements DialogInterface.OnClickListener {
    final ShowMapHandler handler;

    LocationWaitListener(ShowMapHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
