/*
 * Reacts to the codes posted by UserPinRequestThread and others, on the Looper of the thread that
 * creates the handler. Code 0 is a success, 1 a server error with its code in the message bundle,
 * 2 a modify success and 3 a request exception. Codes 9 and 10 disable or enable plateButton and
 * set its text. Codes 0 to 3 first dismiss progressDialog, then show an AlertDialog whose button
 * is wired to one of the UserPin listener classes. Those listeners reach userPin back through this
 * handler.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

/**
 * 消息处理机制，根据服务端的处理结果，做出不同的反应，并更新用户界面
 * 
 */
class UserPinResultHandler extends Handler
{
	final UserPIN userPin;

	UserPinResultHandler(UserPIN userPin)
	{
		super();
		this.userPin = userPin;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);

		if (msg.what == 0)
		{
			// 注册成功
			userPin.progressDialog.dismiss();
			// 修改车牌
			AppConfig.cars.get(AppConfig.carIndex).setTitle(new StringBuilder().append(userPin.provinceChar).append(userPin.newPin).toString());
			// The same province prefix plus plate number is written both to the current car's
			// title and, after the input label, to plateView.
			userPin.plateView.setText(new StringBuilder().append(userPin.getString(R.string.label_msg_plate_number_input)).append(userPin.provinceChar).append(userPin.newPin).toString());

			AlertDialog.Builder builder = new AlertDialog.Builder(userPin);
			// 显示处理结果信息
			builder.setTitle(R.string.title_message_dialog);
			builder.setIcon(R.drawable.dialog_normal);
			builder.setMessage(R.string.message_upin_register_success);
			// Closing this dialog finishes UserPIN through UserPinFinishListener.
			builder.setNegativeButton(userPin.getString(R.string.button_close), new UserPinFinishListener(UserPinResultHandler.this));
			builder.show();
		}
		else if (msg.what == 1)
		{
			// 注册失败
			userPin.progressDialog.dismiss();
			// 获取错误信息
			String errorMsg = msg.getData().getString("message");
			// Codes p, d and a8 set pinState, which UserPinLoginListener checks before sending the
			// user back to login. Both d and a8 map to 2.
			if (errorMsg.equals("p"))
			{
				userPin.pinState = 1;
			}
			if (errorMsg.equals("d"))
			{
				userPin.pinState = 2;
			}
			if (errorMsg.equals("a8"))
			{
				userPin.pinState = 2;
			}

			// 显示错误信息
			String message = "";
			// Codes a6, a8 and a9 have their own strings. Other one-letter codes index
			// optionNames, and any longer code falls back to a generic error string.
			if (errorMsg.equals("a6"))
			{
				message = userPin.getString(R.string.upin_register_error_a6);
			}
			else if (errorMsg.equals("a8"))
			{
				message = userPin.getString(R.string.upin_register_error_a8);
			}
			else if (errorMsg.equals("a9"))
			{
				message = userPin.getString(R.string.upin_register_error_a9);
			}
			else if (errorMsg.length() == 1)
			{
				if (errorMsg.equals("c"))
				{
					// For code c, selectedProvince from the reply picks the text. A value of 4, or
					// 0 or less, uses optionNames; any other positive value is shown in the
					// wrong-password message as the tries left today.
					if (userPin.selectedProvince == 4)
					{
						// getNumericValue maps the letters a to z to 10 to 35, so k is the code's
						// offset from a. For example, c gives 12 − 10 = 2 and reads
						// optionNames[2].
						int i = Character.getNumericValue('a');
						int j = Character.getNumericValue(errorMsg.charAt(0));
						int k = Integer.valueOf(j - i);
						message = UserPIN.optionNames[k];
					}
					else if (userPin.selectedProvince > 0 && userPin.selectedProvince != 4)
					{
						message = "密码错误，您今天还有" + userPin.selectedProvince + "次机会";
					}
					else
					{
						int i = Character.getNumericValue('a');
						int j = Character.getNumericValue(errorMsg.charAt(0));
						int k = Integer.valueOf(j - i);
						message = UserPIN.optionNames[k];
					}
				}
				else
				{
					int i = Character.getNumericValue('a');
					int j = Character.getNumericValue(errorMsg.charAt(0));
					int k = Integer.valueOf(j - i);
					message = UserPIN.optionNames[k];
				}
			}
			else
			{
				message = userPin.getString(R.string.upin_register_error_abnormal);
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(userPin);
			// 显示处理结果信息
			builder.setTitle(R.string.title_error_dialog);
			builder.setIcon(R.drawable.dialog_normal);
			builder.setMessage(message);
			// The close button goes through UserPinLoginListener, which acts only when pinState
			// was set to 1 or 2 above.
			builder.setNegativeButton(userPin.getString(R.string.button_close), new UserPinLoginListener(UserPinResultHandler.this));
			builder.show();
		}
		else if (msg.what == 2)
		{
			userPin.progressDialog.dismiss();
			// 显示提示信息
			AlertDialog.Builder builder = new AlertDialog.Builder(userPin);
			builder.setMessage(R.string.message_upin_modify_success);
			builder.setIcon(R.drawable.dialog_normal);
			builder.setTitle(R.string.title_error_dialog);
			builder.setNegativeButton(userPin.getString(R.string.button_close), new UserPinOkListener(UserPinResultHandler.this));
			builder.show();
		}
		else if (msg.what == 3)
		{
			// 请求出现异常
			userPin.progressDialog.dismiss();
			AlertDialog.Builder builder = new AlertDialog.Builder(userPin);
			// 显示网络不可用的提示
			builder.setMessage(R.string.message_network_unavailable);
			builder.setIcon(R.drawable.dialog_normal);
			builder.setTitle(R.string.title_error_dialog);
			builder.setPositiveButton(userPin.getString(R.string.button_setting_now), new UserPinWirelessListener(UserPinResultHandler.this));
			// The positive button opens the wireless settings through UserPinWirelessListener; the
			// negative button only dismisses the dialog.
			builder.setNegativeButton(userPin.getString(R.string.button_cancel), new UserPinCancelListener(UserPinResultHandler.this));
			builder.show();
		}
		else if (msg.what == 9)
		{
			// 禁用按钮并更新按钮文本
			String count = msg.getData().getString("message");
			// Codes 9 and 10 carry the button text under the same bundle key as errors. They only
			// toggle plateButton and leave progressDialog alone.
			userPin.plateButton.setEnabled(false);
			userPin.plateButton.setText(count);
		}
		else if (msg.what == 10)
		{
			// 启用按钮并更新按钮文本
			String count = msg.getData().getString("message");
			userPin.plateButton.setEnabled(true);
			userPin.plateButton.setText(count);
		}
	}
}
