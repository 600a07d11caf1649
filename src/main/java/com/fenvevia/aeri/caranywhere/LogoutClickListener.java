/*
 * Logs the user out from a dialog on the activation screen. When the activation's retryCount is 1
 * or 2, it clears the AppConfig session state, including the car index and the data-loaded flag.
 * It then opens LoginActivity, finishes every non-null activity recorded in
 * AppConfig.activityStack, and finally finishes the activation screen itself.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class LogoutClickListener
  implements DialogInterface.OnClickListener
{
  final ActivationHandler handler;
  
  LogoutClickListener(ActivationHandler handler)
  {
    this.handler = handler;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // For any other retryCount the click does nothing beyond the dialog closing, so the user stays
    // on the activation screen.
    if ((this.handler.activation.retryCount == 1) || (this.handler.activation.retryCount == 2))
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
      intent.setClass(this.handler.activation, LoginActivity.class);
      this.handler.activation.startActivity(intent);
      // The button index parameter is reused as the loop counter, so its original value is never
      // read.
      which = 0;
      while (which < AppConfig.activityStack.size())
      {
        if (AppConfig.activityStack.get(which) != null) {
          ((Activity)AppConfig.activityStack.get(which)).finish();
        }
        which += 1;
      }
      this.handler.activation.finish();
    }
  }
}
