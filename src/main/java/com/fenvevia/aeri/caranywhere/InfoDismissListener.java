/*
 * Button handler for JoinEnergyHandler's information dialog when its flag is 0; it only dismisses
 * the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class InfoDismissListener
  implements DialogInterface.OnClickListener
{
  final JoinEnergyHandler owner;
  
  InfoDismissListener(JoinEnergyHandler owner)
  {
    this.owner = owner;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
