/*
 * Dialog button listener whose click body is empty, so pressing its button only lets the dialog
 * dismiss itself.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class EmptyClickListener
  implements DialogInterface.OnClickListener
{
  final StatusHandler handler;
  
  EmptyClickListener(StatusHandler handler)
  {
    this.handler = handler;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
