/*
 * Turns each result posted to it into a dialog, on the main thread. Code 0 saves the new password,
 * clears the gesture lock and resets AppConfig session state. Code 1 translates the server's error
 * code and may mark the screen for logout through inputState. Codes 2 and 3 show fixed timeout and
 * connection prompts. The progress dialog is dismissed before any code is examined, so every
 * message ends it.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.fenvevia.aeri.caranywhere.energy.AesCrypto;

// 密码修改结果处理
class PasswordHandler extends Handler {

	final UserPassword activity;

	PasswordHandler(UserPassword activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		String str = "";

		activity.progressDialog.dismiss();

		if (msg.what == 0) {
			// 只要存在操作成功，则需要把之前存好的密码改为新密码
			SharedPreferences sharedPreferences = activity.getSharedPreferences(
					AppConfig.cars.get(AppConfig.carIndex).getUrl(),
					0);
			// Two preference files keyed by the current car are changed. The file named by its URL
			// stores the encrypted new password (passwordCheck) under "strpass". The file named by
			// its label loses "choosePattern" and gets gesturepassword set to 1. AppConfig.cars
			// must hold an entry at carIndex.
			String token = AesCrypto.encrypt(activity.passwordCheck, "1234");
			sharedPreferences.edit().putString("strpass", token).commit();

			SharedPreferences sharedPreferences1 = activity.getSharedPreferences(
					AppConfig.cars.get(AppConfig.carIndex).getLabel(), 0);
			// 删除手势密码
			sharedPreferences1.edit().remove("choosePattern").commit();
			
			//App lock gesture pattern
			sharedPreferences1.edit().putInt("gesturepassword", 1).commit();

			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setTitle(R.string.promptTitle);
			dialog.setIcon(R.drawable.ic_dialog_app_icon);
			dialog.setMessage(R.string.userPasswordSuccess);
			dialog.setNegativeButton(activity.getString(R.string.ok),
					new PasswordFinishListener2(this));

			dialog.show();

			// 密码完成后需要清除当前的所有信息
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
			str = msg.getData().getString("message");

			// inputState decides whether OK in the error dialog sends the user back to login: "p"
			// gives 1, and "d" and "a8" give 2. Other codes leave it unchanged.
			if (str.equals("p")) {
				activity.inputState = 1;
			}

			if (str.equals("d")) {
				activity.inputState = 2;
			}

			if (str.equals("a8")) {
				activity.inputState = 2;
			}

			// 密码错误处理
			if (str.equals("a6")) {
				str = activity.getString(R.string.userPasswordOldFailed);
			} else if (str.equals("a8")) {
				str = activity.getString(R.string.userServerInMaintenance);
			} else if (str.equals("a9")) {
				str = activity.getString(R.string.userServerError);
			} else {
				// Single-letter codes index provinceNames by letter, with getNumericValue giving
				// 10 for 'a', so "c" maps to 12 − 10 = 2. Longer codes not listed above get the
				// generic a0000 string.
				if (str.length() == 1) {
					if(str.equals("s"))
					{
					
						// For "s", the retry count from the last reply chooses the text. A count
						// from 1 to 3, or 5 and above (for example 2), shows a remaining-attempts
						// message with that number. Exactly 4, or 0 and below, uses the table
						// entry for 's', which is 28 − 10 = 18.
						if (activity.retryCount == 4) {
							str = UserPassword.provinceNames[Character
									.getNumericValue(str.charAt(0))
									- Character.getNumericValue('a')];
						} else if (activity.retryCount > 0
								&& activity.retryCount != 4) {
							str = "密码错误，您今天还有" + activity.retryCount + "次机会";
						} else {
							str = UserPassword.provinceNames[Character
									.getNumericValue(str.charAt(0))
									- Character.getNumericValue('a')];
						}	
						
						
					}else{
						str = UserPassword.provinceNames[Character
								.getNumericValue(str.charAt(0))
								- Character.getNumericValue('a')];
					
					}
					
					
				} else {
					str = activity.getString(R.string.a0000);
				}
			}

			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);

			dialog.setTitle(R.string.serverRtnError);

			dialog.setIcon(R.drawable.ic_dialog_app_icon);
			dialog.setMessage(str);

			dialog.setNegativeButton(activity.getString(R.string.ok),
					new LoginRedirectListener3(this));

			dialog.show();

		} else if (msg.what == 2) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);

			dialog.setMessage(R.string.changeaocountsoutTimeError);

			dialog.setIcon(R.drawable.ic_dialog_app_icon);
			dialog.setTitle(R.string.serverRtnError);
			dialog.setNegativeButton(activity.getString(R.string.ok),
					new PasswordNoOpListener(this));

			dialog.show();
		} else if (msg.what == 3 ){

			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setMessage(R.string.ConnectedFail);

			dialog.setIcon(R.drawable.ic_dialog_app_icon);
			dialog.setTitle(R.string.serverRtnError);

			// 点击修改无线设置
			dialog.setPositiveButton(activity.getString(R.string.setNow),
					new PasswordWirelessListener(this));

			// 点击取消
			dialog.setNegativeButton(activity.getString(R.string.cancel),
					new PasswordCancelListener3(this));
			dialog.show();
		
		}
	}

}
