/*
 * View click handler that simply calls showNoticeDialog on the status screen it was built with.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class RefreshStatusListener implements View.OnClickListener {
   RefreshStatusListener(GasCarStatus status) {
      this.owner = status;
   }

   @Override
   public void onClick(View view) {
      this.owner.showNoticeDialog();
   }

   final GasCarStatus owner;
}
