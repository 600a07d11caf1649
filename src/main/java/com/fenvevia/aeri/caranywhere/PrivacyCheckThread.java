/*
 * Makes a web-service call for the privacy screen off the UI thread. It hashes the device ID with
 * MD5 and sends it, with userid, random, function type 3, init, the key and the current
 * AppConfig.carIndex, to getVerifyDataByFunction. Nothing is posted back and exceptions are
 * swallowed, so the UI receives no result from this thread.
 */
package com.fenvevia.aeri.caranywhere;

import android.telephony.TelephonyManager;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;

import java.security.MessageDigest;

class PrivacyCheckThread extends Thread {
	 final Privacy_MapWay mapWay;
	 
	 
	 PrivacyCheckThread(Privacy_MapWay way) {
			super();
			mapWay = way;
		}

	@Override
	public void run() {
		try{
		String deviceId = ((TelephonyManager)mapWay.getSystemService("phone")).getDeviceId();
		MessageDigest digest = MessageDigest.getInstance("MD5");
		byte[] key = AppConfig.loadKey();
		byte[] deviceIdHash= digest.digest(deviceId.getBytes());
		String user = "mobile";
		String pass = "123456";
		int functionType=3;
		String result =	new WebServiceClient().getVerifyDataByFunction(user, pass, deviceIdHash, mapWay.userid,mapWay.random, functionType, new StringBuilder(String.valueOf(mapWay.init)).toString(),key,AppConfig.carIndex);
		result.split(",")[0].equals("0");
	}
	catch (Exception e){
		
	}
		return;
	}		
}
