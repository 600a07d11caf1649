package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

/**
 * Resets the shared AppConfig flags before exit, then kills the process with System.exit.
 */
class ExitAppClickListener
  implements DialogInterface.OnClickListener
{
  final GasCarStatus owner;

  ExitAppClickListener(GasCarStatus gascarstatus)
  {
    owner = gascarstatus;
  }

  public void onClick(DialogInterface dialoginterface, int i)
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
