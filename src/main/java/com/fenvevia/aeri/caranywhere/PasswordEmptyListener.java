/*
 * OK handler for the empty-password dialog. It does nothing, so the button just closes the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class PasswordEmptyListener
  implements DialogInterface.OnClickListener
{
  final PasswordConfirmListener2 owner;
  
  PasswordEmptyListener(PasswordConfirmListener2 owner)
  {
    this.owner = owner;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}
