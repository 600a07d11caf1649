/*
 * Fetches the video list off the main thread and reports through the activity's handler. It
 * MD5-hashes the device ID, loads the app key and stores the getVideoInfo reply in
 * activity.videoResponse. It then posts 0 when the reply's code is 0, or 1 with the title as the
 * error code. Any exception, such as a null device ID, posts 3.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;
import com.fenvevia.aeri.caranywhere.model.TitledList;

import java.security.MessageDigest;

// 视频显示列表
class VideoLoadThread extends Thread {

	final VideoList activity;

	VideoLoadThread(VideoList activity) {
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
			activity.videoResponse = new TitledList();
			WebServiceClient client = new WebServiceClient();
			activity.videoResponse = client.getVideoInfo("mobile", "123456",
					mobileId, activity.userId, appKey);
			// The reply is stored before any message is sent, so the handler and the click
			// listeners find it when they run.
			if (activity.videoResponse.getCode() == 0) {
				activity.handler.sendEmptyMessage(0);
			} else {
				String result = activity.videoResponse.getTitle();

				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("message", result); // 错误码
				msg.setData(data);
				msg.what = 1;
				activity.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			// 提示无线网络不可用 请检查设置
			activity.handler.sendEmptyMessage(3);
		}

	}
}
