/*
 * Negative-button listener for the no-network dialog. Its empty body leaves the dialog's own
 * closing as the only effect.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class StatusDismissListener implements DialogInterface.OnClickListener {
   StatusDismissListener(StatusMessageHandler handler) {
      this.owner = handler;
   }

   @Override
   public void onClick(DialogInterface dialog, int whichButton) {}

   final StatusMessageHandler owner;
}
