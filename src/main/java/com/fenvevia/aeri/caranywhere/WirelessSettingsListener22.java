/*
 * The positive button of PhoneNumberHandler's network-error dialog. It opens the system wireless
 * settings through the standard android.settings.WIRELESS_SETTINGS action, using the phone-number
 * screen as the context.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.Intent;

class WirelessSettingsListener22 implements DialogInterface.OnClickListener {
    final PhoneNumberHandler handler;

    WirelessSettingsListener22(PhoneNumberHandler phone) {
        handler = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent settingsIntent = new Intent("android.settings.WIRELESS_SETTINGS");
        handler.phoneNumber.startActivity(settingsIntent);
    }
}
