/*
 * Draws vertical lines to the right of the first anchor point at 0, 1, 2, 3, 5, 8, … precision
 * units, each labelled with its offset, up to the right edge of the visible range. Each line is a
 * two-point vertical segment extended and drawn by KLineDrawUtils, and a selected rule gets a
 * translucent band from the first point to the right edge. hitTest walks the same sequence from
 * the stored first point, so both loops must step identically.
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
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.DrawLine;
import com.dorrazo.bamboo.R;

import app.draw.util.common.AppUtils;

import java.util.ArrayList;

/**
 * 斐波那契线
 */
public class FibonacciRule extends DrawRule implements RuleRenderer {
    private final float textSize = (DeviceInfo2.displayMetrics.density * 10);

    public FibonacciRule() {
        this.tickStep = 0;
        this.labelSpacing = 32;

        name = AppUtils.getStringResource(R.string.ruleNameFibonacci);
    }

    @Override
    public String getHint(DrawLine drawLine) {
        if (drawLine.getPoints().size() >= 1) {
            return null;
        } else {
            return AppUtils.getStringResource(R.string.noticOnePoint);
        }
    }

    @Override
    public boolean hasEnoughPoints(DrawLine drawLine) {
        // One point is enough, since only its x is used.
        return drawLine.getPoints().size() >= 1;
    }

    @Override
    public void drawRule(DrawLine drawLine, Canvas c, ArrayList<AnchorPoint> screenPoints, boolean isZoom, float mScale, boolean isReverse, AnchorPoint mDragPoint, ChartAxis converter) {
        // Zoom scaling, theme color and the odd-offset thickening work as in CycleLineRule: sizes
        // divide by mScale, theme 1 uses color and other themes altColor.
        if (isZoom) {
            this.strokePaint.setStrokeWidth(2.0f / mScale);
            this.strokePaint.setTextSize(this.textSize / mScale);
        } else {
            this.strokePaint.setStrokeWidth((float) this.strokeWidth);
            this.strokePaint.setTextSize(this.textSize);
        }
        int nTempValue = this.color;

        // 获取当前主题
        int nTheme = ThemePrefs.getIntValue("theme", 1);
        if (nTheme != 1) {
            nTempValue = this.altColor;
        }
        this.strokePaint.setColor(TradeUtils.getColorForValue(nTempValue));
        int temp = 0;

        if (this.useDirection) {
            temp = converter.getOffsetY().getOffset();
        }

        if (temp % 2 == 1) {
            this.strokePaint.setStrokeWidth(this.strokePaint.getStrokeWidth() + (DeviceInfo2.displayMetrics.density * 2.0f));
        }
        // Nothing is drawn without at least one screen point.
        if (screenPoints != null && screenPoints.size() > 0) {
            int loopCount;
            float[] windowXs = converter.getScale();

            float baseY = converter.getAxisIndex()[1];
            ArrayList<AnchorPoint> temPoints;
            AnchorPoint temPoint1 ;
            AnchorPoint temPoint2 ;

            float firstPointX = screenPoints.get(0).pixelX;
            int a = 0;
            int b = 1;
            // a and b hold consecutive Fibonacci numbers, and after each step b is the offset in
            // precision units. Trace: the first line sits at offset 0, then b becomes 1, 2, 3, 5,
            // 8, so 1 appears only once.
            float tmpX = firstPointX;
            // Lines run only rightward and stop at the first offset at or past the right edge;
            // positions left of the window are skipped but still advance the sequence.
            while (tmpX < windowXs[1]){
                if (tmpX > windowXs[0] && tmpX < windowXs[1]) {
                    temPoints = new ArrayList();
                    temPoint1 = new AnchorPoint();
                    temPoint2 = new AnchorPoint();

                    temPoint1.pixelX = tmpX;
                    temPoint1.pixelY = baseY;

                    temPoint2.pixelX = tmpX;
                    temPoint2.pixelY = baseY - 100.0f;

                    temPoints.add(temPoint1);
                    temPoints.add(temPoint2);

                    KLineDrawUtils.drawLines(c, KLineDrawUtils.computeExtendedLine(drawLine, temPoints, this.tickStep, labelSpacing), this.strokePaint, false, this.extendLevel, isZoom, mScale);

                    // The label paint is rebuilt for each drawn line, in the stroke color and with
                    // the same zoom scaling.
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

                    // a is 0 only on the first pass, so the first line reads 0 and each later line
                    // reads b, its own offset.
                    if (a == 0){
                        c.drawText(AppUtils.concatIntString(a, ""), tmpX + 4, baseY - 4, tickPaint);
                    }else {
                        c.drawText(AppUtils.concatIntString(b, ""), tmpX + 4, baseY - 4, tickPaint);
                    }
                }
                loopCount = a + b;
                a = b;
                b = loopCount;
                tmpX = (b * converter.getPrecision()) + firstPointX;
            }

            // Selected rules get a translucent band from the first point to the right edge between
            // the two vertical axis bounds; the alpha depends on the theme.
            if (drawLine.isSelected()) {
                float[] xArray = converter.getAxisIndex();

                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    this.strokePaint.setAlpha(38);
                } else {
                    this.strokePaint.setAlpha(26);
                }
                this.strokePaint.setStyle(Paint.Style.FILL);
                this.strokePaint.setAntiAlias(true);

                c.drawRect(firstPointX, xArray[0], windowXs[1], xArray[1], this.strokePaint);
            }

        }
    }

    @Override
    public boolean hitTest(DrawLine drawLine, float x, float y) {
        // The anchor is cleared here and never set, so any hit leaves it null.
        this.anchor = null;
        ChartAxis converter = drawLine.getConverter();
        float[] windowXs = converter.getScale();
        float[] xArray = converter.getAxisIndex();

        float firstPointX = ((AnchorPoint) drawLine.getPoints().get(0)).pixelX;
        float tmpX = firstPointX;

        int loopCount;
        int a = 0;
        int b = 1;
        // Same sequence as drawRule: a touch at or above the baseline and within 15 dp
        // horizontally of any line position is a hit, including positions left of the window.
        while (tmpX < windowXs[1]){
            if (y <= xArray[1] && Math.abs(x - tmpX) <= DeviceInfo2.displayMetrics.density * 15.0f) {
                return true;
            }

            loopCount = a + b;
            a = b;
            b = loopCount;
            tmpX = (b * converter.getPrecision()) + firstPointX;
        }

        return false;
    }
}
