/*
 * Runs when OK is pressed on LockHandler's error-code dialog. When errorCode is 1 or 2, it resets
 * the shared session flags in AppConfig, opens LoginActivity and closes every activity in
 * AppConfig.activityStack. For any other code, the dialog just closes.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class LockLogoutListener
  implements DialogInterface.OnClickListener
{
  final LockHandler owner;
  
  LockLogoutListener(LockHandler owner)
  {
    this.owner = owner;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    // errorCode is set by LockHandler: 1 for "p", 2 for "d" or "a8".
    if ((this.owner.activity.errorCode == 1) || (this.owner.activity.errorCode == 2))
    {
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
      intent.setClass(this.owner.activity, LoginActivity.class);
      this.owner.activity.startActivity(intent);
      // Null entries in the stack are skipped. The lock activity itself is finished last, after
      // the stack.
      for (int i = 0; i < AppConfig.activityStack.size(); i++)
      {
        if (AppConfig.activityStack.get(i) != null) {
          ((Activity)AppConfig.activityStack.get(i)).finish();
        }
      }
      this.owner.activity.finish();
    }
  }
}
