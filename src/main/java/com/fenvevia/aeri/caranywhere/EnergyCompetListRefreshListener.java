/*
 * Links the list's pull-down gesture to a data reload: each refresh callback calls
 * loadCompetitionData on the activity and does not use the layout passed in.
 */
package com.fenvevia.aeri.caranywhere;

import com.fenvevia.aeri.caranywhere.view.refreshLayout.PullDownToRefreshLayout;
import com.fenvevia.aeri.caranywhere.view.refreshLayout.RefreshListener;

// Refresh listener for the EnergyCompetList pull-down layout: reloads the competition data.
class EnergyCompetListRefreshListener implements RefreshListener {
    final EnergyCompetList activity;

    EnergyCompetListRefreshListener(EnergyCompetList activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullDownToRefreshLayout view) {
        activity.loadCompetitionData();
    }
}
