/*
 * Dialog button listener that ends the whole process through System.exit(0) as soon as the button
 * is pressed, whichever button it is.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class ExitAppListener implements DialogInterface.OnClickListener {
   ExitAppListener(GasAndDobuleReport report) {
      this.owner = report;
   }

   @Override
   public void onClick(DialogInterface dialog, int whichButton) {
      System.exit(0);
   }

   final GasAndDobuleReport owner;
}
