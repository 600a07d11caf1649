/*
 * Worker thread that stores AppConfig.retryCount as text in MySettings.currentKey, then sends
 * message 4 to MySettings' handler.
 */
package com.fenvevia.aeri.caranywhere;

class SettingsLoader extends Thread {
    final MySettings settings;

    SettingsLoader(MySettings settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        settings.currentKey = new StringBuilder(String.valueOf(AppConfig.retryCount)).toString();
        settings.mHandler.sendEmptyMessage(4);
    }
}
