/*
 * Draws a multi-point polyline tool. drawRule first styles the shared stroke paint from
 * orientation, theme and axis offset. It then draws straight segments through the on-screen
 * anchors and, once the line is complete, rebuilds the hit region from the stored points and
 * shades it when selected. getHint keeps prompting until more than two points exist.
 */
package com.dorrazo.advanced.drawchart.kline.analysisrule;

import android.graphics.Canvas;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.drawchart.kline.ChartAxis;
import com.dorrazo.advanced.drawchart.kline.KLineDrawUtils;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.AnchorPoint;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.DrawLine;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;

public class BrokenRule extends DrawRule implements RuleRenderer {
    /**
     * tickStep 0 and labelSpacing 109 are stored on the base rule, but this renderer's drawRule
     * never passes them on.
     */
    public BrokenRule() {
        this.tickStep = 0;
        this.labelSpacing = 109;
        this.name = AppUtils.getStringResource( R.string.ruleNameBroken);
    }

    @Override
    public void drawRule(DrawLine line, Canvas canvas, ArrayList<AnchorPoint> objList, boolean isPortrait, float scale, boolean isAdaptedPro, AnchorPoint specialAnchor, ChartAxis axis) {
        if (isPortrait) {
            // In portrait the width shrinks with the zoom scale; scale 2 gives a 1 px stroke.
            strokePaint.setStrokeWidth(2 / scale);
        } else {
            strokePaint.setStrokeWidth(strokeWidth);
        }

        int colorIndex=ThemePrefs.getIntValue("theme", 1) == 1 ? this.color : this.altColor;

        strokePaint.setColor(TradeUtils.getColorForValue(colorIndex));

        // Only an odd offset widens the stroke, by 2 density pixels, and with useDirection off the
        // value is 0. Java's remainder gives -1 for a negative odd offset, which leaves the width
        // alone.
        int direction = (this.useDirection ? axis.getOffsetY().getOffset() : 0) % 2;

        if (direction == 1) {
            strokePaint.setStrokeWidth(strokePaint.getStrokeWidth() + 2 * DeviceInfo2.displayMetrics.density);
        }

        KLineDrawUtils.drawLines(canvas, objList, this.strokePaint, false, this.extendLevel, isPortrait, scale);
        KLineDrawUtils.drawObjects(canvas, objList, isPortrait, scale);
        // The region is rebuilt only for a complete line, so while points are still being placed
        // the last built region stays.
        if (line.isComplete()) {
            this.hitRegion = KLineDrawUtils.buildRegion(line.getPoints(), false, true);
        }

        if (this.selected) {
            KLineDrawUtils.drawRegion(canvas, this.hitRegion, this.fillPaint);
        }

    }

    @Override
    public boolean hasEnoughPoints(DrawLine line) {
        return false;
    }

    @Override
    public boolean hitTest(DrawLine line, float x, float y) {
        return KLineDrawUtils.hitTest(line, this, x, y);
    }

    @Override
    public String getHint(DrawLine line) {
        // Three or more points clear the hint; with zero, one or two points the prompt string is
        // returned.
        if (line.getPoints().size() > 2) {
            return null;
        } else {
            return AppUtils.getStringResource( R.string.noticTwoPointMore);
        }
    }
}
