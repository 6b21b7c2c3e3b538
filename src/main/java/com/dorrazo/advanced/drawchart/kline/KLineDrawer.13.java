package com.dorrazo.advanced.drawchart.kline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.selfeditedindex.ChartStyle;
import com.dorrazo.advanced.communication.trade.response.ExchangeRateResTBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;
import com.dorrazo.advanced.drawchart.kline.model.PaddingAttribute;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import app.chart.view.LineDrawer;
import app.trade.util.TradeConditionSync;
import java.util.ArrayList;

/**
 * K线图绘图类 - 负责蜡烛线、虚线样式及持仓线等的绘制
 */
public class KLineDrawer extends LineDrawer {

    /** 上下文环境 */
    private Context context;

    /** 设备屏幕密度信息 */
    private DisplayMetrics displayMetrics;

    /** 图表视图 */
    KLineView chartView;
    public static int colorWhite = 0xffffffff;
    public static int gridColor;
    /** 高亮持仓标签的填充色 */
    public static int dashMode;
    /** 普通持仓标签的填充色 */
    public static int fillColor2;
    /** 持仓线颜色 */
    public static int dashColor;
    /** 持仓文字颜色 */
    public static int textColor;
    /** 持仓线线宽 */
    public static float strokeWidth;
    public static float areaStrokeWidth;
    /** 蜡烛线线宽 */
    public static float strokeWidth2;

    public static PathEffect dashEffect;

    public static PathEffect dashEffect3;

    /** 点划线 */
    public static PathEffect dashDotEffect;

    public static PathEffect dashEffect2;

    public static PathEffect dashEffectShort;

    public static PathEffect dashEffectMedium;

    /** 长划虚线 */
    public static PathEffect dashEffect4;

    /** 短划虚线 */
    public static PathEffect dashEffect5;

    /** 点划线 */
    public static PathEffect dashDotEffect2;

    /** 双点划线 */
    public static PathEffect dashDotDotEffect;

    /** 保值持仓图标缓存 */
    public Bitmap bitmapB;

    public float scale;
    /** 蜡烛宽度 */
    private float barWidth2;
    /** 绘图区左边界 */
    private float leftOffset;
    private int dataCount;
    private float gridOffset;

    /** 蜡烛间距 */
    private float barSpacing;

    public float chartTop;
    public float chartWidth;
    private float chartHeight2;

    /** 细线模式 */
    private boolean useThinLines = true;

    private QuoteBean quote;

    /** 可见蜡烛数 */
    private int visibleCount;

    private int totalCount;

    private float gridSpacing2;

    private boolean compactMode;

    /** 持仓文字字号 */
    private float textSize2;

    private void drawCandles(ArrayList<ChartAttribute> attributes, float displayMin, float displayMax,
                             int chartIndex, ChartStyle style, Paint paint) {
        if (attributes.size() <= 0)
            return;

        // Only the first element is checked. The cast in the loop needs every drawn element to be
        // a PaddingAttribute.
        if (!(attributes.get(0) instanceof PaddingAttribute)) {
            return;
        }

        paint.setColor(TradeUtils.getColorForValue(style.getEffectivePrecision()));
        // With anti-aliasing off, one-pixel wicks and bar edges keep hard pixel edges.
        paint.setAntiAlias(false);

        float ks = strokeWidth2;
        float lineHalfWidth;

        if (ks != 0) {
            // If the bar is narrower than three stroke widths, the stroke drops to 1 or 2 px so
            // the wicks don't swallow the body. Example: ks 3 and bar width 8 (below 9) gives a
            // stroke of 1, or 2 when thin lines are off.
            if (barWidth2 < 3 * ks) {
                if (useThinLines || ks < 2) {
                    lineHalfWidth = 0.5f;
                    paint.setStrokeWidth(1);
                } else {
                    lineHalfWidth = 1f;
                    paint.setStrokeWidth(2);
                }
            } else {
                lineHalfWidth = ks / 2;
                paint.setStrokeWidth(ks);
            }
        } else {
            // A zero width leaves the paint's stroke width as it was and the bodies are not inset.
            lineHalfWidth = 0;
        }

        // 实心/空心蜡烛
        if (style.getPadding() == 0) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }

        boolean isMainChart = chartIndex == 0;

