/*
 * setNow button of the video connection-failure dialog: opens the system wireless settings from
 * the video list, which stays open beneath so the user can come back to it.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

// 修改无线设置
class VideoWirelessSettingsListener implements DialogInterface.OnClickListener {

	final VideoListHandler activity;

	VideoWirelessSettingsListener(VideoListHandler activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		activity.activity.startActivity(i);
	}

}
