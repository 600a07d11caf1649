/*
 * Sends a plate registration request off the UI thread and reports the outcome to UserPIN.handler
 * as a message code. It hashes the device IMEI with MD5, loads a key from AppConfig, and calls
 * WebServiceClient.registerUserPin with the user's fields. It then splits the comma-separated
 * reply: code 0 posts message 0, code 1 posts message 1 carrying the second field, and any
 * exception posts message 3.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Service;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;

import java.security.MessageDigest;

/**
 * 这个类用来在后台提交请求，并与界面通讯显示处理结果
 * 
 */
class UserPinRequestThread extends Thread {

	final UserPIN userPin;

	UserPinRequestThread(UserPIN userPin) {
		super();
		this.userPin = userPin;
	}

	public void run() {
		try {
			TelephonyManager tm = (TelephonyManager) userPin.getSystemService(Service.TELEPHONY_SERVICE);
			String imeiStr = tm.getDeviceId();

			// 使用MD5签名算法根据IMEI产生一个数字签名
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset. A null device id throws here and ends in
			// message 3.
			byte[] signature = messageDigest.digest(imeiStr.getBytes());

			// 读取密钥
			byte[] keys = AppConfig.loadKey();

			// 调用服务端接口
			WebServiceClient wsClient = new WebServiceClient();
			String regResult = "";
			// The current car's getOffsetY decides which bytes fill the PIN slot: the entered
			// pinBytes when it is 1, otherwise the car's path in upper case.
			if (AppConfig.cars.get(AppConfig.carIndex).getOffsetY() == 1) {
				regResult = wsClient.registerUserPin("mobile", "SERVICE_PASSWORD", signature, userPin.userId, userPin.pinBytes, userPin.confirmPin, 
						userPin.vinCode, new StringBuilder().append(userPin.provinceChar).append(userPin.newPin).toString(), 
						new StringBuilder().append(userPin.requestCode).toString(), keys);
			} else {
				regResult = wsClient.registerUserPin("mobile", "SERVICE_PASSWORD", signature, userPin.userId, AppConfig.cars.get(AppConfig.carIndex).getPath().toUpperCase().getBytes(), 
						userPin.confirmPin, userPin.vinCode, new StringBuilder().append(userPin.provinceChar).append(userPin.newPin).toString(), new StringBuilder().append(userPin.requestCode).toString(), keys);
			}
			// 拆分返回值，判断处理结果
			String[] arrayString = regResult.split(",");
			// 如果成功
			if (arrayString[0].equals("0")) {
				// Only 0 and 1 are recognised as first fields; a reply starting with anything else
				// sends no message.
				userPin.handler.sendEmptyMessage(0);
			} else if (arrayString[0].equals("1")) {
				// 如果失败，返回错误信息
				Message message = new Message();
				Bundle data = new Bundle();
				data.putString("message", arrayString[1]);
				message.setData(data);
				message.what = 1;
				userPin.handler.sendMessage(message);
				// The third reply field is stored in selectedProvince, which UserPinResultHandler
				// reads for error code c. If that field is missing or not a number, this line
				// throws and message 3 is posted after message 1.
				userPin.selectedProvince = Integer.parseInt(arrayString[2]);
			}
		} catch (Exception ex) {
			// Every failure above, including the network call, hashing, a short reply or bad
			// parsing, ends here and shows the network dialog through code 3.
			userPin.handler.sendEmptyMessage(3);
			ex.printStackTrace();
		}
	}
}
