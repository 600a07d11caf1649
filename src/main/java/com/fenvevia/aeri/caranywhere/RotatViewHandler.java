/*
 * Handler tied to a rotating view that ignores every message it receives.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Handler;
import android.os.Message;

class RotatViewHandler extends Handler {

	final RotatView view;
	RotatViewHandler(RotatView view) {
		this.view = view;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
	}
}
