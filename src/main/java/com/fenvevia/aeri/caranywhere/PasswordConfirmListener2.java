/*
 * Reads the password from the dialog view when OK is pressed. An empty password shows an error
 * dialog, and anything else calls the activity's showProgress.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class PasswordConfirmListener2
  implements DialogInterface.OnClickListener
{
  final LockPasswordClickListener owner;
  private final View dialogView;
  
  PasswordConfirmListener2(LockPasswordClickListener owner, View dialogView)
  {
    this.owner = owner;
    this.dialogView = dialogView;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    EditText passwordField = (EditText)this.dialogView.findViewById(R.id.editTextPassWord);
    // The text is stored on LockActivity as prefsName before the check, so even an empty entry
    // replaces the earlier value.
    this.owner.owner.prefsName = passwordField.getText().toString();
    // The text is not trimmed, so a password of only spaces gets past this check.
    if (this.owner.owner.prefsName.length() == 0)
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.owner);
      builder.setMessage(this.owner.owner.getString(R.string.rmtOperatHint));
      builder.setTitle(this.owner.owner.getString(R.string.str_rmtoperate_failure));
      builder.setNegativeButton(this.owner.owner.getString(R.string.btnOK), new PasswordEmptyListener(this));
      builder.show();
      return;
    }
    // Reached only with a non-empty password.
    this.owner.owner.showProgress();
  }
}
