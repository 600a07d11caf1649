/*
 * Runs on its own thread, waits three seconds and posts one message to cloud.retryHandler, so the
 * caller returns at once and the result arrives later on that handler's thread. The success
 * payload is rebuilt from the overwritten parts, giving "0,,0"; the failure payload is the second
 * part alone.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;

/**
 * Background PIN check that reports to cloud.retryHandler: what=0 with "0,,0" on success, what=1
 * with "c" otherwise.
 */
class PinCheckThread extends Thread {
    final RmtOperateCloud cloud;
    private final String pinCode;

    PinCheckThread(RmtOperateCloud cloud_ref, String pin) {
        this.cloud = cloud_ref;
        this.pinCode = pin;
    }

    @Override
    public void run() {
        try {
            // Simulated check: only the fixed PIN succeeds, anything else reports "c"
            sleep(3000);
            String[] parts = "1,c,0".split(",");
            Message message = new Message();
            Bundle data = new Bundle();
            // pinCode must be non-null, as equals is called on it.
            if (this.pinCode.equals("123456")) {
                parts[0] = "0";
                parts[1] = "";
                parts[2] = "0";
                data.putString("message", new StringBuilder(String.valueOf(parts[0])).append(",").append(parts[1]).append(",").append(parts[2]).toString());
                message.setData(data);
                message.what = 0;
                this.cloud.retryHandler.sendMessage(message);
                return;
            }
            data.putString("message", parts[1]);
            message.setData(data);
            message.what = 1;
            this.cloud.retryHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
