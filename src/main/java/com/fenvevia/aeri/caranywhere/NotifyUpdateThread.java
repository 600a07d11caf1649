/*
 * Calls LinkManClient.setNotifyLinkMan with the owner's chosen mode on a background thread and
 * reports through WarningMessageHandler. The dialog title is chosen from the current isNotify
 * before that field changes. On success isNotify takes the value of mode and message 3 refreshes
 * the icon. Every failure posts message 4 with a title and text.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;

import com.fenvevia.aeri.caranywhere.model.RankingItem;
import com.fenvevia.aeri.caranywhere.energy.LinkManClient;

class NotifyUpdateThread extends Thread {
	
	final CollisionWarning owner;

	NotifyUpdateThread(final CollisionWarning owner) {
		this.owner = owner;
	}

	public void run() {
		LinkManClient client = new LinkManClient();
		// mode is sent as its decimal string; for example, mode 1 becomes "1".
		RankingItem reqPack = client.setNotifyLinkMan(owner, owner.userId, owner.imsiMd5, owner.password, "" + owner.mode, owner.statusCode);
		
		owner.progressDialog.dismiss();
		
		Message errorMessage = new Message();
		errorMessage.what = 4;
		Bundle bundle = new Bundle();
		
		// Only isNotify values 1 and 0 set a title. Any other value leaves errorTitle missing, so
		// case 4 sets a null title.
		if (owner.isNotify == 1)
			bundle.putString("errorTitle", owner.getString(R.string.notify_open));
		else if (owner.isNotify == 0)
			bundle.putString("errorTitle", owner.getString(R.string.notify_close));
		
		if(reqPack == null) {
			bundle.putString("errorInfo", owner.getResources().getString(R.string.trans_fail));				
			errorMessage.setData(bundle);
			
			owner.messageHandler.sendMessage(errorMessage);
		}
		else if(!reqPack.isVisible()) {
			bundle.putString("errorInfo", owner.getResources().getString(R.string.user_not_existed));				
			errorMessage.setData(bundle);
			
			owner.messageHandler.sendMessage(errorMessage);
		}		
		else if(reqPack.getScore() != 0) {
			bundle.putString("errorInfo", owner.getWarningText(reqPack.getCaption(), 0, false));				
			errorMessage.setData(bundle);
			
			owner.messageHandler.sendMessage(errorMessage);			
		}
		else {
			// Assigned before message 3 is posted, so when case 3 calls updateIcon on the UI
			// thread it sees the new value.
			owner.isNotify = owner.mode;
			
			owner.messageHandler.sendEmptyMessage(3);
		}
	}	
}
