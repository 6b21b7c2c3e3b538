/*
 * Draws a cycle-line rule: evenly spaced vertical lines whose spacing is the distance between the
 * first two anchor points, rounded to whole precision units. The lines repeat from the first point
 * toward the visible edge on the side of the second point. Each line is built as a two-point
 * vertical segment, extended and drawn by KLineDrawUtils, and labelled at the baseline. hitTest
 * walks the same positions from the stored points, so both must derive the step the same way. A
 * selected rule also gets a translucent band from the first point to that edge.
 */
package com.dorrazo.advanced.drawchart.kline.analysisrule;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.drawchart.kline.ChartAxis;
import com.dorrazo.advanced.drawchart.kline.KLineDrawUtils;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.AnchorPoint;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.Draggable;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.DrawLine;
import com.dorrazo.bamboo.R;

import app.draw.util.common.AppUtils;

import java.util.ArrayList;

public class CycleLineRule extends DrawRule implements RuleRenderer{
    /**
     * Label text size in pixels, 10 dp scaled by screen density, e.g. 30 px at density 3.
     */
    private final float textSize = (DeviceInfo2.displayMetrics.density * 10.0f);

    public CycleLineRule(){
        tickStep = 0;
        labelSpacing = 14;

        // tickMode 0 makes drawRule label every line with its cumulative offset; a positive value
        // would label only the first line, with the step.
        tickMode = 0;


        name = AppUtils.getStringResource(R.string.ruleNameCycleLine);
    }

    @Override
    public String getHint(DrawLine drawLine) {
        // The one-point prompt shows only while no point has been placed; from the first point on
        // no hint is returned.
        if (drawLine.getPoints().size() >= 1) {
            return null;
        } else {
            return AppUtils.getStringResource(R.string.noticOnePoint);
        }
    }

    @Override
    public boolean hasEnoughPoints(DrawLine drawLine) {
        // Completion needs two points, because the second point sets the cycle length and hitTest
        // reads points 0 and 1.
        return drawLine.getPoints().size() > 1;
    }

