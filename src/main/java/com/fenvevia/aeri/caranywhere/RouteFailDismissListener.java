/*
 * OK button of the dialog ShowMapHandler shows when a code 0 reply does not split into four parts;
 * it only closes the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class RouteFailDismissListener implements DialogInterface.OnClickListener {
    final ShowMapHandler handler;

    RouteFailDismissListener(ShowMapHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
