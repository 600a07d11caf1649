/*
 * Cancel listener with an empty body, so cancelling the dialog, for example with Back, triggers
 * nothing extra.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class ReportCancelListener implements DialogInterface.OnCancelListener {
   ReportCancelListener(GasAndDobuleReport report) {
      this.owner = report;
   }

   @Override
   public void onCancel(DialogInterface dialog) {}

   final GasAndDobuleReport owner;
}
