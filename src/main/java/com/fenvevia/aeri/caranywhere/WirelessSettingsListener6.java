/*
 * Positive button of CloudMessageHandler's network-error dialog; it opens the system wireless
 * settings screen with a Settings.ACTION_WIRELESS_SETTINGS intent started from the RmtOperateCloud
 * activity.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class WirelessSettingsListener6 implements DialogInterface.OnClickListener {

	final CloudMessageHandler handler;

	WirelessSettingsListener6(CloudMessageHandler handler1) {
		handler = handler1;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 设置网络
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		handler.cloud.startActivity(intent);
	}
}
