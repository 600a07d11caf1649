/*
 * Dialog positive-button listener that opens the system wireless settings screen from the status
 * activity; it is offered when the handler reports the network is unreachable.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.Intent;

class WirelessSettingsListener
  implements DialogInterface.OnClickListener
{
  final StatusHandler handler;
  
  WirelessSettingsListener(StatusHandler handler)
  {
    this.handler = handler;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
    this.handler.status.startActivity(intent);
  }
}
