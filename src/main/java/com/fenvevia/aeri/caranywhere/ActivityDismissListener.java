/*
 * Dialog button listener whose click does nothing, so pressing the button has only the dialog's
 * own default effect.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class ActivityDismissListener implements DialogInterface.OnClickListener {
   ActivityDismissListener(ActivationHandler handler) {
      this.owner = handler;
   }

   @Override
   public void onClick(DialogInterface dialog, int whichButton) {}

   final ActivationHandler owner;
}
