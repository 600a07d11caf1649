/*
 * Button handler for the command success dialog; its click does nothing beyond AlertDialog's own
 * dismissal.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class SuccessDialogListener implements DialogInterface.OnClickListener {

	final CloudMessageHandler handler;

	SuccessDialogListener(CloudMessageHandler handler1) {
		handler = handler1;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
