/*
 * Button handler for the per-command status failure dialog; its click does nothing beyond
 * AlertDialog's own dismissal.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class StatusDialogListener implements DialogInterface.OnClickListener {

	final CloudMessageHandler handler;

	StatusDialogListener(CloudMessageHandler handler1) {
		handler = handler1;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
