/*
 * Opens RankListActivity for the current vehicle with "leftFocus" true; it differs from
 * OpenRankListAltListener only in that flag. displayMode travels as "powerType", carCode as
 * "vehicleType", carLabel as "vin" and userId as "USERID", all read at click time.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenRankListListener implements View.OnClickListener {
    final RankingActivity activity;

    OpenRankListListener(RankingActivity activity_ref) {
        this.activity = activity_ref;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, RankListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("powerType", this.activity.displayMode);
        bundle.putString("vehicleType", this.activity.carCode);
        bundle.putString("vin", this.activity.carLabel);
        bundle.putBoolean("leftFocus", true);
        bundle.putString("USERID", this.activity.userId);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
