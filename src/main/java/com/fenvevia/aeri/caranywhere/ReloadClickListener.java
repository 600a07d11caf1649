/*
 * Click listener that asks the status screen's refresher to run a refresh when its view is tapped.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class ReloadClickListener
  implements View.OnClickListener
{
  final CarStatus status;
  
  ReloadClickListener(CarStatus status)
  {
    this.status = status;
  }
  
  @Override
  public void onClick(View view)
  {
    this.status.refresher.triggerRefresh();
  }
}
