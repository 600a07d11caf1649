/*
 * Handles OK on the password error dialog. When the server code has put the screen into input
 * state 1 or 2, it clears AppConfig's session flags and counters and opens LoginActivity. It then
 * finishes every non-null activity in AppConfig.activityStack, and the password screen itself. In
 * any other state the click only closes the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.Intent;

// 点击Dialog返回登陆界面
class LoginRedirectListener3 implements DialogInterface.OnClickListener {

	final PasswordHandler activity;

	LoginRedirectListener3(PasswordHandler handler) {
		this.activity = handler;
	}
	
    public void onClick(DialogInterface dialog, int which) {
		if(activity.activity.inputState == 1 || activity.activity.inputState == 2)
		{
			AppConfig.carIndex = 0;
			AppConfig.viewState = 0;
			AppConfig.tempCount = 0;
			
			AppConfig.isPaused = false;
			AppConfig.pinAccepted = false;
			AppConfig.isBound = false;
			AppConfig.isRunning = false;
			AppConfig.isDialogShowing = false;
			AppConfig.pendingNotify = 0;
			AppConfig.pendingRequest = 0;
			AppConfig.isDataLoaded = false;
			
			Intent intent = new Intent();
			intent.setClass(activity.activity, LoginActivity.class);
			activity.activity.startActivity(intent);
			
			// 重要：finish所有activity
			for(int i = 0;i < AppConfig.activityStack.size();i++){
				if(AppConfig.activityStack.get(i) != null)
					(AppConfig.activityStack.get(i)).finish();
			}
			
			activity.activity.finish();
		}
    }
}
