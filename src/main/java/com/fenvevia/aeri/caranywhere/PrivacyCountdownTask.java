/*
 * Sixty-second countdown started by ResendCodeClickListener. Once per second it posts message 9 to
 * Privacy_MapWay.mHandler, which disables getRandomBtn and shows the remaining seconds. At the end
 * it posts message 10, which re-enables the button with the LOCDesResend text.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;

public class PrivacyCountdownTask implements Runnable {
	 
	final Privacy_MapWay mapWay;
	private int secondsLeft;

	
	public PrivacyCountdownTask(Privacy_MapWay mapWay2) {
		mapWay = mapWay2;
		secondsLeft = 60;
	}

	@Override
	public void run() {
		Bundle bundle;
		
		while (secondsLeft > 0) {
			try {
				Message message = new Message();
				bundle = new Bundle();
				// The text is the count followed by the LOCDesSec suffix, running from 60 down to
				// 1.
				bundle.putString("message", new StringBuilder(String.valueOf(secondsLeft--)).append(mapWay.getString(R.string.LOCDesSec)).toString());
				message.setData(bundle);
				message.what = 9;
				mapWay.mHandler.sendMessage(message);
				Thread.sleep(1000L);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		Message message = new Message();
		bundle = new Bundle();
		bundle.putString("message", mapWay.getString(R.string.LOCDesResend));
		message.setData(bundle);
		message.what = 10;
		mapWay.mHandler.sendMessage(message);
	}
}
