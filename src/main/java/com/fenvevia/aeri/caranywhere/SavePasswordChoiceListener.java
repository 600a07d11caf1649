/*
 * Saves the password choice: it sets the choice to 1, commits it to the preferences under a prefix
 * plus the user ID, and reloads the choices.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class SavePasswordChoiceListener implements
		android.content.DialogInterface.OnClickListener {
	final Settings_ChoosePassword owner;
	SavePasswordChoiceListener(Settings_ChoosePassword owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.passwordChoice = 1;
		owner.preferences.edit().putInt("choosepassword" + owner.userId, owner.passwordChoice).commit();
		owner.loadChoices();
	}
}
