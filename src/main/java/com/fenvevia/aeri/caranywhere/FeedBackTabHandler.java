/*
 * Highlights the chosen feedback tab. Message 1 gives the left tab the light gray color and the
 * right tab a literal color value, message 2 does the reverse, and other messages change nothing.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Handler;
import android.os.Message;

class FeedBackTabHandler extends Handler {
	final Setting_FeedBack owner;
	FeedBackTabHandler(Setting_FeedBack owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		if (message.what ==1) {
			owner.tabLeft.setBackgroundColor(owner.getResources().getColor(R.color.gray_l));
			owner.tabRight.setBackgroundColor(16777215);
		} else if (message.what == 2) {
			owner.tabLeft.setBackgroundColor(16777215);
			owner.tabRight.setBackgroundColor(owner.getResources().getColor(R.color.gray_l));
		}
	}
}