        // 主图且开启裁剪时，线段先裁剪到纵轴范围内再绘制
        int i;
        // Clipping applies only to chart 0 and only while the view's clip mode is non-zero. i is
        // used as that flag below.
        if (isMainChart && chartView.getClipMode() != 0) {
            i = 1;
        } else {
            i = 0;
        }

        // Entries past dataCount at the tail are left out. Example: size 500, totalCount 500,
        // dataCount 480 gives lastVisibleIndex 480, so with visibleCount 60 the loop draws indexes
        // 420 to 479.
        int lastVisibleIndex = attributes.size() - (totalCount - dataCount);

        int startIndex = 0;
        if (lastVisibleIndex >= visibleCount) {
            startIndex = lastVisibleIndex - visibleCount;
        }
        int endIndex = lastVisibleIndex - 1;

        for (int j = startIndex; j <= endIndex; ++j) {
            PaddingAttribute drawnAttribute = (PaddingAttribute) attributes.get(j);
            float v = drawnAttribute.value;

            // Disabled entries and infinite values take no slot drawing but still keep their slot
            // position.
            if (!drawnAttribute.isEnabled() || v == Float.NEGATIVE_INFINITY || v == Float.POSITIVE_INFINITY) {
                continue;
            }

            float y = valueToCoordinate(v, displayMin, displayMax, chartIndex);
            float yTop = valueToCoordinate(drawnAttribute.getTop(), displayMin, displayMax, chartIndex);
            float y1 = valueToCoordinate(drawnAttribute.getLeft(), displayMin, displayMax, chartIndex);
            float y2 = valueToCoordinate(drawnAttribute.getRight(), displayMin, displayMax, chartIndex);

            // The slot is counted from lastVisibleIndex - visibleCount, so when fewer than
            // visibleCount entries exist the first one lands in a later slot and the bars end at
            // the right edge. Example: lastVisibleIndex 30, visibleCount 60 puts index 0 in slot
            // 30.
            int barOffset = j - (lastVisibleIndex - visibleCount);
            // Slot centre. Example: barWidth2 8, barSpacing 2, slot 3 gives leftOffset + 4 + 30 =
            // leftOffset + 34, so x1 and x2 are 4 either side.
            float x = leftOffset + (barWidth2 / 2 + (barSpacing + barWidth2) * barOffset);

            float x1 = x - barWidth2 / 2;
            float x2 = barWidth2 / 2 + x;

            if (v > drawnAttribute.getTop()) {
                if (i != 0) {
                    clipLine(x, y1, x, y, paint);
                    clipLine(x, y2, x, yTop, paint);
                } else {
                    canvas.drawLine(x, y1, x, y, paint);
                    canvas.drawLine(x, y2, x, yTop, paint);
                }
                // A body of one pixel or less cannot show as a rectangle, so it is drawn as a flat
                // line at yTop.
                if (Math.abs(y - yTop) <= 1) {
                    // 两价几乎相等，画一条横线
                    if (i != 0) {
                        clipLine(x1, yTop, x2, yTop, paint);
                    } else {
                        canvas.drawLine(x1, yTop, x2, yTop, paint);
                    }
                } else {
                    if (style.getPadding() != 0) {
                        // 空心蜡烛
                        drawRangeBar(x1 + lineHalfWidth, y, x2 - lineHalfWidth, yTop, paint, isMainChart, false);
                    } else if (Math.abs(x1 - x2) <= 1 && Math.abs(x1 - x2) <= paint.getStrokeWidth()) {
                        // 蜡烛过窄，画成竖线
                        if (i != 0) {
                            clipLine(x, y, x, yTop, paint);
                        } else {
                            canvas.drawLine(x, y, x, yTop, paint);
                        }
                    } else {
                        // 实心蜡烛：按线宽收缩上下边，纵轴翻转时方向相反
                        float drawTop, drawBottom;

                        if (!chartView.isReversed()) {
                            // Each end moves by lineHalfWidth. Example: y 40, yTop 80, half width
                            // 1 gives 39 to 81. A reversed axis needs the opposite signs.
                            drawTop = y - lineHalfWidth;
                            drawBottom = yTop + lineHalfWidth;
                        } else {
                            drawTop = y + lineHalfWidth;
                            drawBottom = yTop - lineHalfWidth;
                        }

                        drawRangeBar(x1, drawTop, x2, drawBottom, paint, isMainChart, true);
                    }
                }
            } else if (v < drawnAttribute.getTop()) {
                if (i != 0) {
                    clipLine(x, y1, x, yTop, paint);
                    clipLine(x, y, x, y2, paint);
                } else {
                    canvas.drawLine(x, y1, x, yTop, paint);
                    canvas.drawLine(x, y, x, y2, paint);
                }
                if (Math.abs(y - yTop) <= 1) {
                    // 两价几乎相等，画一条横线
                    if (i != 0) {
                        clipLine(x1, yTop, x2, yTop, paint);
                    } else {
                        canvas.drawLine(x1, yTop, x2, yTop, paint);
                    }
                } else {
                    if (style.getPadding() != 0) {
                        // 空心蜡烛
                        drawRangeBar(x1 + lineHalfWidth, yTop, x2 - lineHalfWidth, y, paint, isMainChart, false);
                    } else if (Math.abs(x1 - x2) <= 1 && Math.abs(x1 - x2) <= paint.getStrokeWidth()) {
                        // 蜡烛过窄，画成竖线
                        if (i != 0) {
                            clipLine(x, y, x, yTop, paint);
                        } else {
                            canvas.drawLine(x, y, x, yTop, paint);
                        }
                    } else {
                        // 实心蜡烛：按线宽收缩上下边，纵轴翻转时方向相反
                        float drawTop, drawBottom;

                        if (!chartView.isReversed()) {
                            drawTop = yTop - lineHalfWidth;
                            drawBottom = y + lineHalfWidth;
                        } else {
                            drawTop = yTop + lineHalfWidth;
                            drawBottom = y - lineHalfWidth;
                        }

                        drawRangeBar(x1, drawTop, x2, drawBottom, paint, isMainChart, true);
                    }
                }
            } else {
                // When the two values are equal, the candle is a full wick plus a horizontal
                // stroke across the bar width, because y equals yTop.
                if (i != 0) {
                    clipLine(x, y1, x, y2, paint);
                    clipLine(x1, y, x2, yTop, paint);
                } else {
                    canvas.drawLine(x, y1, x, y2, paint);
                    canvas.drawLine(x1, y, x2, yTop, paint);
                }
            }
        }
    }

    public boolean isInVisibleX(float x) {
        // The right bound leaves out one defaultBarWidth, so a point inside the last bar's width
        // reports as not visible.
        if ((x < leftOffset) || (x >= leftOffset + (chartWidth - KLineView.defaultBarWidth))) {
            return false;
        }
        return true;
    }

    /**
     * These fields are static, so each call restyles every KLineDrawer instance.
     */
    public void initStyles(float penWidth2, float penWidth1, float areaWidth) {
        strokeWidth2 = penWidth2;
        strokeWidth = penWidth1;
        areaStrokeWidth = areaWidth;

        // 随屏幕密度缩放的虚线样式
        if(useThinLines){
            // Intervals scale with density. At density 2, {1.5, 1} becomes {3, 2} px. Only
            // dashEffect and dashEffect3 differ between the two branches.
            dashEffect = new DashPathEffect(new float[] {1.5f * displayMetrics.density,
                    1f * displayMetrics.density}, 0.05f * displayMetrics.density);

            dashEffect3 = new DashPathEffect(new float[] {2.5f * displayMetrics.density,
                    2.5f * displayMetrics.density, 2.5f * displayMetrics.density,
                    2.5f * displayMetrics.density}, 0.5f * displayMetrics.density);

            dashDotEffect = new DashPathEffect(new float[] {6 * displayMetrics.density,
                    2.5f * displayMetrics.density, 1 * displayMetrics.density,
                    2.5f * displayMetrics.density}, 0.5f * displayMetrics.density);

            dashEffect2 = new DashPathEffect(new float[] { 9 * displayMetrics.density,
                    2 *displayMetrics.density }, 0.0f);

            dashEffectShort = new DashPathEffect(new float[] { 7 *displayMetrics.density,
                    2 * displayMetrics.density }, 0.0f);

            dashEffectMedium = new DashPathEffect(new float[] { 6 * displayMetrics.density,
                    2 *displayMetrics.density }, 0.0f);
        }else{
            dashEffect = new DashPathEffect(new float[] {2 * displayMetrics.density,
                    1.5f* displayMetrics.density}, 0.05f * displayMetrics.density);

            dashEffect3 = new DashPathEffect(new float[] {2 * displayMetrics.density,
                    2 * displayMetrics.density, 2 * displayMetrics.density,
                    2 * displayMetrics.density}, 0.5f * displayMetrics.density);

            dashDotEffect = new DashPathEffect(new float[] {6 * displayMetrics.density,
                    2.5f * displayMetrics.density, 1 * displayMetrics.density,
                    2.5f * displayMetrics.density}, 0.5f * displayMetrics.density);

            dashEffect2 = new DashPathEffect(new float[] { 9 * displayMetrics.density,
                    2 *displayMetrics.density }, 0.0f);

            dashEffectShort = new DashPathEffect(new float[] { 7 *displayMetrics.density,
                    2 * displayMetrics.density }, 0.0f);

            dashEffectMedium = new DashPathEffect(new float[] { 6 * displayMetrics.density,
                    2 *displayMetrics.density }, 0.0f);
        }

        // These patterns are in raw pixels and do not follow density.
        dashEffect4 = new DashPathEffect(new float[] { 18 , 6}, 0.0f);
        dashEffect5 = new DashPathEffect(new float[] { 6, 6 }, 0.0f);

        dashDotEffect2 = new DashPathEffect(new float[] {
                18f, 6f, 6f, 6f
        }, 0);
        dashDotDotEffect = new DashPathEffect(new float[]{18f, 6f, 6f, 6f, 6f, 6f}, 0);
    }

    /** 将线段裁剪到纵轴范围内绘制，返回实际绘制的端点 */
    private ArrayList<Float> clipLine(float x1, float y1, float x2, float y2, Paint paint) {
        ArrayList<Float> pointList = new ArrayList<Float>();

        float max = gridSpacing2;
        float min = gridOffset;

        // The drawable band is the y span of the values gridOffset and gridSpacing2. Min and max
        // are taken so the band holds whichever way valueToY runs.
        float top = valueToY(max, max, min);
        float bottom = valueToY(min, max, min);

        float maxY = Math.max(top, bottom);
        float minY = Math.min(top, bottom);

        // When both ends lie beyond the same edge nothing is drawn, and the returned points sit on
        // that edge at the original x values.
        if ((y1 > maxY && y2 > maxY) || (y1 < minY && y2 < minY)) {
            // 整段在范围外：只返回贴边的端点，不绘制
            pointList.add(Float.valueOf(x1));

            if (y1 > maxY && y2 > maxY) {
                pointList.add(Float.valueOf(maxY));
                pointList.add(Float.valueOf(x2));
                pointList.add(Float.valueOf(maxY));
            } else {
                pointList.add(Float.valueOf(minY));
                pointList.add(Float.valueOf(x2));
                pointList.add(Float.valueOf(minY));
            }

            return pointList;
        } else if (y1 > maxY || y2 > maxY) {
            if (y1 > maxY) {
                // Only one end can lie beyond maxY here, so y2 - y1 is never zero. Example:
                // (0,120) to (10,20) with maxY 100 moves the first end to (2,100).
                x1 += (maxY - y1) * (x2 - x1) / (y2 - y1);
                y1 = maxY;
            }
            if (y2 > maxY) {
                // This uses x1 and y1 after the step above, which is unchanged here because only
                // one end was out of range.
                x2 = (maxY - y1) * (x2 - x1) / (y2 - y1) + x1;
                y2 = maxY;
            }
        } else if (y1 < minY || y2 < minY) {
            if (y1 < minY) {
                x1 += (minY - y1) * (x2 - x1) / (y2 - y1);
                y1 = minY;
            }
            if (y2 < minY) {
                x2 = (minY - y1) * (x2 - x1) / (y2 - y1) + x1;
                y2 = minY;
            }
        }

        canvas.drawLine(x1, y1, x2, y2, paint);

        pointList.add(Float.valueOf(x1));
        pointList.add(Float.valueOf(y1));
        pointList.add(Float.valueOf(x2));
        pointList.add(Float.valueOf(y2));

        return pointList;
    }

    /** 按名称查找图片资源，找不到时返回默认图标 */
    private int getDrawableId(String name) {
        int idx = R.drawable.icon1;
        try {
            // getIdentifier returns 0 for an unknown name, and then icon1 is kept. Any exception
            // also falls back to icon1.
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if(id!=0)idx = id;
        }catch (Exception ignored){
        }
        return idx;
    }

    /**
     * 绘制持仓价位线及其说明标签
     */
    public void drawFixPositions(FixPositionResBean[] values, float displayMin, float displayMax) {
        // Label height. Density 3 gives 3 / 1.5 * 30 = 60 px. Compact mode divides this by the
        // view's scaleFactor.
        float dimension = displayMetrics.density / 1.5f * 30;
        float yOffset = compactMode ? dimension / chartView.scaleFactor : dimension;

        PaintPool gridPaint = PaintPool.obtain();
        gridPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(dashColor);
        gridPaint.setPathEffect(dashDotEffect);
        float fixed_position_width = strokeWidth;

        if (fixed_position_width != 0) {
            gridPaint.setStrokeWidth(fixed_position_width);
        }

        PaintPool textPaint = PaintPool.obtain();
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize2);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        // Baseline offset from the label top. Example: yOffset 60, text height 30, bottom 6 gives
        // 60 - 15 - 6 = 39.
        float textOffset = yOffset - (yOffset - textHeight) / 2 - fm.bottom ;// 文字在标签内垂直居中的基线位置
        textPaint.setAntiAlias(true);

        PaintPool bitPaint = PaintPool.obtain();
        bitPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        bitPaint.setFilterBitmap(true);
        bitPaint.setDither(true);

        for (int i = 0; i < values.length; i++) {
            FixPositionResBean o = values[i];

            // Null entries and hedge flag "3" are skipped before any paint is obtained, so a skip
            // here recycles nothing.
            if (o == null||"3".equals(o.getHedgeFlag())) {
                continue;
            }
            boolean isPinbiFixedPos = "3".equals(o.getHedgeFlag());

            float value ;
            if(TradeUtils.isSpecialMarket()){
                // The open price must parse as a float, otherwise NumberFormatException ends the
                // whole draw.
                float oldValue = Float.parseFloat(o.getOpenPrice()) ;
                String exchangeNo_htCode = o.getContractCode();
                value = Float.parseFloat(TradeUtils.adjustPriceByTick(false, oldValue,
                        TradeUtils.getContractRatio(exchangeNo_htCode)));
            }else{
                value = Float.parseFloat(o.getOpenPrice());
            }

            // 价位与当前条件单价格一致时，只画高亮标签，不画持仓线
            boolean drawHighlight;
            if (chartView.isConditionOrderShown()) {
                int resultCode = TradeConditionSync.lastResultCode;
                boolean inquiring = (resultCode == 0 || resultCode == 2);
                drawHighlight = (inquiring
                        && TradeDataManager.currentQuote!=null
                        && TradeDataManager.currentQuote.getPriceType() == 0
                        && !TextUtils.isEmpty(TradeDataManager.currentQuote.getPrice())
                        && value == Float.valueOf(TradeDataManager.currentQuote.getPrice()).floatValue()
                        && (KLineView.cacheKey2 != null));
            } else {
                drawHighlight = false;
            }

            float y = valueToY(value, displayMin, displayMax);
            // Lines outside chartTop to chartTop + chartHeight2 * scale are skipped along with
            // their label.
            if (!(y >= chartTop && y <= chartHeight2 * scale + chartTop)) {
                continue;
            }
            if (!drawHighlight){
                drawLine(leftOffset+0, y - chartTop + chartTop, leftOffset+chartView.getChartWidth(), y - chartTop + chartTop, gridPaint);
            }

            String priceunit ;

            if (TradeUtils.isAccount601()) {
                priceunit = chartView.getUnitText();
            } else {
                priceunit = (quote == null)
                        ? AppInitializer.getContext().getString(R.string.hand)
                        : (TradeUtils.isStockMarket(quote.getMarketType())
                            ? AppInitializer.getContext().getString(R.string.stocks)
                            : AppInitializer.getContext().getString(R.string.hand));
            }

            String exchangeRate;
            if(TradeUtils.isSpecialMarket()){
                // The contract map key is "exchangeNo,contractCode". If the contract or its
                // currency rate is missing, the amount gets no suffix.
                String exchangeNo_htCode = o.getExchangeNo() + "," + o.getContractCode();
                String buyRateStr = "";
                if(TradeCache.getContractInfoMap().containsKey(exchangeNo_htCode)){
                    String key = ((QueryContractResTBean) TradeCache.getContractInfoMap().get(exchangeNo_htCode))
                            .getCurrencyCode();
                    if(TradeDataManager.exchangeRateMap.containsKey(key)){
                        buyRateStr = ((ExchangeRateResTBean) TradeDataManager.exchangeRateMap.get(key)).getSellRate();
                    }
                }
                exchangeRate = buyRateStr;
            }else{
                exchangeRate = AppInitializer.getContext().getString(R.string.currency_rmb_yuan);
            }

            // getInstrumentId must be numeric. It is shown with at most two decimals.
            String pinbiOffsetPL = TradeUtils.formatFloatTrim(Float.parseFloat(o.getInstrumentId()),2) + exchangeRate ;
            String offsetPL = pinbiOffsetPL;

            String buysell ;
            // Direction comes from the array position: entries 0 and 2 are labelled long or buy,
            // and all others short or sell.
            if (i == 0 || i==2) {
                 buysell = (quote == null)
                        ? AppInitializer.getContext().getString(R.string.only_many)
                        : (quote.getTradeMode()==0
                            ? AppInitializer.getContext().getString(R.string.only_many_dan)
                            : AppInitializer.getContext().getString(R.string.only_buy_dan)
                           );
            } else  {
                buysell = (quote == null)
                        ? AppInitializer.getContext().getString(R.string.only_empty)
                        : (quote.getTradeMode()==0
                            ? AppInitializer.getContext().getString(R.string.only_empty_dan)
                            : AppInitializer.getContext().getString(R.string.only_sell_dan));
            }

            String text = AppUtils.newStringBuilder(buysell)
                    .append(o.getOpenQty())
                    .append(priceunit)
                    .append("  ")
                    .append(offsetPL)
                    .toString();
            // 标签宽度：文字宽度加留白，带图标时多留出图标位置
            float x_pinming = (isPinbiFixedPos ? 1.2f : 0.2f) * yOffset + textPaint.measureText(text);
            if (compactMode) x_pinming = x_pinming / chartView.scaleFactor;

            // One fill paint is taken per drawn entry and recycled at the end of the same
            // iteration.
            PaintPool fillPaint = PaintPool.obtain();

            if(drawHighlight){
                fillPaint.setColor(dashMode);
                fillPaint.setStyle(Paint.Style.FILL);

                if(useThinLines){
                    // Alpha out of 255: 178 is about 70%, 217 about 85%, and 77 about 30%.
                    fillPaint.setAlpha(178);
                }else{
                    fillPaint.setAlpha(217);
                }

            }else{
                fillPaint.setColor(fillColor2);
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setAlpha(77);
            }

            canvas.drawRect(leftOffset + 0, y - chartTop + chartTop,
                    leftOffset + x_pinming, y - chartTop + (yOffset) + chartTop, fillPaint);

            // 保值持仓：先画图标，文字左对齐在图标之后
            if(isPinbiFixedPos){
                if(bitmapB == null){
                    // Decoded on first use and kept in bitmapB for later calls.
                    bitmapB = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_keep_value_img);
                }

                Rect src = new Rect(0, 0, bitmapB.getWidth(), bitmapB.getHeight());
                RectF dst = new RectF(yOffset / 8f, y + yOffset / 8f, 7 * yOffset / 8f, y + 7 * yOffset / 8f);
                canvas.drawBitmap(bitmapB, src, dst, bitPaint);

                textPaint.setTextAlign(Paint.Align.LEFT);

                canvas.drawText(text, leftOffset + (yOffset), y - chartTop + textOffset + chartTop, textPaint);
            }else{
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, (leftOffset + (x_pinming)) / 2, y - chartTop + textOffset + chartTop, textPaint);
            }

            fillPaint.recycle();
        }

        // Each pooled paint obtained above is returned here once, after the loop.
        gridPaint.recycle();
        textPaint.recycle();
        bitPaint.recycle();
    }
}
