/*
 * Waits three seconds on a background thread, then posts message code 0 to the map view's
 * timeoutHandler, carrying a "message" string made of two parts joined by a comma.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;

class DelayedStartThread extends Thread {
    final ShowMapView mapView;
	
    DelayedStartThread(ShowMapView view) {
    		mapView = view;
    	}
    
   	@Override
	public void run() {
	   	  	try {
	   	  		// wait 3 seconds before posting the message
	   	  		sleep(3000);
	   	  		String[] info = new String[2];
	   	  		info[0] = "0";
	   	  		info[1] = "";
	   	    		Message message = new Message();
	   	    		Bundle data = new Bundle();
	   	    		// With info[1] empty, the payload is just "0,", and the comma stays even
	   	    		// though the second part is blank.
	   	    		data.putString("message", info[0] + "," + info[1]);
	   	    		message.setData(data);
	   	    		message.what = 0;
	   	    		mapView.timeoutHandler.sendMessage(message);	   	    		
	   	  	} catch (Exception e) {
	   	  		e.printStackTrace();
	   	  	}
   	  		}
}
