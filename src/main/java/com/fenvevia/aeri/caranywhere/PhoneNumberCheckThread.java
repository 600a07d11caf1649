/*
 * Asks the web service for a phone verification code off the UI thread. It hashes the device ID
 * with MD5 and passes it, along with the PhoneNumber screen's ids, the entered number, the value
 * 4, the request code and the key, to requestPhoneVerifyCode. Neither the reply nor any exception
 * is posted to a handler, so the UI gets no result from this thread.
 */
package com.fenvevia.aeri.caranywhere;

import android.telephony.TelephonyManager;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;

import java.security.MessageDigest;

class PhoneNumberCheckThread extends Thread {
	final PhoneNumber phoneNumber;
	
	PhoneNumberCheckThread(PhoneNumber number) {
			super();
			phoneNumber = number;
			return;
	}

	@Override
	public void run() {
		try {
			TelephonyManager telephonyManager = ((TelephonyManager) phoneNumber.getSystemService("phone"));
			String deviceId = telephonyManager.getDeviceId();
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte key[] = AppConfig.loadKey();
			byte deviceIdHash[] = digest.digest(deviceId.getBytes());

			String user = "mobile";
			String pass = "123456";
			String result = new WebServiceClient().requestPhoneVerifyCode(user, pass, deviceIdHash, phoneNumber.userId, phoneNumber.imsi, phoneNumber.userImsi, phoneNumber.inputName, 4, new StringBuilder(String.valueOf(phoneNumber.requestCode)).toString(), key);

			result.split(",")[0].equals("0");
			return;

		} catch (Exception e) {

		}
 	return;
	}
}
