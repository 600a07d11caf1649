/*
 * Cancel button for the delete-booking dialog; onClick is empty, so the press only dismisses the
 * dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	final BookingLongClickListener listener;
	DeleteCancelListener(BookingLongClickListener bookinglongclicklistener) {
		listener = bookinglongclicklistener;
	}
	public void onClick(DialogInterface dialog, int which) {
	}
}
