/*
 * Dialog button listener whose click does nothing, so the button has only the dialog's default
 * behaviour.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnClickListener {
   DialogDismissListener2(GasAndDobuleReportHandler handler) {
      this.owner = handler;
   }

   @Override
   public void onClick(DialogInterface dialog, int whichButton) {}

   final GasAndDobuleReportHandler owner;
}
