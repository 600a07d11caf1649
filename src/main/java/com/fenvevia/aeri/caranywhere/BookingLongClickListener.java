/*
 * On a long press in the bookings list, asks for confirmation in a dialog; confirming passes the
 * pressed row position to DeleteConfirmListener, and cancelling does nothing further.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class BookingLongClickListener implements AdapterView.OnItemLongClickListener {
	final Appointment booking;
	BookingLongClickListener(Appointment book) {
		booking = book;
	}

	public boolean onItemLongClick(AdapterView list, View view, int position, long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(booking);
		builder.setTitle(booking.getString(R.string.app_name));
		builder.setIcon(R.drawable.custom_dialog_icon);
		builder.setMessage(R.string.delete_prompt);
		builder.setNeutralButton(R.string.button_confirm, new DeleteConfirmListener(this, position));
		builder.setNegativeButton(booking.getString(R.string.button_cancel), new DeleteCancelListener(this));
		builder.show();
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}
