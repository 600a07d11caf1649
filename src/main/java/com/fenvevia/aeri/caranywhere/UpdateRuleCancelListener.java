/*
 * Close-button listener for the update-rule dialog; its click body is empty, so the button only
 * dismisses the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class UpdateRuleCancelListener
  implements DialogInterface.OnClickListener
{
  final UpdateRuleClickListener ruleListener;
  
  UpdateRuleCancelListener(UpdateRuleClickListener ruleListener)
  {
    this.ruleListener = ruleListener;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
