/*
 * Opens the system wireless settings from the connection-failure dialog so the user can turn on a
 * network, starting it from the feedback screen.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenWirelessSettingsListener2 implements DialogInterface.OnClickListener {
	final FeedBackDialogHandler owner;
	OpenWirelessSettingsListener2(FeedBackDialogHandler owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		owner.owner.startActivity(intent);
	}
}
