/*
 * Base state shared by chart drawing rules: stroke and fill paints, a color for theme 1 and an
 * alternate color for other themes, width, extension and tick settings, lock and visibility flags,
 * the point picked for dragging, and creation and update times. The constructor builds the paints
 * in the color for the current theme; subclasses then overwrite fields such as tickMode and
 * labelSpacing in their own constructors. getStyleCode packs the palette position of color, plus
 * text-mark pin and lock flags, into one int, and setLevel and applyLevel unpack such a code into
 * colors and flags.
 */
package com.dorrazo.advanced.drawchart.kline.analysisrule;

import android.graphics.Paint;
import android.graphics.Region;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.drawchart.kline.KLineDrawUtils;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.Draggable;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.DrawLine;

public class DrawRule {
    protected Paint strokePaint = null;
    protected boolean visible = true;
    /**
     * Creation time in epoch seconds; it is also what getAnchorIndex returns, and setIndex
     * replaces it.
     */
    protected int createTime;
    protected int lastUpdateTime;
    protected boolean selected;
    protected Paint fillPaint;
    protected int strokeWidth;
    protected String name = "";
    protected int widthLevel;
    protected int extendLevel ;
    protected boolean locked ;
    /**
     * Point chosen by the last subclass hitTest for dragging, or null otherwise.
     */
    protected Draggable anchor ;
    protected int tickMode;
    protected int tickStep;
    protected int color;
    private boolean fixed = false;
    protected int altColor;
    protected boolean useDirection;
    protected Region hitRegion;
    protected int labelSpacing;

    public DrawRule() {
        anchor = null;
        selected = false;
        fillPaint = null;
        widthLevel = 1;
        strokeWidth = KLineDrawUtils.sizeSteps[0];
        extendLevel = 0;
        locked = false;
        // tickMode starts at -1 here; CycleLineRule sets its own value, FibonacciRule keeps this
        // one.
        tickMode = -1;
        tickStep = 0;
        color = 16777215;
        altColor = 3158064;

        int initialColor = color;
        // Paints start in color under theme 1 and in altColor under any other theme; the shown
        // drawRule implementations set the color again on every draw.
        int nTheme = ThemePrefs.getIntValue("theme", 1);
        if (nTheme != 1) {
            initialColor = altColor;
        }

        strokePaint = KLineDrawUtils.createStrokePaint(initialColor, strokeWidth);
        fillPaint = KLineDrawUtils.createFillPaint(initialColor);

        hitRegion = new Region();
        // Seconds since the epoch, truncated to int; lastUpdateTime starts equal to it.
        createTime = (int) (System.currentTimeMillis() / 1000L);
        lastUpdateTime = createTime;
    }

    public int getLabelSpacing() {
        return labelSpacing;
    }

    /** 黄金分割(11)和波浪尺(28)可以编辑各档比例 */
    public boolean isRateEditable() {
        return labelSpacing == 11 || labelSpacing == 28;
    }

    public void setAnchor(Draggable draggable) {
        this.anchor = draggable;
    }

