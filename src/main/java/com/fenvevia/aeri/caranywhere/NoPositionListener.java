/*
 * OK button of the dialog ShowMapHandler shows for code 6; its click body is empty, so the dialog
 * just closes.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class NoPositionListener implements DialogInterface.OnClickListener {
    final ShowMapHandler handler;

    NoPositionListener(ShowMapHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
