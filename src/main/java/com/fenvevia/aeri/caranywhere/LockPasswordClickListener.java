package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Opens a dialog for entering the password.
 */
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
    View dialogView = LayoutInflater.from(this.owner).inflate(2130903103, null);
    // The inflated view is handed to the confirm listener, so it reads the field from this
    // dialog's own layout.
    new AlertDialog.Builder(this.owner).setIcon(2130837624).setTitle(2131165416).setView(dialogView).setNegativeButton(this.owner.getString(2131165226), new PasswordCancelListener(this)).setPositiveButton(this.owner.getString(2131165240), new PasswordConfirmListener2(this, dialogView)).create().show();
  }
}
