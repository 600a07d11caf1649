package com.fenvevia.aeri.caranywhere;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

// Click listener for the EnergyCompet join button. Builds a bundle with carLicense, autoStyle, vin,
// sumUser (user count with its last character stripped), the isJoinTab flag, userID, version, periodNo
// and time and starts JoinEnergyCmpt.
class EnergyCompetJoinListener implements View.OnClickListener {

    final EnergyCompet activity;

    EnergyCompetJoinListener(EnergyCompet activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent joinIntent = new Intent();
        joinIntent.setClass(activity, JoinEnergyCmpt.class);

        Bundle bundle = new Bundle();
        bundle.putString("carLicense", activity.carLicense);
        bundle.putString("autoStyle", activity.autoStyle);
        bundle.putString("vin", activity.vin);

        String userCount = activity.userCountText.getText().toString();
        // This drops the last character of the displayed count, so "120x" becomes "120". An empty
        // text gives substring(0, -1), which throws StringIndexOutOfBoundsException.
        bundle.putString("sumUser", userCount.substring(0, userCount.length() - 1) + "");

        // Only period 3 depends on joinTab. If joinTab is neither 0 nor 1 there, isJoinTab is
        // never put, and Bundle.getBoolean returns false for it by default.
        if (activity.periodNo == 3) {
            if (activity.joinTab == 0) {
                bundle.putBoolean("isJoinTab", false);
            } else if (activity.joinTab == 1) {
                bundle.putBoolean("isJoinTab", true);
            }
        } else {
            // For every period other than 3, the join screen is always opened with isJoinTab true.
            bundle.putBoolean("isJoinTab", true);
        }

        bundle.putString("userID", activity.userId);
        bundle.putString("version", activity.version);
        bundle.putString("periodNo", activity.periodNoText);
        bundle.putString("time", activity.timeText);
        joinIntent.putExtras(bundle);
        activity.startActivity(joinIntent);
    }
}
