/*
 * An empty dialog listener used as the OK button of PhoneNumberHandler's connection-lost dialog,
 * so that dialog just closes.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class NoOpDialogListener6 implements DialogInterface.OnClickListener {
	final PhoneNumberHandler handler;

	NoOpDialogListener6(PhoneNumberHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
