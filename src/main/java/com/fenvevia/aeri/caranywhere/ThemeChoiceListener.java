package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

/**
 * Same as AccountChoiceListener: saves the item index as tireunit, reloads and closes.
 */
class ThemeChoiceListener implements DialogInterface.OnClickListener {
	final MySettings settings;

	ThemeChoiceListener(MySettings settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Stored under the same tireunit key as AccountChoiceListener, so each dialog overwrites
		// the other's choice.
		settings.settings.edit().putInt("tireunit", which).commit();
		settings.loadSettings();
		dialog.cancel();
	}
}
