/*
 * Sends the password change to the web service off the main thread and posts the outcome to the
 * activity's handler. It MD5-hashes the device ID, loads the app key and calls
 * updateControlPassword with the old and new passwords. Any exception, including a null device ID,
 * posts message 3.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;

import java.security.MessageDigest;

//修改密码
class PasswordSubmitThread extends Thread {

	final UserPassword activity;

	PasswordSubmitThread(UserPassword activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			byte[] mobileId = null;
			TelephonyManager tm = (TelephonyManager) activity
					.getSystemService(Context.TELEPHONY_SERVICE);
			mobileId = tm.getDeviceId().getBytes();
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(mobileId);
			mobileId = md5.digest();

			byte[] appKey = AppConfig.loadKey();
			WebServiceClient client = new WebServiceClient();
			String rtn = client.updateControlPassword("mobile", "123456",
					mobileId, activity.userId,activity.passwordBytes,
					"123", "123", activity.password, activity.passwordCheck,
					"123", "100", appKey);

			// The reply is comma-separated, and a first field of "0" means success. A first field
			// of "1" carries the error code and the remaining attempts: for example, "1,a6,2"
			// posts code a6 and sets retryCount to 2. Any other first field posts nothing.
			String[] result = rtn.split(",");
			if (result[0].equals("0")) {
				//修改密码成功
				activity.handler.sendEmptyMessage(0);
			} else if (result[0].equals("1")) {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("message", result[1]); // 错误码
				msg.setData(data);
				msg.what = 1;
				activity.handler.sendMessage(msg);

				// 剩余尝试次数
				activity.retryCount = Integer.parseInt(result[2]);
			}
		} catch (Exception e) {
			// 提示无线网络不可用 请检查设置
			activity.handler.sendEmptyMessage(3);
			e.printStackTrace();
		}
	}
}
