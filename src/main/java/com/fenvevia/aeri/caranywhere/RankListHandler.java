/*
 * Applies RankListLoadThread results on the main thread. It creates the RankingAdapter lazily,
 * then code 0 refreshes the list, code 1 shows an error dialog with the passed errorInfo, and code
 * 2 shows the no-data dialog. Tones play only when promptShown is set.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenvevia.aeri.caranywhere.adapter.RankingAdapter;

class RankListHandler extends Handler {
	final RankListActivity activity;
	RankListHandler(RankListActivity rankListActivity) {
		super();
		activity=rankListActivity;
	}

	 @Override
	 public void handleMessage(Message message) {
		super.handleMessage(message);
		 String info;
		Bundle data = message.getData();
		// The adapter is installed on the first message of any code and reused afterwards.
		if(activity.listAdapter == null) {
			activity.listAdapter = new RankingAdapter(activity);
			activity.listView.setAdapter(activity.listAdapter);
		}

		switch(message.what) {
		
		case 0: {
		
			activity.updateListData();
			// Bundle.getBoolean returns false for a missing key, so a code-0 message without the
			// flag refreshes the list silently.
			if(data.getBoolean("isRequestWebService")) {
				if(activity.promptShown) {
					activity.dataStore.playTone(activity);
				}
			}

			break;
		}
		case 1:{
			// The dialog is built only while alertDialog is null; later messages of either code
			// reuse it and replace only its message text.
			if(activity.alertDialog == null) {
				activity.alertDialog = new AlertDialog.Builder(activity).setIcon(R.drawable.car_highlight).setTitle(activity.getString(R.string.TGC003)).setPositiveButton(activity.getResources().getString(R.string.TGC014), new RankRetryClickListener(this)).create();
			}

			// RankListLoadThread sets errorInfo on every code-1 message it posts.
			info = data.get("errorInfo").toString();
			activity.alertDialog.setMessage(info);
			activity.alertDialog.show();
			if(activity.promptShown) {
				activity.dataStore.playAlertTone(activity);
			}

			break;
		}
		case 2:{
			if(activity.alertDialog == null) {
				activity.alertDialog = new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.TGC008)).setPositiveButton(activity.getResources().getString(R.string.TGC014), new RankCloseClickListener(this)).create();
			}

			info = activity.getResources().getString(R.string.TGC009);
			activity.alertDialog.setMessage(info);
			activity.alertDialog.show();
			if(activity.promptShown) {
				activity.dataStore.playTone(activity);
			}

			break;
		}
		default:
			break;
		}
}

}
