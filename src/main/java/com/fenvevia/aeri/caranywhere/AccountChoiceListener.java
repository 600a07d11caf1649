/*
 * Stores the chosen dialog item index as "tireunit", reloads MySettings from preferences, then
 * closes the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class AccountChoiceListener implements DialogInterface.OnClickListener {
    final MySettings settings;

    AccountChoiceListener(MySettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // commit() writes synchronously, so loadSettings on the next line already reads the new
        // index.
        settings.settings.edit().putInt("tireunit", which).commit();
        settings.loadSettings();
        dialog.cancel();
    }
}
