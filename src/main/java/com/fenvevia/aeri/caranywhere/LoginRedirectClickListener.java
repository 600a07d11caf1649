/*
 * Dialog button listener for failure replies shown by PrivacyMapWayHandler. When the screen's
 * stepCounter is 1 or 2, it resets the shared AppConfig session flags and counters and opens
 * LoginActivity. It then finishes every non-null activity in AppConfig.activityStack and the
 * privacy screen itself. For any other stepCounter the click does nothing.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class LoginRedirectClickListener implements DialogInterface.OnClickListener {
	 final PrivacyMapWayHandler handler;
	 
	 LoginRedirectClickListener(PrivacyMapWayHandler mapWayHandler) {
			handler = mapWayHandler;
		}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// The handler sets stepCounter to 1 for reply "p" and to 2 for "d" or "a8"; other replies
		// leave it unchanged.
		if(handler.mapWay.stepCounter == 1 || handler.mapWay.stepCounter == 2)
		{
		AppConfig.carIndex = 0;	
		AppConfig.viewState = 0;	
		AppConfig.tempCount = 0;
		AppConfig.isPaused = false;
		AppConfig.pinAccepted = false;	
		AppConfig.isBound = false;		
		AppConfig.isRunning = false;	
		AppConfig.isDialogShowing = false;	
		AppConfig.pendingNotify = 0;
		AppConfig.pendingRequest = 0;
	    AppConfig.isDataLoaded = false;	
		Intent intent1 = new Intent();
		intent1.setClass(handler.mapWay, LoginActivity.class);
		handler.mapWay.startActivity(intent1);
		// Login is started before the old activities are finished, and null stack entries are
		// skipped.
		for(int i = 0; i < AppConfig.activityStack.size(); i++)
		{
			if(AppConfig.activityStack.get(i) != null)
			{
				((Activity)AppConfig.activityStack.get(i)).finish();
			}
		}
	handler.mapWay.finish();	
	return;
	}
	}

}
