/*
 * Draws a two-point ratio-level tool. computeLevelLines turns the first two on-screen anchors and
 * the level flags and values into start/end pairs. Each pair is extended, drawn and collected into
 * points, which then drives the price and ratio labels and the hit region. The smallest gap
 * between distinct level heights decides whether a ratio fits under each price. The label loop
 * reads levelFlags directly, so setLevels has to run before a complete line is drawn with labels
 * on.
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
import java.util.Collections;
import java.util.Iterator;

public class GoldenRule extends DrawRule implements RuleRenderer {
    /**
     * Label text is 10 density pixels high; in portrait it is divided by scale, like the stroke
     * width.
     */
    private final float textSize = DeviceInfo2.displayMetrics.density * 10.0F;
    /**
     * Holds objList followed by every level line's extended endpoints and is rebuilt on each
     * complete draw. Labels read it as (i - 1, i) pairs.
     */
    private ArrayList<AnchorPoint> points;
    /**
     * A 1 enables the level at the same index of levelValues; labels count enabled entries only.
     */
    public int[] levelFlags;
    public float[] levelValues;

    public GoldenRule() {
        this.tickStep = 2;
        this.labelSpacing = 11;
        // tickMode 2 puts labels at the right-hand end of each level line, laid out per tickStep
        // 2.
        this.tickMode = 2;
        this.locked = true;
        this.name = AppUtils.getStringResource( R.string.ruleNameGolden);
    }

    @Override
    public void drawRule(DrawLine line, Canvas canvas, ArrayList<AnchorPoint> objList, boolean isPortrait, float scale, boolean isAdaptedPro, AnchorPoint specialAnchor, ChartAxis axis) {
        // A step of 0 is promoted to 2, so this rule never extends or lays out labels with step 0.
        if (this.tickStep == 0) {
            this.tickStep = 2;
        }

        if (isPortrait) {
            strokePaint.setStrokeWidth(2 / scale);
            strokePaint.setTextSize(textSize / scale);
        } else {
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setTextSize(textSize);
        }

        int colorIndex=ThemePrefs.getIntValue("theme", 1) == 1 ? this.color : this.altColor;

        strokePaint.setColor(TradeUtils.getColorForValue(colorIndex));

        int direction = (this.useDirection ? axis.getOffsetY().getOffset() : 0) % 2;

        if (direction == 1) {
            strokePaint.setStrokeWidth(strokePaint.getStrokeWidth() + 2 * DeviceInfo2.displayMetrics.density);
        }

        // Compute and draw the level lines
        if (line.isComplete()) {
            this.points = new ArrayList<AnchorPoint>();
            this.points.addAll(objList);
            ArrayList<AnchorPoint> levelPoints = KLineDrawUtils.computeLevelLines(objList.get(0)
                    , objList.get(1), this.levelFlags, this.levelValues);
            ArrayList<Float> levelYList = new ArrayList<Float>();
            // Pairs are taken two at a time; i stays below size - 1, so an unpaired trailing point
            // is ignored.
            for (int i = 0; i < levelPoints.size() - 1; i += 2) {
                ArrayList<AnchorPoint> anchorPoints = new ArrayList<AnchorPoint>();
                anchorPoints.add(levelPoints.get(i));
                anchorPoints.add(levelPoints.get(i + 1));

                int tLevel = this.extendLevel;
                // The first and last pairs use extend level 2 and the inner pairs use extendLevel.
                if (i != 0 && i != levelPoints.size() - 2) {
                    tLevel = this.extendLevel;
                } else {
                    tLevel = 2;
                }

                this.points.addAll(KLineDrawUtils.computeExtendedLine(line, anchorPoints, tickStep
                        , labelSpacing));
                KLineDrawUtils.drawLines(canvas, KLineDrawUtils.computeExtendedLine(line, anchorPoints,
                        tickStep, labelSpacing), this.strokePaint, false, tLevel, isPortrait, scale);
                // Only each pair's first y is recorded for the spacing check.
                levelYList.add(levelPoints.get(i).pixelY);
            }

            Collections.sort(levelYList, new OptionContractSaveRunnable(this));
            // -1 means "no value yet", so minDay stays -1 when fewer than two distinct heights
            // exist.
            float beforeYValue = -1F;
            float minDay = -1F;
            Iterator<Float> iterator = levelYList.iterator();

            // Smallest gap between distinct level y values
            while(iterator.hasNext()) {
                float value = iterator.next();
                if (beforeYValue != -1.0F) {
                    // Repeats are skipped without moving beforeYValue, so each gap is measured to
                    // the last distinct height. If the sorted order is 100, 100, 150, 180, the
                    // gaps are 50 and 30 and minDay is 30.
                    if (value == beforeYValue) {
                        continue;
                    }

                    if (minDay == -1.0F) {
                        minDay = Math.abs(value - beforeYValue);
                    } else if (minDay > Math.abs(value - beforeYValue)) {
                        minDay = Math.abs(value - beforeYValue);
                    }
                }

                beforeYValue = value;
            }

            // With useDirection on, the line through the anchors themselves is also drawn, at step
            // 1 and extend level 2.
            if (this.useDirection) {
                KLineDrawUtils.drawLines(canvas, KLineDrawUtils.computeExtendedLine(line, objList
                        , 1, this.labelSpacing), this.strokePaint, false, 2, isPortrait, scale);
            }
            // Text shares the line paint, so the paint switches to solid fill with no dash effect
            // before labels are drawn.
            this.strokePaint.setStyle(Paint.Style.FILL);
            this.strokePaint.setPathEffect(null);
            String s;
            // Labels appear for tickMode 1 or 2, or for tickMode 0 on a fixed rule; otherwise only
            // lines are drawn.
            if (this.tickMode == 1 || this.tickMode == 2 || this.tickMode == 0 && this.isFixed()) {
                Paint.FontMetrics fontMetrics = this.strokePaint.getFontMetrics();
                // ascent is negative, so this is the height above the baseline less the descent;
                // half of it centers the text vertically on a line.
                float textDropHeight = -(fontMetrics.descent + fontMetrics.ascent);
                int index = -1;

                // Visits stored pairs from index 3 in steps of 2, skipping i == 3 and the final
                // index, so those two pairs get no label. index counts labelled pairs from 0.
                for(int i = 3; i < this.points.size(); i += 2) {
                    if (i != 3 && i != this.points.size() - 1) {
                        ++index;
                        // beforeAnchorPoint is the end with the larger x and afterAnchorPoint the
                        // smaller. The price is the chart value at the right-hand end, using the
                        // axis's decimal digits.
                        AnchorPoint beforeAnchorPoint = this.points.get(i - 1).pixelX > this.points.get(i).pixelX ? this.points.get(i - 1) : this.points.get(i);
                        AnchorPoint afterAnchorPoint = this.points.get(i - 1).pixelX > this.points.get(i).pixelX ? this.points.get(i) : this.points.get(i - 1);
                        s = TradeUtils.formatDouble(axis.toChartY(beforeAnchorPoint, false, true), axis.getDecimalDigits());
                        float yPrice = 0.0F;
                        int count = -1;

                        // Finds the index-th enabled level. With flags {1, 0, 1, 1} and index 1,
                        // count reaches 1 at j = 2, which gives levelValues[2]. If no enabled
                        // entry matches, the ratio stays 0.
                        for(int j = 0; j < this.levelFlags.length; ++j) {
                            if (this.levelFlags[j] == 1) {
                                ++count;
                                if (index == count) {
                                    yPrice = this.levelValues[j];
                                    break;
                                }
                            }
                        }

                        String yRatioStr = TradeUtils.formatDouble(yPrice, 3);
                        float priceWidth = this.strokePaint.measureText(s);
                        float yRatioWidth = this.strokePaint.measureText(yRatioStr);
                        if (this.tickStep == 1) {
                            if (this.tickMode == 2 || this.tickMode == 0 && this.isFixed()) {
                                this.strokePaint.setTextAlign(Paint.Align.LEFT);
                                // The price starts 10 px past the right end and the ratio 10 px
                                // after the price. Each is dropped if its right edge would pass
                                // getScale()[1].
                                if (beforeAnchorPoint.pixelX + 10.0F + priceWidth <= axis.getScale()[1]) {
                                    canvas.drawText(s, beforeAnchorPoint.pixelX + 10.0F, beforeAnchorPoint.pixelY + textDropHeight / 2.0F, this.strokePaint);
                                }

                                if (beforeAnchorPoint.pixelX + 20.0F + priceWidth + yRatioWidth <= axis.getScale()[1]) {
                                    canvas.drawText(yRatioStr, beforeAnchorPoint.pixelX + 20.0F + priceWidth, beforeAnchorPoint.pixelY + textDropHeight / 2.0F, this.strokePaint);
                                }
                            } else if (this.tickMode == 1 && afterAnchorPoint.pixelX > 0.0F) {
                                this.strokePaint.setTextAlign(Paint.Align.RIGHT);
                                if (afterAnchorPoint.pixelX - 10.0F - this.strokePaint.measureText(s) >= axis.getScale()[0]) {
                                    canvas.drawText(s, afterAnchorPoint.pixelX - 10.0F, beforeAnchorPoint.pixelY + textDropHeight / 2.0F, this.strokePaint);
                                }

                                if (afterAnchorPoint.pixelX - 20.0F - priceWidth - yRatioWidth >= axis.getScale()[0]) {
                                    canvas.drawText(yRatioStr, afterAnchorPoint.pixelX - 20.0F - priceWidth, beforeAnchorPoint.pixelY + textDropHeight / 2.0F, this.strokePaint);
                                }
                            }
                        } else if (this.tickStep == 2) {
                            if (this.tickMode == 2 || this.tickMode == 0 && this.isFixed()) {
                                // tickStep 2 puts the price 5.5 px above the line. It is
                                // right-aligned at the right end, or left-aligned at the left end
                                // clamped to x 0.
                                this.strokePaint.setTextAlign(Paint.Align.RIGHT);
                                canvas.drawText(s, beforeAnchorPoint.pixelX, beforeAnchorPoint.pixelY - 5.5F, this.strokePaint);
                            } else if (this.tickMode == 1) {
                                this.strokePaint.setTextAlign(Paint.Align.LEFT);
                                canvas.drawText(s, Math.max(afterAnchorPoint.pixelX, 0.0F), afterAnchorPoint.pixelY - 5.5F, this.strokePaint);
                            }

                            // The ratio goes 5.5 px below the line only when the tightest level
                            // gap fits both rows plus their margins. With textDropHeight 20,
                            // minDay must be at least 51.
                            if (minDay >= 2 * textDropHeight + 11) {
                                if (this.tickMode == 2 || this.tickMode == 0 && this.isFixed()) {
                                    // The alignment set for the price carries over, so the ratio
                                    // lines up with it.
                                    canvas.drawText(yRatioStr, beforeAnchorPoint.pixelX, beforeAnchorPoint.pixelY + textDropHeight + 5.5F, this.strokePaint);
                                } else if (this.tickMode == 1) {
                                    canvas.drawText(yRatioStr, afterAnchorPoint.pixelX, afterAnchorPoint.pixelY + textDropHeight + 5.5F, this.strokePaint);
                                }
                            }
                        }
                    }
                }
            }

            if (line.getPoints().size() >= 2) {
                // The region spans every stored point, including objList, so it covers all the
                // level lines.
                this.hitRegion = KLineDrawUtils.buildRegion(this.points, false, false);
            }

            if (this.selected) {
                KLineDrawUtils.drawRegion(canvas, this.hitRegion, this.fillPaint);
            }

        }

        // Anchors are drawn last, on top, whether or not the line is complete.
        KLineDrawUtils.drawObjects(canvas, objList, isPortrait, scale);
    }

    @Override
    public boolean hasEnoughPoints(DrawLine line) {
        return line.getPoints().size() >= 2;
    }

    public int[] getLevelFlags() {
        return this.levelFlags;
    }

    public float[] getLevelValues() {
        return this.levelValues;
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

    /**
     * Keeps both arrays as given, without copying; they are read in parallel by index.
     */
    public void setLevels(int[] levelFlags, float[] levelValues) {
        this.levelFlags = levelFlags;
        this.levelValues = levelValues;
    }
}
