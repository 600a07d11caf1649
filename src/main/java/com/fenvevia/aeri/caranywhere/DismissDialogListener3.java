/*
 * Button callback for the system-error dialog of code 3 in MapMessageHandler; its empty body means
 * a press only dismisses the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {
      final MapMessageHandler handler;

      DismissDialogListener3(MapMessageHandler handler){
         super();
         this.handler = handler;
      }
      
      public void onClick(DialogInterface dialog, int which) {
      }
}
