/*
 * Shows a fixed error notice dialog when its view is clicked. A new dialog is built on every click
 * instead of being reused. Its single OK button only dismisses it, through
 * ErrorDialogDismissListener.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.view.View;

class ErrorDialogClickListener implements View.OnClickListener {
	
	final CollisionWarning owner;
	ErrorDialogClickListener(final CollisionWarning owner) { this.owner = owner; }
	
	public void onClick(View v) {
		new AlertDialog.Builder(owner).setIcon(R.drawable.icon)//设置图标
        .setTitle(owner.getString(R.string.error_notice)).setMessage(R.string.error_notice_message)
        .setPositiveButton(owner.getResources().getString(R.string.ok_button_text), new ErrorDialogDismissListener(this)).create().show();				
	}
}
