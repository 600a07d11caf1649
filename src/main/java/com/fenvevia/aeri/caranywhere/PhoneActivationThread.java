/*
 * Submits the phone-number form off the UI thread. It hashes the device ID with MD5, calls
 * WebServiceClient.updateUserInfo with the PhoneNumber screen's fields and key, and reports
 * through mHandler. A reply whose first comma-separated field is "0" posts message 0. A reply
 * starting with "1" posts message 1 carrying field 1 and stores field 2 as retryCnt. Any exception
 * posts message 3.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;

import java.security.MessageDigest;

class PhoneActivationThread extends Thread {
	final PhoneNumber phoneNumber;
	
	PhoneActivationThread(PhoneNumber number) {
		super();
		phoneNumber = number;
		return;
	}

	@Override
	public void run() {
		try {
			TelephonyManager telephonyManager = ((TelephonyManager) phoneNumber
					.getSystemService("phone"));
			String deviceId = telephonyManager.getDeviceId();
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte key[] = AppConfig.loadKey();
			byte deviceIdHash[] = digest.digest(deviceId.getBytes());
			String user = "mobile";
			String pass = "123456";
			String result = new WebServiceClient().updateUserInfo(user, pass , deviceIdHash, phoneNumber.userId, phoneNumber.imsi, phoneNumber.userImsi, phoneNumber.inputCode, phoneNumber.inputPhone, phoneNumber.inputName, phoneNumber.inputPassword, new StringBuilder(String.valueOf(phoneNumber.requestCode)).toString(), key);
			
			 // For example, the reply "1,c,3" yields message 1 with text "c" and retryCnt 3; a
			 // reply starting with any other code posts nothing.
			 String fields[] = result.split(",");
			 

				if(fields[0].equals("0")) 
				{
					phoneNumber.mHandler.sendEmptyMessage(0);

				}
				else 
				{
					if(fields[0].equals("1")) 
					{
						Message message = new Message();
						Bundle bundle = new Bundle();

						bundle.putString("message", fields[1]);
						message.setData(bundle);
						message.what = 1;

						phoneNumber.mHandler.sendMessage(message);
						phoneNumber.retryCnt = Integer.parseInt(fields[2]);
					}
				}

			return;
		} catch (Exception e) {
			// Reached on a missing device ID, a failed call, a null reply, or a "1" reply with too
			// few fields for fields[1] or fields[2].
			phoneNumber.mHandler.sendEmptyMessage(3);
			e.printStackTrace();
		}

		return;
	}
}
