/*
 * Cancel button of the no-radio alert that GesturePasswordHandler shows for message 3; the click
 * closes it without opening any settings.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class ForcedLogoutCancelListener
  implements DialogInterface.OnClickListener
{
  final GesturePasswordHandler owner;

  ForcedLogoutCancelListener(GesturePasswordHandler gesturepasswordhandler)
  {
    owner = gesturepasswordhandler;
  }

  public void onClick(DialogInterface dialoginterface, int i)
  {
  }
}
