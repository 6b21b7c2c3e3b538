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

import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.communication.selfeditedindex.ChartStyle;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;
import com.dorrazo.advanced.drawchart.kline.model.RectAttribute;
import com.dorrazo.bamboo.R;
import app.draw.util.common.AppUtils;
import app.chart.view.LineDrawer;
import java.util.ArrayList;
import java.util.Map;

/**
 * Draws K-line chart indicator series onto the canvas provided by LineDrawer. Colours, widths and
 * path effects are static, so a change applies to every instance.
 */
public class KLineDrawer extends LineDrawer {
    // 各种表示颜色的ID
    public static int accentTextColor;
    public static int downColor;
    public static int colorWhite = Color.WHITE;
    public static int crossLineColor;
    public static int colorMagenta = Color.MAGENTA;
    public static int colorGreen = Color.GREEN;
    public static int colorGray = Color.GRAY;
    public static int gridColor;
    public static int colorExtra3;
    public static int dashMode;
    public static int barColor;
    public static int fillColor2;
    public static int bandStyle;
    public static int textColor;
    public static int fallColor;
    public static float strokeWidth;
    public static float strokeWidth2;
    // 各种表示线形的ID
    public static PathEffect dashDotEffect;
    public static PathEffect dashEffect4;
    public static PathEffect dashEffect;
    public static PathEffect dashEffect5;
    public static PathEffect dashDotEffect2;
    public static PathEffect dashDotDotEffect;
    private Context context;
    private float barWidth;
    /**
     * Read by bar index alongside results when colouring bars.
     */
    private ArrayList<KLineBean> klineBeans;
    private int dataCount;
    private int visibleCount;//可以显示k线的最大数量
    // KLineView 引用用于读取中间逻辑状态
    KLineView chartView;
    private int totalCount;
    private DisplayMetrics displayMetrics;// 显示像素密度
    // 是否启用细线（1px）策略；false 时在线宽足够时使用 2px
    private boolean useThinLines = true;
    // 为 true 且无副图、行情周期就绪时零轴线缩短
    private boolean allowOffset = false;
    private float topMargin;
    private float chartHeight;
    private float chartHeight2;
    private float barWidth2;
    public float chartTop;// 表示主图实际显示区域top坐标
    private boolean hasSubChart;
    private float altHeight;
    private float bottomMarginRatio;
    private float baseHeight;
    /**
     * This is the pixel height that the layout fractions are multiplied by. chartTop + scale is
     * used as the bottom of the lower areas.
     */
    public float scale;
    public float chartWidth;
    private float leftOffset;
    /**
     * First bar drawn by the bar, type 3 and icon styles once dataCount reaches visibleCount.
     */
    private int startIndex;
    private float barSpacing;
    /**
     * Bar index of the leftmost slot, used to place sticks, bars and icons.
     */
    private int firstIndex;
    /**
     * Decoded icons are keyed by "icon" plus the icon id. Entries are added here and not removed.
     */
    private Map<String, Bitmap> bitmapCache;

