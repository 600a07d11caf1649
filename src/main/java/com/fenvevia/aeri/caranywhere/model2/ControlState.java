package com.fenvevia.aeri.caranywhere.model2;

/**
 * Holds up to three control tracks plus two flags. count is set on its own and is never checked
 * against which of first, second and third are non-null.
 */
public class ControlState {
    /**
     * A new instance is active but not enabled, so isActive starts true and isEnabled starts
     * false.
     */
    private boolean active = true;

    private boolean enabled;

    private int count;

    private Track first;
    private Track second;
    private Track third;

    /**
     * Set the count of control track.
     * @param   count   The count of control track.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Set the first control track.
     * @param   first   The first control track.
     */
    public void setFirst(Track first) {
        this.first = first;
    }

    /**
     * Set the enable state.
     * @param   enabled The enabled state.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Check if enabled.
     * @return  true enabled; false disabled.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Get the count of the control track.
     * @return  The count of the control track.
     */ 
    public int getCount() {
        return count;
    }

    /**
     * Set the second control track.
     * @param   second The second control track.
     */
    public void setSecond(Track second) {
        this.second = second;
    }

    /**
     * Set the active state.
     * @param   active  The active state.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Set the third control track.
     * @param   third   The third control track.
     */
    public void setThird(Track third) {
        this.third = third;
    }

    /**
     * Check if is active.
     * @return  true if is active; false otherwise.
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Get the first control track.
     * @return  The first control track.
     */
    public Track getFirst() {
        return first;
    }

    /**
     * Get the second control track.
     * @return  The second control track.
     */
    public Track getSecond() {
        return second;
    }

    /**
     * Get the third control track.
     * @return  The third control track.
     */
    public Track getThird() {
        return third;
    }
}
