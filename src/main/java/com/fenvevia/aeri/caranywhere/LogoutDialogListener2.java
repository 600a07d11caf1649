package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * When counter is 2, resets the session flags in AppState, opens LoginActivity and finishes every
 * stacked activity.
 */
class LogoutDialogListener2 implements DialogInterface.OnClickListener {
      final MapMessageHandler handler;

      LogoutDialogListener2(MapMessageHandler handler){
         super();
         this.handler = handler;
      }
      
      public void onClick(DialogInterface paramDialog, int paramInt) {
        	// For any other counter value the dialog just closes.
        	if (handler.mapView.counter == 2) {
        		AppState.viewState = 0;
        		AppState.tempCount = 0;
        		AppState.isPaused = false;
        		AppState.isCancelled = false;
        		AppState.isBound = false;
        		AppState.isRunning = false;
        		AppState.pendingNotify = 0;
				AppState.languageCode = 0;
				Intent mLoginIntent = new Intent();
				mLoginIntent.setClass(handler.mapView,LoginActivity.class);
				handler.mapView.startActivity(mLoginIntent);
        		// Null entries in the stack are skipped.
        		for (int i=0; i<AppState.activityStack.size(); i++) {
					if(AppState.activityStack.get(i)!=null)
						((Activity) AppState.activityStack.get(i)).finish();
				}
        		handler.mapView.finish();
        	}
        }
}
