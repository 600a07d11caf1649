package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;
import com.fenvevia.aeri.caranywhere.model.TreeNode;

import java.security.MessageDigest;

/**
 * Runs one booking-info request off the UI thread and reports the outcome to operateCloud.retryHandler
 * as a Message; it never touches views itself.
 */
class PasswordSetThread extends Thread {
	private final String password;
	final RmtOperateCloud operateCloud;

	PasswordSetThread(RmtOperateCloud cloud, String password) {
		super();
		operateCloud = cloud;
		this.password = password;
	}

	/**
	 * Handler codes sent here: 11 on success with the password in the bundle, 1 on a server-side
	 * failure with its label, 3 on any exception.
	 */
	public void run() {
		try {
			// The device id is never sent as is; only its MD5 digest of the default-charset bytes
			// goes to the service, and it must be hashed the same way as in RemoteCommandThread.
			String devId = ((TelephonyManager) operateCloud
					.getSystemService("phone")).getDeviceId();
			MessageDigest md5Digest = MessageDigest.getInstance("MD5");
			byte aKey[] = AppConfig.loadKey();
			TreeNode bookingInfoNode = new TreeNode();
			WebServiceClient wsClient = new WebServiceClient();
			RmtOperateCloud cloud = operateCloud;
			// The sequence is bumped here even though this request does not pass it, so the next
			// remote command sees a different number; the short cast wraps 32767 to -32768.
			cloud.number = (short) (cloud.number + 1);
			bookingInfoNode = wsClient.queryBookingInfo("mobile", "<service-password>",
					md5Digest.digest(devId.getBytes()), operateCloud.userId,
					RmtOperateCloud.userIdBytes, password, (new StringBuilder(String
							.valueOf(operateCloud.userId))).toString(), aKey);

			// Code 0 marks success; any other code carries an error text in the message and the
			// tries left in the index.
			if (bookingInfoNode.getCode() == 0) {
				// The cached links are replaced only on success, so a failed call keeps the
				// previous list.
				AppConfig.bookings = bookingInfoNode.getItems();
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("password", password);
				message.setData(bundle);
				message.what = 11;
				operateCloud.retryHandler.sendMessage(message);
			} else {
				String strMessage = bookingInfoNode.getMessage();
				// times (the tries left) is written before the message is queued, so the handler
				// reads it on "c".
				operateCloud.times = bookingInfoNode.getIndex();
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("message", strMessage);
				message.setData(bundle);
				message.what = 1;
				operateCloud.retryHandler.sendMessage(message);
			}

		} catch (Exception e) {
			operateCloud.retryHandler.sendEmptyMessage(3);
		}
	}
}
