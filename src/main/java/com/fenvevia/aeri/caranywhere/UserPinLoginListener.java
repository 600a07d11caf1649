/*
 * Close-button handler for the registration error dialog. When UserPinResultHandler has set
 * pinState to 1 or 2 (error codes p, d or a8), it resets the shared AppConfig session fields and
 * starts LoginActivity. It then finishes every non-null activity in AppConfig.activityStack and
 * finally UserPIN itself. Any other pinState leaves the user on the form.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * 错误对话框关闭按钮的点击事件，必要时重置状态并返回登录界面
 * 
 */
class UserPinLoginListener implements DialogInterface.OnClickListener
{
	final UserPinResultHandler resultHandler;

	UserPinLoginListener(UserPinResultHandler resultHandler)
	{
		this.resultHandler = resultHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
		if (resultHandler.userPin.pinState == 1 || resultHandler.userPin.pinState == 2)
        {
            // 变量初始化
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

            // 打开登录界面并关闭所有Activity
            Intent i = new Intent();
            i.setClass(this.resultHandler.userPin, LoginActivity.class);
            this.resultHandler.userPin.startActivity(i);

            // The loop only calls finish and does not remove entries from the stack. Null slots
            // are skipped.
            for (int m = 0; m < AppConfig.activityStack.size(); m++)
            {
                if (AppConfig.activityStack.get(m) != null)
                {
                    ((Activity) AppConfig.activityStack.get(m)).finish();
                }
            }

            this.resultHandler.userPin.finish();
        }
	}
}
