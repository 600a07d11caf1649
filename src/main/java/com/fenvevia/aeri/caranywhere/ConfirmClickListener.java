package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.widget.Toast;

import com.fenvevia.aeri.caranywhere.model.ScreenConfig;

class ConfirmClickListener implements DialogInterface.OnClickListener {

	final RmtOperateCloud cloud;
	private final int choice;
	private final String password;

	ConfirmClickListener(RmtOperateCloud rmtOperateCloud, int choice,String password) {

		cloud = rmtOperateCloud;
		this.choice = choice;
		this.password=password;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		AppState.pendingNotify = 100;
		
		cloud.prepareRequest(choice);

		if (choice != 10) {
			Toast.makeText(cloud, R.string.request_submitted, Toast.LENGTH_LONG).show();
		}
		if (AppState.tabCount == 0) {
			if (choice == 10) {
				cloud.startAlternateRequest(choice,password);
			} else if (choice == 6) {
				cloud.startSpecialRequest(choice,password);
			} else {
				cloud.serviceType = choice;
				if (((ScreenConfig) AppState.pendingLinks.get(AppState.errorCode)).getOffsetY() == 1) {
					cloud.startSubmitRequest(choice,password);
				} else {
					cloud.startDefaultRequest(choice,password);
				}
			}
		} else {
			if (choice == 6) {
				cloud.startSpecialRequest(choice,password);
			} else if (choice == 10) {
				cloud.startAlternateRequest(choice,password);
			} else {
				  cloud.serviceType = choice;
				  cloud.startDirectRequest(password);
			}

		}
	}
}
