/*
 * Negative-button handler for the network-error dialog. Its body is empty, so a click only lets
 * the AlertDialog dismiss itself.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class UserPinCancelListener implements DialogInterface.OnClickListener {

	final UserPinResultHandler resultHandler;

	UserPinCancelListener(UserPinResultHandler resultHandler) {
		this.resultHandler = resultHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		
	}
}
