/*
 * Dialog button listener that opens the system wireless settings screen, started from the report
 * activity reached through the handler's activity field.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.Intent;

class WirelessSettingsListener2 implements DialogInterface.OnClickListener {
   WirelessSettingsListener2(GasAndDobuleReportHandler handler) {
      this.owner = handler;
   }

   @Override
   public void onClick(DialogInterface dialog, int whichButton) {
      Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
      this.owner.activity.startActivity(intent);
   }

   final GasAndDobuleReportHandler owner;
}
