/*
 * Cancel button listener for the password-choice dialog whose empty click body only lets the
 * dialog close.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class PasswordCancelListener2 implements DialogInterface.OnClickListener{
	final Settings_ChoosePassword owner;
	PasswordCancelListener2(Settings_ChoosePassword owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
