/*
 * Click handler that just asks the owning status screen to show its notice dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class UpdateCarStatusListener implements View.OnClickListener {
   UpdateCarStatusListener(GasCarStatus status) {
      this.owner = status;
   }

   @Override
   public void onClick(View view) {
      this.owner.showNoticeDialog();
   }

   final GasCarStatus owner;
}
