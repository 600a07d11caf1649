/*
 * A dialog button listener with an empty click handler, so pressing the button only closes the
 * dialog. It holds a reference to a switch-account listener.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class DismissSwitchCarListener implements DialogInterface.OnClickListener {
	final SwitchAccountListener switchCarListener;

	DismissSwitchCarListener(SwitchAccountListener switchcarlistener) {
		switchCarListener = switchcarlistener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
