/*
 * Clears the feedback text box when the connection-timeout dialog's button is pressed, reaching
 * the activity through the handler's owner.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class ClearInputListener implements DialogInterface.OnClickListener {
	final FeedBackDialogHandler owner;
	ClearInputListener(FeedBackDialogHandler owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.feedbackInput.setText("");
	}
}
