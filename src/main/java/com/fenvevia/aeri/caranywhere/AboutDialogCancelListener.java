/*
 * Dialog button listener for the about screen whose click does nothing, so pressing it only
 * dismisses the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class AboutDialogCancelListener implements DialogInterface.OnClickListener {
	final Settings_About owner;
	AboutDialogCancelListener(Settings_About owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
