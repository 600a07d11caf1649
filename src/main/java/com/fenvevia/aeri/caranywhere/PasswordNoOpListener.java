/*
 * OK button of the timeout dialog. Nothing more happens, because the dialog dismisses itself on
 * any button press.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class PasswordNoOpListener implements DialogInterface.OnClickListener {

	final PasswordHandler activity;
	
	PasswordNoOpListener(PasswordHandler handler) {
		this.activity = handler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
