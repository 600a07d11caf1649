/*
 * Positive-button handler for the network-error dialog. It opens the system wireless settings
 * screen from UserPIN, reached through the result handler's userPin reference.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.Intent;

class UserPinWirelessListener implements DialogInterface.OnClickListener {

	final UserPinResultHandler resultHandler;

	UserPinWirelessListener(UserPinResultHandler resultHandler) {
		this.resultHandler = resultHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		Intent i = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		resultHandler.userPin.startActivity(i);
	}
}
