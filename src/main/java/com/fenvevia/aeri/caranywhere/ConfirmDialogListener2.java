/*
 * Button callback for the "request failed" dialog that MapMessageHandler shows for code 6; the
 * empty body leaves the press to AlertDialog's own dismissal.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class ConfirmDialogListener2 implements DialogInterface.OnClickListener {
      final MapMessageHandler handler;

      ConfirmDialogListener2(MapMessageHandler handler){
         super();
         this.handler = handler;
      }
      
      public void onClick(DialogInterface dialog, int which) {
        }
}
