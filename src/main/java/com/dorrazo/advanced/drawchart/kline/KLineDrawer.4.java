package com.dorrazo.advanced.drawchart.kline;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import app.chart.view.LineDrawer;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.selfeditedindex.ChartStyle;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;
import com.dorrazo.advanced.drawchart.kline.model.ClipAttribute;
import com.dorrazo.advanced.drawchart.kline.model.CursorAttribute;
import com.dorrazo.advanced.drawchart.kline.model.FillAttribute;
import com.dorrazo.advanced.drawchart.kline.model.HoverAttribute;
import com.dorrazo.advanced.drawchart.kline.model.LabelAttribute;
import com.dorrazo.advanced.drawchart.kline.model.RuleFlags;
import java.util.ArrayList;

public class KLineDrawer extends LineDrawer {

    public static int colorWhite = Color.WHITE;
    public static int colorMagenta = Color.MAGENTA;
    public static int colorGreen = Color.GREEN;
    public static int colorGray = Color.GRAY;
    public static int backgroundColor;
    public static int gridColor;
    public static int textColor;
    public static int riseColor;
    public static int fallColor;

    public static float strokeWidth;
    public static float strokeWidth2;
    public static PathEffect dashEffect4;
    public static PathEffect dashEffect5;
    public static PathEffect dashDotEffect2;
    public static PathEffect dashDotDotEffect;

    private DisplayMetrics displayMetrics;
    private int dataCount;
    private int totalCount;
    private int visibleCount;
    private float barSpacing;
    private float leftOffset;

    KLineView chartView;
    private boolean hasSubChart;
    private float baseHeight;
    private float altHeight;
    private float chartHeight;
    private float topMargin;
    private float bottomMarginRatio;

    private float barWidth2;
    public float chartTop;
    public float scale;
    public float chartWidth;
    private float defaultTextSize;

