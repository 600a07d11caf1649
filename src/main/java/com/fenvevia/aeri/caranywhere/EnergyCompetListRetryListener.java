package com.fenvevia.aeri.caranywhere;

import android.view.View;

// Click listener that manually triggers the EnergyCompetList refresh layout.
class EnergyCompetListRetryListener implements View.OnClickListener {
    final EnergyCompetList activity;

    EnergyCompetListRetryListener(EnergyCompetList activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This starts the same refresh as a pull-down, which ends in
        // EnergyCompetListRefreshListener.onRefresh.
        activity.refreshLayout.triggerRefreshAsync();
    }
}
