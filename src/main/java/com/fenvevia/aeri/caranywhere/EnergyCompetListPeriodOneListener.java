/*
 * Opens the competition detail screen for period 1 from the list row bound to thirdSlot. The user,
 * version, vehicle fields and the row's period, count and time labels are always sent as text read
 * at click time. Whether the row counts as joined is decided by the slot's index, and only a
 * joined row adds six result strings: three from the slot's Geofence and three copied from the
 * row's sub labels.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.fenvevia.aeri.caranywhere.model2.Geofence;

// Click listener for row 1 of EnergyCompetList. Builds a bundle with user/vehicle data (period 1) plus
// either the participant's results (from thirdSlot) or just joinTab=0, then starts EnergyCompet.
class EnergyCompetListPeriodOneListener implements View.OnClickListener {
    final EnergyCompetList activity;

    EnergyCompetListPeriodOneListener(EnergyCompetList activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, EnergyCompet.class);
        Bundle bundle = new Bundle();
        bundle.putString("userID", activity.userId);
        bundle.putString("version", activity.version);
        bundle.putString("autoStyle", activity.autoStyle);
        bundle.putString("vin", activity.vin);
        bundle.putString("carLicense", activity.carLicense);
        bundle.putInt("periodno", 1);
        bundle.putString("periodNo", activity.thirdValueText.getText().toString());
        bundle.putString("sumUser", activity.thirdDetailText.getText().toString());
        bundle.putString("time", activity.thirdDateText.getText().toString());
        // Only index 1 counts as joined; any other index sends joinTab 0 and none of the result
        // keys.
        if (activity.thirdSlot.getIndex() == 1) {
            bundle.putInt("joinTab", 1);
            // Each value stays "--" when the fence is null or its value equals the marker; e.g. a
            // minLevel of 1200 becomes "1200", a minLevel of -10000 stays "--".
            String startMileage = "--";
            String totalMileage = "--";
            String cost = "--";
            Geofence geofence = activity.thirdSlot.getFence();
            if (geofence != null) {
                // -10000 marks a missing value
                if (geofence.getMinLevel() != -10000) {
                    startMileage = geofence.getMinLevel() + "";
                }
                if (geofence.getMaxLevel() != -10000) {
                    totalMileage = geofence.getMaxLevel() + "";
                }
                // The altitude check compares against -10000.0, a floating-point value, unlike the
                // two level checks above.
                if (geofence.getAltitude() != -10000.0) {
                    cost = geofence.getAltitude() + "";
                }
            }
            // These three come straight from the row's sub labels as displayed, with no marker
            // check.
            String matchMileage = activity.thirdSubValue.getText().toString();
            String energyCost = activity.thirdSubRange.getText().toString();
            String ranking = activity.thirdSubCount.getText().toString();
            Log.e("matchMileage", matchMileage + "");
            bundle.putString("startMileage", startMileage);
            bundle.putString("totalMileage", totalMileage);
            bundle.putString("matchMileage", matchMileage);
            bundle.putString("energyCost", energyCost);
            bundle.putString("cost", cost);
            bundle.putString("ranking", ranking);
        } else {
            // An unjoined row gets only the base keys plus joinTab 0.
            bundle.putInt("joinTab", 0);
        }
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
