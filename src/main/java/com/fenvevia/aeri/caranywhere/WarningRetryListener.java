/*
 * View click handler that calls saveNotifySetting on the owning CollisionWarning on each click.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class WarningRetryListener implements View.OnClickListener {

	final CollisionWarning owner;
	WarningRetryListener(final CollisionWarning owner) { this.owner = owner; }
	@Override
	public void onClick(View v) {
		owner.saveNotifySetting();	
	}

}
