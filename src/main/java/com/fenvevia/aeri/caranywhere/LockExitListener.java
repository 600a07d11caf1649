/*
 * Sets AppConfig.pageIndex to 1 and then closes LockActivity when the exit view is clicked.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class LockExitListener
  implements View.OnClickListener
{
  final LockActivity owner;
  
  LockExitListener(LockActivity owner)
  {
    this.owner = owner;
  }
  
  public void onClick(View view)
  {
    AppConfig.pageIndex = 1;
    this.owner.finish();
  }
}
