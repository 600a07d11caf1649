/*
 * Accepts the button press on the result count dialog and does nothing more; AlertDialog dismisses
 * itself after a button click, so no dismiss call is needed.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

// No-op button listener for the result count dialog.
class GasAndDobuleReportNoOpListener implements DialogInterface.OnClickListener {
    final GasAndDobuleReportHandler handler;

    GasAndDobuleReportNoOpListener(GasAndDobuleReportHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
