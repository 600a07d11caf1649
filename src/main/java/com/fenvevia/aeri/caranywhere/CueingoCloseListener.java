/*
 * Closes the owning Cueingo screen on click, with the same result whatever AppConfig.userType
 * holds.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class CueingoCloseListener implements View.OnClickListener {
	
	final Cueingo owner;
	CueingoCloseListener(final Cueingo owner) { this.owner = owner; }
	@Override
	public void onClick(View v) {
		if (AppConfig.userType == 1)
    		owner.finish();
		else 
			owner.finish();
	}

}
