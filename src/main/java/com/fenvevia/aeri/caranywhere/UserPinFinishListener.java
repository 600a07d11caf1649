/*
 * Handles the close button of the registration success dialog by finishing the UserPIN screen
 * through the result handler's userPin reference.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

/**
 * 新车牌注册成功后的事件按钮监听
 * 
 */
class UserPinFinishListener implements DialogInterface.OnClickListener {

	final UserPinResultHandler resultHandler;

	UserPinFinishListener(UserPinResultHandler resultHandler) {
		this.resultHandler = resultHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		resultHandler.userPin.finish();
	}
}
