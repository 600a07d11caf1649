package com.fenvevia.aeri.caranywhere.model2;

/**
 * Links a time window and a geofence, both held by reference, so edits to either object are seen
 * through the track.
 */
public class Track {
    /**
     * trackId starts at -1 while index starts at 0, so -1 shows an id was never set. window, fence
     * and label start null.
     */
    private int trackId = -1;
    private TimeWindow window;
    private Geofence fence;
    private int index;
    private String label;

    /**
     * Get the label.
     * @return  The label.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Set the index.
     * @param   index   The index.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Set the fence.
     * @param   fence   The fence.
     */
    public void setFence(Geofence fence) {
        this.fence = fence;
    }

    /**
     * Set the window.
     * @param   window  The window.
     */
    public void setWindow(TimeWindow window) {
        this.window = window;
    }

    /**
     * Set the label.
     * @param   label   The label.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Get the fence.
     * @return  The fence.
     */
    public Geofence getFence() {
        return fence;
    }

    /**
     * Set the trackId.
     * @param   trackId The trackId.
     */
    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    /**
     * Get the window.
     * @return  The window.
     */
    public TimeWindow getWindow() {
        return window;
    }

    /**
     * Get the index.
     * @return  The index.
     */
    public int getIndex() {
        return index;
    }

    /**
     * Get the trackId.
     * @return  The trackId.
     */
    public int getTrackId() {
        return trackId;
    }
}
