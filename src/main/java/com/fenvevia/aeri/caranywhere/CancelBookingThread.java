/*
 * Background thread that asks WebServiceClient to delete one booking, identified by the columns
 * value of the GridSettings at position in AppConfig.bookings. It then posts to booking.handler: 0
 * after removing that entry locally, 1 with the server's text, and 3 on any exception.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;
import com.fenvevia.aeri.caranywhere.model.GridSettings;

class CancelBookingThread extends Thread {
	final Appointment booking;
	private final int position;
	CancelBookingThread(Appointment book, int index) {
		booking = book;
		position = index;
	}

	public void run() {
		try {
			TelephonyManager tm = (TelephonyManager)booking.getSystemService("phone");
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] key = AppConfig.loadKey();

			WebServiceClient client = new WebServiceClient();
			String result = client.deleteBookingInfo("mobile", "SERVICE_PASSWORD", md.digest(tm.getDeviceId().getBytes()), booking.userId, booking.temp, booking.password, ((GridSettings)AppConfig.bookings.get(position)).getColumns(), booking.id + "", key);
			// The reply is comma-separated with a status first: "0,..." means success, and "1,msg"
			// carries msg as the error text; any other status posts no message.
			String[] parts = result.split(",");
			if (parts[0].equals("0")) {
				// Delete successfully booked record
				AppConfig.bookings.remove(position);
				booking.handler.sendEmptyMessage(0);
			}
			else if (parts[0].equals("1")) {
				// Message prompt: If an error occurs when deleting
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("message", parts[1]);
				msg.setData(data);
				msg.what = 1;
				booking.handler.sendMessage(msg);
			}
		}
		catch (Exception e) {
			booking.handler.sendEmptyMessage(3);
			e.printStackTrace();
		}
	}
}
