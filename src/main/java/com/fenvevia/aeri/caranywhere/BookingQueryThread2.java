/*
 * Calls LinkManClient.deleteLinkMan on a background thread for the CollisionWarning screen and
 * reports the outcome through the owner's message handler. The progress dialog is dismissed first.
 * A failure then posts message 4, carrying a title and text in the bundle. Success posts empty
 * message 5, which makes the handler drop the second contact and clear its row.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;

import com.fenvevia.aeri.caranywhere.model.RankingItem;
import com.fenvevia.aeri.caranywhere.energy.LinkManClient;

class BookingQueryThread2 extends Thread {

	final CollisionWarning owner;

	BookingQueryThread2(final CollisionWarning owner) {
		this.owner = owner;
	}
	
	public void run() {
        LinkManClient client = new LinkManClient();
        
		RankingItem respPack = client.deleteLinkMan(owner, owner.userId, owner.imsiMd5, owner.password, "2", owner.statusCode);				
				
		// Dismissed before any message is posted, so the dialog closes whether the request
		// succeeded or failed.
		owner.progressDialog.dismiss();
		
		Message uiMessage = new Message();
		uiMessage.what = 0;
		
		Message errorMessage = new Message();
		errorMessage.what = 4;
		Bundle bundle = new Bundle();
		bundle.putString("errorTitle", owner.getString(R.string.link_fail));
		// Failures are checked in this order: no response, a response that is not visible
		// (reported as user not existed), then any nonzero score, whose caption getWarningText
		// turns into text.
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
		else if(respPack.getScore() != 0) {
			bundle.putString("errorInfo", owner.getWarningText(respPack.getCaption(), 0, false));				
			errorMessage.setData(bundle);
			
			owner.messageHandler.sendMessage(errorMessage);			
		}
		else {
			// Case 5 in the handler removes index 1 of phoneNumbers, so the list must still hold
			// at least two entries when this message runs.
			owner.messageHandler.sendEmptyMessage(5);
		}
	}

}
