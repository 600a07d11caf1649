/*
 * Cancel listener with an empty body, so cancelling the dialog has no effect beyond closing it.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class StatusCancelListener implements DialogInterface.OnCancelListener {
   StatusCancelListener(GasCarStatus status) {
      this.owner = status;
   }

   @Override
   public void onCancel(DialogInterface dialog) {}

   final GasCarStatus owner;
}
