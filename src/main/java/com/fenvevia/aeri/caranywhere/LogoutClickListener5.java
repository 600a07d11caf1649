/*
 * Dialog button listener for the map alert. When the map view's counter is 2, it resets shared
 * AppConfig state, opens LoginActivity and finishes every stacked activity and then the map view
 * itself.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class LogoutClickListener5 implements DialogInterface.OnClickListener {

	final MapMessageHandler2 handler; 
	
	LogoutClickListener5(MapMessageHandler2 messageHandler)
	{
		handler = messageHandler; 
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) 
    {	    		
    		// MapMessageHandler2 sets counter to 2 when extraText is "d"; for any other value,
    		// pressing the button only dismisses the dialog.
    		if (handler.mapView.counter == 2)
    		{
    			AppConfig.viewState = 0;
    	    		AppConfig.tempCount = 0;
    	    		AppConfig.isPaused = false;
    	    		AppConfig.pinAccepted = false;
    	    		AppConfig.isBound = false;
    	    		AppConfig.isRunning = false;
    	    		AppConfig.pendingNotify = 0;
    	    		AppConfig.pendingRequest = 0;
    	    		Intent intent = new Intent();
    	    		intent.setClass(handler.mapView, LoginActivity.class);
    	    		handler.mapView.startActivity(intent);  
    	    		// Null slots in activityStack are skipped, and LoginActivity is started before
    	    		// these finish so a screen remains.
    	    		for (int index = 0; index < AppConfig.activityStack.size(); index++)
    	    		{
    	    			if (AppConfig.activityStack.get(index) != null)
    	    				((Activity) AppConfig.activityStack.get(index)).finish();
    	    		}
    	    		handler.mapView.finish();
    		}
    }
}
