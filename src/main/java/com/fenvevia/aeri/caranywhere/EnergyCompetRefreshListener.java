package com.fenvevia.aeri.caranywhere;

import com.fenvevia.aeri.caranywhere.view.refreshLayout.PullDownToRefreshLayout;
import com.fenvevia.aeri.caranywhere.view.refreshLayout.RefreshListener;

// Refresh listener for the EnergyCompet pull-down layout. Dispatches to loadPeriodData (period 1),
// loadPersonalData (period 2) or, for period 3, clears groupList, sets the refresh state and posts
// message 2 to the handler.
class EnergyCompetRefreshListener implements RefreshListener {
    final EnergyCompet activity;

    EnergyCompetRefreshListener(EnergyCompet activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullDownToRefreshLayout view) {
        // Any periodNo other than 1, 2 or 3 does nothing, so the layout is left in its refreshing
        // state.
        if (activity.periodNo == 1) {
            EnergyCompet.requestPeriodData(activity, view);
        } else if (activity.periodNo == 2) {
            activity.loadPersonalData(view);
        } else if (activity.periodNo == 3) {
            // Period 3 does no load. It clears groupList, and message 2 then redraws the views
            // from that cleared state.
            activity.groupList = null;
            activity.refreshLayout.state = 3;
            activity.mainHandler.sendEmptyMessage(2);
        }
    }
}
