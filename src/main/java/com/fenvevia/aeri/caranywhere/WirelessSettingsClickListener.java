/*
 * Positive button of PrivacyMapWayHandler's code-3 dialog: it opens the system wireless settings
 * through the WIRELESS_SETTINGS intent action, without finishing the privacy screen.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.Intent;

class WirelessSettingsClickListener implements DialogInterface.OnClickListener {
	final PrivacyMapWayHandler handler;
        
		WirelessSettingsClickListener(PrivacyMapWayHandler mapWayHandler) {
			handler = mapWayHandler;
			return;
		}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
		handler.mapWay.startActivity(intent);
		return;
	}
			
}
