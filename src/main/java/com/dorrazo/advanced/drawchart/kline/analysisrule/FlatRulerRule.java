/*
 * Draws a flat-ruler measurement between two anchors. It draws a vertical segment at the first
 * point's x up or down to the second point's height, a horizontal segment along that height, three
 * time labels from the axis, and four short ticks spaced evenly along the horizontal. Drawing uses
 * the on-screen anchors in objList, while the hit region is a triangle built from the line's
 * stored points. getHint and hasEnoughPoints both treat two points as the minimum.
 */
package com.dorrazo.advanced.drawchart.kline.analysisrule;

import android.graphics.Canvas;
import android.graphics.Paint;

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

public class FlatRulerRule  extends DrawRule implements RuleRenderer{

    public FlatRulerRule() {
        tickStep=1;
        labelSpacing=124;
        this.name= AppUtils.getStringResource( R.string.ruleNameFlatRuler);
    }
    @Override
    public void drawRule(DrawLine line, Canvas canvas, ArrayList<AnchorPoint> objList, boolean isPortrait, float scale, boolean isAdaptedPro, AnchorPoint specialAnchor, ChartAxis axis) {
        // tickStep is forced back to 1 on every draw, so a value assigned elsewhere never reaches
        // computeExtendedLine here.
        tickStep=1;
        if (isPortrait) {
            strokePaint.setStrokeWidth(2 / scale);
        } else {
            strokePaint.setStrokeWidth(strokeWidth);
        }

        int colorIndex=ThemePrefs.getIntValue("theme", 1) == 1 ? this.color : this.altColor;

        strokePaint.setColor(TradeUtils.getColorForValue(colorIndex));

        int direction = (this.useDirection ? axis.getOffsetY().getOffset() : 0) % 2;

        if (direction == 1) {
            strokePaint.setStrokeWidth(strokePaint.getStrokeWidth() + 2 * DeviceInfo2.displayMetrics.density);
        }

        // With fewer than two on-screen points only the anchors are drawn.
        if (objList != null && objList.size() > 1) {
            ArrayList<AnchorPoint> anchors = new ArrayList<AnchorPoint>();
            AnchorPoint startAnchor = new AnchorPoint();
            AnchorPoint endAnchor = new AnchorPoint();
            float startX = objList.get(0).pixelX;
            float endX = objList.get(1).pixelX;

            startAnchor.pixelX = startX;
            startAnchor.pixelY = objList.get(0).pixelY;
            // The end anchor reuses the first x, which makes this segment vertical; it is drawn
            // with extend level 1 rather than extendLevel.
            endAnchor.pixelX = startX;
            endAnchor.pixelY = objList.get(1).pixelY;
            anchors.add(startAnchor);
            anchors.add(endAnchor);

            ArrayList<AnchorPoint> anchorPoints = KLineDrawUtils.computeExtendedLine(line, anchors, tickStep
                    , labelSpacing);
            // Vertical line at the first point's x
            KLineDrawUtils.drawLines(canvas, anchorPoints, this.strokePaint, false, 1, isPortrait, scale);

            // The same two AnchorPoint objects are rewritten for each segment, and each list is
            // drawn before the next overwrite.
            anchors = new ArrayList<AnchorPoint>();
            startAnchor.pixelX = startX;
            startAnchor.pixelY = objList.get(1).pixelY;
            endAnchor.pixelX = endX;
            endAnchor.pixelY = objList.get(1).pixelY;
            anchors.add(startAnchor);
            anchors.add(endAnchor);
            // Horizontal line at the second point's y
            anchorPoints = KLineDrawUtils.computeExtendedLine(line, anchors, tickStep
                    , labelSpacing);
            KLineDrawUtils.drawLines(canvas, anchorPoints, this.strokePaint, false, extendLevel, isPortrait, scale);

            // Labels start 20 px right of whichever point lies further left.
            float leftX = Math.min(startX, endX);
            float horizontalThreholdY;

            float textSize = KLineDrawUtils.getDensity() * 12;
            Paint textPaint = new Paint();
            textPaint.setTextSize(textSize);
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setAntiAlias(true);
            textPaint.setColor(this.strokePaint.getColor());

            int bottomTime = objList.get(0).getTime();
            int topTime = objList.get(1).getTime();
            // The times are put in low-to-high order, so formatLabels always receives the earlier
            // time first, whatever order the points were placed in.
            int temp = Math.min(bottomTime, topTime);
            bottomTime = Math.max(bottomTime, topTime);
            String[] tempS = axis.formatLabels(temp, bottomTime);


            String s = null;
            // Screen y grows downward, so this branch means the first point is at or above the
            // second. The labels then stack upward from 10 px above the line, with tempS[2]
            // nearest. For example, with the second point at y 300 and textSize 24, they sit at
            // 290, 261 and 232.
            if (objList.get(0).pixelY <= objList.get(1).pixelY) { // Labels stacked upward from just below the second point
                horizontalThreholdY = objList.get(1).pixelY + 20;
                // A null array or fewer than three strings skips the labels but still draws the
                // ticks.
                if (tempS != null && tempS.length >= 3) {
                    s = tempS[2];
                    canvas.drawText(s, leftX + 20, horizontalThreholdY - 30, textPaint);
                    s = tempS[1];
                    canvas.drawText(s, leftX + 20, horizontalThreholdY - textSize - 35, textPaint);
                    s = tempS[0];
                    canvas.drawText(s, leftX + 20, horizontalThreholdY - textSize * 2 - 40, textPaint);
                }
            } else {
                // Here the labels go below the line, with the threshold 20 px above the second
                // point. tempS[1] lands at y + 2·textSize + 15 and tempS[2] at y + 3·textSize +
                // 20, relative to that point, while drawTextSum places tempS[0].
                horizontalThreholdY = objList.get(1).pixelY - 20;
                if (tempS != null && tempS.length >= 3) {
                    s = tempS[0];
                    AppUtils.drawTextSum(horizontalThreholdY, textSize, 30, canvas, s, leftX
                            + 20, textPaint);
                    s = tempS[1];
                    canvas.drawText(s, leftX + 20, horizontalThreholdY + textSize * 2 + 35, textPaint);
                    s = tempS[2];
                    canvas.drawText(s, leftX + 20, horizontalThreholdY + textSize * 3 + 40, textPaint);
                }
            }
            float deltaPrice;
            // The four ticks are 20 px stubs on the label side, at x = startX + (endX -
            // startX)·i/3. With startX 100 and endX 400 they fall at 100, 200, 300 and 400.
            for (int i = 0; i < 4; ++i) {
                anchors = new ArrayList<AnchorPoint>();
                deltaPrice = (endX - startX) * i / 3 + startX;
                startAnchor.pixelX = deltaPrice;
                startAnchor.pixelY = horizontalThreholdY;
                endAnchor.pixelX = deltaPrice;
                endAnchor.pixelY = objList.get(1).pixelY;
                anchors.add(startAnchor);
                anchors.add(endAnchor);
                // Four evenly spaced ticks between the two points
                anchorPoints = KLineDrawUtils.computeExtendedLine(line, anchors, tickStep
                        , labelSpacing);
                KLineDrawUtils.drawLines(canvas, anchorPoints, this.strokePaint, false, extendLevel, isPortrait, scale);
            }

        }
        KLineDrawUtils.drawObjects(canvas, objList, isPortrait, scale);

        // The hit region is the right-angle triangle of the first point, the corner (first x,
        // second y) and the second point, all taken from stored points.
        if (line.getPoints().size() >= 2) {
            ArrayList<AnchorPoint> anchorPoints = new ArrayList<AnchorPoint>();
            AnchorPoint ap1 = line.getPoints().get(0);
            AnchorPoint ap2 = line.getPoints().get(1);
            AnchorPoint ap3 = new AnchorPoint();
            ap3.pixelX = ap1.pixelX;
            ap3.pixelY = ap2.pixelY;

            anchorPoints.add(ap1);
            anchorPoints.add(ap3);
            anchorPoints.add(ap2);
            this.hitRegion = KLineDrawUtils.buildRegion(anchorPoints, false, true);
        }

        if (this.selected) {
            KLineDrawUtils.drawRegion(canvas, this.hitRegion, this.fillPaint);
        }
    }

    @Override
    public boolean hitTest(DrawLine line, float x, float y) {
        return KLineDrawUtils.hitTest(line, this, x, y);
    }

    @Override
    public String getHint(DrawLine line) {
        if (line.getPoints().size() > 1) {
            return null;
        } else {
            return AppUtils.getStringResource( R.string.noticTwoPoint);
        }
    }

    @Override
    public boolean hasEnoughPoints(DrawLine line) {
        return line.getPoints().size() >= 2;
    }
}
