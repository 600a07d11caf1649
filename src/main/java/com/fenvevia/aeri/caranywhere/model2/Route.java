package com.fenvevia.aeri.caranywhere.model2;

import java.util.List;

/**
 * Mutable holder. head and tail have different types, a TimeWindow and a Geofence, and both start
 * null.
 */
public class Route {
    /**
     * A new route is running but neither selected nor visible.
     */
    private boolean running = true;
    private boolean selected;
    private boolean visible;
    private Geofence tail;
    private TimeWindow head;
    /**
     * total and offset are independent ints; nothing keeps offset within total or either of them
     * non-negative.
     */
    private int total;
    private int offset;
    /**
     * Raw List with no enforced element type. setItems keeps the caller's list itself, so later
     * changes to it show through getItems.
     */
    private List items;

    /**
     * Get the head of the route.
     * @return  The head of the route.
     */
    public TimeWindow getHead() {
        return head;
    }

    /**
     * Set the total count.
     * @param   total   The total count.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Set the tail of the route.
     * @param   tail    The tail geofence.
     */
    public void setTail(Geofence tail) {
        this.tail = tail;
    }

    /**
     * Set the head of the route.
     * @param   head    The head time window.
     */
    public void setHead(TimeWindow head) {
        this.head = head;
    }

    /**
     * Set the items of the route.
     * @param   items   The items.
     */
    public void setItems(List items) {
        this.items = items;
    }

    /**
     * Set the route visible.
     * @param   visible The visible state.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Get the tail of the route.
     * @return  The tail of the route.
     */
    public Geofence getTail() {
        return tail;
    }

    /**
     * Set the offset.
     * @param   offset  The offset.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Set the selected state.
     * @param   selected    The selected state.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Set the running state.
     * @param   running The running state.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Check if it's visible.
     * @return  true if is visible; false otherwise.
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Get the total count.
     * @return  The total count.
     */
    public int getTotal() {
        return total;
    }

    /**
     * Get the offset.
     * @return  The offset.
     */
    public int getOffset() {
        return offset;
    }

    /**
     * Check if it's selected.
     * @return  true if is selected; false otherwise.
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Check if it's running.
     * @return  true if is running; false otherwise.
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * Get the items.
     * @return  The items.
     */
    public List getItems() {
        return items;
    }
}
