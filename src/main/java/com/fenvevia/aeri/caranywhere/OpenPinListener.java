/*
 * Opens the UserPIN screen, passing along the extras held in RankingActivity.paramsBundle as they
 * are at click time.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Intent;
import android.view.View;

class OpenPinListener implements View.OnClickListener {
    final RankingActivity activity;

    OpenPinListener(RankingActivity activity_ref) {
        this.activity = activity_ref;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, UserPIN.class);
        intent.putExtras(this.activity.paramsBundle);
        this.activity.startActivity(intent);
    }
}
