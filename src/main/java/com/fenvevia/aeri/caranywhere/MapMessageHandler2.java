/*
 * Acts on map-view messages by code. Code 0 hashes the device ID with MD5, calls
 * mapView.callGpsService and forwards the outcome to mainHandler. Code 1 dismisses the progress
 * dialog and shows an alert chosen by mapView.extraText, whose OK button goes to
 * LogoutClickListener5. Code 6 shows a location-failed alert whose button does nothing. Other
 * codes do nothing beyond the base Handler call.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class MapMessageHandler2 extends Handler {
	final ShowMapView mapView;
	
	MapMessageHandler2(ShowMapView view)
	{
		mapView = view;
	}
		
	@Override 
	public void handleMessage(Message msg) 
    {	
    		super.handleMessage(msg); 

    		if (msg.what == 0)
    		{
	   	    		int ip = mapView.userId;
	   	    		byte[] port = ShowMapView.keyBytes;
	   	    		String deviceID = ((TelephonyManager)mapView.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	   	    		MessageDigest md=null;
	   	    		try {
	   	    			md = MessageDigest.getInstance("MD5");
	   	    		} catch (NoSuchAlgorithmException e) {
	   	    			e.printStackTrace();
	   	    		}
	   	    		byte[] authKey = AppConfig.loadKey();
	   	    		// callGpsService receives the MD5 digest of the device ID, userId as ip,
	   	    		// ShowMapView.keyBytes as port, selectedIndex, limit as text and the loaded
	   	    		// key.
	   	    		String requestID = mapView.callGpsService("mobile", "PASSWORD", md.digest(deviceID.getBytes()), ip, port, mapView.selectedIndex, ""+mapView.limit, authKey);
	   	    		if (requestID != null)
	   	    		{
	   	    			// parseInt needs requestID to be plain decimal text, otherwise a
	   	    			// NumberFormatException leaves handleMessage.
	   	    			mapView.lastState = Integer.parseInt(requestID);
	   	    			// The request ID is itself used as the message code, so its value picks
	   	    			// the branch in mainHandler.
	   	    			mapView.mainHandler.sendEmptyMessage(mapView.lastState);
	   	    		}
	   	    		else
	   	    		{	   	    			
	   	    				// A null result is reported to mainHandler as code 6.
	   	    				mapView.mainHandler.sendEmptyMessage(6);
	   	    		}	   	    			   	    		
    			// navigationState becomes 1 whether or not the request returned a result.
    			mapView.navigationState = 1;
    		}
    		else if (msg.what == 1)
    		{   		
    			// dismiss progress dialog
    			mapView.progressDialog.dismiss();
    			
    			// An extraText outside the four checked values leaves the alert message empty.
    			String message = "";
    			if (mapView.extraText.equals("b"))
    			{
	    				message = mapView.getString(R.string.map_msg_position_not_recognized);
    			}
    			else if (mapView.extraText.equals("d"))
    			{
    				// Setting counter to 2 makes LogoutClickListener5 log out when OK is pressed.
    				mapView.counter = 2;
    				message = mapView.getString(R.string.map_msg_invalid_position);
    			} 
    					    			
    			// This is a second chain, separate from the one above; since all four values
    			// differ, at most one branch across both chains sets the message.
    			if (mapView.extraText.equals("a8"))
    			{
	    				message = mapView.getString(R.string.general_msg_service_unavailable);
    			}
    			else if (mapView.extraText.equals("a9"))
    			{
    				message = mapView.getString(R.string.map_msg_service_unavailable);
    			}
    			   			
    			// create alert
    			new AlertDialog.Builder(mapView)
    			.setTitle(mapView.getString(R.string.map_btn_navigation))
    			.setMessage(message)
    			.setNeutralButton(mapView.getString(R.string.general_btn_ok), new LogoutClickListener5(this))
    			.show();
    		}
    		else if (msg.what == 6)
    		{
    			// create alert
    			new AlertDialog.Builder(mapView)
    			.setTitle(mapView.getString(R.string.map_btn_navigation))
    			.setMessage(mapView.getString(R.string.map_msg_location_failed))
    			.setNeutralButton(mapView.getString(R.string.general_btn_ok), new NoopClickListener(this))
    			.show();
    		}
    }	
}
