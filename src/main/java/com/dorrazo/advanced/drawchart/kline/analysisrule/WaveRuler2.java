/*
 * Renders a three-point chart drawing in which the first two anchors set a vertical span. From the
 * third anchor it draws horizontal levels at the third point's Y plus each enabled ratio times
 * that span, each labelled with its chart price. setWaveData must supply the flag and ratio arrays
 * before a complete drawing is rendered, and only indices whose flag is 1 become levels. tickStep
 * chooses between short ticks at the third point and lines running to the right edge, and tickMode
 * chooses the label side. Each draw records the level positions in lineYs, and hitTest reads them
 * afterwards, so hit testing follows the latest draw.
 */
package com.dorrazo.advanced.drawchart.kline.analysisrule;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Region;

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

public class WaveRuler2 extends DrawRule implements RuleRenderer {

    /**
     * Parallel arrays indexed together; waveRatios must be at least as long as waveFlags, and both
     * are kept by reference as passed.
     */
    public int[] waveFlags;
    public float[] waveRatios;
    private final float textSize;
    private final float halfWidth;
    /**
     * Pixel Y of each level from the latest complete drawRule call, read by hitTest.
     */
    private ArrayList<Float> lineYs;

    public WaveRuler2() {
        textSize = 10.0f * DeviceInfo2.displayMetrics.density;
        halfWidth = 10.0f * DeviceInfo2.displayMetrics.density;
        lineYs = new ArrayList<>();
        // Defaults give short ticks at the third point (tickStep 1) with labels on the right
        // (tickMode 2).
        tickStep = 1;
        labelSpacing = 28;
        tickMode = 2;
        locked = true;
        name = AppUtils.getStringResource(R.string.ruleNameWaveRuler);
    }

