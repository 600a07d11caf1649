/*
 * Positive button of the what-3 failure dialog; it opens the system wireless settings screen
 * through the android.settings.WIRELESS_SETTINGS action, leaving Settings_forget open underneath.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.Intent;

class ForgetPasswordWirelessListener implements DialogInterface.OnClickListener {
    final ForgetPasswordHandler handler;

    ForgetPasswordWirelessListener(ForgetPasswordHandler handler) {
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.handler.activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
    }
}
