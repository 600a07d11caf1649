package com.fenvevia.aeri.caranywhere;

import android.view.View;

/**
 * Starts a report only when no request is in flight, that is, when pendingRequest is 0.
 */
class ReportButtonListener implements View.OnClickListener {
   ReportButtonListener(GasAndDobuleReport report) {
      this.owner = report;
   }

   @Override
   public void onClick(View view) {
      if(AppConfig.pendingRequest == 0) {
         // A password accepted earlier in this session is reused without asking again.
         if(AppConfig.isPaused) {
            this.owner.submitReport(GasAndDobuleReport.savedPassword);
         } else {
            this.owner.showPasswordDialog();
         }
      } else {
         this.owner.showBusyMessage();
      }

   }

   final GasAndDobuleReport owner;
}
