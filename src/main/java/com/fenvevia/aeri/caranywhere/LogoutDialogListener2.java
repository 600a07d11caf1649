/*
 * MapMessageHandler attaches this to the error dialog for code 1, where errors "d" and "a8" set
 * counter to 2 beforehand; for any other error the press only closes the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * When counter is 2, resets the session flags in AppConfig, opens LoginActivity and finishes every
 * stacked activity.
 */
class LogoutDialogListener2 implements DialogInterface.OnClickListener {
      final MapMessageHandler handler;

      LogoutDialogListener2(MapMessageHandler handler){
         super();
         this.handler = handler;
      }
      
      public void onClick(DialogInterface paramDialog, int which) {
        	if (handler.mapView.counter == 2) {
        		// Resetting these shared AppConfig fields before opening LoginActivity makes the
        		// next session start from zeroed counters and cleared flags.
        		AppConfig.viewState = 0;
        		AppConfig.tempCount = 0;
        		AppConfig.isPaused = false;
        		AppConfig.pinAccepted = false;
        		AppConfig.isBound = false;
        		AppConfig.isRunning = false;
        		AppConfig.pendingNotify = 0;
				AppConfig.pendingRequest = 0;
				Intent mLoginIntent = new Intent();
				mLoginIntent.setClass(handler.mapView,LoginActivity.class);
				handler.mapView.startActivity(mLoginIntent);
        		// Stacked activities are finished after LoginActivity starts, so login is what
        		// remains; the explicit finish on mapView covers it whether or not it is in the
        		// stack.
        		for (int i=0; i<AppConfig.activityStack.size(); i++) {
					if(AppConfig.activityStack.get(i)!=null)
						((Activity) AppConfig.activityStack.get(i)).finish();
				}
        		handler.mapView.finish();
        	}
        }
}
