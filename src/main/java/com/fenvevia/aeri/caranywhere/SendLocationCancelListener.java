/*
 * Negative button of the send-my-location dialog from SendLocationClickListener; pressing it
 * closes the dialog without sending anything.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class SendLocationCancelListener implements DialogInterface.OnClickListener {
   final SendLocationClickListener parent;

   SendLocationCancelListener(SendLocationClickListener parent) {
      super();
      this.parent = parent;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // 用户点击取消按钮时无操作
   }
}
