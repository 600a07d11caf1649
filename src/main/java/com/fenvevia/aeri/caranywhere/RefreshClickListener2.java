package com.fenvevia.aeri.caranywhere;

import android.view.View;

/**
 * Manual refresh button that delegates to the activity's pageRefresher.
 */
class RefreshClickListener2 implements View.OnClickListener {
    final RankingActivity activity;

    RefreshClickListener2(RankingActivity activity_ref) {
        this.activity = activity_ref;
    }

    @Override
    public void onClick(View v) {
        this.activity.pageRefresher.refresh();
    }
}
