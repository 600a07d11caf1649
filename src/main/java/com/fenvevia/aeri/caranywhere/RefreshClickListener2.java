package com.fenvevia.aeri.caranywhere;

import android.view.View;

/**
 * Manual refresh button that triggers the activity's refresh layout.
 */
class RefreshClickListener2 implements View.OnClickListener {
    final RankingActivity activity;

    RefreshClickListener2(RankingActivity activity_ref) {
        this.activity = activity_ref;
    }

    @Override
    public void onClick(View v) {
        this.activity.refreshLayout.triggerRefresh();
    }
}
