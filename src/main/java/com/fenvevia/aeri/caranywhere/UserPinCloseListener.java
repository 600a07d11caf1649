/*
 * Closes the UserPIN screen when the attached view is clicked, with no confirmation and nothing
 * saved.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

/**
 * 关闭按钮的事件监听器
 * 
 */
class UserPinCloseListener implements View.OnClickListener {

	final UserPIN userPin;

	UserPinCloseListener(UserPIN userPin) {
		this.userPin = userPin;
	}

	@Override
	public void onClick(View v) {
		userPin.finish();
	}
}
