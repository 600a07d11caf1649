package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

/**
 * Retry button of the activation failure dialog: sends the activation request again with the
 * code and passwords already entered.
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener {

	final ActivationHandler owner;
	ConfirmDialogListener(final ActivationHandler owner) { this.owner = owner; }

	public void onClick(DialogInterface dialog, int which) {
		// Calls submitActivation again with whatever the activation screen still holds. No new
		// input is collected.
		owner.activation.submitActivation();
	}

}
