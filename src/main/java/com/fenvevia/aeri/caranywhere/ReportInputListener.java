/*
 * Dialog button listener that reads the password typed into the dialog's activation_password field
 * and passes it to the report screen's submitReport.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class ReportInputListener implements DialogInterface.OnClickListener {
   ReportInputListener(GasAndDobuleReport report, View dialogView) {
      this.owner = report;
      this.view = dialogView;
   }

   @Override
   public void onClick(DialogInterface dialog, int whichButton) {
      // The field is looked up in the inflated dialog layout stored in view, not in the activity's
      // own layout.
      EditText passwordField = (EditText)this.view.findViewById(R.id.activation_password);
      String inputPassword = passwordField.getText().toString();
      // An empty entry shows the activation_empty text as a long toast and submits nothing.
      // Whitespace alone is not empty and is submitted.
      if(inputPassword.length() == 0) {
         Toast.makeText(this.owner, this.owner.getString(R.string.activation_empty), Toast.LENGTH_LONG).show();
      } else {
         this.owner.submitReport(inputPassword);
      }

   }

   final GasAndDobuleReport owner;
   private final View view;
}
