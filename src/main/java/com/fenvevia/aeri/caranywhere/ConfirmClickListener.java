/*
 * Confirms a remote command: it marks a request pending, animates the chosen slot and starts the
 * worker for that choice, with choice 10 taking the reset path and choice 6 the alert path.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.widget.Toast;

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
		
		// While pendingNotify is non-zero, ModeClickListener refuses new commands, until
		// CloudMessageHandler clears it.
		AppConfig.pendingNotify = 100;
		
		cloud.startSlotAnimation(choice);

		if (choice != 10) {
			Toast.makeText(cloud, R.string.request_submitted, Toast.LENGTH_LONG).show();
		}
		// When tabCount is 0, an offsetY of 1 on the selected car picks the check thread over the
		// login thread; otherwise the password is verified directly.
		if (AppConfig.tabCount == 0) {
			if (choice == 10) {
				cloud.startResetThread(choice,password);
			} else if (choice == 6) {
				cloud.startAlertThread(choice,password);
			} else {
				cloud.pendingSlot = choice;
				if (AppConfig.cars.get(AppConfig.carIndex).getOffsetY() == 1) {
					cloud.startCheckThread(choice,password);
				} else {
					cloud.startLoginThread(choice,password);
				}
			}
		} else {
			if (choice == 6) {
				cloud.startAlertThread(choice,password);
			} else if (choice == 10) {
				cloud.startResetThread(choice,password);
			} else {
				  cloud.pendingSlot = choice;
				  cloud.verifyPassword(password);
			}

		}
	}
}
