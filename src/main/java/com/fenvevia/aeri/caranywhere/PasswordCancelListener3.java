/*
 * Cancel button of the connection-failure dialog. It is empty because the dialog closes itself
 * when any button is pressed.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class PasswordCancelListener3 implements DialogInterface.OnClickListener {

	final PasswordHandler activity;
	
	PasswordCancelListener3(PasswordHandler handler) {
		this.activity = handler;
	}
	
    @Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
