/*
 * Sends feedback on a background thread and reports the reply to the owner's result handler. The
 * device ID is hashed with MD5 and sent through the web service client with the account, chosen
 * tab, text and loaded key. The reply is split on commas: first field 0 sends message 0, first
 * field 1 sends message 1 carrying the second field as "message", and any exception sends message
 * 3.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;

import java.security.MessageDigest;

class SubmitFeedBackThread extends Thread {
	final Setting_FeedBack owner;
	SubmitFeedBackThread(Setting_FeedBack owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		try {
			TelephonyManager tManager = (TelephonyManager) owner.getSystemService(Context.TELEPHONY_SERVICE);
			String device = tManager.getDeviceId();
			MessageDigest md = MessageDigest.getInstance("MD5");
			String passwd = "PASSWORD_PLACEHOLDER";
			String deviceString = "mobile";
			byte[] decoded = md.digest(device.getBytes());
			byte[] key = AppConfig.loadKey();
			WebServiceClient client = new WebServiceClient();
			String result = client.sendFeedback(deviceString, passwd, decoded, owner.userId, owner.account, Integer.toString(owner.currentTab),
					owner.text, "100", key);
			// Any other first field sends no message.
			String[] resultData = result.split(",");
			if (resultData[0].equals("0")) {
				owner.resultHandler.sendEmptyMessage(0);
			} else if (resultData[0].equals("1")) {
				Message message  = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("message", resultData[1]);
				message.setData(bundle);
				message.what = 1;
				owner.resultHandler.sendMessage(message);
			}
		} catch (Exception e) {
			owner.resultHandler.sendEmptyMessage(3);
			e.printStackTrace();
		}
	}
}
