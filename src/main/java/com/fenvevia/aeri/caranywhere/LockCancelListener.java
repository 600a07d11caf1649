/*
 * Button handler for LockHandler's timeout dialog. It does nothing, so the button just closes the
 * dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class LockCancelListener
  implements DialogInterface.OnClickListener
{
  final LockHandler owner;
  
  LockCancelListener(LockHandler owner)
  {
    this.owner = owner;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}