    @Override
    public void drawRule(DrawLine drawLine, Canvas c, ArrayList<AnchorPoint> screenPoints, boolean isZoom, float mScale, boolean isReverse, AnchorPoint mDragPoint, ChartAxis converter) {
        // While zoomed, stroke width and text size are divided by mScale, e.g. mScale 2 gives a
        // 1.0 stroke and half of textSize; otherwise the rule's own strokeWidth is used.
        if (isZoom) {
            this.strokePaint.setStrokeWidth(2.0f / mScale);
            this.strokePaint.setTextSize(this.textSize / mScale);
        } else {
            this.strokePaint.setStrokeWidth((float) this.strokeWidth);
            this.strokePaint.setTextSize(this.textSize);
        }

        // Theme 1 uses color and any other theme uses altColor, picked again on every draw.
        int nTempValue = this.color;

        // 获取当前主题
        int nTheme = ThemePrefs.getIntValue("theme", 1);
        if (nTheme != 1) {
            nTempValue = this.altColor;
        }
        this.strokePaint.setColor(TradeUtils.getColorForValue(nTempValue));
        int temp = 0;

        // With useDirection set, an odd Y offset thickens the stroke by 2 dp; Java's % gives -1
        // for negative odd values, so only positive odd offsets trigger it.
        if (this.useDirection) {
            temp = converter.getOffsetY().getOffset();
        }

        if (temp % 2 == 1) {
            this.strokePaint.setStrokeWidth(this.strokePaint.getStrokeWidth() + (DeviceInfo2.displayMetrics.density * 2.0f));
        }

        // Labels get their own fill paint in the stroke color, with the same zoom scaling as the
        // lines.
        Paint tickPaint = new Paint();
        tickPaint.setTextAlign(Paint.Align.LEFT);
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setColor(this.strokePaint.getColor());
        if (isZoom) {
            tickPaint.setStrokeWidth(2.0f / mScale);
            tickPaint.setTextSize(this.textSize / mScale);
        } else {
            tickPaint.setStrokeWidth((float) KLineDrawUtils.sizeSteps[0]);
            tickPaint.setTextSize(this.textSize);
        }

        if (screenPoints != null) {
            ArrayList<AnchorPoint> temPoints;

            // With one screen point there is no cycle length yet, so only a single line labelled 0
            // is drawn, and only when the point lies strictly inside the visible x range.
            if (screenPoints.size() == 1) {
                float[] windowXs = converter.getScale();
                // Axis bound 1 is the baseline y where lines start and labels sit; bound 0 is the
                // other vertical edge of the selection band.
                float baseY = converter.getAxisIndex()[1];
                float firstX = screenPoints.get(0).pixelX;
                if (firstX > windowXs[0] && firstX < windowXs[1] ) {
                    temPoints = new ArrayList();
                    AnchorPoint temPoint1 = new AnchorPoint();
                    AnchorPoint temPoint2 = new AnchorPoint();

                    temPoint1.pixelX = firstX;
                    temPoint1.pixelY = baseY;

                    temPoint2.pixelX = firstX;
                    // The point 100 px above only fixes a vertical direction; computeExtendedLine
                    // receives the pair, and its result is what gets drawn.
                    temPoint2.pixelY = baseY - 100.0f;

                    temPoints.add(temPoint1);
                    temPoints.add(temPoint2);

                    KLineDrawUtils.drawLines(c, KLineDrawUtils.computeExtendedLine(drawLine, temPoints, this.tickStep, labelSpacing), this.strokePaint, false, this.extendLevel, isZoom, mScale);
                    tickPaint.setTextAlign(Paint.Align.LEFT);
                    // The label sits 4 px right of the line and 4 px above the baseline.
                    c.drawText("0", firstX + 4, baseY - 4, tickPaint);
                }
            } else if (screenPoints.size() > 1) {
                float[] windowXs = converter.getScale();
                float[] xArray = converter.getAxisIndex();
                float firstPointX = screenPoints.get(0).pixelX;
                float tmpPrecise2 = screenPoints.get(1).pixelX;
                // Cycle length in whole precision units, rounded to nearest: points at x 100 and
                // 160 with precision 20 give 3; a second point at x 40 gives -3, and the walk runs
                // leftward.
                int loopStep = (int) (Math.abs(tmpPrecise2 - firstPointX) / converter.getPrecision() + 0.5f);
                if (tmpPrecise2 < firstPointX) {
                    loopStep = -loopStep;
                }
                int loopCount = 0;
                float tmpPrecise = firstPointX;
                float tmpY;

                // Walks k = 0, 1, 2, … with lines at firstPointX + k*loopStep*precision until
                // passing the right edge for a positive step or the left edge for a negative one;
                // a zero step skips the loop. Positions outside the window are skipped but still
                // advance k, so labels stay tied to it.
                while (loopStep > 0 && tmpPrecise < windowXs[1] || loopStep < 0 && tmpPrecise > windowXs[0]) {
                    if (tmpPrecise > windowXs[0] && tmpPrecise < windowXs[1] ) {
                        temPoints = new ArrayList();
                        AnchorPoint temPoint1 = new AnchorPoint();
                        AnchorPoint temPoint2 = new AnchorPoint();

                        temPoint1.pixelX = tmpPrecise;
                        temPoint1.pixelY = xArray[1];

                        temPoint2.pixelX = tmpPrecise;
                        temPoint2.pixelY = xArray[1] - 100.0f;

                        temPoints.add(temPoint1);
                        temPoints.add(temPoint2);

                        KLineDrawUtils.drawLines(c, KLineDrawUtils.computeExtendedLine(drawLine, temPoints, this.tickStep, labelSpacing), this.strokePaint, false, this.extendLevel, isZoom, mScale);
                        // tickMode above 0 labels only the line at the first point, with the step
                        // itself; otherwise each line shows its offset k*loopStep, e.g. 0, 3, 6 or
                        // 0, -3, -6.
                        if (this.tickMode > 0) {
                            if (loopCount == 0) {
                                tickPaint.setTextAlign(Paint.Align.LEFT);
                                c.drawText("" + loopStep, tmpPrecise + 4, xArray[1] - 4, tickPaint);
                            }
                        } else {
                            tickPaint.setTextAlign(Paint.Align.LEFT);
                            c.drawText("" + loopCount * loopStep, tmpPrecise + 4, xArray[1] - 4, tickPaint);
                        }
                    }
                    loopCount++;
                    tmpY = loopCount * loopStep;
                    tmpPrecise = (tmpY * converter.getPrecision()) + firstPointX;
                }

                // Both points round to the same unit: one line labelled 0 is drawn at the first
                // point, without the window check used above.
                if (loopStep == 0) {
                    temPoints = new ArrayList();
                    AnchorPoint temPoint1 = new AnchorPoint();
                    AnchorPoint temPoint2 = new AnchorPoint();

                    temPoint1.pixelX = firstPointX;
                    temPoint1.pixelY = xArray[1];

                    temPoint2.pixelX = firstPointX;
                    temPoint2.pixelY = xArray[1] - 100.0f;

                    temPoints.add(temPoint1);
                    temPoints.add(temPoint2);

                    KLineDrawUtils.drawLines(c, KLineDrawUtils.computeExtendedLine(drawLine, temPoints, this.tickStep, labelSpacing), this.strokePaint, false, this.extendLevel, isZoom, mScale);
                    tickPaint.setTextAlign(Paint.Align.LEFT);
                    c.drawText("0", firstPointX + 4, xArray[1] - 4, tickPaint);
                }
                // A selected rule gets a translucent band between the two vertical axis bounds,
                // from the first point to the edge the cycle runs toward, with a zero step counted
                // as rightward. The alpha depends on the theme, and strokePaint is switched to
                // fill style for this.
                if (drawLine.isSelected()) {
                    if (ThemePrefs.getIntValue("theme", 1) == 1) {
                        this.strokePaint.setAlpha(38);
                    } else {
                        this.strokePaint.setAlpha(26);
                    }
                    this.strokePaint.setStyle(Paint.Style.FILL);
                    this.strokePaint.setAntiAlias(true);
                    if (loopStep >= 0) {
                        c.drawRect(firstPointX, xArray[0], windowXs[1], xArray[1], this.strokePaint);
                    } else {
                        c.drawRect(firstPointX, xArray[0], windowXs[0], xArray[1], this.strokePaint);
                    }
                }
            }
        }
    }

