/*
 * Dialog button handler that ticks Bydi_About's auto-check box again when an update is available
 * and otherwise leaves it unchanged.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class UpdateRevertListener implements DialogInterface.OnClickListener {
	final Bydi_About bydiAbout;
	UpdateRevertListener(Bydi_About about) {
		bydiAbout = about;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (bydiAbout.updateAvailable)
			bydiAbout.autoCheckBox.setChecked(true);
	}
}
