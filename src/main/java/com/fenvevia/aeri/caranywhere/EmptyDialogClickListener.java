/*
 * Button handler with an empty body, so a click changes no state in the ActivationHandler it
 * holds.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	final ActivationHandler owner;
	EmptyDialogClickListener(final ActivationHandler owner) { this.owner = owner; }
	
    public void onClick(DialogInterface dialog, int which) {
    }
	
}
