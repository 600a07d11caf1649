/*
 * Opens EnergyCompetList for the current vehicle with fields read at click time. Keys differ from
 * field names: carCode goes under "autoStyle", carLabel under "vin", carNum under "carLicense" and
 * addressesPath under "version", so the receiving screen must read these keys.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenCompetitionListener implements View.OnClickListener {
    final RankingActivity activity;

    OpenCompetitionListener(RankingActivity activity_ref) {
        this.activity = activity_ref;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, EnergyCompetList.class);
        Bundle bundle = new Bundle();
        bundle.putString("autoStyle", this.activity.carCode);
        bundle.putString("vin", this.activity.carLabel);
        bundle.putString("carLicense", this.activity.carNum);
        bundle.putString("userID", this.activity.userId);
        bundle.putString("version", this.activity.addressesPath);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
