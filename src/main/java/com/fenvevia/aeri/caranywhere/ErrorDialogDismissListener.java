/*
 * OK button of the error notice dialog built by ErrorDialogClickListener. It dismisses the dialog
 * and has no other effect.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class ErrorDialogDismissListener implements DialogInterface.OnClickListener {
			
	final ErrorDialogClickListener owner;
	ErrorDialogDismissListener(final ErrorDialogClickListener owner) { this.owner = owner; }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}			
	
}
