/*
 * Button listener for the feedback connection-failure dialog whose click body is empty, so the
 * button only dismisses the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class CancelDialogListener3 implements DialogInterface.OnClickListener {
	final FeedBackDialogHandler owner;
	CancelDialogListener3(FeedBackDialogHandler owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
