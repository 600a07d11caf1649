/*
 * Connects the pull-down refresh layout to the status screen: each pull-to-refresh gesture calls
 * reload on the CarStatus this listener was built with.
 */
package com.fenvevia.aeri.caranywhere;

import com.fenvevia.aeri.caranywhere.view.refreshLayout.PullDownToRefreshLayout;

class RefreshListener
  implements com.fenvevia.aeri.caranywhere.view.refreshLayout.RefreshListener
{
  final CarStatus status;
  
  RefreshListener(CarStatus status)
  {
    this.status = status;
  }
  
  @Override
  public void onRefresh(PullDownToRefreshLayout pullDownToRefreshLayout)
  {
    this.status.reload();
  }
}
