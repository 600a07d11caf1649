/*
 * OK button of the alert that PasswordSetConfirmListener shows for an empty password; the click
 * only closes the alert and starts nothing.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class EmptyPasswordDismissListener
  implements DialogInterface.OnClickListener
{
  final PasswordSetConfirmListener owner;

  EmptyPasswordDismissListener(PasswordSetConfirmListener passwordsetconfirmlistener)
  {
    owner = passwordsetconfirmlistener;
  }

  public void onClick(DialogInterface dialoginterface, int i)
  {
  }
}
