/*
 * Cancel button of the pass_hint dialog opened by PatternHintClickListener; the click does nothing
 * and the dialog simply closes.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class SetPatternCancelListener
  implements DialogInterface.OnClickListener
{
  final PatternHintClickListener owner;

  SetPatternCancelListener(PatternHintClickListener patternhintclicklistener)
  {
    owner = patternhintclicklistener;
  }

  public void onClick(DialogInterface dialoginterface, int i)
  {
  }
}
