/*
 * Sends the privacy state change off the UI thread. It MD5-hashes the device ID and passes it,
 * with userid, random, the entered password dataFlow, the SMS code, requestType, init and the key,
 * to setGpsServiceState. It then splits the comma-separated reply: status 0 is success, any other
 * status carries a code and a try count, and null means no reply.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Sends the trace-service state change and posts message 0, 1 or 2 to mHandler.
 */
class PrivacyRequestThread extends Thread {
	 final Privacy_MapWay mapWay;
	 /**
	  * The type value is passed unchanged to setGpsServiceState as the requested state.
	  */
	 private final int requestType;
	 
	 
	 PrivacyRequestThread(Privacy_MapWay way, int type) {
			super();
			mapWay = way;
			requestType = type;
		}

	@Override
	public void run() {
		String deviceId = ((TelephonyManager)mapWay.getSystemService("phone")).getDeviceId();
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			digest = null;
		}
		
		byte[] key = AppConfig.loadKey();
	  String result =	new WebServiceClient().setGpsServiceState("mobile", "123456", digest.digest(deviceId.getBytes()), mapWay.userid, mapWay.random, mapWay.dataFlow, mapWay.code, requestType, new StringBuilder(String.valueOf(mapWay.init)).toString(), key);
		if(result != null)
		{
		String[] fields= result.split(",");	
		// Field 0 must be an integer; for example, the reply "1,c,2" gives status 1. A non-numeric
		// field, or fewer than three fields on a failure, throws and ends the thread without
		// posting anything.
		int status = Integer.parseInt(fields[0]);
		if(status == 0)																//success index
		{
			mapWay.mHandler.sendEmptyMessage(status);
		}
		else
		{
		// Field 2 holds the remaining tries; it is set before message 1 is posted, so the handler
		// reads the new value.
		mapWay.isFirst=Integer.parseInt(fields[2]);	
		Message message = new Message();
		Bundle bundle = new Bundle();	
		// Field 1 is the code that PrivacyMapWayHandler maps to text; with the reply "1,c,2" it is
		// "c", and isFirst becomes 2.
		bundle.putString("message",fields[1]);
		message.setData(bundle);
		message.what = 1; 
		mapWay.mHandler.sendMessage(message);
		}
		
		}
		else
			mapWay.mHandler.sendEmptyMessage(2);
		
		return;
	}
}
