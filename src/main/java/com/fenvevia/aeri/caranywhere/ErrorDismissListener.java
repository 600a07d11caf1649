/*
 * Button handler for the error dialog built by JoinEnergyHandler; it only dismisses the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class ErrorDismissListener
  implements DialogInterface.OnClickListener
{
  final JoinEnergyHandler owner;
  
  ErrorDismissListener(JoinEnergyHandler owner)
  {
    this.owner = owner;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
