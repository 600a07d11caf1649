/*
 * The callback that a refresh calls with the layout.
 */
package com.fenvevia.aeri.caranywhere.view.refreshLayout;

public interface RefreshListener {// 触发下拉刷新时回调此方法
	public void onRefresh(PullDownToRefreshLayout refreshableView);
}
