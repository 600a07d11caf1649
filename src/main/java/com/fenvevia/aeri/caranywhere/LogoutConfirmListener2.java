/*
 * Positive-button listener for the status screen's error dialog. Its action depends on the code
 * held in GasCarStatus.emptyText. Codes "p" and "a8" reset the shared AppConfig session flags,
 * return to LoginActivity and clear the saved "choose" choice. Code "d" does the same reset and
 * return but keeps "choose". Any other code does nothing.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.Intent;

class LogoutConfirmListener2 implements DialogInterface.OnClickListener {
   LogoutConfirmListener2(StatusMessageHandler handler) {
      this.owner = handler;
   }

   @Override
   public void onClick(DialogInterface dialog, int whichButton) {
      // emptyText must not be null here, because equals is called on it directly.
      if(!GasCarStatus.emptyText.equals("p") && !GasCarStatus.emptyText.equals("a8")) {
         if(GasCarStatus.emptyText.equals("d")) {
            // The flags and counters go back to zero or false, so the login screen starts with
            // nothing paused, bound, running, pending or loaded.
            AppConfig.viewState = 0;
            AppConfig.tempCount = 0;
            AppConfig.isPaused = false;
            AppConfig.pinAccepted = false;
            AppConfig.isBound = false;
            AppConfig.isRunning = false;
            AppConfig.pendingNotify = 0;
            AppConfig.pendingRequest = 0;
            AppConfig.isDataLoaded = false;
            Intent intent = new Intent();
            intent.setClass(this.owner.owner, LoginActivity.class);
            this.owner.owner.startActivity(intent);
            // Finishing the status screen removes it from the back stack, so Back from the login
            // screen does not return to it.
            this.owner.owner.finish();
         }
      } else {
         AppConfig.viewState = 0;
         AppConfig.tempCount = 0;
         AppConfig.isPaused = false;
         AppConfig.pinAccepted = false;
         AppConfig.isBound = false;
         AppConfig.isRunning = false;
         AppConfig.pendingNotify = 0;
         AppConfig.pendingRequest = 0;
         AppConfig.isDataLoaded = false;
         Intent intent = new Intent();
         intent.setClass(this.owner.owner, LoginActivity.class);
         this.owner.owner.startActivity(intent);
         this.owner.owner.finish();
         // The preference file is named by the decimal text of userId. Storing -1 under "choose"
         // is committed synchronously, after the activity switch has already been requested.
         this.owner.owner.getSharedPreferences((new StringBuilder(String.valueOf(this.owner.owner.userId))).toString(), 0).edit().putInt("choose", -1).commit();
      }

   }

   final StatusMessageHandler owner;
}
