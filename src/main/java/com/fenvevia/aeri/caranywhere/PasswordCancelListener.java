/*
 * Cancel handler for the password dialog. It does nothing, so the button just closes the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class PasswordCancelListener
  implements DialogInterface.OnClickListener
{
  final LockPasswordClickListener owner;
  
  PasswordCancelListener(LockPasswordClickListener owner)
  {
    this.owner = owner;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}
