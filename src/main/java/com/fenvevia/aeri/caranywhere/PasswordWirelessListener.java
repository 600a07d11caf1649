/*
 * setNow button of the connection-failure dialog: opens the system wireless settings screen from
 * the password activity so the user can enable a network.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

// 修改无线设置
class PasswordWirelessListener implements DialogInterface.OnClickListener {

	final PasswordHandler activity;
	
	PasswordWirelessListener(PasswordHandler handler) {
		this.activity = handler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		activity.activity.startActivity(i);
	}


}
