/*
 * Opens the competition detail screen for period 2 from the row bound to secondSlot, sending the
 * vehicle, user and version fields with the row's period, count and time labels as text. joinTab
 * is 1 only when the slot's index is 1, and then six result strings follow: the fence's levels and
 * altitude, with "--" for a null fence or marker values, and the row's three sub labels.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenvevia.aeri.caranywhere.model2.Geofence;

// Click listener for row 2 of EnergyCompetList. Same as row 1 but with period 2 and the second* fields;
// the participant's results are only added if secondSlot.getIndex() == 1.
class EnergyCompetListPeriodTwoListener implements View.OnClickListener {
    final EnergyCompetList activity;

    EnergyCompetListPeriodTwoListener(EnergyCompetList activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, EnergyCompet.class);
        Bundle bundle = new Bundle();
        bundle.putString("autoStyle", activity.autoStyle);
        bundle.putString("vin", activity.vin);
        bundle.putString("carLicense", activity.carLicense);
        bundle.putInt("periodno", 2);
        bundle.putString("periodNo", activity.secondValueText.getText().toString());
        bundle.putString("sumUser", activity.secondDetailText.getText().toString());
        bundle.putString("time", activity.secondDateText.getText().toString());
        bundle.putString("userID", activity.userId);
        bundle.putString("version", activity.version);
        // putExtras copies the bundle's current keys into the intent, so the joinTab and result
        // keys added below reach it only through the second putExtras call.
        intent.putExtras(bundle);
        // Only index 1 counts as joined; any other index sends joinTab 0 and no result keys.
        if (activity.secondSlot.getIndex() == 1) {
            bundle.putInt("joinTab", 1);
            // Defaults sent when the fence is null or a value equals the -10000 marker; e.g. a
            // maxLevel of 5300 becomes "5300".
            String startMileage = "--";
            String totalMileage = "--";
            String cost = "--";
            Geofence geofence = activity.secondSlot.getFence();
            if (geofence != null) {
                // -10000 marks a missing value
                if (geofence.getMinLevel() != -10000) {
                    startMileage = geofence.getMinLevel() + "";
                }
                if (geofence.getMaxLevel() != -10000) {
                    totalMileage = geofence.getMaxLevel() + "";
                }
                // The altitude is compared with the floating-point -10000.0, unlike the two
                // integer level checks.
                if (geofence.getAltitude() != -10000.0) {
                    cost = geofence.getAltitude() + "";
                }
            }
            // Copied as displayed from the row's sub labels, with no marker check.
            String matchMileage = activity.secondSubValue.getText().toString();
            String energyCost = activity.secondSubRange.getText().toString();
            String ranking = activity.secondSubCount.getText().toString();
            bundle.putString("startMileage", startMileage);
            bundle.putString("totalMileage", totalMileage);
            bundle.putString("matchMileage", matchMileage);
            bundle.putString("energyCost", energyCost);
            bundle.putString("cost", cost);
            bundle.putString("ranking", ranking);
        } else {
            bundle.putInt("joinTab", 0);
        }
        // Copies the bundle again, now including joinTab and any result keys, and then starts the
        // screen.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
