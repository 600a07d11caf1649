/*
 * Positive button of the password notice dialog. It dismisses the dialog first and then calls
 * runUpdate on the CollisionWarning, reached through the click listener that built the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class CommandPasswordOkListener implements DialogInterface.OnClickListener {
	
	final CommandPasswordClickListener owner;
	CommandPasswordOkListener(final CommandPasswordClickListener owner) { this.owner = owner; }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.owner.runUpdate();	
	}

}
