/*
 * Cancel handler for LockHandler's network-error dialog. It does nothing, so the button just
 * closes the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class LockNeutralListener
  implements DialogInterface.OnClickListener
{
  final LockHandler owner;
  
  LockNeutralListener(LockHandler owner)
  {
    this.owner = owner;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}
