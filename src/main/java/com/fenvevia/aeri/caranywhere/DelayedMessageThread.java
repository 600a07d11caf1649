/*
 * Waits three seconds on a background thread, then posts message code 12 to the map view's
 * timeoutHandler; if the sleep throws, nothing is posted.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Message;

class DelayedMessageThread extends Thread {
    final ShowMapView mapView;
	
    DelayedMessageThread(ShowMapView view) {
    		mapView = view;
	}
    
   	@Override
	public void run() {
	   	  	try {
	   	  		// wait 3 seconds
	   	  		sleep(3000);
	   	  		// send delayed message
	   	  		Message message2 = new Message();
	   	    		message2.what = 12;
	   	    		mapView.timeoutHandler.sendMessage(message2);
	   	  	} catch (Exception e) {
	   	  		e.printStackTrace();
	   	  	}
   	  	}
}
