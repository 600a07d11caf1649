/*
 * Handles the close button of the status-failure alert by checking the shared status code. Codes
 * "p", "d" and "a8" each clear the session flags in AppConfig, open LoginActivity and finish the
 * status activity. Any other code does nothing beyond the dialog closing. Only code "p" also
 * resets the car choice saved for the current user.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.Intent;

class RelogClickListener
  implements DialogInterface.OnClickListener
{
  final StatusHandler handler;
  
  RelogClickListener(StatusHandler handler)
  {
    this.handler = handler;
  }
  
  @Override
  public void onClick(DialogInterface dialogInterface, int paramInt)
  {
    // The three branches share the same resets and navigation and differ only in the preference
    // write made for "p".
    if (CarStatus.statusCode.equals("p"))
    {
      AppConfig.viewState = 0;
      AppConfig.tempCount = 0;
      AppConfig.isPaused = false;
      AppConfig.pinAccepted = false;
      AppConfig.isBound = false;
      AppConfig.isRunning = false;
      AppConfig.pendingNotify = 0;
      AppConfig.pendingRequest = 0;
      Intent intent = new Intent();
      intent.setClass(this.handler.status, LoginActivity.class);
      this.handler.status.startActivity(intent);
      this.handler.status.finish();
      // This runs after finish() has been requested, and the activity object still provides its
      // preferences. It writes choose = -1 into the private preferences file named after the user
      // name and commits synchronously.
      this.handler.status.getSharedPreferences(String.valueOf(this.handler.status.userName), 0).edit().putInt("choose", -1).commit();
      return;
    }
    if (CarStatus.statusCode.equals("d"))
    {
      AppConfig.viewState = 0;
      AppConfig.tempCount = 0;
      AppConfig.isPaused = false;
      AppConfig.pinAccepted = false;
      AppConfig.isBound = false;
      AppConfig.isRunning = false;
      AppConfig.pendingNotify = 0;
      AppConfig.pendingRequest = 0;
      Intent intent = new Intent();
      intent.setClass(this.handler.status, LoginActivity.class);
      this.handler.status.startActivity(intent);
      this.handler.status.finish();
      return;
    }
    // Unlike "p", this branch leaves the saved choice untouched.
    if (CarStatus.statusCode.equals("a8"))
    {
      AppConfig.viewState = 0;
      AppConfig.tempCount = 0;
      AppConfig.isPaused = false;
      AppConfig.pinAccepted = false;
      AppConfig.isBound = false;
      AppConfig.isRunning = false;
      AppConfig.pendingNotify = 0;
      AppConfig.pendingRequest = 0;
      Intent intent = new Intent();
      intent.setClass(this.handler.status, LoginActivity.class);
      this.handler.status.startActivity(intent);
      this.handler.status.finish();
    }
  }
}
