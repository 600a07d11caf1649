/*
 * OK button of the contact notice dialog from InfoDialogClickListener. It only dismisses the
 * dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class InfoDialogDismissListener implements DialogInterface.OnClickListener {
			
	final InfoDialogClickListener owner;
	InfoDialogDismissListener(final InfoDialogClickListener owner) { this.owner = owner; }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}			
	
}
