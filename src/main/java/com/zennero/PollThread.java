/*
 * Records one sample through TimeRecorder.recordSample every pollInterval milliseconds until
 * recorder.running turns false. The flag is checked only after each sleep, so stopping can lag by
 * up to one interval.
 */
package com.zennero;

// Worker thread for periodic recording
public final class PollThread extends Thread {
    private TimeRecorder recorder;

    PollThread(TimeRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        try {
            while (recorder.running) {
                TimeRecorder.recordSample(recorder, recorder.recordKey, 1, System.currentTimeMillis());
                try {
                    Thread.sleep(recorder.pollInterval);
                } catch (Exception e) {}
            }
        } catch (Exception e) {}
    }
}
