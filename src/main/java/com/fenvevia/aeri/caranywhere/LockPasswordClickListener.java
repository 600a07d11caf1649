/*
 * Shows a dialog for typing the password when the view on LockActivity is clicked.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

class LockPasswordClickListener
  implements View.OnClickListener
{
  final LockActivity owner;
  
  LockPasswordClickListener(LockActivity owner)
  {
    this.owner = owner;
  }
  
  public void onClick(View view)
  {
    View dialogView = LayoutInflater.from(this.owner).inflate(R.layout.rmtdialog, null);
    // A new view and a new dialog are made on each click. OK is handled by
    // PasswordConfirmListener2, which gets this view so it can read the field inside it.
    new AlertDialog.Builder(this.owner).setIcon(R.drawable.down_arrow).setTitle(R.string.gesturepassword4).setView(dialogView).setNegativeButton(this.owner.getString(R.string.btnCancel), new PasswordCancelListener(this)).setPositiveButton(this.owner.getString(R.string.btnOK), new PasswordConfirmListener2(this, dialogView)).create().show();
  }
}
