/*
 * Closes the password-choice screen when the attached view is clicked, by finishing the activity.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class PasswordFinishListener implements View.OnClickListener {
	final Settings_ChoosePassword owner;
	PasswordFinishListener(Settings_ChoosePassword owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
