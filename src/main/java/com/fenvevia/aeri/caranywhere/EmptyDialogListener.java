/*
 * Button listener for the feedback server-error dialog whose click does nothing, so the button
 * only dismisses the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
	final FeedBackDialogHandler owner;
	EmptyDialogListener(FeedBackDialogHandler owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
