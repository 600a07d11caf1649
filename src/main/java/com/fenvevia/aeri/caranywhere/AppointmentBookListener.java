/*
 * Handles the booking button: it shows the failure toast when AppConfig.tabCount is 1, the success
 * toast when more than six bookings exist, and otherwise opens MakeAppointment with USERID and
 * PASS extras.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class AppointmentBookListener implements View.OnClickListener {
	final Appointment booking;
	AppointmentBookListener(Appointment book) {
		booking = book;
	}

	public void onClick(View view) {
		// A null bookings list counts as 0; seven bookings block the form, while six still open
		// it.
		int ct = 0;
		if (AppConfig.bookings != null)
			ct = AppConfig.bookings.size();

		if (AppConfig.tabCount == 1) {
			booking.showFailureToast();
		}
		else {
			if (ct > 6) {
				booking.showSuccessToast();
			}
			else {
				Intent intent = new Intent();
				Bundle data = new Bundle();
				data.putInt("USERID", booking.userId);
				data.putString("PASS", booking.password);
				intent.putExtras(data);
				intent.setClass(booking, MakeAppointment.class);
				booking.startActivity(intent);
			}
		}
	}
}
