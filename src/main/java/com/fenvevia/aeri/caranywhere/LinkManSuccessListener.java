/*
 * Runs when OK is pressed on the contact-saved dialog. It sets AppConfig.isOffline and closes
 * LinkManActivity.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class LinkManSuccessListener
  implements DialogInterface.OnClickListener
{
  final LinkManHandler owner;
  
  LinkManSuccessListener(LinkManHandler owner)
  {
    this.owner = owner;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    AppConfig.isOffline = true;
    this.owner.owner.finish();
  }
}
