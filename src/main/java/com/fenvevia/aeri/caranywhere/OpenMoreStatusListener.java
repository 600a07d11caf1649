/*
 * Click handler that launches MoreCarStatus and hands over the current value array of the status
 * screen under the key "moreArr".
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenMoreStatusListener implements View.OnClickListener {
   OpenMoreStatusListener(GasCarStatus status) {
      this.owner = status;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent();
      intent.setClass(this.owner, MoreCarStatus.class);
      Bundle moreData = new Bundle();
      // Which array goes along depends on carType: 2 gives hevValues, 1 gives basicValues, and
      // anything else gives no extra at all.
      if(this.owner.carType == 2) {
         moreData.putIntArray("moreArr", this.owner.hevValues);
      } else if(this.owner.carType == 1) {
         moreData.putIntArray("moreArr", this.owner.basicValues);
      }

      intent.putExtras(moreData);
      this.owner.startActivity(intent);
   }

   final GasCarStatus owner;
}
