/*
 * Negative button of the command password dialog. It only dismisses the dialog, so runUpdate is
 * never called on this path.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
			
	final CommandPasswordClickListener owner;
	DialogDismissListener(final CommandPasswordClickListener owner) { this.owner = owner; }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}			
	
}
