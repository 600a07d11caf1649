/*
 * Dialog button listener whose click does nothing, so pressing it only lets the dialog close by
 * the usual AlertDialog button behaviour.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
	 final PrivacyMapWayHandler handler;
	 
	 
	 CancelDialogClickListener(PrivacyMapWayHandler mapWayHandler) {
			handler = mapWayHandler;
		}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		return;
	}
}