    // 按指标样式类型绘制一条指标数据
    private void drawSeries2(ArrayList<ChartAttribute> results, float max, float min, int valueIndex, ChartStyle style,
            Paint pen) {
        // results holds one entry per bar. valueIndex picks the axis mapping: 0 uses valueToY, 1
        // uses priceToY and 2 uses valueToY2. Width, style, path effect and colour set here stay
        // on the caller's pen after return. Unknown type codes draw nothing.
        switch (style.getTypeCode()) {
            case 0:
            case 8:
            case 9:
            case 10: {
                // The first four slots of points are kept for the lead-in segment. pointIndex
                // drops to 0 whenever that segment is not written into points.
                int pointIndex = 4;
                int i = 0;
                if (results.size() > 0) {
                    // A non-zero strokeWidth switches the line to strokeWidth2.
                    if (strokeWidth != 0.0F) {
                        pen.setStrokeWidth(strokeWidth2);
                    }
                    boolean drawDots;// 是否按点（椭圆）绘制
                    // colorIndex picks the pattern: 1 to 4 are dash styles, 5 is outlined dots, 6
                    // is filled dots, and anything else is a plain line.
                    switch (style.getColorIndex()) {
                        case 0:
                            // For solid lines, decimals above 1 is read as a width in dp and
                            // overrides the width set above. For example, 3 at density 2 gives 6
                            // px.
                            if (style.getDecimals() > 1) {
                                pen.setStrokeWidth(style.getDecimals() * displayMetrics.density);
                            }
                            drawDots = false;
                            break;
                        case 1:
                            pen.setStyle(Paint.Style.STROKE);
                            pen.setPathEffect(dashEffect);
                            drawDots = false;
                            break;
                        case 2:
                            pen.setStyle(Paint.Style.STROKE);
                            pen.setPathEffect(dashEffect5);
                            drawDots = false;
                            break;
                        case 3:
                            pen.setStyle(Paint.Style.STROKE);
                            pen.setPathEffect(dashDotEffect2);
                            drawDots = false;
                            break;
                        case 4:
                            pen.setStyle(Paint.Style.STROKE);
                            pen.setPathEffect(dashDotDotEffect);
                            drawDots = false;
                            break;
                        case 5:
                            pen.setStyle(Paint.Style.STROKE);
                            drawDots = true;
                            break;
                        case 6:
                            pen.setStyle(Paint.Style.FILL);
                            drawDots = true;
                            break;
                        default:
                            drawDots = false;
                            break;
                    }
                    pen.setAntiAlias(true);
                    // results can hold more entries than bars shown, and the last totalCount -
                    // dataCount entries are left out. For example, size 120, totalCount 120 and
                    // dataCount 100 give endIndex 100.
                    int endIndex = results.size() - (totalCount - dataCount);
                    // With endIndex 100 and visibleCount 60, drawing starts at entry 40. With
                    // fewer bars than visibleCount it starts at 0.
                    int beginIndex = endIndex >= visibleCount ? endIndex - visibleCount : 0;// 最左边的位置
                    Paint fillPaint = null;
                    if (!drawDots) {
                        boolean clipped;
                        float[] points;
                        // On the main chart with a non-zero market index, each segment goes
                        // through clipLine one at a time, so no batch array is built.
                        if (chartView.getMarketIndex() != 0 && valueIndex == 0) {
                            points = null;
                            clipped = true;
                        } else {
                            // Each segment takes four floats. Over a full window this holds the
                            // lead-in segment plus endIndex - beginIndex - 1 bar-to-bar segments,
                            // so 60 visible bars give 240 floats.
                            int count = (endIndex - beginIndex) * 4;
                            points = count > 0 ? new float[count] : null;
                            clipped = false;
                        }
                        // The lead-in half-bar segment is drawn only when the first visible value
                        // is finite and the window is full.
                        if (results.get(beginIndex).getValue() != Float.NEGATIVE_INFINITY
                                && results.get(beginIndex).getValue() != Float.POSITIVE_INFINITY) {
                            float firstY = valueToCoordinate(results.get(beginIndex).getValue(), max, min, valueIndex);
                            if (endIndex >= visibleCount) {
                                if (clipped) {
                                    clipLine(leftOffset + 0.0F, firstY, barWidth2 / 2.0F + leftOffset, firstY, pen);
                                    pointIndex = 0;
                                } else if (points != null) {
                                    // 首个点之前补半根K线宽的水平线段
                                    points[0] = 0.0F + leftOffset;
                                    points[1] = firstY;
                                    points[2] = barWidth2 / 2.0F + leftOffset;
                                    points[3] = firstY;
                                } else {
                                    pointIndex = 0;
                                }
                            } else {
                                pointIndex = 0;
                            }
                        } else {
                            pointIndex = 0;
                        }
                        if (endIndex >= visibleCount) {
                            i = endIndex - visibleCount;
                        }
                        int next;
                        for (; i < endIndex - 1; i = next) {
                            float value = results.get(i).getValue();
                            next = i + 1;
                            float nextValue = results.get(next).getValue();
                            // Infinite values mark missing points. Any segment that touches one is
                            // skipped, which leaves a gap in the line.
                            if (value != Float.NEGATIVE_INFINITY && value != Float.POSITIVE_INFINITY
                                    && nextValue != Float.NEGATIVE_INFINITY && nextValue != Float.POSITIVE_INFINITY) {
                                float posY = valueToCoordinate(value, max, min, valueIndex);
                                float nextY = valueToCoordinate(nextValue, max, min, valueIndex);
                                if (endIndex >= visibleCount) {
                                    if (clipped) {
                                        float step = barSpacing + barWidth2;
                                        // This is the screen slot counted from the left edge of
                                        // the window. With endIndex 100 and visibleCount 60, i =
                                        // 40 lands in slot 0.
                                        int position = i - (endIndex - visibleCount);
                                        float half = barWidth2 / 2.0F;
                                        clipLine(position * step + half + leftOffset, posY,
                                                AppUtils.gridPosition(step, position + 1, half, leftOffset), nextY, pen);
                                    } else if (points != null) {
                                        float step = barSpacing + barWidth2;
                                        int position = i - (endIndex - visibleCount);
                                        float half = barWidth2 / 2.0F;
                                        points[pointIndex++] = position * step + half + leftOffset;
                                        points[pointIndex++] = posY;
                                        points[pointIndex++] = AppUtils.gridPosition(step, position + 1, half, leftOffset);
                                        points[pointIndex++] = nextY;
                                    }
                                } else if (clipped) {
                                    float step = barSpacing + barWidth2;
                                    // This is the same slot formula as above. With fewer bars than
                                    // slots the series is right-aligned: visibleCount 60 and
                                    // endIndex 40 put i = 0 in slot 20.
                                    int position = i + visibleCount - endIndex;
                                    float half = barWidth2 / 2.0F;
                                    clipLine(position * step + half + leftOffset, posY,
                                            AppUtils.gridPosition(step, position + 1, half, leftOffset), nextY, pen);
                                } else if (points != null) {
                                    float step = barSpacing + barWidth2;
                                    int position = i + visibleCount - endIndex;
                                    float half = barWidth2 / 2.0F;
                                    points[pointIndex++] = position * step + half + leftOffset;
                                    points[pointIndex++] = posY;
                                    points[pointIndex++] = AppUtils.gridPosition(step, position + 1, half, leftOffset);
                                    points[pointIndex++] = nextY;
                                }
                            }
                        }
                        // In clipped mode every segment was already drawn inside the loop.
                        if (!clipped && points != null) {
                            canvas.drawLines(points, pen);
                        }
                    } else {
                        float clipTop;
                        float clipBottom;
                        if (valueIndex == 0) {
                            clipTop = chartTop;
                            clipBottom = getBottomY();
                        } else if (valueIndex == 2 && hasSubChart) {
                            // Layout fields are fractions multiplied by scale, and chartTop +
                            // scale is the bottom of this area. For example, scale 1000, chartTop
                            // 50, chartHeight 0.7 and bottomMarginRatio 0.05 clip from 800 to
                            // 1050.
                            clipTop = (chartHeight + bottomMarginRatio) * scale + chartTop;
                            clipBottom = scale + chartTop;
                        } else {
                            // The band above this area depends on whether a sub chart is shown.
                            // Icons on valueIndex 1 use the same bounds.
                            float margin = !hasSubChart ? baseHeight : altHeight;
                            clipBottom = chartHeight * scale + chartTop;
                            clipTop = (topMargin + margin) * scale + chartTop;
                        }
                        // Style 5 draws a filled oval under each stroked outline. Style 6 fills
                        // with the pen alone.
                        if (style.getColorIndex() == 5) {
                            fillPaint = new Paint();
                            fillPaint.setColor(chartView.getLevelCount());
                            fillPaint.setStyle(Paint.Style.FILL);
                        }
                        // The clip applies only to the dots and must be undone by the restore
                        // below before the canvas is used again.
                        canvas.save();
                        canvas.clipRect(0.0F, clipTop, chartWidth, clipBottom);// 区域裁剪
                        int dotIndex = endIndex >= visibleCount ? endIndex - visibleCount : 0;
                        for (; dotIndex <= endIndex - 1; dotIndex++) {
                            float value = results.get(dotIndex).getValue();
                            if (value != Float.NEGATIVE_INFINITY && value != Float.POSITIVE_INFINITY) {
                                float posY = valueToCoordinate(value, max, min, valueIndex);
                                if (style.getColorIndex() == 5) {
                                    // Dots use the same right-aligned slot as the line. Each oval
                                    // is barWidth2 wide and spans 4 px above and below the value.
                                    float left = (barSpacing + barWidth2) * (dotIndex - (endIndex - visibleCount));
                                    canvas.drawOval(leftOffset + left, posY + 4.0F, left + barWidth2 + leftOffset,
                                            posY - 4.0F, fillPaint);
                                }
                                float left = (barSpacing + barWidth2) * (dotIndex - (endIndex - visibleCount));
                                canvas.drawOval(left + leftOffset, posY + 4.0F, left + barWidth2 + leftOffset,
                                        posY - 4.0F, pen);
                            }
                        }
                        canvas.restore();
                    }
                }
                break;
            }
            case 1:
            case 11: {
                if (strokeWidth != 0.0F) {
                    pen.setStrokeWidth(strokeWidth);
                    pen.setAntiAlias(true);
                }
                int endIndex = results.size() - (totalCount - dataCount);
                // A product of zero or below means the range touches or crosses zero; for example,
                // max 5 and min -3 give -15. Only type 11 gets the line.
                if (style.getTypeCode() == 11 && max * min <= 0.0F) {// 表示最大最小值在0的两边，画零轴虚线
                    // The pooled paint must be recycled once the line is drawn.
                    PooledPaint zeroPaint = PooledPaint.obtain();
                    zeroPaint.setColor(downColor);
                    zeroPaint.setStyle(Paint.Style.STROKE);
                    zeroPaint.setPathEffect(dashDotEffect2);
                    // Without a sub chart, with allowOffset set and the cycle ready, the line
                    // stops 10% of a bar width short of the right edge.
                    float length = !hasSubChart && allowOffset && chartView.isCycleReadyFlag()
                            ? chartWidth - barWidth * 0.1F : chartWidth;
                    float baseline = valueToCoordinate(0.0F, max, min, valueIndex);// 0点坐标
                    drawLine(leftOffset + 0.0F, baseline, leftOffset + length, baseline, zeroPaint);
                    zeroPaint.recycle();
                }
                // Main-chart sticks with a non-zero market index are drawn through clipLine.
                boolean clipped = chartView.getMarketIndex() != 0 && valueIndex == 0;
                switch (valueIndex) {
                    case 0: {
                        float baseY;
                        // For a non-negative range, sticks rise from the bottom of the main area,
                        // or hang from its top when the chart is flipped. Otherwise they start at
                        // the zero line.
                        if (min >= 0.0F) {
                            if (!chartView.isFlipped()) {
                                baseY = chartTop + chartHeight2 * scale;
                            } else {
                                baseY = chartTop + 0.0F;
                            }
                        } else {
                            baseY = valueToY(0.0F, max, min);
                        }
                        for (int i = endIndex >= visibleCount ? endIndex - visibleCount : 0; i < endIndex; i++) {
                            float value = results.get(i).getValue();
                            // Values below min, including negative infinity, are not drawn.
                            if (value < min) {
                                continue;
                            }
                            float posY = valueToY(value, max, min);
                            // Only type 1 colours by sign: above zero uses fallColor, and zero or
                            // below uses downColor. Type 11 keeps the pen colour.
                            if (style.getTypeCode() == 1) {
                                if (value > 0.0F) {
                                    pen.setColor(fallColor);
                                } else {
                                    pen.setColor(downColor);
                                }
                            }
                            // A flat range has no height, so nothing is drawn when max equals min.
                            if (max != min) {
                                // x is the centre of the bar slot counted from firstIndex. For
                                // example, barWidth2 8, barSpacing 2 and i - firstIndex 2 give 24
                                // + leftOffset.
                                float x = barWidth2 / 2.0F + (barSpacing + barWidth2) * (i - firstIndex) + leftOffset;
                                if (clipped) {
                                    clipLine(x, posY, x, baseY, pen);
                                } else {
                                    canvas.drawLine(x, posY, x, baseY, pen);
                                }
                            }
                        }
                        break;
                    }
                    case 1: {
                        float baseY;
                        // The base is the end of the range nearest zero: min when all values are
                        // positive, max when all are negative, otherwise zero itself.
                        if (min >= 0.0F) {
                            baseY = priceToY(min, max, min);
                        } else if (max <= 0.0F) {
                            baseY = priceToY(max, max, min);
                        } else {
                            baseY = priceToY(0.0F, max, min);
                        }
                        for (int i = endIndex >= visibleCount ? endIndex - visibleCount : 0; i < endIndex; i++) {
                            float value = results.get(i).getValue();
                            if (value < min) {
                                continue;
                            }
                            float posY = priceToY(value, max, min);
                            if (style.getTypeCode() == 1) {
                                if (value > 0.0F) {
                                    pen.setColor(fallColor);
                                } else {
                                    pen.setColor(downColor);
                                }
                            }
                            if (max != min) {
                                float x = barWidth2 / 2.0F + (barSpacing + barWidth2) * (i - firstIndex) + leftOffset;
                                if (clipped) {
                                    clipLine(x, posY, x, baseY, pen);
                                } else {
                                    canvas.drawLine(x, posY, x, baseY, pen);
                                }
                            }
                        }
                        break;
                    }
                    case 2: {
                        float baseY;
                        // This uses the same base rule as the price axis, mapped with valueToY2.
                        if (min >= 0.0F) {
                            baseY = valueToY2(min, max, min);
                        } else if (max <= 0.0F) {
                            baseY = valueToY2(max, max, min);
                        } else {
                            baseY = valueToY2(0.0F, max, min);
                        }
                        for (int i = endIndex >= visibleCount ? endIndex - visibleCount : 0; i < endIndex; i++) {
                            float value = results.get(i).getValue();
                            if (value < min) {
                                continue;
                            }
                            float posY = valueToY2(value, max, min);
                            if (style.getTypeCode() == 1) {
                                if (value > 0.0F) {
                                    pen.setColor(fallColor);
                                } else {
                                    pen.setColor(downColor);
                                }
                            }
                            if (max != min) {
                                float x = barWidth2 / 2.0F + (barSpacing + barWidth2) * (i - firstIndex) + leftOffset;
                                if (clipped) {
                                    clipLine(x, posY, x, baseY, pen);
                                } else {
                                    canvas.drawLine(x, posY, x, baseY, pen);
                                }
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            case 2: {
                float inset;// 柱体左右两侧的内缩量
                if (strokeWidth2 != 0.0F) {
                    // Bars narrower than three line widths get a 1 px outline, or 2 px when
                    // useThinLines is off and strokeWidth2 is at least 2. For example, barWidth2 5
                    // and strokeWidth2 2 give 1 px by default.
                    if (barWidth2 < 3.0F * strokeWidth2) {
                        if (!useThinLines && !(strokeWidth2 < 2.0F)) {
                            pen.setStrokeWidth(2.0F);
                            inset = 1.0F;
                        } else {
                            pen.setStrokeWidth(1.0F);
                            inset = 0.5F;
                        }
                    } else {
                        pen.setStrokeWidth(strokeWidth2);
                        // The inset is half the line width, so the stroke stays inside the bar
                        // slot.
                        inset = strokeWidth2 / 2.0F;
                    }
                    pen.setAntiAlias(true);
                } else {
                    inset = 0.0F;
                }
                // Bars run from startIndex up to dataCount, not up to endIndex, so results and
                // klineBeans must both hold at least dataCount entries.
                int i = dataCount >= visibleCount ? this.startIndex : 0;
                float baseY = 0.0F;
                for (; i < dataCount; i++) {
                    float value = results.get(i).getValue();
                    if (value < min) {
                        continue;
                    }
                    // Colour follows the K line rather than the indicator value. Open above close
                    // takes downColor, and anything else takes fallColor.
                    boolean falling = klineBeans.get(i).getOpenPrice() > klineBeans.get(i).getClosePrice();
                    if (!falling) {
                        pen.setColor(fallColor);
                    } else {
                        pen.setColor(downColor);
                    }
                    // fillMode 1 always fills and 2 always outlines. Any other value fills only
                    // bars whose open is above close.
                    int fillMode = style.getFillMode();
                    boolean filled;
                    if (fillMode == 1) {
                        pen.setStyle(Paint.Style.FILL);
                        filled = true;
                    } else if (fillMode == 2) {
                        pen.setStyle(Paint.Style.STROKE);
                        filled = false;
                    } else if (falling) {
                        pen.setStyle(Paint.Style.FILL);
                        filled = true;
                    } else {
                        pen.setStyle(Paint.Style.STROKE);
                        filled = false;
                    }
                    // Zero values draw no bar.
                    if (value != 0.0F) {
                        float topY;
                        switch (valueIndex) {
                            case 0:
                                topY = valueToY(value, max, min);
                                if (!chartView.isFlipped()) {
                                    baseY = chartTop + chartHeight2 * scale;
                                } else {
                                    baseY = chartTop + 0.0F;
                                }
                                break;
                            case 1:
                                topY = priceToY(value, max, 0.0F);
                                baseY = priceToY(0.0F, max, min);
                                break;
                            case 2:
                                topY = valueToY2(value, max, 0.0F);
                                baseY = valueToY2(0.0F, max, min);
                                break;
                            default:
                                topY = 0.0F;
                                break;
                        }
                        float step = barWidth2 + barSpacing;
                        int position = i - firstIndex;
                        // The bar spans barWidth2 minus an inset on each side. Step 10, barWidth2
                        // 8, slot 3, inset 0.5 and leftOffset 0 give 30.5 to 37.5.
                        drawBar(position * step + leftOffset + inset, topY,
                                step * (position + 1) - barSpacing + leftOffset - inset, baseY, pen, valueIndex == 0, filled);
                    }
                }
                break;
            }
            case 3: {
                if (strokeWidth != 0.0F) {
                    pen.setStrokeWidth(strokeWidth);
                    pen.setAntiAlias(true);
                }
                // Main-chart lines with a non-zero market index are drawn through clipLine.
                boolean drawFlag = chartView.getMarketIndex() != 0 && valueIndex == 0;// 判断分时图与K线图
                int i = dataCount >= visibleCount ? this.startIndex : 0;
                float baseY = 0.0F;
                for (; i < dataCount; i++) {
                    float value = results.get(i).getValue();
                    if (value < min) {
                        continue;
                    }
                    // For valueIndex outside 0 to 2, this main-chart position is kept and baseY
                    // stays at its last value.
                    float posY = valueToY(value, max, min);
                    // Every line uses accentTextColor, replacing the colour of the pen passed in.
                    pen.setColor(accentTextColor);
                    if (value != 0.0F) {
                        switch (valueIndex) {
                            case 0:
                                posY = valueToY(value, max, min);
                                if (!chartView.isFlipped()) {
                                    baseY = chartTop + chartHeight2 * scale;
                                } else {
                                    baseY = chartTop + 0.0F;
                                }
                                break;
                            case 1:
                                posY = priceToY(value, max, 0.0F);
                                baseY = priceToY(0.0F, max, min);
                                break;
                            case 2:
                                posY = valueToY2(value, max, 0.0F);
                                baseY = valueToY2(0.0F, max, min);
                                break;
                            default:
                                break;
                        }
                        float x = barWidth2 / 2.0F + (barSpacing + barWidth2) * (i - firstIndex) + leftOffset;
                        if (drawFlag) {
                            clipLine(x, posY, x, baseY, pen);
                        } else {
                            canvas.drawLine(x, posY, x, baseY, pen);
                        }
                    }
                }
                break;
            }
            case 4: {
                // Every entry in range is cast to RectAttribute, so all of them must be one. This
                // return comes before the pooled paint is taken, so nothing needs recycling.
                if (results.size() <= 0 || !(results.get(0) instanceof RectAttribute)) {
                    return;
                }
                // This paint must be recycled once all icons are drawn, after the valueIndex
                // switch.
                PooledPaint iconPaint = PooledPaint.obtain();// 复用闲置的画笔实例
                iconPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                iconPaint.setFilterBitmap(true);
                iconPaint.setDither(true);
                iconPaint.setAntiAlias(true);
                switch (valueIndex) {
                    case 0: {
                        int i = dataCount >= visibleCount ? this.startIndex : 0;
                        for (; i < dataCount; i++) {
                            RectAttribute rectAttribute = (RectAttribute) results.get(i);
                            if (!rectAttribute.isVisible()) {
                                continue;
                            }
                            float iconBottom = valueToY(rectAttribute.value, max, min);
                            // getLeft() picks the icon, and the decoded bitmap is cached under
                            // this key.
                            String key = AppUtils.newStringBuilder("icon").append(rectAttribute.getLeft()).toString();
                            Bitmap bitmap;
                            if (bitmapCache.containsKey(key)) {//是否已缓存图标
                                bitmap = bitmapCache.get(key);
                            } else {
                                // When the resource yields no bitmap, icon1 is cached under the
                                // same key, so the failed lookup is not repeated.
                                bitmap = BitmapFactory.decodeResource(context.getResources(), getDrawableId(key));
                                if (bitmap == null) {
                                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon1);
                                }
                                bitmapCache.put(key, bitmap);
                            }
                            int bw = bitmap.getWidth();
                            int bh = bitmap.getHeight();
                            // Icons are 16 dp square, which is 48 px at density 3.
                            float iconSize = displayMetrics.density * 16.0F;// 图标边长
                            float left;
                            float right;
                            // getTop() sets horizontal placement against the bar centre: 0 starts
                            // the icon there, 2 ends it there, and any other value centres it.
                            if (rectAttribute.getTop() == 0) {//左
                                left = leftOffset + (barWidth2 / 2.0F + (barSpacing + barWidth2) * (i - firstIndex));
                                right = left + iconSize;
                            } else if (rectAttribute.getTop() == 2) {//右
                                right = barWidth2 / 2.0F + (barSpacing + barWidth2) * (i - firstIndex) + leftOffset;
                                left = right - iconSize;
                            } else {//中
                                float center = leftOffset + (barWidth2 / 2.0F + (barSpacing + barWidth2) * (i - firstIndex));
                                float half = iconSize / 2.0F;
                                right = half + center;
                                left = center - half;
                            }
                            float top;
                            // getRight() sets vertical placement against the value's y: 3 puts the
                            // icon's top edge there, 5 puts its bottom edge there, and any other
                            // value centres it.
                            if (rectAttribute.getRight() == 3) {//上
                                top = iconBottom;
                                iconBottom += iconSize;
                            } else if (rectAttribute.getRight() == 5) {//下
                                top = iconBottom - iconSize;
                            } else {//中
                                float half = iconSize / 2.0F;
                                top = iconBottom - half;
                                iconBottom += half;
                            }
                            // Parts that fall outside the chart are cut from both the target
                            // rectangle and the bitmap, scaled from screen pixels to bitmap
                            // pixels. For example, bw 96 and iconSize 48 with the icon 6 px past
                            // the left edge drop 12 bitmap columns.
                            float drawLeft = leftOffset;
                            int left2;
                            if (left < drawLeft) {
                                left2 = (int) ((drawLeft - left) * bw / iconSize);
                            } else {
                                drawLeft = left;
                                left2 = 0;
                            }
                            float maxRight = leftOffset + chartWidth;
                            int right2;
                            if (right > maxRight) {
                                right2 = (int) ((right - maxRight) * bw / iconSize);
                                right = maxRight;
                            } else {
                                right2 = 0;
                            }
                            // Vertical bounds here are the main area, from chartTop to chartTop +
                            // chartHeight2 * scale.
                            float drawTop = chartTop;
                            int top2;
                            if (top < drawTop) {
                                top2 = (int) ((drawTop - top) * bh / iconSize);
                            } else {
                                drawTop = top;
                                top2 = 0;
                            }
                            float drawBottom = chartTop + chartHeight2 * scale;
                            int bottom2;
                            if (iconBottom > drawBottom) {
                                bottom2 = (int) ((iconBottom - drawBottom) * bh / iconSize);
                            } else {
                                drawBottom = iconBottom;
                                bottom2 = 0;
                            }
                            canvas.drawBitmap(bitmap,
                                    new Rect(left2, top2, bw - right2, bh - bottom2),
                                    new RectF(drawLeft, drawTop, right, drawBottom),
                                    iconPaint);
                        }
                        break;
                    }
                    case 1: {
                        int i = dataCount >= visibleCount ? this.startIndex : 0;
                        for (; i < dataCount; i++) {
                            RectAttribute rectAttribute = (RectAttribute) results.get(i);
                            if (!rectAttribute.isVisible()) {//是否可视
                                continue;
                            }
                            float iconBottom = priceToY(rectAttribute.value, max, min);//转为屏幕的y坐标
                            String key = AppUtils.newStringBuilder("icon").append(rectAttribute.getLeft()).toString();
                            Bitmap bitmap;
                            if (bitmapCache.containsKey(key)) {//是否已缓存图标
                                bitmap = bitmapCache.get(key);
                            } else {
                                bitmap = BitmapFactory.decodeResource(context.getResources(), getDrawableId(key));
                                if (bitmap == null) {
                                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon1);
                                }
                                bitmapCache.put(key, bitmap);
                            }

                            int bw = bitmap.getWidth();
                            int bh = bitmap.getHeight();
                            float iconSize = displayMetrics.density * 16.0F;// 图标边长

                            float left, right;
                            if (rectAttribute.getTop() == 0) {//左
                                left = leftOffset + (barWidth2 / 2.0F + (barSpacing + barWidth2) * (i - firstIndex));
                                right = left + iconSize;
                            } else if (rectAttribute.getTop() == 2) {//右
                                right = barWidth2 / 2.0F + (barSpacing + barWidth2) * (i - firstIndex) + leftOffset;
                                left = right - iconSize;
                            } else {//中
                                float center = leftOffset + (barWidth2 / 2.0F + (barSpacing + barWidth2) * (i - firstIndex));
                                float half = iconSize / 2.0F;
                                right = half + center;
                                left = center - half;
                            }
                            float top;

                            if (rectAttribute.getRight() == 3) {//上
                                top = iconBottom;
                                iconBottom += iconSize;
                            } else if (rectAttribute.getRight() == 5) {//下
                                top = iconBottom - iconSize;
                            } else {//中
                                float half = iconSize / 2.0F;
                                top = iconBottom - half;
                                iconBottom += half;
                            }

                            float drawLeft = leftOffset;
                            int left2;
                            if (left < drawLeft) {
                                left2 = (int) ((drawLeft - left) * bw / iconSize);
                            } else {
                                drawLeft = left;
                                left2 = 0;
                            }
                            float maxRight = leftOffset + chartWidth;
                            int right2;
                            if (right > maxRight) {
                                right2 = (int) ((right - maxRight) * bw / iconSize);
                                right = maxRight;
                            } else {
                                right2 = 0;
                            }
                            float drawBottom;
                            int top2;
                            int bottom2;
                            // Vertical bounds match the dot clip for this axis and depend on
                            // whether a sub chart is shown.
                            if (hasSubChart) {
                                float topOffset = (topMargin + altHeight) * scale;
                                float topLimit = topOffset + chartTop;
                                if (top < topLimit) {
                                    top2 = (int) ((topOffset - top + chartTop) * bh / iconSize);
                                    top = topLimit;
                                } else {
                                    top2 = 0;
                                }
                                drawBottom = chartHeight * scale + chartTop;
                                if (iconBottom > drawBottom) {
                                    bottom2 = (int) ((iconBottom - drawBottom) * bh / iconSize);
                                } else {
                                    drawBottom = iconBottom;
                                    bottom2 = 0;
                                }
                            } else {
                                float topLimit = (topMargin + baseHeight) * scale + chartTop;
                                if (top < topLimit) {
                                    top2 = (int) ((topLimit - top) * bh / iconSize);
                                    top = topLimit;
                                } else {
                                    top2 = 0;
                                }
                                drawBottom = scale + chartTop;
                                if (iconBottom > drawBottom) {
                                    bottom2 = (int) ((iconBottom - drawBottom) * bh / iconSize);
                                } else {
                                    drawBottom = iconBottom;
                                    bottom2 = 0;
                                }
                            }
                            canvas.drawBitmap(bitmap,
                                    new Rect(left2, top2, bw - right2, bh - bottom2),
                                    new RectF(drawLeft, top, right, drawBottom),
                                    iconPaint);
                        }
                        break;
                    }
                    case 2: {
                        int i = dataCount >= visibleCount ? this.startIndex : 0;
                        for (; i < dataCount; i++) {
                            RectAttribute rectAttribute = (RectAttribute) results.get(i);
                            if (!rectAttribute.isVisible()) {
                                continue;
                            }
                            float iconBottom = valueToY2(rectAttribute.value, max, min);
                            String key = AppUtils.newStringBuilder("icon").append(rectAttribute.getLeft()).toString();
                            Bitmap bitmap;
                            if (bitmapCache.containsKey(key)) {
                                bitmap = bitmapCache.get(key);
                            } else {
                                bitmap = BitmapFactory.decodeResource(context.getResources(), getDrawableId(key));
                                if (bitmap == null) {
                                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon1);
                                }
                                bitmapCache.put(key, bitmap);
                            }
                            int bw = bitmap.getWidth();
                            int bh = bitmap.getHeight();
                            float iconSize = displayMetrics.density * 16.0F;// 图标边长
                            float left;
                            float right;
                            if (rectAttribute.getTop() == 0) {//左
                                left = leftOffset + (barWidth2 / 2.0F + (barSpacing + barWidth2) * (i - firstIndex));
                                right = left + iconSize;
                            } else if (rectAttribute.getTop() == 2) {//右
                                right = barWidth2 / 2.0F + (barSpacing + barWidth2) * (i - firstIndex) + leftOffset;
                                left = right - iconSize;
                            } else {//中
                                float center = leftOffset + (barWidth2 / 2.0F + (barSpacing + barWidth2) * (i - firstIndex));
                                float half = iconSize / 2.0F;
                                right = half + center;
                                left = center - half;
                            }
                            float top;
                            if (rectAttribute.getRight() == 3) {//上
                                top = iconBottom;
                                iconBottom += iconSize;
                            } else if (rectAttribute.getRight() == 5) {//下
                                top = iconBottom - iconSize;
                            } else {//中
                                float half = iconSize / 2.0F;
                                top = iconBottom - half;
                                iconBottom += half;
                            }
                            float drawLeft = leftOffset;
                            int left2;
                            if (left < drawLeft) {
                                left2 = (int) ((drawLeft - left) * bw / iconSize);
                            } else {
                                drawLeft = left;
                                left2 = 0;
                            }
                            float maxRight = leftOffset + chartWidth;
                            int right2;
                            if (right > maxRight) {
                                right2 = (int) ((right - maxRight) * bw / iconSize);
                                right = maxRight;
                            } else {
                                right2 = 0;
                            }
                            int top2;
                            int bottom2;
                            // With a sub chart, this area starts below the band above it and ends
                            // at chartTop + scale.
                            if (hasSubChart) {
                                float topLimit = chartTop + (chartHeight + bottomMarginRatio) * scale;
                                if (top < topLimit) {
                                    top2 = (int) ((topLimit - top) * bh / iconSize);
                                    top = topLimit;
                                } else {
                                    top2 = 0;
                                }
                                float bottomLimit = chartTop + scale;
                                if (iconBottom > bottomLimit) {
                                    bottom2 = (int) ((iconBottom - bottomLimit) * bh / iconSize);
                                    iconBottom = bottomLimit;
                                } else {
                                    bottom2 = 0;
                                }
                            } else {
                                float topLimit = (topMargin + baseHeight) * scale + chartTop;
                                if (top < topLimit) {
                                    top2 = (int) ((topLimit - top) * bh / iconSize);
                                    top = topLimit;
                                } else {
                                    top2 = 0;
                                }
                                float bottomLimit = chartTop + scale;
                                if (iconBottom > bottomLimit) {
                                    bottom2 = (int) ((iconBottom - bottomLimit) * bh / iconSize);
                                    iconBottom = bottomLimit;
                                } else {
                                    bottom2 = 0;
                                }
                            }
                            canvas.drawBitmap(bitmap,
                                    new Rect(left2, top2, bw - right2, bh - bottom2),
                                    new RectF(drawLeft, top, right, iconBottom),
                                    iconPaint);
                        }
                        break;
                    }
                    default:
                        break;
                }
                iconPaint.recycle();
                break;
            }
            // Type 5 draws nothing.
            case 5:
                break;
            case 100:
                // Custom styles are chosen by alignment. 9/10, 11/22 and 15/16 share drawers, and
                // 12 and 13 differ only by the flag. Other values draw nothing.
                switch (style.getAlignment()) {
                    case 1:
                        drawCustomType1(results, max, min, valueIndex, style, pen);
                        break;
                    case 2:
                        drawCustomType2(results, max, min, valueIndex, style, pen);
                        break;
                    case 3:
                        drawCustomType3(results, max, min, valueIndex);
                        break;
                    case 4:
                        drawCustomType4(results, max, min, valueIndex, pen);
                        break;
                    case 5:
                        drawCustomType5(results, max, min, valueIndex, pen);
                        break;
                    case 6:
                        drawCustomType6(results, max, min, valueIndex, style, pen);
                        break;
                    case 7:
                        drawCustomType7(results, max, min, valueIndex, style, pen);
                        break;
                    case 8:
                        drawCustomType8(results, max, min, valueIndex, style, pen);
                        break;
                    case 9:
                    case 10:
                        drawCustomType9(results, max, min, valueIndex, style, pen);
                        break;
                    case 11:
                    case 22:
                        drawCustomType11(results, max, min, valueIndex, style, pen);
                        break;
                    case 12:
                        drawCustomType12(results, max, min, valueIndex, style, pen, true);
                        break;
                    case 13:
                        drawCustomType12(results, max, min, valueIndex, style, pen, false);
                        break;
                    case 14:
                        drawCustomType14(results, max, min, valueIndex, style, pen);
                        break;
                    case 15:
                    case 16:
                        drawCustomType15(results, max, min, valueIndex, style, pen, style.getAlignment());
                        break;
                    case 17:
                        drawCustomType17(results, valueIndex, style, pen);
                        break;
                    case 18:
                        drawCustomType18(results, max, min, valueIndex, style, pen);
                        break;
                    case 19:
                        drawCustomType19(results, max, min, valueIndex, style, pen);
                        break;
                    case 20:
                        drawCustomType20(results, max, min, valueIndex, style, pen);
                        break;
                    case 21:
                        drawCustomType21(results, max, min, valueIndex, style, pen);
                        break;
                    case 23:
                        drawCustomType23(results, max, min, valueIndex, style, pen);
                        break;
                    case 24:
                        drawCustomType24(results, max, min, valueIndex, style, pen);
                        break;
                    case 25:
                        drawCustomType25(results, max, min, valueIndex, style, pen);
                        break;
                    case 26:
                        drawCustomType26(results, max, min, valueIndex);
                        break;
                    case 27:
                        drawCustomType27(results, max, min, valueIndex, style, pen);
                        break;
                    case 28:
                        drawCustomType28(results, max, min, valueIndex, style, pen);
                        break;
                    case 29:
                        drawCustomType29(results, max, min, valueIndex, style, pen);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

}
