package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

/**
 * Closes the ChooseCar screen whichever dialog button fires it.
 */
class ChooseCarFinishListener implements DialogInterface.OnClickListener {

	final ChooseCar owner;
	ChooseCarFinishListener(final ChooseCar owner) { this.owner = owner; }
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		owner.finish();
	}
	
}
