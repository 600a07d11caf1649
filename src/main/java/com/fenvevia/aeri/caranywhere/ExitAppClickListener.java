package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

/**
 * Resets the shared AppState flags before exit, then kills the process with System.exit.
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
    AppState.viewState = 0;
    AppState.tempCount = 0;
    AppState.isPaused = false;
    AppState.isCancelled = false;
    AppState.isBound = false;
    AppState.isRunning = false;
    AppState.pendingNotify = 0;
    AppState.languageCode = 0;
   
	  System.exit(0);
  }
}