    @Override
    public void drawRule(DrawLine drawLine, Canvas canvas, ArrayList<AnchorPoint> points, boolean isSelected, float factor, boolean isMoving, AnchorPoint pressedPoint, ChartAxis converter) {
        // A tickStep of 0 is turned into the full-width mode before drawing.
        if (tickStep == 0) {
            tickStep = 2;
        }
        // When selected, width and text size are divided by factor; for example, 30 px text with
        // factor 1.5 becomes 20 px.
        if (isSelected) {
            strokePaint.setStrokeWidth(2 / factor);
            strokePaint.setTextSize(textSize / factor);
        } else {
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setTextSize(textSize);
        }
        int lineColor = ThemePrefs.getIntValue("theme", 1) == 1 ? color : altColor;
        strokePaint.setColor(TradeUtils.getColorForValue(lineColor));

        // 为奇数时加粗线宽
        int offset = useDirection ? converter.getOffsetY().getOffset() : 0;
        // Only a positive odd offset adds 2 dp of width, because a negative odd offset leaves
        // remainder -1; offset is 0 when useDirection is false.
        if (offset % 2 == 1) {
            float strokeWidth = strokePaint.getStrokeWidth();
            strokePaint.setStrokeWidth(strokeWidth + 2 * DeviceInfo2.displayMetrics.density);
        }

        if (drawLine.isComplete()) {
            AnchorPoint anchor1 = points.get(0);
            AnchorPoint anchor2 = points.get(1);
            AnchorPoint target = points.get(2);
            float localHalfWidth = halfWidth;
            KLineDrawUtils.drawLines(canvas, points, strokePaint, false, 2, isSelected, factor);
            // The span is signed: with anchor1 at y 100 and anchor2 at y 300 it is 200, so ratio
            // 0.618 places a level 123.6 px below the third point.
            final float height = anchor2.pixelY - anchor1.pixelY;
            final float targetY = target.pixelY;
            float leftScale = converter.getScale()[0];
            float rightScale = converter.getScale()[1];
            Paint.FontMetrics metrics = strokePaint.getFontMetrics();
            // Ascent is negative, so this becomes -ascent - descent; for example, ascent -9 and
            // descent 3 give 6, and labels are drawn with a 3 px lower baseline.
            float descent = metrics.descent + metrics.ascent;
            descent = -descent;
            // 存储y轴
            lineYs = new ArrayList<>();
            if (tickStep == 1) {
                // 在第三个点处画一条短横线
                canvas.drawLine(target.pixelX - localHalfWidth, target.pixelY, target.pixelX + localHalfWidth, target.pixelY, strokePaint);
                // The tick at the third point uses the paint as configured above; the path effect
                // is cleared only after it.
                strokePaint.setPathEffect(null);

                // 挨个判断
                for (int index = 0; index < waveFlags.length; index++) {
                    if (waveFlags[index] == 1) {
                        strokePaint.setPathEffect(null);
                        // Values 1 to 4 make each level line dashed with STROKE style; any other
                        // value keeps it solid.
                        if (extendLevel > 0 && extendLevel <= 4) {
                            strokePaint.setStyle(Paint.Style.STROKE);
                            KLineDrawUtils.applyDashEffect(extendLevel, isSelected, factor, strokePaint);
                        }
                        float nextY = targetY + waveRatios[index] * height;
                        lineYs.add(nextY);
                        canvas.drawLine(target.pixelX - localHalfWidth, nextY, target.pixelX + localHalfWidth, nextY, strokePaint);
                        canvas.drawLine(target.pixelX, target.pixelY, target.pixelX, nextY, strokePaint);

                        // Style and path effect are reset before text, so labels are drawn filled
                        // and undashed.
                        strokePaint.setStyle(Paint.Style.FILL);
                        strokePaint.setPathEffect(null);
                        // The price is obtained by converting the level's pixel Y back to chart
                        // units, using the converter's decimal digits.
                        String value = TradeUtils.formatDouble(converter.toChartY(new AnchorPoint(target.pixelX, nextY), false, true), converter.getDecimalDigits());

                        String decimal = TradeUtils.formatDouble(waveRatios[index], 3);
                        float widthText = strokePaint.measureText(value);
                        float widthVal = strokePaint.measureText(decimal);

                        // Mode 0 places labels on the right only when isFixed() holds; otherwise
                        // it draws no labels.
                        if (tickMode == 2 || (tickMode == 0 && isFixed())) {
                            // 右
                            strokePaint.setTextAlign(Paint.Align.LEFT);
                            // 右文字
                            if (target.pixelX + localHalfWidth + 10 + widthText <= rightScale) {
                                canvas.drawText(value, target.pixelX + localHalfWidth + 10, nextY + descent / 2, strokePaint);
                            }
                            // 右比率
                            if (target.pixelX + localHalfWidth + 20 + widthText + widthVal <= rightScale) {
                                canvas.drawText(decimal, target.pixelX + localHalfWidth + 20 + widthText, nextY + descent / 2, strokePaint);
                            }
                        } else if (tickMode == 1 && target.pixelX - localHalfWidth > 0) {
                            // 左
                            strokePaint.setTextAlign(Paint.Align.RIGHT);
                            // 左文字
                            if (target.pixelX - localHalfWidth - 10 - widthText >= leftScale) {
                                canvas.drawText(value, target.pixelX - localHalfWidth - 10, nextY + descent / 2, strokePaint);
                            }
                            // 左比率
                            if (target.pixelX - localHalfWidth - 20 - widthText - widthVal >= leftScale) {
                                canvas.drawText(decimal, target.pixelX - localHalfWidth - 20 - widthText, nextY + descent / 2, strokePaint);
                            }
                        }
                    }
                }
            } else if (tickStep == 2) {
                // Full-width mode draws the base line and each level from the third point's X to
                // the right scale edge, labelled with prices only.
                canvas.drawLine(target.pixelX, target.pixelY, rightScale, target.pixelY, strokePaint);
                for (int index = 0; index < waveFlags.length; index++) {
                    if (waveFlags[index] == 1) {
                        strokePaint.setPathEffect(null);
                        if (extendLevel > 0 && extendLevel <= 4) {
                            strokePaint.setStyle(Paint.Style.STROKE);
                            KLineDrawUtils.applyDashEffect(extendLevel, isSelected, factor, strokePaint);
                        }
                        float nextY = targetY + waveRatios[index] * height;
                        lineYs.add(nextY);
                        canvas.drawLine(target.pixelX, nextY, rightScale, nextY, strokePaint);

                        strokePaint.setStyle(Paint.Style.FILL);
                        strokePaint.setPathEffect(null);
                        String value = TradeUtils.formatDouble(converter.toChartY(new AnchorPoint(target.pixelX, nextY), false, true), converter.getDecimalDigits());
                        // Prices sit 5.5 px above each level: right-aligned at the right scale
                        // edge, or in mode 1 left-aligned at the third point's X clamped to 0.
                        if (tickMode == 2 || (tickMode == 0 && isFixed())) {
                            // 右
                            strokePaint.setTextAlign(Paint.Align.RIGHT);
                            // 右文字
                            canvas.drawText(value, rightScale, nextY - 5.5f, strokePaint);
                        } else if (tickMode == 1) {
                            strokePaint.setTextAlign(Paint.Align.LEFT);
                            float left = target.pixelX < 0 ? 0 : target.pixelX;
                            canvas.drawText(value, left, nextY - 5.5f, strokePaint);
                        }
                    }
                }
            }
            // The hit region is built from the drawing's points, and it is filled only when the
            // inherited selected field is set, which is separate from the isSelected argument.
            if (hasEnoughPoints(drawLine)) {
                hitRegion = KLineDrawUtils.buildRegion(drawLine.getPoints(), false, true);
            }
            Region region = hitRegion;
            if (selected) {
                KLineDrawUtils.drawRegion(canvas, region, fillPaint);
            }
        } else if (points.size() == 2) {
            KLineDrawUtils.drawLines(canvas, points, strokePaint, false, 2, isSelected, factor);
        }
        // Anchor markers are drawn last in every case, on top of the lines.
        KLineDrawUtils.drawObjects(canvas, points, isSelected, factor);
    }

