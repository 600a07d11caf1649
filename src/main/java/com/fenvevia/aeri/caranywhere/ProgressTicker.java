package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;

// Progress animation thread: posts progress values 1..maxCount to the handler spread over about
// two seconds, as long as the activity's running flag stays set.
class ProgressTicker extends Thread {
    int maxCount;
    int delayMs;
    final EnergyCompet compet;

    public ProgressTicker(EnergyCompet activity, int i) {
        super();
        this.compet = activity;
        maxCount = i;
        // This spreads the ticks over about 2000 ms. For example, maxCount 50 gives 40 ms per
        // tick, and 5000 gives 0, which is raised to 1 ms. A maxCount of 0 throws
        // ArithmeticException.
        delayMs = Math.max(1, 2000 / maxCount);
    }

    public void stopRunning() {
        compet.progressRunning = false;
    }

    public void startRunning() {
        compet.progressRunning = true;
    }

    @Override
    public void run() {
        int i = 1;
        // The shared flag is checked before every tick, so stopRunning ends the loop after the
        // current sleep at the latest.
        while (i <= maxCount && compet.progressRunning) {
            Message msg = new Message();
            msg.what = 4;
            Bundle data = new Bundle();
            data.putInt("progress", i);

            msg.setData(data);
            compet.mainHandler.sendMessage(msg);

            i++;
            try {
                Thread.sleep(delayMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
