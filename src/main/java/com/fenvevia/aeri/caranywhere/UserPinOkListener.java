/*
 * Close-button handler for the modify-success dialog shown for message 2. Its empty body only lets
 * the dialog dismiss.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class UserPinOkListener implements DialogInterface.OnClickListener {

	final UserPinResultHandler resultHandler;

	UserPinOkListener(UserPinResultHandler resultHandler) {
		this.resultHandler = resultHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		
	}
}
