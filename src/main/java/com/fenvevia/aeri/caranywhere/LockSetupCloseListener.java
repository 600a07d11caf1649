/*
 * Closes LockSetupActivity when its close view is clicked.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class LockSetupCloseListener
  implements View.OnClickListener
{
  final LockSetupActivity owner;
  
  LockSetupCloseListener(LockSetupActivity owner)
  {
    this.owner = owner;
  }
  
  public void onClick(View view)
  {
    this.owner.finish();
  }
}