    @Override
    public boolean hitTest(DrawLine drawLine, float x, float y) {
        // The anchor is cleared first, so a miss, or a hit away from the second point, leaves no
        // draggable point set.
        this.anchor = null;
        ChartAxis converter = drawLine.getConverter();
        float[] windowXs = converter.getScale();
        float[] xArray = converter.getAxisIndex();
        // Reads stored points 0 and 1, so two points must exist; loopStep is derived exactly as in
        // drawRule so hits match the drawn lines.
        float firstPointX = ((AnchorPoint) drawLine.getPoints().get(0)).pixelX;
        float secondPointX = ((AnchorPoint) drawLine.getPoints().get(1)).pixelX;
        int loopStep = (int) (Math.abs(secondPointX - firstPointX) / converter.getPrecision() + 0.5f);
        if (secondPointX < firstPointX) {
            loopStep = -loopStep;
        }
        // With a zero step only the second point can be hit, within one precision unit in x and at
        // any y, and it becomes the anchor.
        if (loopStep == 0) {
            if (Math.abs(x - secondPointX) <= converter.getPrecision()) {
                this.anchor = (Draggable) drawLine.getPoints().get(1);
                return true;
            }
        } else {
            int loopCount;
            int tmpY;
            float tmpPrecise2 = firstPointX;
            loopCount = 0;
            // Same walk as drawRule: a touch at or above the baseline (y at most axis bound 1) and
            // within 15 dp horizontally of a position is a hit. Positions left of the window are
            // tested too, since only the loop bound is checked.
            while (loopStep > 0 && tmpPrecise2 < windowXs[1] || loopStep < 0 && tmpPrecise2 > windowXs[0]) {
                if (y <= xArray[1] && Math.abs(x - tmpPrecise2) <= DeviceInfo2.displayMetrics.density * 15.0f) {
                    // Only the line within one precision unit of the second point makes that point
                    // the anchor; any other line returns a hit with no anchor.
                    if (Math.abs(tmpPrecise2 - secondPointX) < converter.getPrecision()) {
                        this.anchor = (Draggable) drawLine.getPoints().get(1);
                    }
                    return true;
                }

                loopCount++;
                tmpY = loopCount * loopStep;
                tmpPrecise2 = (tmpY * converter.getPrecision()) + firstPointX;
            }
        }
        return false;
    }
}
