/*
 * Dialog button handler that calls saveNotifySetting on the owning CollisionWarning. It makes no
 * dismiss call of its own.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class WarningRefreshOnClickListener implements DialogInterface.OnClickListener {
			
	final CollisionWarning owner;
	WarningRefreshOnClickListener(final CollisionWarning owner) { this.owner = owner; }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.saveNotifySetting();
	}			
	
}
