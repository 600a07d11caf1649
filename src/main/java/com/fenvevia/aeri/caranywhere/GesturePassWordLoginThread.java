/*
 * Background thread that sends a gesture-password check to the web service and reports the result
 * to the owning GesturePassWord screen through its handler. It sends the MD5 of the device ID
 * together with the owner's userId, gesturePV and savedKey and the key from AppConfig.loadKey.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;

import java.security.MessageDigest;

class GesturePassWordLoginThread extends Thread {
    final GesturePassWord owner;

    GesturePassWordLoginThread(GesturePassWord owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            String str = ((TelephonyManager) owner.getSystemService("phone")).getDeviceId();
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] key = AppConfig.loadKey();
            String str_back = new WebServiceClient().checkGesturePassword("mobile", "123456", md.digest(str.getBytes()), owner.userId, owner.gesturePV, owner.savedKey, "100", key);
            // The reply is comma-separated. A leading "0" posts message 0. A leading "1" posts
            // message 1 with the second field under "message" and stores the third field as
            // retryCount. Any other leading value sends nothing.
            String[] temp = str_back.split(",");
            if (temp[0].equals("0")) {
                owner.handler.sendEmptyMessage(0);
            } else if (temp[0].equals("1")) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("message", temp[1]);
                msg.setData(data);
                msg.what = 1;
                owner.handler.sendMessage(msg);
                owner.retryCount = Integer.parseInt(temp[2]);
            }
        } catch (Exception e) {
            // Any failure, such as a reply with too few fields or a non-numeric count, posts
            // message 3.
            owner.handler.sendEmptyMessage(3);
            e.printStackTrace();
        }
    }
}
