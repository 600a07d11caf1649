/*
 * Turns result codes posted to it into UI changes on the ActivationNew screen it was built with.
 * Codes 0 to 3 first dismiss activation.dialog: 0 moves on to TabManager or Switch_Car and
 * finishes the screen, 1 turns a server error code into a retry count and a message dialog, and 2
 * and 3 show fixed error dialogs. Codes 9 and 10 disable or enable btnActivate with new text, and
 * other codes are ignored.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Message;

/**
 * Activation complete handler
 */
class ActivationHandler extends Handler {
	final ActivationNew activation;
	ActivationHandler(ActivationNew activationNew) {
		activation = activationNew;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 0) {
			// Login directly if activation is successful
			activation.dialog.dismiss();
			// With more than one car, activation.num becomes current in AppConfig.carIndex and is
			// saved under "choose" in a preferences file named by the user id; with one car or
			// none the app goes straight to TabManager.
			if (AppConfig.cars.size() > 1) {
				AppConfig.carIndex = activation.num;

				SharedPreferences prefs = activation.getSharedPreferences(activation.userId + "", 0);
				Editor editor = prefs.edit();
				editor.putInt("choose", activation.num);
				editor.commit();
				AppConfig.cars.get(activation.num).setOffsetX(1);
				// TabManager opens when AppConfig.isDataLoaded is false and Switch_Car when it is
				// true; each path forwards activation.bundle and finishes the screen.
				if (!AppConfig.isDataLoaded) {
					Intent intent = new Intent();
					intent.setClass(activation, TabManager.class);
					intent.putExtras(activation.bundle);
					activation.startActivity(intent);
					activation.finish();
				}
				else if (AppConfig.isDataLoaded) {
					Intent intent = new Intent();
					intent.setClass(activation, Switch_Car.class);
					intent.putExtras(activation.bundle);
					activation.startActivity(intent);
					activation.finish();
				}

			}
			else {
				Intent intent = new Intent();
				intent.setClass(activation, TabManager.class);
				intent.putExtras(activation.bundle);
				activation.startActivity(intent);
				activation.finish();
			}
		}
		else if (msg.what == 1) {
			// Show the error returned by the server
			activation.dialog.dismiss();

			// The error code under "message" must be non-null, since equals is called on it.
			// retryCount is set from the raw code before the code is replaced by display text: "p"
			// gives 1, "d" and "a8" give 2, and other codes leave it as is.
			String titleString = msg.getData().getString("message");
			if (titleString.equals("p"))
				activation.retryCount = 1;
			if (titleString.equals("d"))
				activation.retryCount = 2;
			if (titleString.equals("a8"))
				activation.retryCount = 2;

			// Error code prompts
			if (titleString.equals("a6"))
				titleString = activation.getString(R.string.activation_message_6);
			else if (titleString.equals("a8"))
				titleString = activation.getString(R.string.activation_message_8);
			else if (titleString.equals("a9"))
				titleString = activation.getString(R.string.activation_message_9);
			else if(titleString.length() == 1) {
				if(titleString.equals("c")) {
					// For "c", a lastStatus above zero other than 4 yields a message embedding
					// that count; a lastStatus of 4, zero or below uses the displayText entry
					// instead.
					if(activation.lastStatus == 4) {
						char c = 'a';
						int x = Character.getNumericValue(c);
						// Character.getNumericValue maps a to z onto 10 to 35, so y - x is the
						// offset from 'a': "c" gives 12 - 10 = 2, that is displayText[2], and "d"
						// in the branch below gives 3.
						int y = Character.getNumericValue(titleString.charAt(0));
						titleString = activation.displayText[y - x];
					}
					else {
						if(activation.lastStatus > 0 && activation.lastStatus != 4) {
							titleString = "密码错误，您今天还有" + activation.lastStatus + "次机会";
						}
						else {
							char c = 'a';
							int x = Character.getNumericValue(c);
							int y = Character.getNumericValue(titleString.charAt(0));
							titleString = activation.displayText[y - x];
						}
					}
				}
				else {
					char c = 'a';
					int x = Character.getNumericValue(c);
					int y = Character.getNumericValue(titleString.charAt(0));
					titleString = activation.displayText[y - x];
				}
			}
			else
				titleString = activation.getString(R.string.activation_message_error);

			// Multi-letter codes other than a6, a8 and a9 get the generic error text; the dialog's
			// only button hands off to LogoutClickListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(activation);
			builder.setTitle(R.string.pdialog_title_error);
			builder.setIcon(R.drawable.custom_dialog_icon);
			builder.setMessage(titleString);
			builder.setNegativeButton(activation.getString(R.string.button_ok), new LogoutClickListener(this));
			builder.show();
		}
		else if (msg.what == 2) {
			// Message prompt: If the communication with the server failed.
			activation.dialog.dismiss();
			AlertDialog.Builder builder = new AlertDialog.Builder(activation);
			builder.setMessage(R.string.connection_error);
			builder.setIcon(R.drawable.custom_dialog_icon);
			builder.setTitle(R.string.pdialog_title_error);
			builder.setNegativeButton(activation.getString(R.string.button_ok), new EmptyDialogClickListener(this));
			builder.show();
		}
		else if (msg.what == 3) {
			// Message prompts: Dialog if the activation failed.
			activation.dialog.dismiss();
			AlertDialog.Builder builder = new AlertDialog.Builder(activation);
			builder.setMessage(R.string.activation_failure_hint);
			builder.setIcon(R.drawable.custom_dialog_icon);
			builder.setTitle(R.string.pdialog_title_error);
			builder.setPositiveButton(activation.getString(R.string.dialog_retry), new ConfirmDialogListener(this));
			builder.setNegativeButton(activation.getString(R.string.button_back), new ActivityDismissListener(this));
			builder.show();
		}
		else if (msg.what == 9) {
			// Disable the submit button and update its text
			String t = msg.getData().getString("message");
			// Codes 9 and 10 leave the dialog alone and only toggle btnActivate, labelling it with
			// the "message" string.
			activation.btnActivate.setEnabled(false);
			activation.btnActivate.setText(t);
		}
		else if (msg.what == 10) {
			// Re-enable the submit button and update its text
			String t = msg.getData().getString("message");
			activation.btnActivate.setEnabled(true);
			activation.btnActivate.setText(t);
		}
	}
}
