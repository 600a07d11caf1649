/*
 * Dismisses the dialog on its button press, so EnergyCompetListHandler can keep one error dialog
 * and show it again with a new message.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

// Dismisses the error dialog.
class EnergyCompetListErrorDismissListener implements DialogInterface.OnClickListener {
    final EnergyCompetListHandler handler;

    EnergyCompetListErrorDismissListener(EnergyCompetListHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
