/*
 * Fetches one page of the cost ranking off the UI thread and reports through
 * activity.eventListener. It asks CostRankingClient for the current vehicleType, page, vin, userId
 * and rankLimit, then closes the progress dialog. Usable data is stored in rankingData and posted
 * as code 0 with isRequestWebService true. Failures post code 1 with an errorInfo string, and a
 * page with no samples posts code 2.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;

import com.fenvevia.aeri.caranywhere.energy.CostRankingClient;
import com.fenvevia.aeri.caranywhere.model.MeasurementPageState;

class RankListLoadThread extends Thread {
	final RankListActivity activity;
        
		RankListLoadThread(RankListActivity rankListActivity) {
			super();
			activity=rankListActivity;
			return;
		}

		@Override
		public void run() {
			String errorInfo;
			CostRankingClient dataService= new CostRankingClient();
			MeasurementPageState content=dataService.fetchOilRankingByAutoStyle(activity.vehicleType,activity.page,activity.vin,1,30, activity,activity.userId,activity.rankLimit);
			
			// The progress dialog is dismissed before any result message is posted, whatever the
			// outcome.
			activity.progressDialog.dismiss();
			Message msgData = new Message();
			msgData.what = 0;
			Message msgFailed = new Message();
			msgFailed.what = 1;
			Bundle data = new Bundle();
	
				// Failure texts: a null reply gives TGC010, a page that is not visible gives
				// TGC011, and a page that is not loaded gives TGC013.
				if(content == null) {
					activity.rankingData = null;
					errorInfo = activity.getResources().getString(R.string.TGC010);
					data.putString("errorInfo", errorInfo);
					msgFailed.setData(data);
					activity.eventListener.sendMessage(msgFailed);
				}
				else if(!content.isVisible()) {
					activity.rankingData = null;
					errorInfo = activity.getResources().getString(R.string.TGC011);
					data.putString("errorInfo", errorInfo);
					msgFailed.setData(data);
					activity.eventListener.sendMessage(msgFailed);
				}
				else if(!content.getLoaded() && content.getPageIndex() == -1) {
					activity.rankingData = null;
					errorInfo = activity.getResources().getString(R.string.TGC013);
					data.putString("errorInfo", errorInfo);
					msgFailed.setData(data);
					activity.eventListener.sendMessage(msgFailed);
				}
				else if(!content.getLoaded()) {
					activity.rankingData = null;
					errorInfo = activity.getResources().getString(R.string.TGC013);
					data.putString("errorInfo", errorInfo);
					msgFailed.setData(data);
					activity.eventListener.sendMessage(msgFailed);
				}
				else if(content.getLoaded() && content.getPageIndex() == 0) {
					activity.rankingData = content;
					// Each list is sized only when it is not null.
					if((content.getSamples() != null && content.getSamples().size() != 0) || (content.getArchivedSamples() != null && content.getArchivedSamples().size() != 0)) {
					Bundle data2 = new Bundle();
					data2.putBoolean("isRequestWebService", true);
					msgData.setData(data2);
					activity.eventListener.sendMessage(msgData);
					}
					else {
						// With both lists empty or null, rankingData is cleared and code 2 shows
						// the no-data dialog.
						activity.rankingData = null;
						activity.eventListener.sendEmptyMessage(2);
					}
				}
		
		return;
	}
}
