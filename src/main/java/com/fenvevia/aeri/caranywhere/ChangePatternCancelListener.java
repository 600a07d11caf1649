/*
 * Cancel button of the change-password dialog opened by PatternToggleClickListener; clicking it
 * does nothing, so the dialog just closes and no password is read.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class ChangePatternCancelListener
  implements DialogInterface.OnClickListener
{
  final PatternToggleClickListener owner;

  ChangePatternCancelListener(PatternToggleClickListener patterntoggleclicklistener)
  {
    owner = patterntoggleclicklistener;
  }

  public void onClick(DialogInterface dialoginterface, int i)
  {
  }
}
