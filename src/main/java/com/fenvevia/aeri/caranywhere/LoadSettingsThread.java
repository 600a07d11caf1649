package com.fenvevia.aeri.caranywhere;

/**
 * Copies retryCount into currentKey as text, then asks the handler to refresh through message 4.
 */
class LoadSettingsThread extends Thread {
    final MySettings settings;

    LoadSettingsThread(MySettings settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        settings.currentKey = new StringBuilder(String.valueOf(AppState.retryCount)).toString();
        settings.messageHandler.sendEmptyMessage(4);
    }
}
