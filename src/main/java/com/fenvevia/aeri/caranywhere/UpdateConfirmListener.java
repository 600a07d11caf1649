package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final Bydi_About bydiAbout;

	UpdateConfirmListener(Bydi_About about) {
		bydiAbout = about;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
