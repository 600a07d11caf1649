/*
 * Validates the plate and confirmation inputs on UserPIN and starts the request only when both
 * pass. Checks run in order. An empty plate gets a toast, and a plate that matchesPlate rejects or
 * that is shorter than 6 gets an error dialog. An empty confirmation or one shorter than 6 gets a
 * toast. Only after all of these pass is showProgress called.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

/**
 * 确定按钮的事件监听器
 * 
 */
class UserPinSubmitListener implements View.OnClickListener {

	final UserPIN userPin;

	UserPinSubmitListener(UserPIN userPin) {
		this.userPin = userPin;
	}

	@Override
	public void onClick(View v) {
		
		// The plate is trimmed and upper-cased before the checks and kept on userPin, where the
		// request and result code read it later. The confirmation is only trimmed.
		userPin.newPin = userPin.newPinInput.getText().toString().trim().toUpperCase();
		userPin.confirmPin = userPin.confirmPinInput.getText().toString().trim();

		if (userPin.newPin.length() == 0) {
			Toast.makeText(userPin, userPin.getString(R.string.message_upin_new_plate_input), Toast.LENGTH_LONG).show();
		} else if (!userPin.matchesPlate(userPin.newPin) || userPin.newPin.length() < 6) {
			AlertDialog.Builder builder = new AlertDialog.Builder(userPin);
			builder.setTitle(R.string.title_error_dialog);
			builder.setIcon(R.drawable.dialog_normal);
			builder.setMessage(userPin.getString(R.string.message_upin_plate_error_again));
			builder.setNegativeButton(userPin.getString(R.string.button_close), new UserPinErrorListener(UserPinSubmitListener.this));
			builder.show();
		} else {
			if (userPin.confirmPin.length() == 0) {
				Toast.makeText(userPin, userPin.getString(R.string.message_upin_input_upin2), Toast.LENGTH_LONG).show();
			} else if (userPin.confirmPin.length() < 6) {
				Toast.makeText(userPin, userPin.getString(R.string.message_upin_upin2_minimum), Toast.LENGTH_LONG).show();
			} else {
				userPin.showProgress();
			}
		}
	}
}
