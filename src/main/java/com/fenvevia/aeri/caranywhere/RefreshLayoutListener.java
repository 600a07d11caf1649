package com.fenvevia.aeri.caranywhere;

import com.fenvevia.aeri.caranywhere.view.refreshLayout.PullDownToRefreshLayout;
import com.fenvevia.aeri.caranywhere.view.refreshLayout.RefreshListener;

/**
 * Bridges the pull-down gesture to RankingActivity.startRefresh, passing the layout so the load can
 * update its state.
 */
class RefreshLayoutListener implements RefreshListener {
    final RankingActivity activity;

    RefreshLayoutListener(RankingActivity activity_ref) {
        this.activity = activity_ref;
    }

    @Override
    public void onRefresh(PullDownToRefreshLayout layout) {
        this.activity.startRefresh(layout);
    }
}
