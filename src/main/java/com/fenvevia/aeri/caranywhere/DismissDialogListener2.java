/*
 * Dialog button listener for the app list handler whose empty click body leaves the dialog's
 * default dismissal as its only effect.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final AppListHandler owner;
	DismissDialogListener2(AppListHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