    /**
     * 绘制文本信息列表
     */
    private void drawTextItems(ArrayList<ChartAttribute> dataList, float spacing, float clipStart,
                               int axisType, ChartStyle ds, Paint paint) {
        if (dataList.size() <= 0) {
            return;
        }

        // Only the first element's type is checked, and every element is then cast to RuleFlags. A
        // list that mixes types fails with a ClassCastException.
        if (!(dataList.get(0) instanceof RuleFlags)) {
            return;
        }

        RuleFlags localRuleFlags1;
        float valueY;

        float defaultTextSize = this.defaultTextSize;
        // getMinLevel() is read in dp and scaled by density. For example, 12 at density 2.0 gives
        // 24 px. Zero or less keeps the default size.
        float textSize = ds.getMinLevel() > 0 ? ds.getMinLevel() * displayMetrics.density : defaultTextSize;
        paint.setTextSize(textSize);

        switch (ds.getDrawOrder()) {
            case 0:
                paint.setTextAlign(Paint.Align.LEFT);
                break;
            case 1:
                paint.setTextAlign(Paint.Align.CENTER);
                break;
            case 2:
                paint.setTextAlign(Paint.Align.RIGHT);
                break;
        }

        Paint.FontMetrics m_fm = paint.getFontMetrics();
        float e2 = 0.0F;
        // Fill modes 3 and 4 move the baseline down. ascent is negative, so descent minus ascent
        // is the full text height. For example, ascent -10 and descent 3 give 13 in mode 3 and 6.5
        // in mode 4, which puts the text below or centred on the point.
        switch (ds.getFillMode()) {
            case 0:
            case 1:
            case 2:
            default:
                e2 = 0.0F;
                break;
            case 3:
                e2 = 0.0F - (m_fm.ascent - m_fm.descent);
                break;
            case 4:
                e2 = 0.0F - (m_fm.ascent - m_fm.descent) / 2.0F;
        }
        paint.setColor(TradeUtils.getColorForValue(ds.getEffectivePrecision()));
        float rectTop;
        float rectBottom;

        // Axis 0 clips from chartTop to getBottomY(). Axis 2 with a sub chart uses its own band.
        // Every other case clips from the top margin plus altHeight or baseHeight down to
        // chartHeight, all scaled by scale.
        switch (axisType) {
            case 0:
                rectTop = chartTop;
                rectBottom = getBottomY();
                break;
            case 2:
            default:
                if (axisType == 2 && hasSubChart) {
                    rectTop = chartTop + scale * (chartHeight + bottomMarginRatio);
                    rectBottom = chartTop + scale;
                } else {
                    float i = chartTop;
                    float j = 0.0F;
                    if (hasSubChart) {
                        j = chartTop + scale * (topMargin + altHeight);
                    } else {
                        j = chartTop + scale * (topMargin + baseHeight);
                    }
                    rectTop = j;
                    rectBottom = i + chartHeight * scale;
                }
                break;
        }

        canvas.save();
        canvas.clipRect(0.0F, rectTop, chartWidth, rectBottom);

        // b is the number of list entries that line up with the loaded bars, and vi is the first
        // of those that is visible. For example, size 100, totalCount 120 and dataCount 110 give b
        // = 90. With visibleCount 30, vi = 60, and entries 60 to 89 go into slots 0 to 29.
        int b = dataList.size() - (totalCount - dataCount);
        int vi = b >= visibleCount ? b - visibleCount : 0;
        float valueX = 0.0F;

        for (int i = vi; i <= b - 1; i++) {
            localRuleFlags1 = (RuleFlags) dataList.get(i);
            valueY = localRuleFlags1.value;
            // styleCode + i must stay inside the list. An entry whose shift would point before the
            // first or past the last element is skipped.
            if (localRuleFlags1.isAnchorSet() && valueY != Float.NEGATIVE_INFINITY && valueY != Float.POSITIVE_INFINITY
                    && localRuleFlags1.getStyleCode() + i < dataList.size() && localRuleFlags1.getStyleCode() + i >= 0) {
                float valueX2 = i + visibleCount - b;
                // This is the x centre of the bar in this slot. For example, barWidth2 8,
                // barSpacing 2, leftOffset 5 and slot 3 give 4 + 30 + 5 = 39.
                valueX = barWidth2 / 2.0F + (barSpacing + barWidth2) * valueX2 + leftOffset;

                // Draw order 6 sets the alignment per entry from getAltColor(). Right and left
                // alignment also move the anchor half a bar to that bar's edge, and unknown codes
                // behave like 0.
                if (ds.getDrawOrder() == 6) {
                    switch (localRuleFlags1.getAltColor()) {
                        case 0:
                            paint.setTextAlign(Paint.Align.RIGHT);
                            valueX -= barWidth2 / 2.0F;
                            break;
                        case 1:
                            paint.setTextAlign(Paint.Align.CENTER);
                            break;
                        case 2:
                            paint.setTextAlign(Paint.Align.LEFT);
                            valueX += barWidth2 / 2.0F;
                            break;
                        default:
                            paint.setTextAlign(Paint.Align.RIGHT);
                            valueX -= barWidth2 / 2.0F;
                            break;
                    }
                }

                valueY = valueToCoordinate(localRuleFlags1.value, spacing, clipStart, axisType);
                // The label is shifted by getStyleCode() whole bar pitches. A negative code moves
                // it left.
                canvas.drawText(ds.getLabel(), valueX + localRuleFlags1.getStyleCode() * (barWidth2 + barSpacing), valueY + e2, paint);
            }
        }

        canvas.restore();
    }

