/*
 * Button listener for the notice-loading error dialog whose click does nothing, leaving only the
 * dialog's dismissal.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class NoticeDialogDismissListener implements DialogInterface.OnClickListener {
	final SaveNoticesThread owner;
	NoticeDialogDismissListener(SaveNoticesThread owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
