/*
 * A handler for the settings screen that reacts only to message 4 by refreshing its adapter. Every
 * other what value, including 0, is ignored.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Handler;
import android.os.Message;

class SettingsHandler extends Handler {
    final MySettings settings;

    SettingsHandler(MySettings settings) {
        this.settings = settings;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0 && msg.what == 4) {
            settings.refreshAdapter();
        }
    }
}
