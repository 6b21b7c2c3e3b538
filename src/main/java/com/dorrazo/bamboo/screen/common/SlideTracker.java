/*
 * Holds the state of one slidable element: a fixed origin (from) and limit (to), a current
 * position that starts at the origin, and the offset last computed by updateOffset. It starts
 * enabled and inactive. Only the position getter and setter are synchronized; the other fields
 * have no locking. onPositionChanged and onEnabledChanged are empty and can be overridden.
 */
package com.dorrazo.bamboo.screen.common;

public class SlideTracker {
    private int index;
    private boolean enabled;
    private boolean active;
    
    private float from;
    private float to;
    private float position;
    private float offset;
    
    public SlideTracker(float from, float to) {
        this.from = from;
        this.position = from;
        this.to = to;
        this.enabled = true;
        this.active = false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getIndex() {
        return this.index; 
    }

    public float getOrigin() {
        return this.from;
    }

    public float getLimit() {
        return this.to;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public float distanceToLimit(float delta) {
        // Returns the absolute gap to the limit. For example, limit 100 and delta 70 give 30.
        return Math.abs(delta - this.to);
    }

    public synchronized void setPosition(float position) {
        this.position = position;
    }

    public synchronized void onPositionChanged(float position) {}

    public float updateOffset(float offset) {
        // Stores the signed offset from the origin but returns its size. For example, origin 10
        // and value 4 store -6 and return 6.
        this.offset = offset - this.from;
        return Math.abs(this.offset);
    }

    public synchronized float getPosition() {
        return this.position;
    }

    public float getOffset() {
        return this.offset;
    }

    public void onEnabledChanged(boolean flag) {}

    /** 以 (from, to) 为触摸起点时 x 方向移动的距离 */
    public float getDeltaX(float x) {
        return Math.abs(x - from);
    }

    /** 以 (from, to) 为触摸起点时 y 方向移动的距离 */
    public float getDeltaY(float y) {
        return Math.abs(y - to);
    }
}
