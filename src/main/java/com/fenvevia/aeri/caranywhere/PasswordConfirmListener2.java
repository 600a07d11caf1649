package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/**
 * Reads the entered password and starts verification through showProgress.
 */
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
    EditText passwordField = (EditText)this.dialogView.findViewById(2131427920);
    // The text is used as typed, without trimming, and stored in prefsName.
    this.owner.owner.prefsName = passwordField.getText().toString();
    // Only empty input is refused. It shows a notice and stops without starting verification.
    if (this.owner.owner.prefsName.length() == 0)
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.owner);
      builder.setMessage(this.owner.owner.getString(2131165238));
      builder.setTitle(this.owner.owner.getString(2131165388));
      builder.setNegativeButton(this.owner.owner.getString(2131165240), new PasswordEmptyListener(this));
      builder.show();
      return;
    }
    this.owner.owner.showProgress();
  }
}
