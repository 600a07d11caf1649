package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

/**
 * Close button; dismissing the dialog is the only effect.
 */
class UpdateRuleCancelListener
  implements DialogInterface.OnClickListener
{
  final UpdateRuleClickListener ruleListener;
  
  UpdateRuleCancelListener(UpdateRuleClickListener paramUpdateRuleClickListener)
  {
    this.ruleListener = paramUpdateRuleClickListener;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
