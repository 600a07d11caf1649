/*
 * OK button given to firstDialog when handler case 1 builds it. It calls saveNotifySetting on the
 * owning CollisionWarning.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class ErrorRetryListener implements DialogInterface.OnClickListener {
	
	final WarningMessageHandler owner;
	ErrorRetryListener(final WarningMessageHandler owner) { this.owner = owner; }
    public void onClick(DialogInterface dialog, int which) {
    	owner.owner.saveNotifySetting(); 	
    }	
    
}
