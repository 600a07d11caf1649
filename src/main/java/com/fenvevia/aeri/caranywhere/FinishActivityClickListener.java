/*
 * Closes the privacy screen when the success dialog's button is pressed, by finishing the activity
 * held by the owning handler.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class FinishActivityClickListener implements DialogInterface.OnClickListener {
	 final PrivacyMapWayHandler handler;
	 
	 
	 FinishActivityClickListener(PrivacyMapWayHandler mapWayHandler) {
			handler = mapWayHandler;
		}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.mapWay.finish();
		return;
	}
}
