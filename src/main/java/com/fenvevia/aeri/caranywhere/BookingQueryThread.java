/*
 * Background thread that fetches the user's bookings through WebServiceClient and reports to
 * booking.handler: 0 after storing the items in AppConfig.bookings, 1 with the server message, and
 * 3 on any exception.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;
import com.fenvevia.aeri.caranywhere.model.TreeNode;

class BookingQueryThread extends Thread {
	final Appointment booking;
	BookingQueryThread(Appointment book) {
		booking = book;
	}

	public void run() {
		try {
			TelephonyManager tm = (TelephonyManager)booking.getSystemService("phone");
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] key = AppConfig.loadKey();

			TreeNode result = new TreeNode();
			WebServiceClient client = new WebServiceClient();
			// The device ID is MD5-hashed before sending, along with the user's id and password,
			// booking.id as a string and the key from AppConfig.loadKey.
			result = client.queryBookingInfo("mobile", "SERVICE_PASSWORD", md.digest(tm.getDeviceId().getBytes()), booking.userId, booking.temp, booking.password, booking.id + "", key);
			if (result.getCode() == 0) {
				// Process result returned after the call is successful
				AppConfig.bookings = result.getItems();
				// statusCode is set before the message is posted, so it is already 1 when the
				// handler processes code 0.
				booking.statusCode = 1;
				booking.handler.sendEmptyMessage(0);
			}
			else {
				String message = result.getMessage();
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("message", message);
				msg.setData(data);
				msg.what = 1;
				booking.handler.sendMessage(msg);
			}
		}
		catch (Exception e) {
			booking.handler.sendEmptyMessage(3);
		}
	}
}
