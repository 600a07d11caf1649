/*
 * Button handler for LinkManHandler's information dialog; it only dismisses the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class LinkManInfoDismissListener
  implements DialogInterface.OnClickListener
{
  final LinkManHandler owner;
  
  LinkManInfoDismissListener(LinkManHandler owner)
  {
    this.owner = owner;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
