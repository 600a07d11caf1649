/*
 * Background thread that submits the service-activation request through
 * WebServiceClient.dredgeIService and reports the outcome to the IService handler. It sends the
 * MD5 of the device ID together with the owner's userId, userKeyBytes, entered text, passBytes,
 * requestCode and autoCount, plus the key from AppConfig.loadKey.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;

import java.security.MessageDigest;

class IServiceRequestThread extends Thread {
    final IService owner;

    IServiceRequestThread(IService owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            String strImei = ((TelephonyManager) owner.getSystemService("phone")).getDeviceId();
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] key = AppConfig.loadKey();
            WebServiceClient client = new WebServiceClient();
            String result = client.dredgeIService("mobile", "123456", md.digest(strImei.getBytes()), owner.userId, owner.userKeyBytes, owner.text, owner.passBytes, new StringBuilder(String.valueOf(owner.requestCode)).toString(), key, owner.autoCount);
            // The reply is comma-separated. "0" posts message 0. "1" stores the third field in
            // pendingCount before posting message 1 with the second field, so the handler reads
            // the updated count.
            String[] arrResult = result.split(",");
            if (arrResult[0].equals("0")) {
                owner.handler.sendEmptyMessage(0);
            } else if (arrResult[0].equals("1")) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("message", arrResult[1]);
                msg.setData(data);
                msg.what = 1;
                owner.pendingCount = Integer.parseInt(arrResult[2]);
                owner.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            // Any exception, such as a reply with too few fields or a non-numeric count, posts
            // message 3.
            owner.handler.sendEmptyMessage(3);
            e.printStackTrace();
        }
    }
}
