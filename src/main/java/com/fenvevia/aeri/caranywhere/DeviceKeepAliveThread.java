package com.fenvevia.aeri.caranywhere;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;

import java.security.MessageDigest;

/**
 * Background worker that calls getVerifyDataByFunction with the hashed IMEI and never posts
 * anything to the UI.
 */
class DeviceKeepAliveThread extends Thread {
	final Settings_forget activity;    // 关联的 Settings_forget 实例引用

	/**
	 * 构造函数：接收 Settings_forget 实例引用
	 *
	 * @param activity Settings_forget 实例引用
	 */
	DeviceKeepAliveThread(Settings_forget activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 线程运行逻辑：
	 * - 获取设备IMEI并计算MD5摘要
	 * - 调用 WebServiceClient 的相关服务进行数据验证
	 * - 解析验证结果，不向UI线程发送消息
	 */
	@Override
	public void run() {
		try {
			// 获取设备IMEI
			TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = telephonyManager.getDeviceId();

			// 计算IMEI的MD5摘要
			MessageDigest md5Digest = MessageDigest.getInstance("MD5");
			byte[] md5Bytes = md5Digest.digest(imei.getBytes());

			// 调用 WebService 客户端的相关方法
			WebServiceClient wsClient = new WebServiceClient();
			byte[] authKey = AppConfig.loadKey();
			// Function code 2 and AppConfig.carIndex are passed through as they are; the reply is
			// split but no branch acts on it.
			String response = wsClient.getVerifyDataByFunction("mobile", "123456", md5Bytes,
					activity.userId, activity.accountBytes, 2, "" + activity.requestCode, authKey, AppConfig.carIndex);

			// 解析结果
			String[] result = response.split(",");
			// Both branches do nothing, so success and failure look the same to the caller, and
			// all exceptions are swallowed.
			if (result[0].equals("0")) {
			}
		} catch (Exception e) {
		}
	}
}
