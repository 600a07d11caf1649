/*
 * Dialog button handler that closes the owning ChooseCar screen, whichever button was pressed.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class ChooseCarFinishListener implements DialogInterface.OnClickListener {

	final ChooseCar owner;
	ChooseCarFinishListener(final ChooseCar owner) { this.owner = owner; }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.finish();
	}
	
}
