/*
 * Dialog button callback tied to an AppListHandler; its empty onClick means a press only dismisses
 * the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class NoOpDialogListener8 implements DialogInterface.OnClickListener {
      final AppListHandler owner;

      NoOpDialogListener8(AppListHandler owner) {
         super();
         this.owner = owner;
      }
      
		public void onClick(DialogInterface dialog, int which) {
		}
      
}
