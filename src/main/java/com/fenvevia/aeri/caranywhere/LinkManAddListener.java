/*
 * Opens LinkManActivity with index 1. It passes the owner's user id, IMSI hash, command password
 * and notify flag, together with the name, role and phone shown in label1, titleText and
 * phoneText. These are the first-row views that handler case 0 fills from the higher-priority
 * contact.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class LinkManAddListener implements View.OnClickListener {
	
	final CollisionWarning owner;
	LinkManAddListener(final CollisionWarning owner) { this.owner = owner; }
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
    	intent.setClass(owner, LinkManActivity.class);
    		Bundle bundle = new Bundle();
    		bundle.putInt("index", 1);
    		bundle.putString("linkman", owner.getString(R.string.link_third));
    		bundle.putInt("isNotify", owner.isNotify);
    		bundle.putString("USERID", owner.userId);
    		bundle.putString("imsiMD5", owner.imsiMd5);
    		bundle.putString("commandPwd", owner.password);
    		// The texts are read from the views at click time, so they hold whatever handler case
    		// 0 last displayed.
    		bundle.putString("linkName", owner.label1.getText().toString());
        	bundle.putString("linkRole", owner.titleText.getText().toString());
        	bundle.putString("linkTelephone", owner.phoneText.getText().toString());
    		intent.putExtras(bundle);
    	owner.startActivity(intent);
	}

}
