/*
 * Dialog button listener on the about screen that sets the checkbox back to checked while a
 * download is in progress.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class RestoreCheckedListener implements DialogInterface.OnClickListener {
	final Settings_About owner;
	RestoreCheckedListener(Settings_About owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (owner.downloading) {
			owner.checkBox.setChecked(true);
		}
	}
}
