/*
 * Shows a password notice dialog when its view is clicked. The positive button runs the owner's
 * runUpdate through CommandPasswordOkListener, and the negative button only dismisses the dialog
 * through DialogDismissListener. Both listeners receive this object and reach the activity through
 * its owner field.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.view.View;

class CommandPasswordClickListener implements View.OnClickListener {
	
	final CollisionWarning owner;
	CommandPasswordClickListener(final CollisionWarning owner) { this.owner = owner; }
	
	public void onClick(View v) {
		new AlertDialog.Builder(owner).setIcon(R.drawable.icon)//设置图标
        .setMessage(R.string.password_notice_text)
        .setTitle(R.string.password_notice_title)
        .setPositiveButton(owner.getResources().getString(R.string.ok_button_text), new CommandPasswordOkListener(this))
        .setNegativeButton(owner.getResources().getString(R.string.cancel_button_text), new DialogDismissListener(this))
        .create().show();			
		
		
	}
}
