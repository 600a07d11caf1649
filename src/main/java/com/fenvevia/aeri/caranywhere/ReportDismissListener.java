/*
 * Dialog button listener whose click does nothing, leaving only the dialog's own default handling
 * of the press.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class ReportDismissListener implements DialogInterface.OnClickListener {
   ReportDismissListener(GasAndDobuleReport report) {
      this.owner = report;
   }

   @Override
   public void onClick(DialogInterface dialog, int whichButton) {}

   final GasAndDobuleReport owner;
}
