/*
 * Sends showMapView.selectedIndex through the view's callGpsService on a background thread and
 * posts the result to mainHandler. If the view is inactive, it first stops the view's timer. The
 * request carries an MD5 hash of the device ID, the view's userId and limit, and the keys.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class DredgeCancelThread extends Thread{
	final DateSetListener listener;

	DredgeCancelThread(DateSetListener listener){
		super();
		this.listener=listener;
	}

	public void run(){		
		// When the view is not active, its timer is cancelled and alarmHandler receives pointIndex
		// as the message code, all before the network call.
		if(!listener.showMapView.active){
			listener.showMapView.timer.cancel();
			listener.showMapView.alarmHandler.sendEmptyMessage(listener.showMapView.pointIndex);
		}
		String deviceId=((TelephonyManager)listener.showMapView.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		MessageDigest md=null;
		try {
			md=MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		
		byte[] enKey=AppConfig.loadKey();
		
		// selectedIndex is the local-midnight Unix seconds that DateSetListener stored before it
		// started this thread.
		String returnMessage=listener.showMapView.callGpsService("mobile", "PASSWORD", md.digest(deviceId.getBytes()), listener.showMapView.userId, ShowMapView.keyBytes, listener.showMapView.selectedIndex, String.valueOf(listener.showMapView.limit), enKey);
		if(returnMessage!=null){
			// The reply is parsed as an integer that becomes both lastState and the mainHandler
			// message code, so server values are used directly as handler codes.
			listener.showMapView.lastState=Integer.parseInt(returnMessage);
			Log.e("dredgeorcancel", listener.showMapView.lastState+"");
			listener.showMapView.mainHandler.sendEmptyMessage(listener.showMapView.lastState);
		}else{			
			// A null reply is reported as code 6.
			listener.showMapView.mainHandler.sendEmptyMessage(6);
		}	
	}
}
