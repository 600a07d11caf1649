package com.fenvevia.aeri.caranywhere;

import com.fenvevia.aeri.caranywhere.view.refreshLayout.PullDownToRefreshLayout;

/**
 * Pull-down gesture triggers a full reload of the status screen.
 */
class RefreshListener
  implements com.fenvevia.aeri.caranywhere.view.refreshLayout.RefreshListener
{
  final CarStatus status;
  
  RefreshListener(CarStatus paramCarStatus)
  {
    this.status = paramCarStatus;
  }
  
  @Override
  public void onRefresh(PullDownToRefreshLayout paramPullDownToRefreshLayout)
  {
    this.status.reload();
  }
}
