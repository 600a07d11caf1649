/*
 * Shows the outcome of a feedback submission on the UI thread. Every message first dismisses the
 * owner's progress dialog; then what picks the dialog: 0 a connection-timeout notice whose button
 * clears the input, 1 a result code from the server, 2 a server error, and 3 a connection failure
 * that offers the wireless settings. For result codes it also sets the owner's tabIndex, which the
 * result dialog's button reads to decide whether to return to login.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class FeedBackDialogHandler extends Handler {
	final Setting_FeedBack owner;
	FeedBackDialogHandler(Setting_FeedBack owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		owner.progressDialog.dismiss();
		if (message.what == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(owner);
			builder.setTitle(owner.getString(R.string.feedback_connection_timeout));
			builder.setIcon(R.drawable.ic_launcher2);
			builder.setMessage(owner.getString(R.string.feedback_connection_dialog));
			builder.setNegativeButton(owner.getString(R.string.cancel), new ClearInputListener(this));
			builder.show();
		} else if (message.what == 1) {
			// The code comes in the bundle under "message"; p gives tabIndex 1, d and a8 give 2,
			// and any other code leaves tabIndex as it was.
			String result = message.getData().getString("message");
			if (result.equals("p")) {
				owner.tabIndex =1;
			}
			if (result.equals("d")) {
				owner.tabIndex =2;
			}
			if (result.equals("a8")) {
				owner.tabIndex =2;
			}
			String feedbackReason = null;
			if (result.length() == 1) {
				// single-letter codes index the options array starting at 'a'
				int codeA = Character.getNumericValue('a');
				char reasonChar = result.charAt(0);
				// getNumericValue maps a to 10 and each later letter one higher, so code d gives
				// 13 - 10 = 3 and selects options[3].
				int reasonIndex = Character.getNumericValue(reasonChar);
				feedbackReason = owner.options[reasonIndex - codeA];
			} else {
				// Two-character codes a8 and a9 pick fixed strings; any other longer code shows
				// the success text.
				if (result.equals("a8")) {
					feedbackReason = owner.getString(R.string.service_ok_discontinue);
				} else if (result.equals("a9")) {
					feedbackReason = owner.getString(R.string.service_ok_others);
				} else {
					feedbackReason = owner.getString(R.string.service_success);
				}
			}			
			AlertDialog.Builder builder = new AlertDialog.Builder(owner);
			builder.setTitle(R.string.alert);
			builder.setIcon(R.drawable.ic_launcher2);
			builder.setMessage(feedbackReason);
			builder.setNegativeButton(owner.getString(R.string.cancel), new LogoutClickListener4(this));
			builder.show();
		} else if (message.what == 2) {
			AlertDialog.Builder builder = new AlertDialog.Builder(owner);
			builder.setMessage(R.string.server_error);
			builder.setIcon(R.drawable.ic_launcher2);
			builder.setTitle(R.string.alert);
			builder.setNegativeButton(owner.getString(R.string.cancel), new EmptyDialogListener(this));
			builder.show();
		} else if (message.what == 3) {
			AlertDialog.Builder builder = new AlertDialog.Builder(owner);
			builder.setMessage(R.string.server_connect_fail);
			builder.setIcon(R.drawable.ic_launcher2);
			builder.setTitle(R.string.alert);
			builder.setPositiveButton(owner.getString(R.string.open_wireless), new OpenWirelessSettingsListener2(this));
			builder.setNegativeButton(owner.getString(R.string.feedback_dialog_later), new CancelDialogListener3(this));
			builder.show();	
		}
	}
}
