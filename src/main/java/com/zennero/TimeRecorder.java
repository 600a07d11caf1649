package com.zennero;

import java.util.ArrayList;
import java.util.List;

// Records a time sample under recordKey every pollInterval milliseconds while running
public final class TimeRecorder {
    /**
     * volatile, so running = false written by stop() on one thread is seen by threads that read
     * running.
     */
    volatile boolean running;
    String recordKey;
    long pollInterval;
    /**
     * Each sample is {count, time}. Writers lock the list itself, and readers have to lock it too.
     */
    final List<long[]> samples = new ArrayList<long[]>();

    public TimeRecorder(String recordKey, long pollInterval) {
        this.recordKey = recordKey;
        this.pollInterval = pollInterval;
    }

    public void start() {
        running = true;
        // Each call starts another PollThread.
        new PollThread(this).start();
    }

    public void stop() {
        running = false;
    }

    // Each sample holds the count and the time in milliseconds; samples under another key are ignored
    static void recordSample(TimeRecorder recorder, String key, int count, long time) {
        // A null key throws NullPointerException; a null recordKey records nothing.
        if (key.equals(recorder.recordKey)) {
            synchronized (recorder.samples) {
                recorder.samples.add(new long[] { count, time });
            }
        }
    }
}
