/*
 * Button handler for the other-error dialog; its click does nothing beyond AlertDialog's own
 * dismissal.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class OtherErrorDialogListener implements DialogInterface.OnClickListener {

	final CloudMessageHandler handler;

	OtherErrorDialogListener(CloudMessageHandler handler1) {
		handler = handler1;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
