/*
 * Positive button of the what-3 dialog in PrivacyMessageHandler; it opens the system wireless
 * settings through the android.settings.WIRELESS_SETTINGS action and keeps the privacy screen
 * open.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.Intent;

class PrivacyWirelessListener implements DialogInterface.OnClickListener {
    final PrivacyMessageHandler parent;

    PrivacyWirelessListener(PrivacyMessageHandler parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.parent.privacy.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
    }
}
