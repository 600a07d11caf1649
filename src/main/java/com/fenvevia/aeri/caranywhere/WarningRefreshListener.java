/*
 * View click handler that calls the owning CollisionWarning's submitPhones on each click.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class WarningRefreshListener implements View.OnClickListener {
	
	final CollisionWarning owner;
	WarningRefreshListener(final CollisionWarning owner) { this.owner = owner; }
	@Override
	public void onClick(View v) {
		owner.submitPhones();
	}

}
