/*
 * Another empty dialog button handler for GasCarStatus; clicking it only lets the dialog close,
 * with no state change.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class DialogCloseListener
  implements DialogInterface.OnClickListener
{
  final GasCarStatus owner;

  DialogCloseListener(GasCarStatus gascarstatus)
  {
    owner = gascarstatus;
  }

  public void onClick(DialogInterface dialoginterface, int i)
  {
  }
}