    @Override
    public boolean hasEnoughPoints(DrawLine line) {
        return line.getPoints().size() >= 3;
    }

    public int[] getWaveFlags() {
        return waveFlags;
    }

    public float[] getWaveRatios() {
        return waveRatios;
    }

    @Override
    public boolean hitTest(DrawLine drawLine, float x, float y) {
        boolean rst = KLineDrawUtils.hitTest(drawLine, this, x, y);
        // The level geometry is checked only when the base test misses and a third point exists.
        if (!rst && drawLine.getPoints().size() >= 3) {
            AnchorPoint target = drawLine.getPoints().get(2);
            float localHalfWidth = halfWidth;
            // In tick mode, a hit is within halfWidth of the third point's X and between the
            // extremes of its Y and the recorded levels.
            if (tickStep == 1) {
                float maxY = target.pixelY;
                float minY = target.pixelY;
                for (float ly : lineYs) {
                    maxY = Math.max(maxY, ly);
                    minY = Math.min(minY, ly);
                }
                rst = Math.abs(x - target.pixelX) <= localHalfWidth && y >= minY && y <= maxY;
            } else if (tickStep == 2) {
                // In full-width mode, a hit lies between the third point's X and the right scale
                // edge and within halfWidth vertically of any recorded level.
                for (float ly : lineYs) {
                    rst = x >= target.pixelX && x <= drawLine.getConverter().getScale()[1] && Math.abs(y - ly) <= localHalfWidth;
                    if (rst) {
                        break;
                    }
                }
            }
        }
        return rst;
    }

    @Override
    public String getHint(DrawLine drawLine) {
        // Returns no hint once a third point exists, and otherwise the prompt asking for three
        // points.
        return drawLine.getPoints().size() > 2 ? null : AppUtils.getStringResource(R.string.noticThreePoint);
    }

    /**
     * Must be called before a complete drawing is rendered, because drawRule iterates waveFlags
     * directly.
     */
    public void setWaveData(int[] waveFlags, float[] waveRatios) {
        this.waveFlags = waveFlags;
        this.waveRatios = waveRatios;
    }
}
