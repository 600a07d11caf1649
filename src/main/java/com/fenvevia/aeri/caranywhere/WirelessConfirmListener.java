/*
 * Positive-button listener of the no-network dialog. It opens the system wireless settings screen,
 * started from the GasCarStatus activity that the handler holds as its owner.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.Intent;

class WirelessConfirmListener implements DialogInterface.OnClickListener {
   WirelessConfirmListener(StatusMessageHandler handler) {
      this.owner = handler;
   }

   @Override
   public void onClick(DialogInterface dialog, int whichButton) {
      Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
      this.owner.owner.startActivity(intent);
   }

   final StatusMessageHandler owner;
}
