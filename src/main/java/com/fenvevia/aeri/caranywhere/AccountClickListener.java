/*
 * On click, opens UserPIN with the bundle captured at construction, unless AppConfig.tabCount is
 * exactly 1.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class AccountClickListener implements View.OnClickListener {
	final MySettings settings;
	private final Bundle userBundle;

	AccountClickListener(MySettings settings, Bundle userBundle) {
		this.settings = settings;
		this.userBundle = userBundle;
	}

	@Override
	public void onClick(View v) {
		// With a single tab, MySettings shows its denial message and the PIN screen is never
		// started.
		if (AppConfig.tabCount == 1) {
			settings.showGuestDenied();
		} else {
			Intent pinIntent = new Intent();
			pinIntent.setClass(settings, UserPIN.class);
			pinIntent.putExtras(userBundle);
			settings.startActivity(pinIntent);
		}
	}
}
