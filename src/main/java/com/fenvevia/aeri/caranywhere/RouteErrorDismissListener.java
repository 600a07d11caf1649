/*
 * OK button of the dialog ShowMapHandler shows when a code 0 reply holds a (0, 0) car position; it
 * only closes the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class RouteErrorDismissListener implements DialogInterface.OnClickListener {
    final ShowMapHandler handler;

    RouteErrorDismissListener(ShowMapHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
