/*
 * View click handler that calls showNoticeDialog on the status screen and does nothing more.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class UpdateStatusListener implements View.OnClickListener {
   UpdateStatusListener(GasCarStatus status) {
      this.owner = status;
   }

   @Override
   public void onClick(View view) {
      this.owner.showNoticeDialog();
   }

   final GasCarStatus owner;
}
