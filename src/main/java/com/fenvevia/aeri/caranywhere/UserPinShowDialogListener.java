/*
 * Opens UserPIN's provinceDialog when the attached view is clicked; UserPinItemSelectListener
 * dismisses it after a pick.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class UserPinShowDialogListener implements View.OnClickListener {

	final UserPIN userPin;

	UserPinShowDialogListener(UserPIN userPin) {
		this.userPin = userPin;
	}

	@Override
	public void onClick(View v) {
		// 展示窗体
		userPin.provinceDialog.show();
	}
}
