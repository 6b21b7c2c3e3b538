/*
 * Draws a two-point straight line, extended by the shared helper with tickStep 0 and labelSpacing
 * 9. It then rebuilds the hit region from the same extension applied to the line's stored points
 * and shades it when selected. Stroke width, theme colour and the odd-offset widening follow the
 * same steps as the sibling rules. Two points satisfy both hasEnoughPoints and getHint.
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

public class LinearRule extends DrawRule implements RuleRenderer {
    public LinearRule() {
        this.tickStep = 0;
        this.labelSpacing = 9;
        this.name = AppUtils.getStringResource( R.string.ruleNameLinears);
    }

    @Override
    public void drawRule(DrawLine line, Canvas canvas, ArrayList<AnchorPoint> objList, boolean isPortrait, float scale, boolean isAdaptedPro, AnchorPoint specialAnchor, ChartAxis axis) {
        if (isPortrait) {
            strokePaint.setStrokeWidth(2 / scale);
        } else {
            strokePaint.setStrokeWidth(strokeWidth);
        }

        // Theme 1, also the default, picks color; any other theme value picks altColor.
        int colorIndex=ThemePrefs.getIntValue("theme", 1) == 1 ? this.color : this.altColor;

        strokePaint.setColor(TradeUtils.getColorForValue(colorIndex));

        // With useDirection on, only an odd axis offset adds 2 density pixels. In portrait the
        // base width is 2 / scale, so scale 2 gives 1 px before widening.
        int direction = (this.useDirection ? axis.getOffsetY().getOffset() : 0) % 2;

        if (direction == 1) {
            strokePaint.setStrokeWidth(strokePaint.getStrokeWidth() + 2 * DeviceInfo2.displayMetrics.density);
        }

        KLineDrawUtils.drawLines(canvas, KLineDrawUtils.computeExtendedLine(line, objList, this.tickStep
                , this.labelSpacing), this.strokePaint, false, this.extendLevel, isPortrait, scale);
        KLineDrawUtils.drawObjects(canvas, objList, isPortrait, scale);
        // The region uses line.getPoints() rather than objList, so it needs two stored points;
        // otherwise the last built region is kept.
        if (line.getPoints().size() >= 2) {
            this.hitRegion = KLineDrawUtils.buildRegion(KLineDrawUtils.computeExtendedLine(line
                    , line.getPoints(), this.tickStep, this.labelSpacing), false, false);
        }

        if (this.selected) {
            KLineDrawUtils.drawRegion(canvas, this.hitRegion, this.fillPaint);
        }

    }

    @Override
    public boolean hasEnoughPoints(DrawLine line) {
        return line.getPoints().size() >= 2;
    }

    @Override
    public boolean hitTest(DrawLine line, float x, float y) {
        return KLineDrawUtils.hitTest(line, this, x, y);
    }

    @Override
    public String getHint(DrawLine line) {
        // Null means there is nothing more to prompt; with zero or one point the two-point prompt
        // is returned.
        if (line.getPoints().size() > 1) {
            return null;
        } else {
            return AppUtils.getStringResource( R.string.noticTwoPoint);
        }
    }
}
