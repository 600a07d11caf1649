/*
 * A dialog button listener that finishes the phone-number screen reached through its handler. It
 * serves as the OK action of that handler's success dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class CloseOnConfirmListener implements DialogInterface.OnClickListener {
	final PhoneNumberHandler handler;

	CloseOnConfirmListener(
			PhoneNumberHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.phoneNumber.finish();
	}
}
