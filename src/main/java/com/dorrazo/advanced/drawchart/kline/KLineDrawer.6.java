package com.dorrazo.advanced.drawchart.kline;

import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import app.chart.view.LineDrawer;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.selfeditedindex.ChartStyle;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;
import com.dorrazo.advanced.drawchart.kline.model.EmptyAttribute;
import com.dorrazo.advanced.drawchart.kline.model.MarkerAttribute;
import java.util.ArrayList;

public class KLineDrawer extends LineDrawer {
    KLineView chartView;
    public static PathEffect dashEffect5, dashDotEffect2, dashDotDotEffect, dashEffect4;
    public static float strokeWidth, strokeWidth2;
    public static int colorWhite = 0xffffffff;
    public static int gridColor;
    private DisplayMetrics displayMetrics;
    private float topMargin;
    private float bottomMarginRatio;
    private float barSpacing;
    public float chartWidth;
    private float chartHeight, altHeight, baseHeight;
    public float chartTop;
    public float scale;
    private int totalCount;
    private int visibleCount;
    private int dataCount;
    private float defaultTextSize;
    private float leftOffset;
    private float barWidth2;
    private boolean hasSubChart;

    /**
     * Draws the style's label once, at the entry with index dataCount - 1. Only lists of
     * EmptyAttribute are handled, and nothing is drawn while dataCount is below totalCount.
     */
    private void drawLabels(ArrayList<ChartAttribute> list, float maxValue, float minValue, int position,
                            ChartStyle style, Paint paint) {
        int size = list.size();
        if (size <= 0) return;
        if (!(list.get(0) instanceof EmptyAttribute)) return;
        int wholeNumber = dataCount;
        if (wholeNumber < totalCount) return;

        int right = wholeNumber - 1;
        float textSize = defaultTextSize;
        textSize = style.getMinLevel() > 0 ? style.getMinLevel() * displayMetrics.density : textSize;
        paint.setTextSize(textSize);
        // Any drawOrder outside 0 to 2 leaves the paint's current alignment in place.
        switch (style.getDrawOrder()) {
            case 0:
                paint.setTextAlign(Align.LEFT);
                break;
            case 1:
                paint.setTextAlign(Align.CENTER);
                break;
            case 2:
                paint.setTextAlign(Align.RIGHT);
                break;
        }

        float offset = 0;
        FontMetrics fontMetrics = paint.getFontMetrics();
        // Fill mode 3 moves the baseline down one full text height and mode 4 moves it down half.
        // Other modes draw with the baseline on the value.
        switch (style.getFillMode()) {
            case 3:
                offset = fontMetrics.descent - fontMetrics.ascent;
                break;
            case 4:
                offset = (fontMetrics.descent - fontMetrics.ascent) / 2;
                break;
        }
        int colorIndex = TradeUtils.getColorForValue(style.getEffectivePrecision());
        paint.setColor(colorIndex);

        // The clip band depends on position and on whether a sub chart is shown, so the label
        // cannot spill into a neighbouring pane.
        float top, bottom;
        if (position == 0) {
            top = chartTop;
            bottom = getBottomY();
        } else if (position == 2 && hasSubChart) {
            top = chartTop + (chartHeight + bottomMarginRatio) * scale;
            bottom = chartTop + scale;
        } else {
            top = chartTop + (hasSubChart ? altHeight + topMargin : baseHeight + topMargin) * scale;
            bottom = chartTop + chartHeight * scale;
        }
        canvas.save();
        canvas.clipRect(0, top, chartWidth, bottom);
        int offset2 = size - (totalCount - dataCount);
        ChartAttribute ca = (EmptyAttribute) list.get(right);
        // The canvas has already been saved, so this early return must restore it to keep save and
        // restore balanced.
        if (ca.value == Float.NEGATIVE_INFINITY || ca.value == Float.POSITIVE_INFINITY) {
            canvas.restore();
            return;
        }
        // The slot is right + visibleCount - offset2. The half bar width centres the text on the
        // bar.
        float x = barWidth2 / 2 + (barSpacing + barWidth2) * (right + visibleCount - offset2) + leftOffset;
        float y = valueToCoordinate(ca.value, maxValue, minValue, position) + offset;
        canvas.drawText(style.getLabel(), x, y, paint);
        canvas.restore();
    }

