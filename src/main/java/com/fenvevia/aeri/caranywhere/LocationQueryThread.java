/*
 * Worker that ModeClickListener2 starts for a date query. It first stops any running route
 * playback. It then hashes the device ID with MD5 and calls ShowMapView.callGpsService with the
 * selected time value and the limit. The integer reply is forwarded as a message code to
 * mainHandler.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class LocationQueryThread extends Thread {
      final ModeClickListener2 parent;

      LocationQueryThread(ModeClickListener2 parent){
         super();
         this.parent = parent;
      }
    	
      public void run() {
   		// active false means RouteTimerTask playback is running; the timer is cancelled and the
   		// current pointIndex is sent to alarmHandler once more.
   		if (!parent.mapView.active) {
   			parent.mapView.timer.cancel();
       		parent.mapView.alarmHandler.sendEmptyMessage(parent.mapView.pointIndex);
       	}
    	TelephonyManager tm = (TelephonyManager) parent.mapView.getSystemService(Context.TELEPHONY_SERVICE);
   		//获取IMEI号
   		String imei = tm.getDeviceId();
   		MessageDigest md5 = null;
   		try {
   			md5 = MessageDigest.getInstance("MD5");
   		} catch(NoSuchAlgorithmException e) {
    			e.printStackTrace();
    		}
   		byte[] mdBytes = md5.digest(imei.getBytes());
        String result = "";
        byte[] tgKey = AppConfig.loadKey();
        result = parent.mapView.callGpsService("mobile", "123456", mdBytes, parent.mapView.userId, ShowMapView.keyBytes, parent.mapView.selectedIndex, parent.mapView.limit+"", tgKey);
        // A non-null reply must be a bare integer: "0" stores 0 in lastState and sends 0, while a
        // reply such as "0,x" throws NumberFormatException. A null reply sends 6.
        if (result != null) {
        	parent.mapView.lastState = Integer.parseInt(result);
        	parent.mapView.mainHandler.sendEmptyMessage(parent.mapView.lastState);
        } else {
        	parent.mapView.mainHandler.sendEmptyMessage(6);
        }
      }
}
