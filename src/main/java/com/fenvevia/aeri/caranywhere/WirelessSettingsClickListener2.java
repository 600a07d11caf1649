/*
 * On click, opens the system wireless settings screen through Settings.ACTION_WIRELESS_SETTINGS.
 * The intent is started from the activity of the owning AppointmentHandler2.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.Intent;

class WirelessSettingsClickListener2 implements DialogInterface.OnClickListener {
	final AppointmentHandler2 owner;

	WirelessSettingsClickListener2(AppointmentHandler2 appointmentHandler2) {
		owner = appointmentHandler2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(
				android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		owner.activity.startActivity(intent);
	}
}
