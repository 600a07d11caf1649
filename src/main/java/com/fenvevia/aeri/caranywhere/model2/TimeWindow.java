package com.fenvevia.aeri.caranywhere.model2;

public class TimeWindow {
    /**
     * -10000 marks a field that was never set. startTime and endTime are not checked against each
     * other, so an end before the start is accepted.
     */
    private int code = -10000;
    private long startTime = -10000L;
    private long endTime = -10000L;
    private int status = -10000;

    /**
     * Get the code.
     * @return  The code.
     */
    public int getCode() {
        return code;
    }

    /**
     * Set the code.
     * @param   code    The code.
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Set the start time.
     * @param   startTime   The start time.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Get the start time.
     * @return  The start time.
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * Set the status.
     * @param   status  The status.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Set the end time.
     * @param   endTime The end time.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Get the end time.
     * @return  The end time.
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * Get the status.
     * @return  The status.
     */
    public int getStatus() {
        return status;
    }
}
