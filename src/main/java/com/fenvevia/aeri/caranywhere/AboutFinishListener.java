/*
 * Closes the about screen when the attached view is clicked, by finishing the activity.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class AboutFinishListener implements View.OnClickListener {

	final Settings_About owner;
	AboutFinishListener(Settings_About owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
