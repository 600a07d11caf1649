/*
 * Dialog click listener that does nothing on click. It only keeps the AppointmentHandler2 it was
 * built with.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class IgnoreClickListener implements DialogInterface.OnClickListener {
	final AppointmentHandler2 owner;

	IgnoreClickListener(AppointmentHandler2 appointmentHandler2) {
		owner = appointmentHandler2;
	}

	/**
	 * Empty by design, so choosing this button changes nothing.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
