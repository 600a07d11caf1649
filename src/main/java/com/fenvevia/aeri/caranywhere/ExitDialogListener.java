/*
 * Button callback for the system-error dialog of code 4 in MapMessageHandler; pressing it only
 * closes the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
      final MapMessageHandler handler;

      ExitDialogListener(MapMessageHandler handler){
         super();
         this.handler = handler;
      }
      
      public void onClick(DialogInterface dialog, int which) {
        }
}
