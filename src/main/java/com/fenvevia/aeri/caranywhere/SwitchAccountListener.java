/*
 * Opens Switch_Car for the current user when AppConfig.cars holds more than one car and no request
 * or notification is pending.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SwitchAccountListener implements View.OnClickListener {
    final MySettings settings;

    SwitchAccountListener(MySettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        // With zero or one car, the click does nothing at all.
        if (AppConfig.cars.size() > 1) {
            // A nonzero pendingRequest or pendingNotify blocks switching and shows an explanatory
            // dialog.
            if ((AppConfig.pendingRequest == 0) && (AppConfig.pendingNotify == 0)) {
                Intent intent1 = new Intent();
                intent1.setClass(settings, Switch_Car.class);
                // The new bundle carries only USERID, taken from MySettings.userId.
                Bundle bundle = new Bundle();
                bundle.putInt("USERID", settings.userId);
                intent1.putExtras(bundle);
                settings.startActivity(intent1);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(settings);
                builder.setMessage(settings.getString(R.string.service_hint_unavailable));
                builder.setIcon(R.drawable.exclamation_icon);
                builder.setTitle(settings.getString(R.string.carfinder_service_cannot_switch_car_title));
                // DismissSwitchCarListener handles the only button; the dialog offers no way to
                // switch.
                builder.setNegativeButton(settings.getString(R.string.carfinder_btn_ok), new DismissSwitchCarListener(this));
                builder.show();
            }
        }
    }
}
