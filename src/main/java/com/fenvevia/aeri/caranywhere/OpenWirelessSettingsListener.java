/*
 * Positive button of GesturePasswordHandler's no-radio alert; it opens the system wireless
 * settings from the GesturePassWord activity.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.Intent;

class OpenWirelessSettingsListener
  implements DialogInterface.OnClickListener
{
  final GesturePasswordHandler owner;

  OpenWirelessSettingsListener(GesturePasswordHandler gesturepasswordhandler)
  {
    owner = gesturepasswordhandler;
  }

  public void onClick(DialogInterface dialoginterface, int i)
  {
    // This action string is the value of Settings.ACTION_WIRELESS_SETTINGS.
    Intent wirelessSettingsIntent = new Intent("android.settings.WIRELESS_SETTINGS");
    owner.owner.startActivity(wirelessSettingsIntent);
  }
}
