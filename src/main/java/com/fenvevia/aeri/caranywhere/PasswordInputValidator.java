/*
 * Checks the three fields of the change-password screen and calls activity.showProgress() only
 * when all of them pass. Checks run in order, and the first failure shows a long toast and stops.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;
import android.widget.Toast;

// 确认密码
class PasswordInputValidator implements View.OnClickListener {

	final UserPassword activity;
	
	PasswordInputValidator(UserPassword activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		// The trimmed values are stored on the activity. PasswordSubmitThread later reads password
		// (old) and passwordCheck (new), and PasswordHandler saves passwordCheck.
		activity.password = activity.oldPasswordInput.getText().toString()
				.trim();
		activity.passwordCheck = activity.newPasswordInput.getText().toString()
				.trim();
		activity.userKey = activity.confirmPasswordInput.getText().toString()
				.trim();

		// 非空判断
		if (activity.password.length() == 0) {
			Toast.makeText(activity, activity.getString(R.string.userPasswordOldNotformError), Toast.LENGTH_LONG)
					.show();
		} else if (activity.passwordCheck.length() == 0) {
			Toast.makeText(activity, activity.getString(R.string.userPasswordNewNotNullError), Toast.LENGTH_LONG)
					.show();
		} else if (activity.passwordCheck.length() < 6) {
			Toast.makeText(activity, activity.getString(R.string.userPasswordNotformError), Toast.LENGTH_LONG)
					.show();
		} else if (activity.userKey.length() == 0) {
			Toast.makeText(activity, activity.getString(R.string.userPasswordCheckNotNullError), Toast.LENGTH_LONG)
					.show();
		} else if (activity.userKey.length() < 6) {
			Toast.makeText(activity, activity.getString(R.string.userPasswordNotformError), Toast.LENGTH_LONG)
					.show();
		} else if (!activity.passwordCheck.equals(activity.userKey)) {
			Toast.makeText(activity, activity.getString(R.string.userPasswordNotequallError), Toast.LENGTH_LONG)
					.show();
		} else {
			activity.showProgress();
		}
	}

}
