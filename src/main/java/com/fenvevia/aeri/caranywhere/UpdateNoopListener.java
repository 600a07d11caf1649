/*
 * Dialog button handler for Bydi_About that does nothing beyond the dialog's default dismissal.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class UpdateNoopListener implements DialogInterface.OnClickListener {
	final Bydi_About bydiAbout;

	UpdateNoopListener(Bydi_About about) {
		bydiAbout = about;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
