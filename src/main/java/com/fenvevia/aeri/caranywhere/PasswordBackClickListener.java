/*
 * Back button on the password screen: finishes the activity, which returns the user to the
 * previous screen in the back stack.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

// 返回主菜单
class PasswordBackClickListener implements View.OnClickListener {

	final UserPassword activity;
	
	PasswordBackClickListener(UserPassword activity) {
		this.activity = activity;
	}

	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
