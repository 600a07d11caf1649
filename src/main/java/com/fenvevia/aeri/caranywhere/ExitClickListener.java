/*
 * Exit button listener that clears the session flags and counters held in AppConfig statics, then
 * ends the whole process with System.exit(0) rather than finishing an activity.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class ExitClickListener
  implements DialogInterface.OnClickListener
{
  final CarStatus status;
  
  ExitClickListener(CarStatus status)
  {
    this.status = status;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    AppConfig.viewState = 0;
    AppConfig.tempCount = 0;
    AppConfig.isPaused = false;
    AppConfig.pinAccepted = false;
    AppConfig.isBound = false;
    AppConfig.isRunning = false;
    AppConfig.pendingNotify = 0;
    AppConfig.pendingRequest = 0;
    System.exit(0);
  }
}
