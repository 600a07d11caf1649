/*
 * Click handler that forwards every click to the status screen's showNoticeDialog and does nothing
 * else.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class ReloadCarStatusListener implements View.OnClickListener {
   ReloadCarStatusListener(GasCarStatus status) {
      this.owner = status;
   }

   @Override
   public void onClick(View view) {
      this.owner.showNoticeDialog();
   }

   final GasCarStatus owner;
}
