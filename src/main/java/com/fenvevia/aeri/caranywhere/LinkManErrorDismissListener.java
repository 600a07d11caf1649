/*
 * Button handler for LinkManHandler's error dialog; it only dismisses the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class LinkManErrorDismissListener
  implements DialogInterface.OnClickListener
{
  final LinkManHandler owner;
  
  LinkManErrorDismissListener(LinkManHandler owner)
  {
    this.owner = owner;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
