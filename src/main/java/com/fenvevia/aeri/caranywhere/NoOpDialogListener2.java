/*
 * Clicking does nothing here beyond the dialog closing itself. Only the appointment handler
 * reference is kept.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class NoOpDialogListener2 implements DialogInterface.OnClickListener {
	final AppointmentHandler handler;

	NoOpDialogListener2(AppointmentHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