    /**
     * 绘制数值文本
     */
    private void drawValueTexts(ArrayList<ChartAttribute> dataList, float spacing, float clipStart,
                                int axisType, ChartStyle ds, Paint paint) {
        if (dataList.size() <= 0) {
            return;
        }

        if (!(dataList.get(0) instanceof CursorAttribute)) {
            return;
        }

        // Nothing is drawn while fewer bars are loaded than totalCount.
        if (dataCount < totalCount) {
            return;
        }

        float valueX = 0.0F;
        float valueY = 0.0F;

        // The entry read is index dataCount - 1, so dataList must hold at least dataCount
        // elements.
        int n = dataCount - 1;

        float defaultTextSize = this.defaultTextSize;
        float textSize = ds.getMinLevel() > 0 ? ds.getMinLevel() * displayMetrics.density : defaultTextSize;
        paint.setTextSize(textSize);

        switch (ds.getDrawOrder()) {
            case 0:
                paint.setTextAlign(Paint.Align.LEFT);
                break;
            case 1:
                paint.setTextAlign(Paint.Align.CENTER);
                break;
            case 2:
                paint.setTextAlign(Paint.Align.RIGHT);
                break;
        }

        Paint.FontMetrics m_fm = paint.getFontMetrics();
        float e2 = 0.0F;
        switch (ds.getFillMode()) {
            case 0:
            case 1:
            case 2:
            default:
                e2 = 0.0F;
                break;
            case 3:
                e2 = 0.0F - (m_fm.ascent - m_fm.descent);
                break;
            case 4:
                e2 = 0.0F - (m_fm.ascent - m_fm.descent) / 2.0F;
        }
        // A non-negative effective precision fixes one colour for the text. Otherwise the entry's
        // own colour code is mapped below.
        boolean bb = false;
        if (ds.getEffectivePrecision() >= 0) {
            paint.setColor(TradeUtils.getColorForValue(ds.getEffectivePrecision()));
            bb = true;
        }
        int decimals = (int) ds.getOpacity(); // 小数位数

        float rectTop;
        float rectBottom;
        switch (axisType) {
            case 0:
                rectTop = chartTop;
                rectBottom = getBottomY();
                break;
            case 2:
            default:
                if (axisType == 2 && hasSubChart) {
                    rectTop = chartTop + scale * (chartHeight + bottomMarginRatio);
                    rectBottom = chartTop + scale;
                } else {
                    float i = chartTop;
                    float j = 0.0F;
                    if (hasSubChart) {
                        j = chartTop + scale * (topMargin + altHeight);
                    } else {
                        j = chartTop + scale * (topMargin + baseHeight);
                    }
                    rectTop = j;
                    rectBottom = i + chartHeight * scale;
                }
                break;
        }

        canvas.save();
        canvas.clipRect(0.0F, rectTop, chartWidth, rectBottom);
        // Here vi is the full shifted length, not a first visible index. With size equal to
        // dataCount equal to totalCount, the slot n + visibleCount - vi works out to visibleCount
        // - 1, the rightmost bar.
        int vi = dataList.size() - (totalCount - dataCount);

        CursorAttribute localCrossCursorAttribute1 = (CursorAttribute) dataList.get(n);
        if (localCrossCursorAttribute1.value == Float.NEGATIVE_INFINITY || localCrossCursorAttribute1.value == Float.POSITIVE_INFINITY) {
            // This branch returns early after canvas.save(), so it must restore here to keep the
            // canvas save count balanced.
            canvas.restore();
            return;
        }
        if (!bb) {
            paint.setColor(TradeUtils.getColorForValue(mapColorCode(localCrossCursorAttribute1.getColorCode())));
        }
        String str_value = TradeUtils.formatDouble(localCrossCursorAttribute1.getPosition(), decimals);
        valueX = barWidth2 / 2.0F + (barSpacing + barWidth2) * (n + visibleCount - vi) + leftOffset;
        valueY = valueToCoordinate(localCrossCursorAttribute1.value, spacing, clipStart, axisType);
        canvas.drawText(str_value, valueX, valueY + e2, paint);

        canvas.restore();
    }

