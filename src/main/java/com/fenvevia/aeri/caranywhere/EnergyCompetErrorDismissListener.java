/*
 * Dismisses the dialog passed to onClick, so EnergyCompetHandler can keep its one error dialog and
 * show it again later with a new message.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

// Dismisses the error dialog.
class EnergyCompetErrorDismissListener implements DialogInterface.OnClickListener {
    final EnergyCompetHandler handler;

    EnergyCompetErrorDismissListener(EnergyCompetHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
