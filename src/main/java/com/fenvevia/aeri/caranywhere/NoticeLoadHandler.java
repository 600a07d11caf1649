/*
 * Runs when loading notices ends: it always closes the progress dialog and, for message 0, redraws
 * the list from the database.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Handler;
import android.os.Message;

class NoticeLoadHandler extends Handler {
	final Settings_Notice owner;
	NoticeLoadHandler(Settings_Notice owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.progressDialog.dismiss();
		if (msg.what == 0) {
			owner.showBulletinsFromDb(owner.isLoading, owner.isReady);
		}
	}
}
