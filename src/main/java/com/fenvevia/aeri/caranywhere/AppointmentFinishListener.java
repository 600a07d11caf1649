/*
 * Click listener that closes the Appointment screen by calling finish on it.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class AppointmentFinishListener implements View.OnClickListener {
	final Appointment booking;
	AppointmentFinishListener(Appointment book) {
		booking = book;
	}

	public void onClick(View view) {
		booking.finish();
	}
}
