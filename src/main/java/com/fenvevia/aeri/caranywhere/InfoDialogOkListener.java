/*
 * OK button of secondDialog, built in handler case 2. It dismisses that dialog and does nothing
 * more.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class InfoDialogOkListener implements DialogInterface.OnClickListener {
	
	final WarningMessageHandler owner;
	InfoDialogOkListener(final WarningMessageHandler owner) { this.owner = owner; }
    public void onClick(DialogInterface dialog, int which) {
    	dialog.dismiss();
   	
    }	
    
}
