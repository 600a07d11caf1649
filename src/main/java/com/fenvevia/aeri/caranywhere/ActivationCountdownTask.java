/*
 * Counts down sixty seconds on its own thread for ActivationNew, posting message 9 to its handler
 * once per second with the remaining seconds plus the LOCDesSec text. After the last tick it posts
 * message 10 carrying the LOCDesResend text.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;

public class ActivationCountdownTask implements Runnable {
	 
	final ActivationNew activation;
	/**
	 * Starts at 60 and drops by one per tick, so the posted values run 60, 59 … 1 and 0 is never
	 * shown.
	 */
	private int secondsLeft;

	
	public ActivationCountdownTask(ActivationNew obj) {
		activation = obj;
		secondsLeft = 60;
	}

	@Override
	public void run() {
		Bundle bundle;
		
		while (secondsLeft > 0) {
			try {
			Message message = new Message();
				 bundle = new Bundle();
				// Post-decrement: the current value goes into the text before secondsLeft drops,
				// so the first message shows 60.
				bundle.putString("message", new StringBuilder(
						String.valueOf(secondsLeft--)).append(
						activation.getString(R.string.LOCDesSec))
						.toString());
				message.setData(bundle);
				message.what = 9;
				activation.handler.sendMessage(message);

				// An interrupt during sleep is caught and printed, and the loop keeps going until
				// secondsLeft reaches 0.
				Thread.sleep(1000L);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		Message msg = new Message();
		 bundle = new Bundle();
		bundle.putString("message",
				activation.getString(R.string.LOCDesResend));
		msg.setData(bundle);
		msg.what = 10;
		activation.handler.sendMessage(msg);
	}
}
