/*
 * OK button of the password-changed dialog: finishes the password screen, which it reaches through
 * the handler's activity field.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

//成功完成密码修改
class PasswordFinishListener2 implements DialogInterface.OnClickListener {

	final PasswordHandler activity;

	PasswordFinishListener2(PasswordHandler handler) {
		this.activity = handler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.activity.finish();
	}

	
}
