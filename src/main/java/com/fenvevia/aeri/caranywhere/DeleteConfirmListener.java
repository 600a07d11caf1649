/*
 * Confirm button for the delete-booking dialog: hands the list position captured at long-press
 * time to Appointment.deleteAppointment.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private final int position;
	final BookingLongClickListener listener;
	DeleteConfirmListener(BookingLongClickListener bookinglongclicklistener, int i) {
		listener = bookinglongclicklistener;
		position = i;
	}
	public void onClick(DialogInterface dialog, int which) {
		listener.booking.deleteAppointment(position);
	}
}
