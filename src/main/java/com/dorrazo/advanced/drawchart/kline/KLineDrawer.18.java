package com.dorrazo.advanced.drawchart.kline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import app.chart.view.LineDrawer;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.selfeditedindex.ChartStyle;
import com.dorrazo.advanced.drawchart.kline.model.BorderAttribute;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;
import com.dorrazo.advanced.drawchart.kline.model.PointAttribute;
import com.dorrazo.advanced.drawchart.kline.model.RangeAttribute;
import com.dorrazo.bamboo.R;
import java.util.ArrayList;
import java.util.Map;

/**
 * Draws chart series, icon markers and scale labels onto the canvas. Values passed in are turned
 * into y positions through the valueToY family, and rows into x slots of barWidth2 + barSpacing.
 */
public class KLineDrawer extends LineDrawer {
    private Context context;

    public static int colorWhite = Color.WHITE;
    public static PathEffect dashEffect4;
    public static PathEffect dashEffect5;
    public static PathEffect dashDotEffect2;
    public static PathEffect dashDotDotEffect;
    // 视图基础参数
    private DisplayMetrics displayMetrics;
    private int decimalPlaces;
    /**
     * Icon bitmaps keyed by "icon" plus the marker code. A fallback bitmap is stored under the
     * code that failed, so a missing resource is decoded only once. Nothing shown here removes
     * entries.
     */
    private Map<String, Bitmap> bitmapCache;
    KLineView chartView;
    /**
     * When true, bars narrower than three border strokes always get the 1px stroke, whatever
     * strokeWidth2 is.
     */
    private boolean useThinLines = true;

    private float barWidth2;
    public float scale;
    public float chartWidth;
    public float chartTop;
    private float chartHeight2;
    private int dataCount;
    private int totalCount;
    private int visibleCount;   // 可见蜡烛数
    private int firstIndex; // 画布最左边蜡烛的索引
    private float leftOffset;   // 画布最左侧距离视图边缘的偏移量
    private boolean hasSubChart;
    private float barSpacing;
    /**
     * Static, so it is shared by every drawer instance. Zero means the stroke width set below is
     * skipped.
     */
    public static float strokeWidth;
    public static float strokeWidth2;
    private float chartHeight;
    private float topMargin;
    private float bottomMarginRatio;
    private float baseHeight, altHeight;

    public static int gridColor;
    public static int labelColor2;    // 刻度文字颜色
    private float textSize; // 刻度文字尺寸

    float[] labelValues;    // 刻度值数组

