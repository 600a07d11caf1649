/*
 * Dialog button bound to AppListHandler; it starts the system wireless settings screen through
 * host.list with the android.settings.WIRELESS_SETTINGS action.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.Intent;

class WirelessSettingsListener7 implements DialogInterface.OnClickListener {
    final AppListHandler host;

    WirelessSettingsListener7(AppListHandler host) {
        this.host = host;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.host.list.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
    }
}
