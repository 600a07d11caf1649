/*
 * OK button of GesturePasswordHandler's login-error alert; it acts only when the handler has set
 * attemptCount to 1 or 2.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Logs out after a fatal server error: clears AppConfig, opens LoginActivity and finishes every
 * stacked activity.
 */
class LoginRedirectListener
  implements DialogInterface.OnClickListener
{
  final GesturePasswordHandler owner;

  LoginRedirectListener(GesturePasswordHandler gesturepasswordhandler)
  {
    owner = gesturepasswordhandler;
  }

  public void onClick(DialogInterface dialoginterface, int i)
  {
	    // Any other attemptCount leaves all state unchanged, and the alert just closes.
	    if ((owner.owner.attemptCount == 1) || (owner.owner.attemptCount == 2))
	    {
	      // Resets more AppConfig fields than ExitAppClickListener does, adding carIndex,
	      // isDialogShowing and isDataLoaded.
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
	 
	      // LoginActivity is started before the stacked activities are finished; null entries are
	      // skipped, and the list itself is not cleared here.
	      Intent redirectIntent = new Intent();
	      redirectIntent.setClass(owner.owner, LoginActivity.class);
	      owner.owner.startActivity(redirectIntent);
	 
	      for (int j = 0; j < AppConfig.activityStack.size(); j++)
	      {
	        if (AppConfig.activityStack.get(j) == null)
	          continue;
	        ((Activity)AppConfig.activityStack.get(j)).finish();
	      }
	      owner.owner.finish();
	      return;
	    }
  }
}
