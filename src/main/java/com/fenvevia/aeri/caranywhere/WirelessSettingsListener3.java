/*
 * Opens the system wireless settings screen from LockHandler's network-error dialog. LockActivity
 * stays open underneath.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.Intent;

class WirelessSettingsListener3
  implements DialogInterface.OnClickListener
{
  final LockHandler owner;
  
  WirelessSettingsListener3(LockHandler owner)
  {
    this.owner = owner;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
    this.owner.activity.startActivity(intent);
  }
}
