/*
 * A click listener that closes the appointment screen it holds by calling finish on it.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class CloseAppointmentListener implements View.OnClickListener {
	final MakeAppointment appointment;

	CloseAppointmentListener(MakeAppointment appointment) {
		this.appointment = appointment;
	}

	@Override
	public void onClick(View view) {
		appointment.finish();
	}
}
