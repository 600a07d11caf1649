/*
 * Opens HistoryBooking, passing the user id as USERID and the password as PASS, the same extras
 * keys AppointmentBookListener uses for MakeAppointment.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class HistoryClickListener implements View.OnClickListener {
	final Appointment booking;
	HistoryClickListener(Appointment book) {
		booking = book;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle data = new Bundle();
		data.putInt("USERID", booking.userId);
		data.putString("PASS", booking.password);
		intent.putExtras(data);
		intent.setClass(booking, HistoryBooking.class);
		booking.startActivity(intent);
	}
}
