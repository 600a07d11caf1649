/*
 * Call button for the dialog built in SettingsItemClickListener: starts an ACTION_CALL intent for
 * a fixed tel: number from the Bydi_About screen held by that listener.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallConfirmListener implements DialogInterface.OnClickListener {
	final SettingsItemClickListener listener;
	CallConfirmListener(SettingsItemClickListener settingsitemclicklistener) {
		listener = settingsitemclicklistener;
	}
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:4000000000"));
		listener.bydiAbout.startActivity(intent);
	}
}
