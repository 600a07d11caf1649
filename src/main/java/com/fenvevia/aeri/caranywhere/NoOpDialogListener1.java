/*
 * A dialog button listener with an empty click handler, so its button only closes the dialog. It
 * holds the appointment handler it was given.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class NoOpDialogListener1 implements DialogInterface.OnClickListener {
    final AppointmentHandler handler;

    NoOpDialogListener1(AppointmentHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
