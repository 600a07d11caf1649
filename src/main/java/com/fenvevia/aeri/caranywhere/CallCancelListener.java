/*
 * Back button for the call dialog; onClick does nothing, so the press just closes the dialog, as
 * AlertDialog buttons do.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class CallCancelListener implements DialogInterface.OnClickListener {
	final SettingsItemClickListener listener;
	CallCancelListener(SettingsItemClickListener settingsitemclicklistener) {
		listener = settingsitemclicklistener;
	}
	public void onClick(DialogInterface dialog, int which) {
	}
}
