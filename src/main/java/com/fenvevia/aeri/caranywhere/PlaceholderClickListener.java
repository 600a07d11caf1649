/*
 * Dialog click listener with an empty onClick. It holds the AppointmentHandler2 passed in, but
 * does nothing with it.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class PlaceholderClickListener implements DialogInterface.OnClickListener {
	final AppointmentHandler2 owner;

	PlaceholderClickListener(AppointmentHandler2 appointmentHandler2) {
		owner = appointmentHandler2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
