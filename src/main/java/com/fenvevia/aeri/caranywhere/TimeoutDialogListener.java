/*
 * Button handler for the connection-timeout dialog; its click does nothing beyond AlertDialog's
 * own dismissal.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class TimeoutDialogListener implements DialogInterface.OnClickListener {

	final CloudMessageHandler handler;

	TimeoutDialogListener(CloudMessageHandler handler1) {
		handler = handler1;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