    /**
     * 绘制图标标记
     *
     * @param chartData 图表数据列表
     * @param maxValue  最大值
     * @param minValue  最小值
     * @param position  窗口位置（0=K线窗口）
     */
    private void drawIconMarkers(ArrayList<ChartAttribute> chartData, float maxValue, float minValue, int position) {
        if (chartData.size() <= 0) return;
        if (chartData.get(0) instanceof PointAttribute == false) return;
        // Only the newest row gets an icon, and only when dataCount has reached totalCount. The
        // early returns come before the pooled paint is obtained, so no return path skips
        // recycle().
        if (dataCount < totalCount) return;

        PooledPaint tmp = PooledPaint.obtain();
        tmp.setFlags(Paint.ANTI_ALIAS_FLAG);
        tmp.setFilterBitmap(true);
        tmp.setDither(true);
        tmp.setAntiAlias(true);
        // The last loaded row. It indexes chartData directly, so chartData must hold at least
        // dataCount entries.
        int row = dataCount - 1;

        switch (position) {
            case 0: {
                PointAttribute attr = (PointAttribute) chartData.get(row);
                float y1 = valueToY(attr.value, maxValue, minValue);
                float x1 = 0;
                float x2 = 0;
                float y2 = 0;

                String iconMarkerCode = AppUtils.newStringBuilder("icon").append(attr.getFirst()).toString();
                Bitmap icon;
                if (bitmapCache.containsKey(iconMarkerCode)) {
                    icon = bitmapCache.get(iconMarkerCode);
                } else {
                    icon = BitmapFactory.decodeResource(context.getResources(), getDrawableId(iconMarkerCode));
                    if (icon == null) {
                        icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon1);
                    }
                    bitmapCache.put(iconMarkerCode, icon);
                }
                int w = icon.getWidth();
                int h = icon.getHeight();
                // The icon is drawn as a square 16dp wide. At density 3 that is 48px, whatever
                // size the bitmap has.
                float imgW = 16 * displayMetrics.density;
                float imgH = 16 * displayMetrics.density;
                // getLast() 0 puts the icon's left edge at the bar centre, 2 puts its right edge
                // there, and any other value centres it.
                if (attr.getLast() == 0) {
                    x1 = (row - firstIndex) * (barWidth2 + barSpacing) + barWidth2 / 2 + leftOffset;
                    x2 = x1 + imgW;
                } else if (attr.getLast() == 2) {
                    x2 = (row - firstIndex) * (barWidth2 + barSpacing) + barWidth2 / 2 + leftOffset;
                    x1 = x2 - imgW;
                } else {
                    x1 = (row - firstIndex) * (barWidth2 + barSpacing) + barWidth2 / 2 + leftOffset - imgW / 2;
                    x2 = x1 + imgW;
                }
                // getCount() 3 hangs the icon below the value (y2 is the top), 5 sits it above,
                // and any other value centres it vertically.
                if (attr.getCount() == 3) {
                    y2 = y1;
                    y1 = y1 + imgH;
                } else if (attr.getCount() == 5) {
                    y2 = y1 - imgH;
                } else {
                    y2 = y1 - imgH / 2;
                    y1 = y1 + imgH / 2;
                }
                int startX = 0;
                int endX = 0;
                int startY = 0;
                int endY = 0;
                // Clipping trims the source rect in bitmap pixels by the same share that is cut
                // from the destination, so the icon keeps its scale. With a 64px bitmap drawn at
                // 48px and 12px past the left edge, 12*64/48 = 16 source columns are dropped.
                if (x1 < leftOffset) {
                    startX = (int) (((leftOffset) - x1) * w / imgW);
                    x1 = leftOffset;
                }
                if (x2 > (leftOffset + chartWidth)) {
                    endX = (int) ((x2 - (leftOffset + chartWidth)) * w / imgW);
                    x2 = leftOffset + chartWidth;
                }
                if (y2 < chartTop) {
                    startY = (int) ((chartTop - y2) * h / imgH);
                    y2 = chartTop;
                }
                // The K-line window's bottom is chartTop + chartHeight2 * scale.
                if (y1 > chartHeight2 * scale + chartTop) {
                    endY = (int) ((y1 - (chartHeight2 * scale + chartTop)) * h / imgH);
                    y1 = chartTop + chartHeight2 * scale;
                }
                Rect rect = new Rect(startX, startY, w - endX, h - endY);
                RectF refF = new RectF(x1, y2, x2, y1);
                canvas.drawBitmap(icon, rect, refF, tmp);
                break;
            }
            case 1: {
                PointAttribute attr = (PointAttribute) chartData.get(row);
                float y1 = priceToY(attr.value, maxValue, minValue);
                float x1 = 0;
                float x2 = 0;
                float y2 = 0;

                String iconMarkerCode = AppUtils.newStringBuilder("icon").append(attr.getFirst()).toString();
                Bitmap icon;
                if (bitmapCache.containsKey(iconMarkerCode)) {
                    icon = bitmapCache.get(iconMarkerCode);
                } else {
                    icon = BitmapFactory.decodeResource(context.getResources(), getDrawableId(iconMarkerCode));
                    if (icon == null) {
                        icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon1);
                    }
                    bitmapCache.put(iconMarkerCode, icon);
                }
                int w = icon.getWidth();
                int h = icon.getHeight();
                float imgW = 16 * displayMetrics.density;
                float imgH = 16 * displayMetrics.density;
                if (attr.getLast() == 0) {
                    x1 = (row - firstIndex) * (barWidth2 + barSpacing) + barWidth2 / 2 + leftOffset;
                    x2 = x1 + imgW;
                } else if (attr.getLast() == 2) {
                    x2 = (row - firstIndex) * (barWidth2 + barSpacing) + barWidth2 / 2 + leftOffset;
                    x1 = x2 - imgW;
                } else {
                    x1 = (row - firstIndex) * (barWidth2 + barSpacing) + barWidth2 / 2 + leftOffset - imgW / 2;
                    x2 = x1 + imgW;
                }
                if (attr.getCount() == 3) {
                    y2 = y1;
                    y1 = y1 + imgH;
                } else if (attr.getCount() == 5) {
                    y2 = y1 - imgH;
                } else {
                    y2 = y1 - imgH / 2;
                    y1 = y1 + imgH / 2;
                }
                int startX = 0;
                int endX = 0;
                int startY = 0;
                int endY = 0;
                if (x1 < leftOffset) {
                    startX = (int) (((leftOffset) - x1) * w / imgW);
                    x1 = leftOffset;
                }
                if (x2 > (leftOffset + chartWidth)) {
                    endX = (int) ((x2 - (leftOffset + chartWidth)) * w / imgW);
                    x2 = leftOffset + chartWidth;
                }
                // With a sub chart, window 1 runs from (topMargin + altHeight) * scale to
                // chartHeight * scale below chartTop. Without one, it starts at topMargin +
                // baseHeight and runs down to chartTop + scale.
                if (hasSubChart) {
                    if (y2 < (topMargin + altHeight) * scale + chartTop) {
                        startY = (int) (((topMargin + altHeight) * scale - y2 + chartTop) * h / imgH);
                        y2 = chartTop + (topMargin + altHeight) * scale;
                    }
                    if (y1 > (chartHeight) * scale + chartTop) {
                        endY = (int) ((y1 - ((chartHeight) * scale + chartTop)) * h / imgH);
                        y1 = (chartHeight) * scale + chartTop;
                    }
                } else {
                    if (y2 < (topMargin + baseHeight) * scale + chartTop) {
                        startY = (int) (((topMargin + baseHeight) * scale + chartTop - y2) * h / imgH);
                        y2 = (topMargin + baseHeight) * scale + chartTop;
                    }
                    if (y1 > chartTop + scale) {
                        endY = (int) ((y1 - (chartTop + scale)) * h / imgH);
                        y1 = chartTop + scale;
                    }
                }
                Rect rect = new Rect(startX, startY, w - endX, h - endY);
                RectF refF = new RectF(x1, y2, x2, y1);
                canvas.drawBitmap(icon, rect, refF, tmp);
                break;
            }
            case 2: {
                PointAttribute attr = (PointAttribute) chartData.get(row);
                float y1 = valueToY2(attr.value, maxValue, minValue);
                float x1 = 0;
                float x2 = 0;
                float y2 = 0;

                String iconMarkerCode = AppUtils.newStringBuilder("icon").append(attr.getFirst()).toString();
                Bitmap icon;
                if (bitmapCache.containsKey(iconMarkerCode)) {
                    icon = bitmapCache.get(iconMarkerCode);
                } else {
                    icon = BitmapFactory.decodeResource(context.getResources(), getDrawableId(iconMarkerCode));
                    if (icon == null) {
                        icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon1);
                    }
                    bitmapCache.put(iconMarkerCode, icon);
                }
                int w = icon.getWidth();
                int h = icon.getHeight();
                float imgW = 16 * displayMetrics.density;
                float imgH = 16 * displayMetrics.density;
                if (attr.getLast() == 0) {
                    x1 = (row - firstIndex) * (barWidth2 + barSpacing) + barWidth2 / 2 + leftOffset;
                    x2 = x1 + imgW;
                } else if (attr.getLast() == 2) {
                    x2 = (row - firstIndex) * (barWidth2 + barSpacing) + barWidth2 / 2 + leftOffset;
                    x1 = x2 - imgW;
                } else {
                    x1 = (row - firstIndex) * (barWidth2 + barSpacing) + barWidth2 / 2 + leftOffset - imgW / 2;
                    x2 = x1 + imgW;
                }
                if (attr.getCount() == 3) {
                    y2 = y1;
                    y1 = y1 + imgH;
                } else if (attr.getCount() == 5) {
                    y2 = y1 - imgH;
                } else {
                    y2 = y1 - imgH / 2;
                    y1 = y1 + imgH / 2;
                }
                int startX = 0;
                int endX = 0;
                int startY = 0;
                int endY = 0;
                if (x1 < leftOffset) {
                    startX = (int) (((leftOffset) - x1) * w / imgW);
                    x1 = leftOffset;
                }
                if (x2 > (leftOffset + chartWidth)) {
                    endX = (int) ((x2 - (leftOffset + chartWidth)) * w / imgW);
                    x2 = leftOffset + chartWidth;
                }
                if (hasSubChart) {
                    // With a sub chart, window 2 starts (chartHeight + bottomMarginRatio) * scale
                    // below chartTop and ends at chartTop + scale.
                    if (y2 < (chartHeight + bottomMarginRatio) * scale + chartTop) {
                        startY = (int) (((chartHeight + bottomMarginRatio) * scale + chartTop - y2) * h / imgH);
                        y2 = chartTop + (chartHeight + bottomMarginRatio) * scale;
                    }
                    if (y1 > chartTop + scale) {
                        endY = (int) ((y1 - (chartTop + scale)) * h / imgH);
                        y1 = scale + chartTop;
                    }
                } else {
                    if (y2 < (topMargin + baseHeight) * scale + chartTop) {
                        startY = (int) (((topMargin + baseHeight) * scale + chartTop - y2) * h / imgH);
                        y2 = (topMargin + baseHeight) * scale + chartTop;
                    }
                    if (y1 > chartTop + scale) {
                        endY = (int) ((y1 - (chartTop + scale)) * h / imgH);
                        y1 = scale + chartTop;
                    }
                }
                Rect rect = new Rect(startX, startY, w - endX, h - endY);
                RectF refF = new RectF(x1, y2, x2, y1);
                canvas.drawBitmap(icon, rect, refF, tmp);
                break;
            }
        }

        // Reached for every position, including ones that draw nothing.
        tmp.recycle();
    }

    private void drawLineSeries(ArrayList<ChartAttribute> chartData, float visibleMax, float visibleMin, int position, ChartStyle style, Paint linePaint, int dataMode) {
        if (chartData.size() <= 0) return;
        if (chartData.get(0) instanceof RangeAttribute == false) return;
        if (strokeWidth != 0) {
            linePaint.setStrokeWidth(strokeWidth);
            linePaint.setAntiAlias(true);
        }
        // Clears any dash effect left on the passed paint, so range bars are always solid.
        linePaint.setPathEffect(null);

        linePaint.setColor(TradeUtils.getColorForValue(style.getColor()));

        // 当前加载数据数与实际绘制范围的差值
        int diff = chartData.size() - (totalCount - dataCount);
        // 绘制数据的起始行
        int start = diff < visibleCount ? 0 : diff - visibleCount;
        float borderStrokeWidth = 0;
        if (strokeWidth2 != 0) {
            // Strokes are centred on the bar outline. The bar is inset by half the stroke so the
            // border keeps to the bar's width. Bars narrower than three strokes fall back to 1px
            // or 2px strokes.
            if (barWidth2 < 3 * strokeWidth2) {
                if (strokeWidth2 < 2 || useThinLines) {
                    borderStrokeWidth = 0.5f;
                    linePaint.setStrokeWidth(1f);
                } else {
                    borderStrokeWidth = 1f;
                    linePaint.setStrokeWidth(2f);
                }
            } else {
                linePaint.setStrokeWidth(strokeWidth2);
                borderStrokeWidth = strokeWidth2 / 2;
            }
        }
        float yp1 = valueToY(visibleMax, visibleMax, visibleMin);
        float yp2 = valueToY(visibleMin, visibleMax, visibleMin);
        // Vertical clipping applies only to window 0 and only when the market index is non-zero.
        boolean isVerticalClip = (chartView.getMarketIndex() != 0 && position == 0);
        // 执行绘制
        for (int i = start; i < diff; i++) {
            RangeAttribute attr = (RangeAttribute) chartData.get(i);
            float minV = attr.getMinValue();   // 跳过正负无穷大的值
            float maxV = attr.getMaxValue();
            // The style's width ratio sets the bar width below, in quarters of a slot.
            float colorIndex = style.getWidthRatio();
            // Rows with an infinite bound or marked invisible are skipped.
            if (minV == Float.NEGATIVE_INFINITY || minV == Float.POSITIVE_INFINITY ||
                    maxV == Float.NEGATIVE_INFINITY || maxV == Float.POSITIVE_INFINITY || !attr.isVisible())
                continue;
            // 画实、空心柱，设置对应画笔属性
            boolean isFill;
            // Fill type 0 draws filled bars. isFill is true for the stroked, hollow style, and
            // that decides which inset is used further down.
            if (style.getFillType() == 0) {
                linePaint.setStyle(Paint.Style.FILL);
                isFill = false;
            } else {
                linePaint.setStyle(Paint.Style.STROKE);
                isFill = true;
            }
            float barWidth3 = barWidth2;
            // Example: barWidth2 8, barSpacing 2 and ratio 2 give (8+2)*2/4 = 5px. A negative
            // ratio is clamped to 0, which turns the bar into a line. Data mode 15 always keeps
            // barWidth2.
            if (dataMode != 15 && colorIndex != Float.NEGATIVE_INFINITY && colorIndex != Float.POSITIVE_INFINITY) {
                if (colorIndex < 0) colorIndex = 0;
                barWidth3 = (barWidth2 + barSpacing) * colorIndex / 4;
            }
            // 计算当前根柱线的x轴坐标
            float startX = (barWidth2 / 2 - barWidth3 / 2) + ((barWidth2 + barSpacing) * (i - (diff - visibleCount))) + leftOffset;
            float endX = (barWidth2 / 2 + barWidth3 / 2) + ((barWidth2 + barSpacing) * (i - (diff - visibleCount))) + leftOffset;
            // 计算当前根柱线的y轴坐标
            float startY = valueToYByPosition(minV, visibleMax, visibleMin, position);
            float endY = valueToYByPosition(maxV, visibleMax, visibleMin, position);
            // Only clamped at x = 0, not at leftOffset.
            if (startX < 0) startX = 0;
            if (endX < 0) endX = 0;
            // The ordering startY <= endY is what the rect and degenerate checks below rely on.
            if (startY > endY) {
                float temp = endY;
                endY = startY;
                startY = temp;
            }
            // A bar with zero width or zero height is drawn as a single point or a line instead of
            // a rect.
            if ((barWidth3 == 0) || (startX == endX) || (startY == endY)) {
                if (startX == endX && startY == endY) {
                    if (isVerticalClip) {
                        ArrayList<Float> xy = clipLine(startX, startY, endX, endY, linePaint);
                        if (xy.size() == 4) {
                            float ymax = Math.max(yp1, yp2);
                            float ymin = Math.min(yp1, yp2);
                            // A point whose y lies wholly above or below the band between
                            // visibleMax and visibleMin is dropped.
                            if ((startY > ymax && endY > ymax) || (startY < ymin && endY < ymin)) {
                                continue;
                            }
                            canvas.drawPoint(xy.get(0), xy.get(1), linePaint);
                        }
                    } else {
                        canvas.drawPoint(startX, startY, linePaint);
                        continue;
                    }
                } else {
                    if (isVerticalClip) {
                        clipLine(startX, startY, endX, endY, linePaint);
                    } else {
                        canvas.drawLine(startX, startY, endX, endY, linePaint);
                    }
                    continue;
                }
            } else if (isFill)
                drawRangeBar(startX + borderStrokeWidth, startY, endX - borderStrokeWidth, endY, linePaint, position == 0, !isFill);
            else
                drawRangeBar(startX, startY - borderStrokeWidth, endX, endY + borderStrokeWidth, linePaint, position == 0, !isFill);
        }
    }

    // 画竖线或点线标记
    private void drawBarSeries(ArrayList chartData, int position, ChartStyle style, Paint barPaint) {
        if (chartData.size() <= 0) return;
        // Draws one vertical mark per row whose getBottom() is true. Line styles 1-4 use the
        // static dash effects. Styles 5 and 6 draw a column of dots instead of a line.
        if (chartData.get(0) instanceof BorderAttribute == false) return;
        if (strokeWidth != 0) {
            barPaint.setStyle(Paint.Style.STROKE); // 画笔风格设置为空心
        }
        if (style.getLineWidth() > 1) {
            barPaint.setStrokeWidth(style.getLineWidth() * displayMetrics.density);    // 设置画笔粗细
        } else {
            barPaint.setStrokeWidth(strokeWidth2);    // 默认画笔粗细
        }
        barPaint.setPathEffect(null);    // 清空画笔特效
        boolean fillLine = false;
        switch (style.getLineStyle()) {
            case 0:
                if (style.getLineWidth() > 1) {
                    barPaint.setStrokeWidth(style.getLineWidth() * displayMetrics.density);    // 设置画笔粗细
                } else {
                    barPaint.setStrokeWidth(strokeWidth2);    // 默认画笔粗细
                }
                break;
            case 1:
                barPaint.setStyle(Paint.Style.STROKE); // 画笔风格设置为空心
                barPaint.setPathEffect(dashEffect4);
                break;
            case 2:
                barPaint.setStyle(Paint.Style.STROKE); // 画笔风格设置为空心
                barPaint.setPathEffect(dashEffect5);
                break;
            case 3:
                barPaint.setStyle(Paint.Style.STROKE); // 画笔风格设置为空心
                barPaint.setPathEffect(dashDotEffect2);
                break;
            case 4:
                barPaint.setStyle(Paint.Style.STROKE); // 画笔风格设置为空心
                barPaint.setPathEffect(dashDotDotEffect);
                break;
            case 5:
                barPaint.setStyle(Paint.Style.STROKE); // 画笔风格设置为空心
                fillLine = true;
                break;
            case 6:
                barPaint.setStyle(Paint.Style.FILL);
                fillLine = true;
                break;
        }
        barPaint.setAntiAlias(true);
        barPaint.setColor(TradeUtils.getColorForValue(style.getColor()));

        // 数据量大于可见量，则以可见量数为准，否则以当前数组长度为准，左侧留出空白
        int diff = chartData.size() - (totalCount - dataCount);
        // Same row window and slot mapping as drawLineSeries.
        int start = diff < visibleCount ? 0 : diff - visibleCount;

        float startY;
        float endY;
        // Window 0 spans chartTop to getBottomY(). The other windows use the same sub-chart bounds
        // as the icon clipping.
        if (position == 0) {
            startY = chartTop;
            endY = getBottomY();
        } else if ((position == 2) && hasSubChart) {
            startY = chartTop + (chartHeight + bottomMarginRatio) * scale;
            endY = chartTop + scale;
        } else {
            float subHeight = !hasSubChart ? baseHeight : altHeight;
            startY = chartTop + (topMargin + subHeight) * scale;
            endY = chartTop + (chartHeight) * scale;
        }

        if (!fillLine) {
            for (int i = start; i < diff; i++) {
                BorderAttribute bar = (BorderAttribute) chartData.get(i);
                if (!bar.getBottom()) continue;
                // Lines sit at the bar centre. Dots below start at the slot's left edge and span
                // the full barWidth2.
                float startX = leftOffset + (barWidth2 / 2) + ((barWidth2 + barSpacing) * (i - (diff - visibleCount)));
                canvas.drawLine(startX, startY, startX, endY, barPaint);
            }
        } else {
            //点线
            Paint dotPaint = null;
            // Style 5 first fills each dot using chartView.getLevelCount() as its colour, then
            // outlines it, so the dot's interior covers what lies behind it.
            if (style.getLineStyle() == 5) {
                dotPaint = new Paint();
                dotPaint.setColor(chartView.getLevelCount()); // 背景颜色
                dotPaint.setStyle(Paint.Style.FILL);
            }
            for (int i = start; i < diff; i++) {
                BorderAttribute bar = (BorderAttribute) chartData.get(i);
                if (!bar.getBottom()) continue;
                float startX = leftOffset + ((barWidth2 + barSpacing) * (i - (diff - visibleCount)));
                float endX = startX + barWidth2;
                // Each dot is an oval 2dp tall, with a 4dp gap between dots. At density 2 that is
                // a 4px oval every 12px. An oval is drawn only if it ends at or before endY.
                float dotRadius = 2 * displayMetrics.density;
                float dotDistance = 4 * displayMetrics.density;
                float barDotLastY = startY;
                float barDotNextY = startY + dotRadius;
                while (barDotNextY <= endY) {
                    if (style.getLineStyle() == 5)
                        canvas.drawOval(startX, barDotLastY, endX, barDotNextY, dotPaint);
                    canvas.drawOval(startX, barDotLastY, endX, barDotNextY, barPaint);

                    barDotLastY = barDotNextY + dotDistance;
                    barDotNextY = barDotLastY + dotRadius;
                }

            }
        }
    }

    // 绘制刻度线的刻度文字，position 0== K线窗口
    private void drawLabels(float visibleMax, float visibleMin, int position) {
        float x = 0;
        float y = 0;
        PooledPaint labelPaint = PooledPaint.obtain();
        labelPaint.setColor(labelColor2);
        labelPaint.setTextSize(textSize);
        labelPaint.setAntiAlias(true);
        if (position == 0) {
            for (int i = 0; i < labelValues.length; i++) {
                // Bounds are exclusive, so a label equal to visibleMax or visibleMin is not drawn.
                if (labelValues[i] >= visibleMax || labelValues[i] <= visibleMin) {
                    continue; // 如果刻度在可见范围之外，则跳过
                }
                y = valueToY(labelValues[i], visibleMax, visibleMin);
                // drawText places text by its baseline. A label within textSize of the top is
                // pushed down one text height so it stays inside the window.
                if(y - chartTop < textSize) {
                    y += textSize;
                }
                canvas.drawText(TradeUtils.formatDouble(labelValues[i], decimalPlaces), x, y, labelPaint);
            }
        } else if (position == 1) {
            drawAxisTicks(visibleMax, visibleMin, 1f, 2, position);
        } else if (position == 2) {
            drawAxisTicks(visibleMax, visibleMin, 0.0001f, 4, position);
        }
        // Recycled for every position, though windows 1 and 2 draw through drawAxisTicks and never
        // use this paint.
        labelPaint.recycle();
    }
}
