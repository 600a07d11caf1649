/*
 * Button callback for the "no location records" dialog of code 0; a press only dismisses that
 * dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class MapErrorDialogListener implements DialogInterface.OnClickListener {
      final MapMessageHandler handler;

      MapErrorDialogListener(MapMessageHandler handler){
         super();
         this.handler = handler;
      }
      
      public void onClick(DialogInterface dialog, int which) {
      }
}
