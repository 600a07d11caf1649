package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

/**
 * Same as TireUnitSelectListener: saves the item index as tireunit, reloads and closes.
 */
class TireUnitSelectListener2 implements DialogInterface.OnClickListener {
	final MySettings settings;

	TireUnitSelectListener2(MySettings settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		settings.settingsPrefs.edit().putInt("tireunit", which).commit();
		settings.loadSettings();
		dialog.cancel();
	}
}
