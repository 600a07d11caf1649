/*
 * Positive-button listener for the report screen's error dialog. It branches on the screen's
 * message field. Codes "p" and "a8" reset the shared AppConfig session state, open LoginActivity
 * and clear the "choose" preference. Code "d" resets the state and opens LoginActivity but leaves
 * "choose" alone. Every other code leaves things unchanged.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.Intent;

class LogoutDialogListener implements DialogInterface.OnClickListener {
   LogoutDialogListener(GasAndDobuleReportHandler handler) {
      this.owner = handler;
   }

   @Override
   public void onClick(DialogInterface dialog, int whichButton) {
      // message must not be null, because equals is called on it. The activity is reached through
      // the handler's activity field.
      if(!this.owner.activity.message.equals("p") && !this.owner.activity.message.equals("a8")) {
         if(this.owner.activity.message.equals("d")) {
            // Every reset value is zero or false, so no paused state, PIN acceptance, binding,
            // running flag, pending count or loaded data carries into the next login.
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
            intent.setClass(this.owner.activity, LoginActivity.class);
            this.owner.activity.startActivity(intent);
            // finish takes the report screen off the back stack, so the user cannot navigate back
            // to it from the login screen.
            this.owner.activity.finish();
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
         intent.setClass(this.owner.activity, LoginActivity.class);
         this.owner.activity.startActivity(intent);
         this.owner.activity.finish();
         // The per-account preference file is named by accountId as decimal text, for example
         // account 42 uses the file "42". "choose" becomes -1 through a synchronous commit.
         this.owner.activity.getSharedPreferences((new StringBuilder(String.valueOf(this.owner.activity.accountId))).toString(), 0).edit().putInt("choose", -1).commit();
      }

   }

   final GasAndDobuleReportHandler owner;
}
