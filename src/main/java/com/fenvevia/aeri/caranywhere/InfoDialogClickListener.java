/*
 * Shows a fixed contact notice dialog when its view is clicked, building a fresh dialog each time.
 * Its only button dismisses it through InfoDialogDismissListener without touching the owner.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.view.View;

class InfoDialogClickListener implements View.OnClickListener {
	
	final CollisionWarning owner;
	InfoDialogClickListener(final CollisionWarning owner) { this.owner = owner; }
	
	public void onClick(View v) {
		new AlertDialog.Builder(owner).setIcon(R.drawable.icon)//设置图标
        .setTitle(owner.getString(R.string.contact_notice)).setMessage(R.string.contact_notice_text)
        .setPositiveButton(owner.getResources().getString(R.string.ok_button_text), new InfoDialogDismissListener(this)).create().show();				
	}
}
