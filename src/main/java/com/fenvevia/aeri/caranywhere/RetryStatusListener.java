/*
 * View click handler that delegates straight to the owning status screen's showNoticeDialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class RetryStatusListener implements View.OnClickListener {
   RetryStatusListener(GasCarStatus status) {
      this.owner = status;
   }

   @Override
   public void onClick(View view) {
      this.owner.showNoticeDialog();
   }

   final GasCarStatus owner;
}
