/*
 * Sends a destination (query text plus coordinates) for the current vehicle to the web service on
 * a background thread and reports the outcome to the map view's timeoutHandler. It posts code 12
 * when the reply's first field is "0", code 1 with the reply's second field otherwise, and code 3
 * if any step throws.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;

import java.security.MessageDigest;

class ServerRequestThread extends Thread {
   	 
    final ShowMapView mapView;
    private final double latitude; 
    private final double longitude;
    private final String query;
    
    ServerRequestThread(ShowMapView view, String query, double latitude, double longitude) 
    {
    		mapView = view;
    		this.query = query;
    		this.latitude = latitude;
    		this.longitude = longitude;
    }

    @Override
    public void run() {
	     	 	try {	 
	     	 		String deviceID = ((TelephonyManager)mapView.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	 	    			MessageDigest md = MessageDigest.getInstance("MD5");
	 	    			byte[] authKey = AppConfig.loadKey();
	 	    			// The vehicle name is taken from the entry at AppConfig.carIndex in
	 	    			// cars.
	 	    			String vehicleName = AppConfig.cars.get(AppConfig.carIndex).getTitle();
	 	    			WebServiceClient webService = new WebServiceClient();
	 	    			// Coordinates and limit go out as strings built by concatenation. The
	 	    			// device ID is sent as its MD5 digest, alongside userId, keyBytes and the
	 	    			// stored key.
	 	    			String requestID = webService.sendDestination("mobile", "PASSWORD", md.digest(deviceID.getBytes()), mapView.userId, ShowMapView.keyBytes, vehicleName, query, latitude+"", longitude+"", mapView.limit+"", authKey);
	 	    			// The reply is read as comma-separated fields; for example, "1,x" gives
	 	    			// parsed[0] "1" and parsed[1] "x", so code 1 carries "x".
	 	    			String[] parsed = requestID.split(",");
	 	    			if (parsed[0].equals("0"))
	 	    			{
	 	    				Message message = new Message();
	 	    				message.what = 12;
	 	    				mapView.timeoutHandler.sendMessage(message);
	 	    			}
	 	    			else
	 	    			{  	    	   	    					 
	 		   	    		 	Message message = new Message();
	 		   	    		 	Bundle data = new Bundle();
	 		   	    		 	data.putString("message", parsed[1]);
	 		   	    		 	message.setData(data);
	 		   	    		 	message.what = 1;
	 		   	    		 	mapView.timeoutHandler.sendMessage(message);	    					   					    		 	  	    					   				
	 	    			} 
	     	 		
		  	  	} catch (Exception e) {
		   	  		// Any failure is reported as code 3, including a null reply, a missing second
		   	  		// field or an out-of-range carIndex.
		   	  		mapView.timeoutHandler.sendEmptyMessage(3);
		   	  	}
	   		}
}
