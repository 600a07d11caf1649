/*
 * Close-button handler for the invalid-plate dialog that UserPinSubmitListener builds. Its empty
 * body leaves the user on the form to try again.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class UserPinErrorListener implements DialogInterface.OnClickListener {

	final UserPinSubmitListener submitListener;

	UserPinErrorListener(UserPinSubmitListener submitListener) {
		this.submitListener = submitListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {

	}
}
