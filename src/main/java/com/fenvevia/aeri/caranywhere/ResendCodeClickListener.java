/*
 * Starts a new PrivacyCountdownTask thread, whose messages disable the button through the handler,
 * then calls starttime on the privacy screen.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class ResendCodeClickListener implements View.OnClickListener {
	 final Privacy_MapWay mapWay;
	 
	 
	 ResendCodeClickListener(Privacy_MapWay way) {
			mapWay = way;
		}

	@Override
	public void onClick(View view) {
		PrivacyCountdownTask countdownTask = new PrivacyCountdownTask(mapWay);
		new Thread(countdownTask).start();
		mapWay.starttime();
		return;
	}
}
