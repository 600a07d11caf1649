/*
 * Click handler that only calls showNoticeDialog on the status screen it holds.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class RetryCarStatusListener implements View.OnClickListener {
   RetryCarStatusListener(GasCarStatus status) {
      this.owner = status;
   }

   @Override
   public void onClick(View view) {
      this.owner.showNoticeDialog();
   }

   final GasCarStatus owner;
}
