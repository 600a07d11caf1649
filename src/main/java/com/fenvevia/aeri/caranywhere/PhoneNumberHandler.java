/*
 * Handles results for the phone-number screen on the main thread, turning them into dialogs or
 * send-button states. Message 0 is success: the entered name is AES-encrypted and saved as
 * phoneNum in the preferences named by the current car's URL. A success dialog is then shown and
 * shared AppConfig state is reset. Message 1 maps a server code to text, may set counter for a
 * later logout, and shows a failure dialog. Messages 2 and 3 report connection and network errors,
 * while 9 and 10 disable or enable the send button with a new label.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.fenvevia.aeri.caranywhere.energy.AesCrypto;

class PhoneNumberHandler extends Handler {
	final PhoneNumber phoneNumber;

	PhoneNumberHandler(PhoneNumber phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			phoneNumber.dialog.dismiss();
			// The preference file name comes from the car at AppConfig.carIndex, so each car keeps
			// its own saved phoneNum.
			SharedPreferences preferences = phoneNumber.getSharedPreferences(
					AppConfig.cars
							.get(AppConfig.carIndex).getUrl(), 0);
			String encryptedPhone = AesCrypto.encrypt(phoneNumber.inputName, "ENCRYPTION_KEY");
			preferences.edit().putString("phoneNum", encryptedPhone).commit();
			AlertDialog.Builder builder = new AlertDialog.Builder(
					phoneNumber);
			builder.setTitle(R.string.carfinder_vphone_success_title);
			builder.setIcon(R.drawable.exclamation_icon);
			builder.setMessage(R.string.carfinder_vphone_success_message);
			builder.setNegativeButton(
					phoneNumber.getString(R.string.carfinder_btn_ok),
					new CloseOnConfirmListener(this));
			builder.show();
			// These resets run right after show, while the dialog is still open. carIndex and
			// isDataLoaded keep their values.
			AppConfig.viewState = 0;
			AppConfig.tempCount = 0;
			AppConfig.isPaused = false;
			AppConfig.pinAccepted = false;
			AppConfig.isBound = false;
			AppConfig.isRunning = false;
			AppConfig.isDialogShowing = false;
			AppConfig.pendingNotify = 0;
			AppConfig.pendingRequest = 0;
		} else if (msg.what == 1) {
			phoneNumber.dialog.dismiss();
			String text = msg.getData().getString("message");
			// LogoutAfterPhoneListener reads counter later, so codes p, d and a8 decide whether
			// pressing OK logs the user out.
			if (text.equals("p")) {
				phoneNumber.counter = 1;
			}
			if (text.equals("d")) {
				phoneNumber.counter = 2;
			}
			if (text.equals("a8")) {
				phoneNumber.counter = 2;
			}
			// a8 sets counter to 2 above and also gets its own retry text here. Any other code
			// longer than one character gets the general error text.
			if (text.equals("a6"))
				text = phoneNumber.getString(R.string.carfinder_error_vphone_error);
			else if (text.equals("a8"))
				text = phoneNumber.getString(R.string.carfinder_error_vphone_retry_error);
			else if (text.equals("a9"))
				text = phoneNumber.getString(R.string.carfinder_error_vphone_incomplete_error);
			else if (text.equals("a10"))
				text = phoneNumber.getString(R.string.carfinder_error_vphone_invalid_error);
			else if (text.length() == 1)
				// single-letter codes index the label table starting at 'a'
				if (text.equals("c")) {
					// For code c the text depends on retryCnt. Exactly 4, or 0 and below, uses the
					// table label. Any other positive count, such as 2, shows the remaining-tries
					// text with that number.
					if (phoneNumber.retryCnt == 4) {
						text = PhoneNumber.content[Character.getNumericValue(text.charAt(0))
								- Character.getNumericValue('a')];
					} else if ((phoneNumber.retryCnt > 0)
							&& (phoneNumber.retryCnt != 4)) {
						text = "密码错误，您今天还有" + phoneNumber.retryCnt + "次机会";
					} else {
						text = PhoneNumber.content[Character.getNumericValue(text.charAt(0))
								- Character.getNumericValue('a')];
					}
				} else {
					// For example, b gives 11 - 10 = 1, which is the table's second entry.
					text = PhoneNumber.content[Character.getNumericValue(text.charAt(0))
							- Character.getNumericValue('a')];
				}
			else
				text = phoneNumber.getString(R.string.carfinder_error_vphone_general_error);
			AlertDialog.Builder builder = new AlertDialog.Builder(
					phoneNumber);
			builder.setTitle(R.string.carfinder_vphone_register_fail_title);
			builder.setIcon(R.drawable.exclamation_icon);
			builder.setMessage(text);
			builder.setNegativeButton(
					phoneNumber.getString(R.string.carfinder_btn_ok),
					new LogoutAfterPhoneListener(this));
			builder.show();
		} else if (msg.what == 2) {
			phoneNumber.dialog.dismiss();
			AlertDialog.Builder connectionBuilder = new AlertDialog.Builder(
					phoneNumber);
			connectionBuilder.setMessage(R.string.carfinder_connection_errors);
			connectionBuilder.setIcon(R.drawable.exclamation_icon);
			connectionBuilder
					.setTitle(R.string.carfinder_connection_lost_title);
			connectionBuilder.setNegativeButton(
					phoneNumber.getString(R.string.carfinder_btn_ok),
					new NoOpDialogListener6(this));
			connectionBuilder.show();
		} else if (msg.what == 3) {
			phoneNumber.dialog.dismiss();
			AlertDialog.Builder networkBuilder = new AlertDialog.Builder(
					phoneNumber);
			networkBuilder
					.setMessage(R.string.carfinder_network_errors);
			networkBuilder.setIcon(R.drawable.exclamation_icon);
			networkBuilder
					.setTitle(R.string.carfinder_connection_lost_title);
			// Settings opens the system wireless settings, and the cancel button only closes the
			// dialog.
			networkBuilder.setPositiveButton(
					phoneNumber.getString(R.string.carfinder_btn_settings),
					new WirelessSettingsListener22(this));
			networkBuilder.setNegativeButton(
					phoneNumber.getString(R.string.carfinder_btn_cancel),
					new NoOpDialogListener7(this));
			networkBuilder.show();
		} else if (msg.what == 9) {
			// Messages 9 and 10 leave the progress dialog alone and change only the send button's
			// label and enabled state.
			String label = msg.getData().getString("message");
			phoneNumber.sendButton.setEnabled(false);
			phoneNumber.sendButton.setText(label);
		} else if (msg.what == 10) {
			String label = msg.getData().getString("message");
			phoneNumber.sendButton.setEnabled(true);
			phoneNumber.sendButton.setText(label);
		}
	}
}
