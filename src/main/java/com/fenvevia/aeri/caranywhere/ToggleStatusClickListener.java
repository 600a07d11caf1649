package com.fenvevia.aeri.caranywhere;

import android.view.View;

/**
 * Runs a status request only when pendingRequest is 0, meaning none is running; otherwise shows an
 * error.
 */
class ToggleStatusClickListener
  implements View.OnClickListener
{
  final GasCarStatus owner;

  ToggleStatusClickListener(GasCarStatus gascarstatus)
  {
    owner = gascarstatus;
  }

  public void onClick(View view)
  {
    if (AppConfig.pendingRequest == 0)
    {
      // Without a saved login, ask for the PIN first.
      if (!AppConfig.pinAccepted)
      {
        owner.showLoginDialog();
        return;
      }
      owner.downloadWithProgress(GasCarStatus.password);
      return;
    }
    owner.showErrorDialog();
  }
}
