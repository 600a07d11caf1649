/*
 * OK button given to firstDialog when handler case 4 builds it. It only dismisses that dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class ErrorDialogOkListener implements DialogInterface.OnClickListener {
	
	final WarningMessageHandler owner;
	ErrorDialogOkListener(final WarningMessageHandler owner) { this.owner = owner; }
    public void onClick(DialogInterface dialog, int which) {
    	dialog.dismiss();
    }	
   
}
