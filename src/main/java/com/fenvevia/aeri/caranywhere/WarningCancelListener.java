/*
 * Cancel callback for a dialog. When the dialog is cancelled, for example by the back key, the
 * owning CollisionWarning screen is closed.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class WarningCancelListener implements DialogInterface.OnCancelListener {
	
	final CollisionWarning owner;
	WarningCancelListener(final CollisionWarning owner) { this.owner = owner; }
	@Override
	public void onCancel(DialogInterface dialog) {
        owner.finish();
	}

}