    /**
     * 绘制线段信息列表
     */
    private void drawSegments(ArrayList<ChartAttribute> dataList, float spacing, float clipStart,
                              int axisType, ChartStyle ds, Paint paint) {
        if (dataList.size() <= 0) {
            return;
        }
        if (!(dataList.get(0) instanceof HoverAttribute)) {
            return;
        }

        // The paint's width, style and path effect are changed here and are not reset before
        // return.
        if (strokeWidth != 0) {
            paint.setStrokeWidth(strokeWidth2);
        }
        switch (ds.getColorIndex()) {
            // setStrokeWidth宽度(一般应该配合setSytle使用)
            case 0: // 实心线
                // Solid lines are only thickened when getDecimals() is above 1, counted in dp. For
                // example, 3 at density 2.0 gives 6 px.
                if (ds.getDecimals() > 1) {
                    paint.setStrokeWidth(ds.getDecimals() * displayMetrics.density);
                }
                break;
            case 4:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashDotDotEffect);
                break;
            case 3:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashDotEffect2);
                break;
            case 2:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashEffect5);
                break;
            case 1:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashEffect4);
                break;
        }

        paint.setAntiAlias(true); // 防止边缘的锯齿
        paint.setColor(TradeUtils.getColorForValue(ds.getEffectivePrecision()));

        boolean bUseClip = false;
        // Only the main axis of a non-zero market index goes through clipLine. Every other axis
        // draws directly.
        if (axisType == 0 && chartView.getMarketIndex() != 0) {
            bUseClip = true;
        }

        int b = dataList.size() - (totalCount - dataCount);
        int vi = b >= visibleCount ? b - visibleCount : 0;

        // -1 marks a point that is not yet set. The first hovered entry only seeds point 1, and
        // each later one slides the pair forward.
        float valueX1 = -1.0F, valueX2 = -1.0F;
        float valueY1 = -1.0F, valueY2 = -1.0F;

        for (int i = vi; i <= b - 1; i++) {
            HoverAttribute localCrossHoverAttribute = (HoverAttribute) dataList.get(i);
            if (localCrossHoverAttribute.isHovered() && localCrossHoverAttribute.value != Float.NEGATIVE_INFINITY) {
                float valueX = barWidth2 / 2.0F + (i + visibleCount - b) * (barWidth2 + barSpacing) + leftOffset;
                // 保存点
                if (valueX1 == -1.0F && valueY1 == -1.0F) {
                    valueX1 = valueX;
                    valueY1 = valueToCoordinate(localCrossHoverAttribute.value, spacing, clipStart, axisType);
                    continue;
                }
                if (valueX2 == -1.0F && valueY2 == -1.0F) {
                    valueX2 = valueX;
                    valueY2 = valueToCoordinate(localCrossHoverAttribute.value, spacing, clipStart, axisType);
                } else {
                    valueX1 = valueX2;
                    valueY1 = valueY2;

                    valueX2 = valueX;
                    valueY2 = valueToCoordinate(localCrossHoverAttribute.value, spacing, clipStart, axisType);
                }

                // A segment is dropped when any end has a negative coordinate, for example a value
                // mapped above the top edge.
                if (valueX1 >= 0 && valueY1 >= 0 && valueX2 >= 0 && valueY2 >= 0) {
                    if (bUseClip) {
                        clipLine(valueX1, valueY1, valueX2, valueY2, paint);
                    } else {
                        canvas.drawLine(valueX1, valueY1, valueX2, valueY2, paint);
                    }
                }
            }
        }
    }

    /**
     * 绘制通道信息列表
     */
    private void drawBrokenLines(ArrayList<ChartAttribute> dataList, float spacing, float clipStart,
                                 int axisType, ChartStyle ds, Paint paint) {
        if (dataList.size() <= 0) {
            return;
        }
        if (!(dataList.get(0) instanceof FillAttribute)) {
            return;
        }

        if (strokeWidth != 0) {
            paint.setStrokeWidth(strokeWidth2);
        }
        switch (ds.getColorIndex()) {
            // setStrokeWidth宽度(一般应该配合setSytle使用)
            case 0: // 实心线
                if (ds.getDecimals() > 1) {
                    paint.setStrokeWidth(ds.getDecimals() * displayMetrics.density);
                }
                break;
            case 4:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashDotDotEffect);
                break;
            case 3:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashDotEffect2);
                break;
            case 2:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashEffect5);
                break;
            case 1:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashEffect4);
                break;
        }

        paint.setAntiAlias(true); // 防止边缘的锯齿
        paint.setColor(TradeUtils.getColorForValue(ds.getEffectivePrecision()));

        boolean bUseClip = false;
        if (axisType == 0 && chartView.getMarketIndex() != 0) {
            bUseClip = true;
        }

        int b = dataList.size() - (totalCount - dataCount);
        int vi = b >= visibleCount ? b - visibleCount : 0;

        int lastNextIndex = b - 1;
        int seqState = 0;
        PointF segLineFrom = null;
        PointF segLineTo1 = null;
        PointF segLineTo2 = null;

        // The loop starts at 0 rather than vi, so that a group started off screen still supplies
        // its start x to a line that reaches into view.
        for (int i = 0; i <= (b - 1); i++) {
            FillAttribute localBrokenLineAttribute = (FillAttribute) dataList.get(i);
            if (localBrokenLineAttribute.value == Float.NEGATIVE_INFINITY ||
                    localBrokenLineAttribute.value == Float.POSITIVE_INFINITY) {
                continue;
            }

            // This is the same slot formula with slot = i - (b - visibleCount). It is negative for
            // entries left of the window.
            float valueX = barWidth2 / 2.0F + (barSpacing + barWidth2) * (i - (b - visibleCount)) + leftOffset;
            float valueY = 0.0F;
            float valueY1 = 0.0F;


            switch (seqState) {
                default:
                case 0: // 第一点
                    if (localBrokenLineAttribute.isVisible()) {
                        // The previous group is only drawn when the entry that closes it is
                        // visible. Its state is still reset either way.
                        if (i >= vi) {
                            // 绘制上一组的线段
                            if (segLineFrom != null && segLineTo1 != null && segLineTo2 != null) {
                                valueY1 = segLineTo2.y;
                                // The line level combines the locked entry's alpha, the start
                                // value, getOpacity() and the filled entry's radius. These are
                                // chart values, not pixels, so they are mapped after combining.
                                float tmpy = AppUtils.scaleAndOffset(segLineTo1.y, segLineFrom.y, ds.getOpacity(), valueY1);
                                valueY = valueToCoordinate(tmpy, spacing, clipStart, axisType);
                                if (bUseClip) {
                                    clipLine(segLineFrom.x, valueY, valueX, valueY, paint);
                                } else {
                                    // Without clipLine, a level outside the range from clipStart
                                    // to spacing is skipped rather than drawn off the plot.
                                    if (tmpy >= clipStart && tmpy <= spacing) {
                                        canvas.drawLine(segLineFrom.x, valueY, valueX, valueY, paint);
                                    }
                                }
                            }
                        }
                        // 到第一点
                        segLineFrom = new PointF(valueX, localBrokenLineAttribute.value);
                        segLineTo1 = null;
                        segLineTo2 = null;
                        seqState = 1;
                    }
                    break;
                case 1: // 第二点
                    if (localBrokenLineAttribute.isLocked()) {
                        // Steps 2 and 3 only move on when their flag is set, and the entries in
                        // between are ignored.
                        segLineTo1 = new PointF(valueX, localBrokenLineAttribute.getAlpha());

                        seqState = 2;
                    }
                    break;
                case 2: // 第三点
                    if (localBrokenLineAttribute.isFilled()) {
                        segLineTo2 = new PointF(valueX, localBrokenLineAttribute.getRadius());

                        seqState = 0;
                    }
                    break;
            }

            // A group still open at the end is drawn to the last entry's x. If the last entry is
            // infinite, the earlier continue skips this check, and the open group is not drawn.
            if (i == lastNextIndex) {
                // 绘制最后一条线段
                if (segLineFrom != null && segLineTo1 != null && segLineTo2 != null) {
                    valueY1 = segLineTo2.y;
                    float tmpy = AppUtils.scaleAndOffset(segLineTo1.y, segLineFrom.y, ds.getOpacity(), valueY1);
                    valueY = valueToCoordinate(tmpy, spacing, clipStart, axisType);
                    if (bUseClip) {
                        clipLine(segLineFrom.x, valueY, valueX, valueY, paint);
                    } else {
                        if (tmpy >= clipStart && tmpy <= spacing) {
                            canvas.drawLine(segLineFrom.x, valueY, valueX, valueY, paint);
                        }
                    }
                }
            }
        }
    }

    /**
     * 绘制折线信息列表
     */
    private void drawLineSeries2(ArrayList<ChartAttribute> dataList, float spacing, float clipStart,
                                 int axisType, ChartStyle ds, Paint paint) {
        if (dataList.size() <= 0) {
            return;
        }
        if (!(dataList.get(0) instanceof LabelAttribute)) {
            return;
        }

        if (strokeWidth != 0) {
            paint.setStrokeWidth(strokeWidth2);
        }
        switch (ds.getColorIndex()) {
            // setStrokeWidth宽度(一般应该配合setSytle使用)
            case 0: // 实心线
                if (ds.getDecimals() > 1) {
                    paint.setStrokeWidth(ds.getDecimals() * displayMetrics.density);
                }
                break;
            case 4:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashDotDotEffect);
                break;
            case 3:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashDotEffect2);
                break;
            case 2:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashEffect5);
                break;
            case 1:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashEffect4);
                break;
        }

        paint.setAntiAlias(true); // 防止边缘的锯齿
        paint.setStrokeCap(Paint.Cap.ROUND); // 绘制出圆滑的线段
        paint.setColor(TradeUtils.getColorForValue(ds.getEffectivePrecision()));

        float rectTop;
        float rectBottom;
        switch (axisType) {
            case 0:
                rectTop = chartTop;
                rectBottom = getBottomY();
                break;
            case 2:
            default:
                if (axisType == 2 && hasSubChart) {
                    rectTop = chartTop + scale * (chartHeight + bottomMarginRatio);
                    rectBottom = chartTop + scale;
                } else {
                    float i = chartTop;
                    float j = 0.0F;
                    if (hasSubChart) {
                        j = chartTop + scale * (topMargin + altHeight);
                    } else {
                        j = chartTop + scale * (topMargin + baseHeight);
                    }
                    rectTop = j;
                    rectBottom = i + chartHeight * scale;
                }
                break;
        }

        canvas.save();
        canvas.clipRect(0.0F, rectTop, chartWidth, rectBottom);

        // xRange[0] and xRange[1] are used as the left and right x limits of the visible area.
        float[] xRange = chartView.getScale();

        int b = dataList.size() - (totalCount - dataCount);

        for (int i = 0; i <= (b - 1); i++) {
            LabelAttribute localLineAttribute1 = (LabelAttribute) dataList.get(i);
            if (localLineAttribute1.value == Float.NEGATIVE_INFINITY || localLineAttribute1.value == Float.POSITIVE_INFINITY
                    || localLineAttribute1.getSize() == Float.NEGATIVE_INFINITY || localLineAttribute1.getSize() == Float.POSITIVE_INFINITY) {
                continue;
            }
            if (!localLineAttribute1.isVisible()) {
                continue;
            }

            for (int j = i + 1; j <= (b - 1); j++) {
                LabelAttribute localLineAttribute2 = (LabelAttribute) dataList.get(j);
                if (localLineAttribute2.value == Float.NEGATIVE_INFINITY || localLineAttribute2.value == Float.POSITIVE_INFINITY
                        || localLineAttribute2.getSize() == Float.NEGATIVE_INFINITY || localLineAttribute2.getSize() == Float.POSITIVE_INFINITY) {
                    continue;
                }
                // The first bold finite entry after i ends the search. If none follows, i draws
                // nothing.
                if (localLineAttribute2.isBold()) {
                    float valueX1 = barWidth2 / 2.0F + (barSpacing + barWidth2) * (i + visibleCount - b) + leftOffset;
                    float valueX2;
                    float valueY1 = valueToCoordinate(localLineAttribute1.value, spacing, clipStart, axisType);
                    float valueY2 = valueToCoordinate(localLineAttribute2.getSize(), spacing, clipStart, axisType);
                    float slope;

                    // getOpacity() picks the mode. Mode 0 trims the segment to the limits and mode
                    // 1 extends it to the right limit. Any other value draws nothing, because both
                    // x values are set to -1.
                    switch ((int) ds.getOpacity()) {
                        case 0: // 只画两点之间的线段
                            valueX2 = (barWidth2 + barSpacing) * (j - i) + valueX1;
                            // The x gap is (j - i) bar pitches with j > i, so it is non-zero
                            // whenever the pitch is.
                            slope = (valueY2 - valueY1) / (valueX2 - valueX1);
                            if (valueX1 < xRange[0] && valueX2 > xRange[0]) {
                                valueY1 = AppUtils.scaleAndOffset(xRange[0], valueX1, slope, valueY1);
                                valueX1 = xRange[0];
                            }
                            if (valueX1 < xRange[1] && valueX2 > xRange[1]) {
                                valueY2 = AppUtils.scaleAndOffset(xRange[1], valueX1, slope, valueY1);
                                valueX2 = xRange[1];
                            }
                            break;
                        case 1: // 延长到可见区域右边界
                            slope = (valueY2 - valueY1) / ((barWidth2 + barSpacing) * (j - i) + valueX1 - valueX1);
                            if (valueX1 < xRange[0]) {
                                valueY1 = AppUtils.scaleAndOffset(xRange[0], valueX1, slope, valueY1);
                                valueX1 = xRange[0];
                            }
                            valueY2 = AppUtils.scaleAndOffset(xRange[1], valueX1, slope, valueY1);
                            valueX2 = xRange[1];
                            break;
                        default:
                            valueX1 = -1.0F;
                            valueX2 = -1.0F;
                            break;
                    }
                    if (valueX1 >= 0 && valueX2 >= 0) {
                        canvas.drawLine(valueX1, valueY1, valueX2, valueY2, paint);
                    }

                    // The loop's i++ then moves past j, so the bold end entry never starts the
                    // next line.
                    i = j;
                    break;
                }
            }
        }
        canvas.restore();
    }

    /**
     * 绘制带裁剪的文本列表
     */
    private void drawTextSeries2(ArrayList<ChartAttribute> dataList, float spacing, float clipStart,
                                 int axisType, ChartStyle ds, Paint paint) {
        if (dataList.size() <= 0) {
            return;
        }
        if (!(dataList.get(0) instanceof ClipAttribute)) {
            return;
        }

        float valueY = 0.0F;

        float defaultTextSize = this.defaultTextSize;
        float textSize = ds.getMinLevel() > 0 ? ds.getMinLevel() * displayMetrics.density : defaultTextSize;
        paint.setTextSize(textSize);

        switch (ds.getDrawOrder()) {
            case 0:
                paint.setTextAlign(Paint.Align.LEFT);
                break;
            case 1:
                paint.setTextAlign(Paint.Align.CENTER);
                break;
            case 2:
                paint.setTextAlign(Paint.Align.RIGHT);
                break;
        }

        Paint.FontMetrics m_fm = paint.getFontMetrics();
        float e2 = 0.0F;
        switch (ds.getFillMode()) {
            case 0:
            case 1:
            case 2:
            default:
                e2 = 0.0F;
                break;
            case 3:
                e2 = 0.0F - (m_fm.ascent - m_fm.descent);
                break;
            case 4:
                e2 = 0.0F - (m_fm.ascent - m_fm.descent) / 2.0F;
        }
        paint.setColor(TradeUtils.getColorForValue(ds.getEffectivePrecision()));

        float rectTop;
        float rectBottom;
        switch (axisType) {
            case 0:
                rectTop = chartTop;
                rectBottom = getBottomY();
                break;
            case 2:
            default:
                if (axisType == 2 && hasSubChart) {
                    rectTop = chartTop + scale * (chartHeight + bottomMarginRatio);
                    rectBottom = chartTop + scale;
                } else {
                    float i = chartTop;
                    float j = 0.0F;
                    if (hasSubChart) {
                        j = chartTop + scale * (topMargin + altHeight);
                    } else {
                        j = chartTop + scale * (topMargin + baseHeight);
                    }
                    rectTop = j;
                    rectBottom = i + chartHeight * scale;
                }
                break;
        }

        canvas.save();
        canvas.clipRect(0.0F, rectTop, chartWidth, rectBottom);

        int b = dataList.size() - (totalCount - dataCount);
        int vi = b >= visibleCount ? b - visibleCount : 0;
        for (int i = vi; i <= b - 1; i++) {
            ClipAttribute localClipAttribute1 = (ClipAttribute) dataList.get(i);
            // This is the slot number inside the visible window, from 0 for the leftmost bar. It
            // is used in the bar centre formula below.
            float valueX2 = i + visibleCount - b;

            if (localClipAttribute1.value == Float.NEGATIVE_INFINITY || localClipAttribute1.value == Float.POSITIVE_INFINITY) {
                continue;
            }
            if (localClipAttribute1.isClipped()) {
                valueY = valueToCoordinate(localClipAttribute1.value, spacing, clipStart, axisType);
                canvas.drawText(ds.getLabel(), barWidth2 / 2.0F + valueX2 * (barWidth2 + barSpacing) + leftOffset, valueY + e2, paint);
            }
        }

        canvas.restore();
    }

}
