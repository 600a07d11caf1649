/*
 * Runs the privacy-status request off the UI thread and reports the result to the handler of
 * Settings_Privacy. It hashes the device id with MD5 and calls
 * WebServiceClient.authenticationLogin with the user id, account bytes and the loaded key. The
 * reply is split on commas before it is dispatched.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;

import java.security.MessageDigest;

class LoginRequestThread extends Thread {
    final Settings_Privacy privacy;

    LoginRequestThread(Settings_Privacy privacy) {
        this.privacy = privacy;
    }

    public void run() {
        try {
            byte[] signature = MessageDigest.getInstance("MD5").digest(((TelephonyManager) this.privacy.getSystemService("phone")).getDeviceId().getBytes());
            byte[] keyData = AppConfig.loadKey();
            String[] return_xml = new WebServiceClient().authenticationLogin("mobile", "SERVICE_PASSWORD_PLACEHOLDER", signature, this.privacy.userId, this.privacy.accountBytes, "100", keyData).split(",");
            Message msg;
            Bundle data;
            // A leading field of "0" sends what 0 and "1" sends what 1, each with the second field
            // as "message"; any other leading field sends nothing.
            if (return_xml[0].equals("0")) {
                msg = new Message();
                data = new Bundle();
                data.putString("message", return_xml[1]);
                msg.setData(data);
                msg.what = 0;
                this.privacy.handler.sendMessage(msg);
            } else if (return_xml[0].equals("1")) {
                msg = new Message();
                data = new Bundle();
                data.putString("message", return_xml[1]);
                msg.setData(data);
                msg.what = 1;
                this.privacy.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            this.privacy.handler.sendEmptyMessage(3);
            e.printStackTrace();
        }
    }
}
