/*
 * Button handler for ModeClickListener's request-pending alert; its click does nothing beyond the
 * dismissal AlertDialog performs itself.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class LockDialogListener implements DialogInterface.OnClickListener {

	final ModeClickListener	handler;

	LockDialogListener(ModeClickListener modeClickListener) {

		handler = modeClickListener;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
