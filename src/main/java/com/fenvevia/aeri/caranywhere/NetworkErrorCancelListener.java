/*
 * Cancel button handler for the network-error dialog; its click does nothing beyond AlertDialog's
 * own dismissal.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class NetworkErrorCancelListener implements DialogInterface.OnClickListener {

	final CloudMessageHandler handler;

	NetworkErrorCancelListener(CloudMessageHandler handler1) {
		handler = handler1;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
