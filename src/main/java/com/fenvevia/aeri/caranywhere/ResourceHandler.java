/*
 * Switches showMapView.trackButton to the toolbutton_on drawable when it receives message 1 and
 * ignores every other code.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Handler;
import android.os.Message;

class ResourceHandler extends Handler{
		final ShowMapView showMapView;
		
		ResourceHandler(ShowMapView view){
			// The no-argument Handler constructor ties this handler to the creating thread's
			// looper, so the button update runs on that thread.
			super();
			showMapView=view;
		}
		
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:					
				showMapView.trackButton.setBackgroundResource(R.drawable.toolbutton_on);
				break;
			default:
				break;
			}
		}
	}
