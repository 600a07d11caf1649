package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * "Setting" button of the network failure dialog: opens the system wireless settings.
 */
class ServiceDialogSettingListener implements DialogInterface.OnClickListener {
    final ServiceMessageHandler owner;

    ServiceDialogSettingListener(ServiceMessageHandler owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Opens the system wireless settings from the handler's owner. The failed request is not
        // repeated on return.
        owner.owner.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
