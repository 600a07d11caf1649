/*
 * Background thread that sends the join request through EnergyCostClient.sendJoinTab with the
 * owner's vin, autoStyle, userId and version, then turns the returned Route into a message for the
 * owner's noticeHandler. Message 0 means success. Message 1 carries an "errorInfo" string. Message
 * 2 carries an "info" string and an "errorFlag" int.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.fenvevia.aeri.caranywhere.energy.EnergyCostClient;
import com.fenvevia.aeri.caranywhere.model2.Route;

class JoinEnergyRegisterThread extends Thread {
    final JoinEnergyCmpt owner;

    JoinEnergyRegisterThread(JoinEnergyCmpt joinEnergy) {
        this.owner = joinEnergy;
    }

    public void run() {
        Route route = new EnergyCostClient().sendJoinTab(owner, owner.vin, owner.autoStyle, owner.userId, owner.version);
        // Dismissed from this worker thread as soon as the request returns, before any outcome is
        // posted.
        owner.progressDialog.dismiss();
        Message message1 = new Message();
        message1.what = 0;
        Message message2 = new Message();
        message2.what = 1;
        Bundle bundle2 = new Bundle();
        Message message3 = new Message();
        message3.what = 2;
        Bundle bundle3 = new Bundle();
        // Checks run in this order: null means no network, not running means the system is
        // upgrading, and selected means a limited vehicle.
        if (route == null) {
            bundle2.putString("errorInfo", owner.getString(R.string.join_energy_cost_network_unavailable));
            message2.setData(bundle2);
            owner.noticeHandler.sendMessage(message2);
        } else if (!route.isRunning()) {
            bundle2.putString("errorInfo", owner.getString(R.string.join_energy_cost_service_system_upgrading));
            message2.setData(bundle2);
            owner.noticeHandler.sendMessage(message2);
        } else if (route.isSelected()) {
            bundle2.putString("errorInfo", owner.getString(R.string.join_energy_cost_limited_vehicle));
            message2.setData(bundle2);
            owner.noticeHandler.sendMessage(message2);
        } else if (route.isVisible()) {
            if (route.getTotal() == 0) {
                Log.e("报名成功", "报名成功");
                owner.noticeHandler.sendEmptyMessage(0);
            }
        } else if (route.getTotal() == 15) {
            bundle3.putString("info", new StringBuilder(String.valueOf(owner.getString(R.string.power_result_vehicle))).append(
                    owner.carLicense).append(owner.getString(R.string.join_energy_cost_already)).toString());
            bundle3.putInt("errorFlag", 0);
            message3.setData(bundle3);
            owner.noticeHandler.sendMessage(message3);
        } else if (route.getTotal() == 14) {
            bundle3.putString("info", owner.getString(R.string.join_energy_cost_current_vehicle_already));
            bundle3.putInt("errorFlag", 1);
            message3.setData(bundle3);
            owner.noticeHandler.sendMessage(message3);
        } else if (route.getTotal() == -1) {
            bundle2.putString("errorInfo", owner.getString(R.string.join_energy_cost_is_full));
            message2.setData(bundle2);
            owner.noticeHandler.sendMessage(message2);
        } else {
            bundle2.putString("errorInfo", owner.getString(R.string.join_energy_cost_is_full));
            message2.setData(bundle2);
            owner.noticeHandler.sendMessage(message2);
        }
    }
}
