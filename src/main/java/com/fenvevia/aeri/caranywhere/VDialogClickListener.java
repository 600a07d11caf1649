/*
 * Dialog button listener tied to an AppointmentHandler2; onClick is empty, so the press only
 * closes the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class VDialogClickListener implements DialogInterface.OnClickListener {
	final AppointmentHandler2 handler;
	VDialogClickListener(AppointmentHandler2 appointmenthandler) {
		handler = appointmenthandler;
	}
	public void onClick(DialogInterface dialog, int which) {
	}
}
