/*
 * A dialog listener that opens the system wireless settings through the
 * android.settings.WIRELESS_SETTINGS action, started from the appointment screen reached through
 * its handler.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.Intent;

class WirelessSettingsListener5 implements DialogInterface.OnClickListener {
    final AppointmentHandler handler;

    WirelessSettingsListener5(AppointmentHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent settingsIntent = new Intent("android.settings.WIRELESS_SETTINGS");
        handler.appointment.startActivity(settingsIntent);
    }
}
