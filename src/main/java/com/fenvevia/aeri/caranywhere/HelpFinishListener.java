/*
 * Closes the help screen when the attached view is clicked, by finishing the activity.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class HelpFinishListener implements View.OnClickListener {
	final Settings_Help owner;
	HelpFinishListener(Settings_Help owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
