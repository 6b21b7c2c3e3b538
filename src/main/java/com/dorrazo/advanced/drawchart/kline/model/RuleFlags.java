/*
 * Holds three values: the value passed to setColor comes back from getAltColor, the one passed to
 * setAltColor from getStyleCode, and the setUseDirection flag from getAnchor.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class RuleFlags extends ChartAttribute {
    private int depth;
    private int index2;
    private boolean enabled;

    public void setUseDirection(boolean useDirection) {
        this.enabled = useDirection;
    }

    public void setColor(int color) {
        this.index2 = color;
    }

    public void setAltColor(int altColor) {
        this.depth = altColor;
    }

    public int getStyleCode() {
        return this.depth;
    }

    public boolean getAnchor() {
        return this.enabled;
    }

    public int getAltColor() {
        return this.index2;
    }
}