    /**
     * Draws horizontal segments. Each segment joins a marked entry to the next marked entry, at a
     * level blended from that first entry's value and a later dashed entry's size.
     */
    private void drawLineSeries(ArrayList<ChartAttribute> list, float maxValue, float minValue, int position,
                                ChartStyle style, Paint paint) {
        if (list.size() <= 0) return;
        if (!(list.get(0) instanceof MarkerAttribute)) return;
        // A nonzero strokeWidth switches the paint to strokeWidth2. Type 0 may then widen it again
        // by getDecimals() times the density.
        if (strokeWidth != 0) {
            paint.setStrokeWidth(strokeWidth2);
        }
        int type = style.getColorIndex();
        switch (type) {
            case 0:
                if (style.getDecimals() > 1) {
                    paint.setStrokeWidth(style.getDecimals() * displayMetrics.density);
                }
                break;
            case 1:
                paint.setStyle(Style.STROKE);
                paint.setPathEffect(dashEffect4);
                break;
            case 2:
                paint.setStyle(Style.STROKE);
                paint.setPathEffect(dashEffect5);
                break;
            case 3:
                paint.setStyle(Style.STROKE);
                paint.setPathEffect(dashDotEffect2);
                break;
            case 4:
                paint.setStyle(Style.STROKE);
                paint.setPathEffect(dashDotDotEffect);
                break;
        }
        paint.setAntiAlias(true);
        int colorIndex = TradeUtils.getColorForValue(style.getEffectivePrecision());
        paint.setColor(colorIndex);

        // On the main chart with a nonzero market index, segments go through clipLine instead of
        // being dropped when the level is outside minValue to maxValue.
        boolean erasable = position == 0 && chartView.getMarketIndex() != 0;
        int offset2 = list.size() - (totalCount - dataCount);
        // Index of the first visible entry. Earlier segments are tracked but not drawn.
        int offset = offset2 >= visibleCount ? offset2 - visibleCount : 0;
        PointF point1 = null, point2 = null;
        int flag = 0;
        int left = offset2 - 1;
        for (int i = 0; i <= left; i++) {
            MarkerAttribute ma = (MarkerAttribute) list.get(i);
            if (ma.value == Float.NEGATIVE_INFINITY || ma.value == Float.POSITIVE_INFINITY) {
                continue;
            }

            // The entry at offset2 - 1 lands in slot visibleCount - 1. For example, with offset2 =
            // 120 and visibleCount = 50, i = 119 is slot 49 and i = 70 is slot 0.
            float x = barWidth2 / 2 + (barSpacing + barWidth2) * (i - (offset2 - visibleCount)) + leftOffset;
            // Flag 0 waits for a marked entry, and flag 1 waits for the dashed entry that supplies
            // point2.
            switch (flag) {
                case 0:
                    if (ma.isMarked() ) {
                        if (i >= offset && point1 != null && point2 != null) {
                            // With opacity 0.5, a value of 10 and a size of 20 give 15.
                            float midPrice = point1.y * style.getOpacity() + point2.y * (1 - style.getOpacity());
                            float y = valueToCoordinate(midPrice, maxValue, minValue, position);
                            if (erasable) {
                                clipLine(point1.x, y, x, y, paint);
                            } else if (midPrice >= minValue && midPrice <= maxValue) {
                                canvas.drawLine(point1.x, y, x, y, paint);
                            }
                        }
                        point1 = new PointF(x, ma.value);
                        point2 = null;
                        flag = 1;
                    }
                    break;
                case 1:
                    if (ma.isDashed()) {
                        point2 = new PointF(x, ma.getSize());
                        flag = 0;
                    }
                    break;
            }

            // The last entry closes any open segment, so the final level reaches the right-most
            // drawn x.
            if (i == left && point1 != null && point2 != null) {
                float midPrice = point1.y * style.getOpacity() + point2.y * (1 - style.getOpacity());
                float y = valueToCoordinate(midPrice, maxValue, minValue, position);

                if (erasable) {
                    clipLine(point1.x, y, x, y, paint);
                } else if (midPrice >= minValue && midPrice <= maxValue) {

                    canvas.drawLine(point1.x, y, x, y, paint);
                }
            }
        }
    }
}
