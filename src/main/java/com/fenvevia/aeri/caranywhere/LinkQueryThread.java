/*
 * Fetches the contact list on a background thread and reports to WarningMessageHandler. It uses
 * the password handed to the constructor, not owner.password. On success it stores the entries in
 * owner.phoneNumbers and posts message 0 to fill the contact rows. Every failure posts message 1
 * with its text under errorInfo; the handler shows that text in a dialog whose OK button calls
 * saveNotifySetting.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;

import com.fenvevia.aeri.caranywhere.model.RankingItem;
import com.fenvevia.aeri.caranywhere.energy.LinkManClient;

class LinkQueryThread extends Thread {

	final CollisionWarning owner;
    private final String password;

	LinkQueryThread(final CollisionWarning owner, String password) {
		this.owner = owner;
		this.password = password;
	}
	
	public void run() {
        LinkManClient client = new LinkManClient();
        RankingItem respPack = client.getLinkManInfo(owner, owner.userId, owner.imsiMd5, password, owner.statusCode);				
				
		owner.progressDialog.dismiss();
		
		Message uiMessage = new Message();
		uiMessage.what = 0;
		
		Message errorMessage = new Message();
		errorMessage.what = 1;
		Bundle bundle = new Bundle();
				
		// Checks run in this order: null response, invisible response, score -10000 (shown as
		// session_invalid), any other nonzero score (text from getWarningText using the caption
		// and position), and finally an empty entry list.
		if(respPack == null) {
			bundle.putString("errorInfo", owner.getResources().getString(R.string.trans_fail));				
			errorMessage.setData(bundle);
			
			owner.messageHandler.sendMessage(errorMessage);
		}
		else if(!respPack.isVisible()) {
			bundle.putString("errorInfo", owner.getResources().getString(R.string.user_not_existed));				
			errorMessage.setData(bundle);
			
			owner.messageHandler.sendMessage(errorMessage);
		}
		else if (-10000 == respPack.getScore()) {
			bundle.putString("errorInfo", owner.getResources().getString(R.string.session_invalid));				
			errorMessage.setData(bundle);
			
			owner.messageHandler.sendMessage(errorMessage);
		}
		else if(respPack.getScore() != 0) {
			bundle.putString("errorInfo", owner.getWarningText(respPack.getCaption(), respPack.getPosition(), true));				
			errorMessage.setData(bundle);
			
			owner.messageHandler.sendMessage(errorMessage);			
		}
		else {				
			// phoneNumbers is set on this thread before message 0 is posted. Message 0 is only
			// sent when the list holds at least one entry, because case 0 reads index 0.
			owner.phoneNumbers = respPack.getEntries();
			
			if ((owner.phoneNumbers == null) || (owner.phoneNumbers.size() == 0)) {
				bundle.putString("errorInfo", "数据异常");				
				errorMessage.setData(bundle);
				
				owner.messageHandler.sendMessage(errorMessage);
			}
			else {			
				owner.messageHandler.sendEmptyMessage(0);
			}
		}
	}
}
