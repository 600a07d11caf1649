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
    if ((this.owner.activity.errorCode == 1) || (this.owner.activity.errorCode == 2))
    {
      AppState.viewState = 0;
      AppState.tempCount = 0;
      AppState.isPaused = false;
      AppState.isCancelled = false;
      AppState.isBound = false;
      AppState.isRunning = false;
      AppState.isDialogShowing = false;
      AppState.pendingNotify = 0;
      AppState.languageCode = 0;
      AppState.isDataLoaded = false;
      Intent intent = new Intent();
      intent.setClass(this.owner.activity, LoginActivity.class);
      this.owner.activity.startActivity(intent);
      for (int i = 0; i < AppState.activityStack.size(); i++)
      {
        if (AppState.activityStack.get(i) != null) {
          ((Activity)AppState.activityStack.get(i)).finish();
        }
      }
      this.owner.activity.finish();
    }
  }
}
