/*
 * Builds the next screen's bundle from the activity's vehicle and user fields and the first-slot
 * labels read at click time, so what is passed on is exactly what the list row currently shows.
 * Which screen opens depends only on the first slot's index.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

// Click listener for row 3 of EnergyCompetList:
//  - firstSlot.getIndex() == 0 -> starts JoinEnergyCmpt (isJoinTab=false, userID, version, periodNo/time from first* fields).
//  - otherwise -> starts EnergyCompet (joinTab, periodno=3, period details, userID and version).
class EnergyCompetListEnterListener implements View.OnClickListener {
    final EnergyCompetList activity;

    EnergyCompetListEnterListener(EnergyCompetList activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Index 0 leads to the join flow; here sumUser is the detail label unchanged, whereas
        // EnergyCompet's own join button drops the label's last character.
        if (activity.firstSlot.getIndex() == 0) {
            Intent intent = new Intent();
            intent.setClass(activity, JoinEnergyCmpt.class);

            Bundle bundle = new Bundle();
            bundle.putString("carLicense", activity.carLicense);
            bundle.putString("autoStyle", activity.autoStyle);
            bundle.putString("vin", activity.vin);
            // Appending "" turns the CharSequence into a String, the same as the toString calls
            // used for the other labels.
            bundle.putString("sumUser", activity.firstDetailText.getText() + "");
            bundle.putBoolean("isJoinTab", false);
            bundle.putString("userID", activity.userId);
            bundle.putString("version", activity.version);
            bundle.putString("periodNo", activity.firstValueText.getText().toString());
            bundle.putString("time", activity.firstDateText.getText().toString());
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            // Any non-zero index opens the detail screen instead of the join screen, with the same
            // labels passed under the same keys.
            Intent intent = new Intent();
            intent.setClass(activity, EnergyCompet.class);
            Bundle bundle = new Bundle();
            bundle.putString("autoStyle", activity.autoStyle);
            bundle.putString("vin", activity.vin);
            bundle.putString("carLicense", activity.carLicense);
            if (activity.firstSlot.getIndex() == 0) {
                bundle.putInt("joinTab", 0);
            } else {
                bundle.putInt("joinTab", 1);
            }
            // The int key periodno and the String key periodNo differ only in case: one holds the
            // fixed period 3, the other the row's displayed value text.
            bundle.putInt("periodno", 3);
            bundle.putString("periodNo", activity.firstValueText.getText().toString());
            bundle.putString("sumUser", activity.firstDetailText.getText().toString());
            bundle.putString("time", activity.firstDateText.getText().toString());
            bundle.putString("userID", activity.userId);
            bundle.putString("version", activity.version);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
