/*
 * Dialog button handler for GasCarStatus whose click does nothing, so pressing it only closes the
 * dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class DialogCancelListener
  implements DialogInterface.OnClickListener
{
  final GasCarStatus owner;

  DialogCancelListener(GasCarStatus gascarstatus)
  {
    owner = gascarstatus;
  }

  public void onClick(DialogInterface dialoginterface, int i)
  {
  }
}
