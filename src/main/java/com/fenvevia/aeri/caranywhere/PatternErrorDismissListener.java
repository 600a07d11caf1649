/*
 * OK button of GesturePasswordHandler's network-error alert; the click does nothing, so the alert
 * just closes.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class PatternErrorDismissListener
  implements DialogInterface.OnClickListener
{
  final GesturePasswordHandler owner;

  PatternErrorDismissListener(GesturePasswordHandler gesturepasswordhandler)
  {
    owner = gesturepasswordhandler;
  }

  public void onClick(DialogInterface dialoginterface, int i)
  {
  }
}
