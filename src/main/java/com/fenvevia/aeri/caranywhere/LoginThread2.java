package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;

import java.security.MessageDigest;

/**
 * Binds a mobile number for the current user and car off the UI thread. It reports what=0 with
 * four response fields on success, what=1 with the server's text on rejection, and what=3 on any
 * exception.
 */
class LoginThread2 extends Thread {
    final RmtOperateCloud cloud;
    private final String mobile;

    LoginThread2(RmtOperateCloud cloud, String mobile) {
        this.cloud = cloud;
        this.mobile = mobile;
    }

    @Override
    public void run() {
        try {
            String deviceId = ((TelephonyManager) cloud.getSystemService("phone")).getDeviceId();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] ak = AppConfig.loadKey();
            WebServiceClient webServiceClient = new WebServiceClient();
            // number is bumped here even though authenticate is not passed it.
            cloud.number++;
            String result = webServiceClient.authenticate("mobile", "123456", digest.digest(deviceId.getBytes()), cloud.userId, RmtOperateCloud.userIdBytes, this.mobile, new StringBuilder(String.valueOf(cloud.userId)).toString(), ak);
            String[] resArray = result.split(",");
            // Success is checked as the literal string "0". A reply such as "00" counts as a
            // rejection here.
            if (resArray[0].equals("0")) {
                // cloud.safeCode (the PIN) is set before the message is posted, so the handler
                // already sees it when it handles what=0.
                cloud.safeCode = this.mobile;
                Message msg = new Message();
                Bundle bundle = new Bundle();
                // A success reply needs at least four comma-separated fields. With fewer, this
                // line throws before anything is sent and the outcome becomes what=3, while
                // cloud.safeCode has already been updated.
                bundle.putString("message", resArray[0] + "," + resArray[1] + "," + resArray[2] + "," + resArray[3]);
                msg.setData(bundle);
                msg.what = 0;
                cloud.retryHandler.sendMessage(msg);
                return;
            }
            // times (the tries left) is written before the message is posted, so the handler
            // reads it on "c".
            cloud.times = Integer.parseInt(resArray[2]);
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("message", resArray[1]);
            msg.setData(bundle);
            msg.what = 1;
            cloud.retryHandler.sendMessage(msg);
        } catch (Exception e) {
            cloud.retryHandler.sendEmptyMessage(3);
        }
    }
}
