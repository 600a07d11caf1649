/*
 * Sixty-second countdown that PhoneNumberSubmitListener2 runs on a new thread. Each second it
 * posts message 9 to PhoneNumber.mHandler with the remaining seconds plus the LOCDesSec text.
 * After the last tick it posts message 10 with the setting_butnewver text.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;

public class PhoneCountdownTask implements Runnable {
	 
	final PhoneNumber phoneNumber;
	private int secondsLeft;

	
	public PhoneCountdownTask(PhoneNumber phone) {
		phoneNumber = phone;
		secondsLeft = 60;
	}

	@Override
	public void run() {
		Bundle bundle;
		
		while (secondsLeft > 0) {
			try {
				Message message = new Message();
				bundle = new Bundle();
				// The number is formatted before the decrement, so the posted values run from 60
				// down to 1.
				bundle.putString("message", new StringBuilder(String.valueOf(secondsLeft--)).append(phoneNumber.getString(R.string.LOCDesSec)).toString());
				message.setData(bundle);
				message.what = 9;
				phoneNumber.mHandler.sendMessage(message);
				Thread.sleep(1000L);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		Message message = new Message();
		bundle = new Bundle();
		bundle.putString("message", phoneNumber.getString(R.string.setting_butnewver));
		message.setData(bundle);
		message.what = 10;
		phoneNumber.mHandler.sendMessage(message);
	}
}