    public int getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getAnchorIndex() {
        // Returns createTime, as set in the constructor or by setIndex.
        return this.createTime;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public int getValue() {
        return this.color;
    }

    public int getTickMode() {
        return this.tickMode;
    }

    public int getAltColor() {
        return this.altColor;
    }

    public int getTickStep() {
        return this.tickStep;
    }

    public int getWidthLevel() {
        return this.widthLevel;
    }

    public void setUseDirection(boolean useDirection) {
        this.useDirection = useDirection;
    }

    /**
     * Levels 1 to 5 select sizeSteps[0] to sizeSteps[4]; any other value falls back to
     * sizeSteps[0] while widthLevel still stores the value given. The paint gets the new width at
     * once as well.
     */
    public void setWidthLevel(int width) {
        this.widthLevel = width;

        int strokeWidth = KLineDrawUtils.sizeSteps[0];
        switch(this.widthLevel) {
            case 1:
                strokeWidth = KLineDrawUtils.sizeSteps[0];
                break;
            case 2:
                strokeWidth = KLineDrawUtils.sizeSteps[1];
                break;
            case 3:
                strokeWidth = KLineDrawUtils.sizeSteps[2];
                break;
            case 4:
                strokeWidth = KLineDrawUtils.sizeSteps[3];
                break;
            case 5:
                strokeWidth = KLineDrawUtils.sizeSteps[4];
                break;
            default:
                break;
        }
        this.strokeWidth = strokeWidth;
        this.strokePaint.setStrokeWidth(this.strokeWidth);
    }

    public void setColor(int color) {
        // Only the field changes; paints take the new color when a drawRule sets it.
        this.color = color;
    }

    public int getStyleCode() {
        // 1-based palette position, plus 100/200/300 for the text mark's pinned/locked flags
        int light = 0;
        int index = 0;
        // Linear search of the light palette: if color equals lightThemeColors[2] the base code is
        // 3, and no match leaves 0. A TextMarkRule that is both pinned and locked then reports
        // 303.
        while (index < KLineDrawUtils.lightThemeColors.length) {
            if (this.color == KLineDrawUtils.lightThemeColors[index]) {
                light = index + 1;
                break;
            }
            index++;
        }

        if (this instanceof TextMarkRule) {
            boolean lockedState = false;
            boolean pinned = ((TextMarkRule) this).isPinned();
            if (((TextMarkRule) this).isLocked2()) {
                lockedState = true;
            }
            if (lockedState && pinned) {
                light += 300;
            } else if (lockedState && !pinned) {
                light += 200;
            } else if (pinned && !lockedState) {
                light += 100;
            }
        }
        return light;
    }

    public void setAltColor(int nAltColor) {
        this.altColor = nAltColor;
    }

    public void setTickStep(int nTickStep) {
        this.tickStep = nTickStep;
    }

    public void setLastUpdateTime(int temp) {
        this.lastUpdateTime = temp;
    }

    public void setTickMode(int nTickMode) {
        this.tickMode = nTickMode;
    }

    public void setExtendLevel(int nLevel) {
        this.extendLevel = nLevel;
    }

    public Region getHitRegion() {
        return hitRegion;
    }

    public String getName() {
        return this.name;
    }

    public String getTitle() {
        return this.name;
    }

    public Draggable getAnchor() {
        return this.anchor;
    }

    /**
     * Unlike setLevel, this ignores code 0 and first passes the full code, flags included, to
     * convertPointsForMode before the flag hundreds are stripped.
     */
    public void applyLevel(int level, DrawLine drawLine) {
        if (level > 0) {
            if (this instanceof TextMarkRule) {
                ((TextMarkRule) this).convertPointsForMode(level, drawLine);
                // Example: 205 sets locked, clears pinned and leaves 5, so color and altColor
                // become entry 4 of the light and dark palettes.
                if (level >= 300) {
                    ((TextMarkRule) this).setPinned(true);
                    ((TextMarkRule) this).setLocked(true);
                    level -= 300;
                } else if (level >= 200) {
                    ((TextMarkRule) this).setPinned(false);
                    ((TextMarkRule) this).setLocked(true);
                    level -= 200;
                } else if (level >= 100) {
                    ((TextMarkRule) this).setPinned(true);
                    ((TextMarkRule) this).setLocked(false);
                    level -= 100;
                } else {
                    ((TextMarkRule) this).setPinned(false);
                    ((TextMarkRule) this).setLocked(false);
                }
            }
            // A remainder of 0, as from 100, changes only the flags and keeps the current colors;
            // a nonzero remainder must not exceed the palette length, or the array lookup throws.
            if (level > 0) {
                int nLightThemeColor = KLineDrawUtils.lightThemeColors[level - 1];
                int nDarkThemeColor = KLineDrawUtils.darkThemeColors[level - 1];
                this.color = nLightThemeColor;
                this.altColor = nDarkThemeColor;
            }
        }
    }

    public int getStrokeWidth() {
        return this.strokeWidth;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public boolean isFixed() {
        return this.fixed;
    }

    public int getExtendLevel() {
        return this.extendLevel;
    }

    public void setIndex(int index) {
        this.createTime = index;
    }

    public void setLevel(int nLevel) {
        // Code 0 is accepted here: for a TextMarkRule it clears pinned and locked, and the colors
        // stay as they are.
        if (nLevel >= 0) {
            if (this instanceof TextMarkRule) {
                if (nLevel >= 300) {
                    ((TextMarkRule) this).setPinned(true);
                    ((TextMarkRule) this).setLocked(true);
                    nLevel -= 300;
                } else if (nLevel >= 200) {
                    ((TextMarkRule) this).setPinned(false);
                    ((TextMarkRule) this).setLocked(true);
                    nLevel -= 200;
                } else if (nLevel >= 100) {
                    ((TextMarkRule) this).setPinned(true);
                    ((TextMarkRule) this).setLocked(false);
                    nLevel -= 100;
                } else {
                    ((TextMarkRule) this).setPinned(false);
                    ((TextMarkRule) this).setLocked(false);
                }
            }
            if (nLevel > 0) {
                int nLightThemeColor = KLineDrawUtils.lightThemeColors[nLevel - 1];
                int nDarkThemeColor = KLineDrawUtils.darkThemeColors[nLevel - 1];
                this.color = nLightThemeColor;
                this.altColor = nDarkThemeColor;
            }
        }
    }
}
