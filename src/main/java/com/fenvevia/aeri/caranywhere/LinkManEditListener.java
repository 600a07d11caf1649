/*
 * Opens LinkManActivity with index 2. It passes the same credentials and notify flag as
 * LinkManAddListener, with the name, role and phone taken from label4, label3 and secondPhoneText,
 * which make up the second contact row.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

class LinkManEditListener implements View.OnClickListener {
	
	final CollisionWarning owner;
	LinkManEditListener(final CollisionWarning owner) { this.owner = owner; }
	@Override
	public void onClick(View v) {
		Log.e("item2", "item2");
		Intent intent = new Intent();
		intent.setClass(owner, LinkManActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("index", 2);
		bundle.putString("linkman", owner.getString(R.string.link_fourth));
		bundle.putInt("isNotify", owner.isNotify);
		bundle.putString("USERID", owner.userId);
		bundle.putString("imsiMD5", owner.imsiMd5);
		bundle.putString("commandPwd", owner.password);
		// Handler case 0 fills these views with the other contact and case 5 clears them to empty
		// text, so after a delete the extras carry empty strings.
		bundle.putString("linkName", owner.label4.getText().toString());
    	bundle.putString("linkRole", owner.label3.getText().toString());
    	bundle.putString("linkTelephone", owner.secondPhoneText.getText().toString());		
		intent.putExtras(bundle);
    	owner.startActivity(intent);
	}

}
