/*
 * Runs one activation request on a background thread and reports the outcome to the activation
 * screen's handler. It MD5-hashes the device ID and the serial number, then sends them to the web
 * service with the user ID, password, temp, request code, stored key and num. The reply is a
 * comma-separated string. First field 0 sends empty message 0, and 1 sends message 1 with the
 * second field as text. Any other code sends nothing, and any exception sends empty message 3.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;

import java.security.MessageDigest;

class ActivationRequestThread extends Thread {

    final ActivationNew activation;

    ActivationRequestThread(ActivationNew activation) {
        this.activation = activation;
    }

    @Override
    public void run() {
        try {
           TelephonyManager telephonyManager = (TelephonyManager) activation.getSystemService(Context.TELEPHONY_SERVICE);
           String deviceID = telephonyManager.getDeviceId();
           MessageDigest messageDigest = MessageDigest.getInstance("MD5");
           byte[] loadKey = AppConfig.loadKey();
           WebServiceClient webServiceClient = new WebServiceClient();
           // One MessageDigest instance serves both hashes, because each digest call resets it.
           // requestCode goes out as its decimal string.
           String bookingInfo = 
        		      webServiceClient.dredgeIService("mobile", "SERVICE_PASSWORD", 
                      messageDigest.digest(deviceID.getBytes()), 
                      activation.userId, messageDigest.digest(activation.serialNo.getBytes()), 
                      activation.password, activation.temp, new StringBuilder(String.valueOf(activation.requestCode)).toString(), loadKey,activation.num);
           // A reply without commas gives a one-element array, so status 1 then fails at index 1
           // and ends in message 3.
           String[] bookingInfoArr = bookingInfo.split(",");
           if (!(bookingInfoArr[0].equals("0"))) {
	            if (bookingInfoArr[0].equals("1")) {
	               Message messagetel = new Message();
	               Bundle dataBundle = new Bundle();
	               dataBundle.putString("message", bookingInfoArr[1]);
	               messagetel.setData(dataBundle);
	               messagetel.what = 1;
	               activation.handler.sendMessage(messagetel);
	               // lastStatus is written only after message 1 is queued. If the third field is
	               // missing or not numeric, the catch also sends message 3, after message 1 has
	               // already gone.
	               activation.lastStatus = Integer.parseInt(bookingInfoArr[2]);
	            }
           } else {
	           activation.handler.sendEmptyMessage(0);
           }
        } catch (Exception e) {
           activation.handler.sendEmptyMessage(3);
           e.printStackTrace();
        }
    }
}
