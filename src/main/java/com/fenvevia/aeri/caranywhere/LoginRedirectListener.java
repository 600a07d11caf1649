package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Logs out after a fatal server error: clears AppState, opens LoginActivity and finishes every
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
	    // For any other attemptCount the dialog just closes.
	    if ((owner.owner.attemptCount == 1) || (owner.owner.attemptCount == 2))
	    {
	      AppState.errorCode = 0;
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
	 
	      // LoginActivity is started before the others finish so the app does not drop to an empty
	      // task.
	      Intent redirectIntent = new Intent();
	      redirectIntent.setClass(owner.owner, LoginActivity.class);
	      owner.owner.startActivity(redirectIntent);
	 
	      for (int j = 0; j < AppState.activityStack.size(); j++)
	      {
	        // Null entries in the activity stack are skipped.
	        if (AppState.activityStack.get(j) == null)
	          continue;
	        ((Activity)AppState.activityStack.get(j)).finish();
	      }
	      owner.owner.finish();
	      return;
	    }
  }
}
