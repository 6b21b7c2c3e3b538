package com.dorrazo.advanced.drawchart.kline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import app.draw.util.common.AppUtils;
import app.chart.view.LineDrawer;
import app.init.AppInitializer;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Draws the K-line chart overlays: order markers, the last-price arrow, bank buy/sell lines, and
 * pixel-to-value labels. The Max/Min pairs hold each indicator's current value range. The cjl pair
 * serves both CJL and MV.
 */
public class KLineDrawer extends LineDrawer {
    public static int colorWhite = -1;
    public static int gridColor;
    public static int fillColor2;
    public static int dashColor;
    public static int textColor;
    public static int cyanColor;
    public static int textColorH;
    public static int downColor2;
    public static float strokeWidth;
    public static PathEffect dashEffect;
    private Context context;
    private float textSize2;
    KLineView chartView;
    private int decimalPlaces;
    private QuoteBean quote;
    private DisplayMetrics displayMetrics;
    public Bitmap keepValueBitmap;
    /**
     * 成交量最大值
     */
    private float cjlMax;
    private float cjlMin;
    private float obvMax;
    private float obvMin;
    private float vrMax;
    private float vrMin;
    private float opiMax;
    private float opiMin;
    private float rsiMax;
    private float rsiMin;
    private float biasMax;
    private float biasMin;
    private float cloudAltMax;
    private float cloudAltMin;
    private float cloudMax;
    private float cloudMin;
    private float macdMax;
    private float macdMin;
    private float wrMax;
    private float wrMin;
    private float kdjMax;
    private float kdjMin;
    private float atrMax;
    private float atrMin;
    private float dmiMax;
    private float dmiMin;
    private float cciMax;
    private float cciMin;
    private float psyMax;
    private float psyMin;
    private float rocMax;
    private float rocMin;
    private float mtmMax;
    private float mtmMin;
    private float kdMax;
    private float kdMin;
    private float slowKdMax;
    private float slowKdMin;
    private float crMax;
    private float crMin;
    private float cclMax;
    private float cclMin;
    private float ddiMax;
    private float ddiMin;
    private float arbrMax;
    private float arbrMin;
    private float srdmMax;
    private float srdmMin;
    private float lonMax;
    private float lonMin;
    private float shortMax;
    private float shortMin;
    private float dpoMax;
    private float dpoMin;
    private float miMax;
    private float miMin;
    private float asiMax;
    private float asiMin;
    private float dmaMax;
    private float dmaMin;
    private float adtmMax;
    private float adtmMin;
    private float topMargin;
    private float chartHeight;
    private float chartHeight2;
    public float chartTop;
    private float mvBaseHeight;
    private float altHeight;
    private float bottomMarginRatio;
    private float baseHeight;
    public float scale;
    public float chartWidth;
    private float leftOffset;
    private boolean compactMode;

    /**
     * Draws one dashed line and one label box for each order whose price falls inside the price
     * pane. f and f2 are passed straight to valueToY as the pane's value range.
     */
    public void drawOrderMarkers(ArrayList<FixOrderResBean> list, float f, float f2) {
        // Row height scales with density relative to 1.5. For example, density 3.0 gives 30 * 2 =
        // 60 px.
        float f3 = 30.0f * (this.displayMetrics.density / 1.5f);
        if (this.compactMode) {
            // In compact mode the canvas is scaled by scaleFactor, so sizes are divided by it to
            // keep the same on-screen size.
            f3 /= this.chartView.scaleFactor;
        }
        PooledPaint obtain = PooledPaint.obtain();
        obtain.setFlags(1);
        obtain.setStyle(Paint.Style.STROKE);
        obtain.setColor(dashColor);
        if (strokeWidth != 0.0f) {
            obtain.setStrokeWidth(strokeWidth);
        }
        PooledPaint obtain2 = PooledPaint.obtain();
        obtain2.setColor(fillColor2);
        obtain2.setStyle(Paint.Style.FILL);
        obtain2.setAlpha(77);
        PooledPaint obtain3 = PooledPaint.obtain();
        obtain3.setColor(textColor);
        obtain3.setTextAlign(Paint.Align.CENTER);
        obtain3.setTextSize(this.textSize2);
        Paint.FontMetrics fontMetrics = obtain3.getFontMetrics();
        float f4 = fontMetrics.bottom;
        float f5 = fontMetrics.top;
        // baseline offset that centres the text vertically in a row of height f3
        float f8 = f3 - (f3 - (f4 - f5)) / 2.0f - f4;
        obtain3.setAntiAlias(true);
        PooledPaint obtain4 = PooledPaint.obtain();
        obtain4.setFlags(1);
        obtain4.setFilterBitmap(true);
        obtain4.setDither(true);
        float orderPrice = 0.0f;
        // Null entries are skipped. A non-numeric order price makes Float.parseFloat throw
        // NumberFormatException out of this method.
        for (int i2 = 0; i2 < list.size(); i2++) {
            FixOrderResBean fixOrderResBean = list.get(i2);
            if (fixOrderResBean != null) {
                // Contract type "3" gets an icon in front of the text, so its box is widened by
                // one row height.
                boolean equals = "3".equals(fixOrderResBean.getContractType());
                if (TradeUtils.isSpecialMarket()) {
                    float parseFloat = Float.parseFloat(fixOrderResBean.getOrderPrice());
                    String contract = fixOrderResBean.getContract();
                    Context context = this.context;
                    orderPrice = Float.parseFloat(TradeUtils.adjustPriceByTick(false, parseFloat, TradeUtils.getContractRatio(contract)));
                } else {
                    orderPrice = Float.parseFloat(fixOrderResBean.getOrderPrice());
                }
                float valueToY = valueToY(orderPrice, f, f2);
                // Only orders whose y lies between chartTop and chartTop + chartHeight2 * scale
                // are drawn; the others are silently skipped.
                if (valueToY >= this.chartTop && valueToY <= (this.chartHeight2 * this.scale) + this.chartTop) {
                    float f9 = this.leftOffset + 0.0f;
                    float chartWidth = this.chartView.getChartWidth() + this.leftOffset;
                    float f10 = this.chartTop;
                    this.canvas.drawLine(f9, valueToY - f10 + f10, chartWidth, valueToY - f10 + f10, obtain);
                    String string = TradeUtils.isAccount601() ? this.chartView.getUnitName() : (this.quote == null || !TradeUtils.getContractRatio(this.quote.getContractCode())) ? AppInitializer.getContext().getString(R.string.hand) : AppInitializer.getContext().getString(R.string.stocks);
                    String string2 = AppUtils.newStringBuilder(TradeUtils.getLocalizedString(fixOrderResBean.getBidAsk()) + TradeUtils.lookupCf(fixOrderResBean.getOffsetFlag())).append(fixOrderResBean.getOrderVol()).append(string).toString();
                    float measureText = obtain3.measureText(string2);
                    if (equals) {
                        measureText += f3;
                    }
                    // The text width is measured in unscaled pixels, so it is divided by
                    // scaleFactor like f3 to match the compact canvas.
                    float f11 = this.compactMode ? measureText / this.chartView.scaleFactor : measureText;
                    Canvas canvas = this.canvas;
                    float f12 = this.leftOffset;
                    float f14 = this.chartTop;
                    canvas.drawRect(0.0f + f12, valueToY - f14 + f14, f12 + f11, f14 + (valueToY - f14 + f3), obtain2);
                    if (equals) {
                        // The icon bitmap is decoded on first use and kept in keepValueBitmap for
                        // later calls.
                        if (this.keepValueBitmap == null) {
                            this.keepValueBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_keep_value_img);
                        }
                        Rect rect = new Rect(0, 0, this.keepValueBitmap.getWidth(), this.keepValueBitmap.getHeight());
                        // The icon is inset by one eighth of the row on each side. For example,
                        // with f3 = 60 it spans 7.5 to 52.5.
                        float f13 = f3 / 8.0f;
                        float f15 = 7.0f * f3 / 8.0f;
                        RectF rectF = new RectF(f13, valueToY + f13, f15, valueToY + f15);
                        this.canvas.drawBitmap(this.keepValueBitmap, rect, rectF, obtain4);
                        // obtain3 is shared by all rows, so the alignment must be set again for
                        // every order. The icon row uses LEFT, the other rows use CENTER.
                        obtain3.setTextAlign(Paint.Align.LEFT);
                        float f16 = this.chartTop;
                        this.canvas.drawText(string2, this.leftOffset + f3, valueToY - f16 + f8 + f16, obtain3);
                    } else {
                        obtain3.setTextAlign(Paint.Align.CENTER);
                        float f16 = this.chartTop;
                        this.canvas.drawText(string2, (f11 + this.leftOffset) / 2.0f, valueToY - f16 + f8 + f16, obtain3);
                    }
                }
            }
        }
        // The pooled paints go back to the pool here and must not be used afterwards.
        obtain.recycle();
        obtain2.recycle();
        obtain3.recycle();
        obtain4.recycle();
    }

    /**
     * Draws a small triangle pointing at the last price. Nothing is drawn for a null quote or when
     * the price lies outside the f..f2 range. z selects textColorH, otherwise downColor2 is used.
     */
    public void drawPriceArrow(QuoteBean quoteBean, float f, float f2, boolean z) {
        if (quoteBean == null) {
            return;
        }
        PooledPaint obtain = PooledPaint.obtain();
        obtain.setFlags(1);
        obtain.setStyle(Paint.Style.FILL);
        if (strokeWidth != 0.0f) {
            obtain.setStrokeWidth(strokeWidth);
        }
        float w = quoteBean.getLastPrice();
        float valueToY = valueToY(w, f, f2);
        float valueToY2 = valueToY(f, f, f2);
        float valueToY3 = valueToY(f2, f, f2);
        // The arrow length is 3 * density but never less than 12. For example, density 3.0 gives
        // 12 and density 4.5 gives 13.5.
        float f3 = this.displayMetrics.density * 3.0f < 12.0f ? 12.0f : this.displayMetrics.density * 3.0f;
        // The tip sits at chartWidth - 50 + f3. The base is a vertical edge at chartWidth, 2 *
        // density above and below the price y.
        float f4 = (this.chartWidth - 50.0f) + f3;
        float f5 = (this.displayMetrics.density * 4.0f) / 2.0f;
        float f6 = valueToY - f5;
        float f7 = valueToY + f5;
        // f maps to the top when the chart is not flipped, so the in-range test is valueToY2 <= y
        // <= valueToY3. When flipped, the two bounds swap.
        if (!this.chartView.isFlipped() && valueToY >= valueToY2 && valueToY <= valueToY3) {
            if (z) {
                obtain.setColor(textColorH);
            } else {
                obtain.setColor(downColor2);
            }
            // path is an inherited shared field, so it is reset before each use.
            path.reset();
            path.moveTo(f4, valueToY);
            float f8 = this.chartWidth;
            path.lineTo(f8, f6);
            path.lineTo(f8, f7);
            path.close();
            this.canvas.drawPath(path, obtain);
        } else if (this.chartView.isFlipped() && valueToY >= valueToY3 && valueToY <= valueToY2) {
            if (z) {
                obtain.setColor(textColorH);
            } else {
                obtain.setColor(downColor2);
            }
            path.reset();
            path.moveTo(f4, valueToY);
            float f9 = this.chartWidth;
            path.lineTo(f9, f6);
            path.lineTo(f9, f7);
            path.close();
            this.canvas.drawPath(path, obtain);
        }
        obtain.recycle();
    }

    /**
     * For 601 accounts, draws the bank buy or sell price as a dashed line with a labelled box. For
     * other accounts, draws only a dashed line at the last price.
     */
    public void drawBankPrices(QuoteBean quoteBean, float f, float f2) {
        float f3 = 30.0f * (this.displayMetrics.density / 1.5f);
        // Label box width uses the same density scaling as the row height. For example, density
        // 3.0 gives 290 px.
        float f4 = 145.0f * (this.displayMetrics.density / 1.5f);
        if (this.compactMode) {
            f3 /= this.chartView.scaleFactor;
            f4 /= this.chartView.scaleFactor;
        }
        PooledPaint obtain = PooledPaint.obtain();
        obtain.setFlags(1);
        obtain.setStyle(Paint.Style.STROKE);
        obtain.setColor(cyanColor);
        obtain.setPathEffect(dashEffect);
        if (strokeWidth != 0.0f) {
            obtain.setStrokeWidth(strokeWidth);
        }
        PooledPaint obtain2 = PooledPaint.obtain();
        obtain2.setColor(fillColor2);
        obtain2.setStyle(Paint.Style.FILL);
        obtain2.setAlpha(77);
        PooledPaint obtain3 = PooledPaint.obtain();
        obtain3.setColor(textColor);
        obtain3.setTextAlign(Paint.Align.CENTER);
        obtain3.setTextSize(this.textSize2);
        obtain3.setAntiAlias(true);
        Paint.FontMetrics fontMetrics = obtain3.getFontMetrics();
        float f5 = fontMetrics.bottom;
        float f6 = fontMetrics.top;
        // baseline offset that centres the text vertically in a row of height f3
        float f9 = f3 - (f3 - (f5 - f6)) / 2.0f - f5;
        float w = quoteBean.getLastPrice();
        if (TradeUtils.isAccount601()) {
            // A lastResultCode of -1 makes the method return before anything is drawn.
            if (TradeConditionSync.lastResultCode == -1) {
                return;
            }
            BankTradeInfo currentQuote = TradeDataManager.currentQuote;
            if (currentQuote != null) {
                String string;
                // When BuyOrSell is "1" the line follows the sell price; any other value,
                // including null, uses the buy price.
                if ("1".equals(currentQuote.getBuyOrSell())) {
                    w = quoteBean.getSellPrice();
                    string = this.context.getResources().getString(R.string.bank_sell);
                } else {
                    w = quoteBean.getBuyPrice();
                    string = this.context.getResources().getString(R.string.bank_buy);
                }
                float valueToY = valueToY(w, f, f2);
                float f10 = this.chartTop;
                if (valueToY >= f10 && valueToY <= (this.chartHeight2 * this.scale) + f10) {
                    float f11 = this.leftOffset + 0.0f;
                    float chartWidth = this.chartView.getChartWidth() + this.leftOffset;
                    float f12 = this.chartTop;
                    drawLine(f11, valueToY - f10 + f10, chartWidth, valueToY - f12 + f12, obtain);
                    Canvas canvas = this.canvas;
                    float f13 = this.leftOffset;
                    float f14 = this.chartTop;
                    canvas.drawRect(0.0f + f13, valueToY - f14 + f14, f13 + f4, f14 + (valueToY - f14 + f3), obtain2);
                    float f15 = this.chartTop;
                    this.canvas.drawText(string, (this.leftOffset + f4) / 2.0f, f15 + (valueToY - f15 + f9), obtain3);
                }
            }
        } else {
            float valueToY2 = valueToY(w, f, f2);
            float f14 = this.chartTop;
            // Here the visible band is chartTop to chartTop + scale * 0.6666667. The 601 branch
            // uses chartHeight2 * scale instead.
            if (valueToY2 >= f14 && valueToY2 <= (this.scale * 0.6666667f) + f14) {
                float f15 = this.leftOffset + 0.0f;
                float chartWidth2 = this.chartView.getChartWidth() + this.leftOffset;
                float f16 = this.chartTop;
                drawLine(f15, valueToY2 - f14 + f14, chartWidth2, f16 + (valueToY2 - f16), obtain);
            }
        }
        obtain.recycle();
        obtain2.recycle();
        obtain3.recycle();
    }

    /**
     * Shows the message only while the chart view is in auto-load mode.
     */
    public void showMessage(String str, int i) {
        if (this.chartView.isAutoLoad()) {
            TradeUtils.showMinMessage(0, this.context, str, i, 0);
        }
    }

    /**
     * Converts a y position to a value. f is the value at chartTop when not flipped, and f2 is the
     * value at the other end. With z true the raw value is returned; otherwise the result is
     * snapped to a multiple of the tick size given in price.
     */
    public float yToPrice(float y, float f, float f2, float price, boolean z) {
        // y从顶部开始，但价格从底部开始
        float f3 = f - f2;
        float f4;
        if (chartView.isFlipped()) {
            // 翻转后，Y越大价格越大
            f4 = ((y - chartTop) / (chartHeight2 * scale)) * f3 + f2;
        } else {
            // 未翻转时，Y越大价格越小
            f4 = f - (((y - chartTop) / (chartHeight2 * scale)) * f3);
        }
        if (z) {
            return f4;
        } else {
            // The value is rounded to decimalPlaces first, so both candidates are computed from
            // the same text.
            String priceText = AppUtils.newStringBuilder("").append(TradeUtils.roundFloat(f4, decimalPlaces)).toString();
            // 递增一个最小变动价位
            String movePriceByPerPrice = TradeConditionSync.movePriceByPerPrice(1, priceText, price, decimalPlaces,
                    KLineView.priceScale, chartView.isLongPressing());
            // price must be non-zero. x % 0 is NaN, and new BigDecimal(NaN) throws
            // NumberFormatException.
            float floatValue = new BigDecimal(Float.valueOf(priceText).floatValue() % price).setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP).floatValue();
            // A float remainder of an exact multiple can fall just below the tick and then round
            // up to it. That case is treated as a zero remainder.
            float f5 = price == floatValue ? 0.0f : floatValue;
            // 递减一个最小变动价位
            String movePriceByPerPrice2 = f5 == 0.0f ? priceText : TradeConditionSync.movePriceByPerPrice(-1, priceText, price,
                    decimalPlaces, KLineView.priceScale, chartView.isLongPressing());
            float floatValue2 = Float.parseFloat(movePriceByPerPrice);
            float floatValue3 = Float.parseFloat(movePriceByPerPrice2);
            float floatValue4 = Float.parseFloat(priceText);
            // 判断最接近哪个价格
            return (floatValue2 - floatValue4) <= (floatValue4 - floatValue3) ? floatValue2 : floatValue3;
        }
    }

    /**
     * Turns a pixel offset f, measured from the top of the chart area, into the label text for the
     * pane it falls in. z selects the two-sub-pane layout. Any exception is logged and "" is
     * returned.
     */
    public String getValueLabel(boolean z, float f, float f2, float f3, String str, String str2, String str3) {
        String str4 = str;
        String str5 = str2;
        String str6 = "";
        try {
            // Within topMargin * scale the offset is read as a price on the f3..f2 scale.
            if (f <= this.topMargin * this.scale) {
                float f11 = f2 - f3;
                float f10;
                if (chartView.isFlipped()) {
                    f10 = f / (this.chartHeight2 * this.scale) * f11 + f3;
                } else {
                    f10 = f2 - f / (this.chartHeight2 * this.scale) * f11;
                }
                // Exact endpoint values are formatted with roundFloat2 or roundFloat3 instead of
                // roundFloat.
                if (f10 == f2) {
                    str6 = "" + TradeUtils.roundFloat2(f10, decimalPlaces);
                } else if (f10 == f3) {
                    str6 = "" + TradeUtils.roundFloat3(f10, decimalPlaces);
                } else {
                    str6 = "" + TradeUtils.roundFloat(f10, decimalPlaces);
                }
            } else {
                // f4: bottom ratio of the pane, f6: top ratio, f5: gap ratio, f9/f8: max/min of the value range
                float f4 = 0.0f;
                float f5 = 0.0f;
                float f6 = 0.0f;
                float f7;
                float f8 = 0.0f;
                float f9 = 0.0f;
                boolean useDecimals = false;
                if (z) {
                    // Upper sub-pane: from topMargin + altHeight down to chartHeight. It is keyed
                    // by str2.
                    if (f <= this.chartHeight * this.scale) {
                        f4 = this.chartHeight;
                        f6 = this.topMargin;
                        f5 = this.altHeight;
                        if (str2.equals("CJL")) {
                            f9 = this.cjlMax;
                            f8 = this.cjlMin;
                        } else if (str2.equals("MV")) {
                            // MV is labelled on the volume (cjl) range.
                            f9 = this.cjlMax;
                            f8 = this.cjlMin;
                        } else if (str2.equals("CCL")) {
                            f9 = this.cclMax;
                            f8 = this.cclMin;
                        } else if (str2.equals("OBV")) {
                            f9 = this.obvMax;
                            f8 = this.obvMin;
                        } else if (str2.equals("VR")) {
                            f9 = this.vrMax;
                            f8 = this.vrMin;
                        } else if (str2.equals("OPI")) {
                            f9 = this.opiMax;
                            f8 = this.opiMin;
                        } else if (chartView.getSelectedIndexName().equals("cloudIndex")) {
                            f9 = this.cloudMax;
                            f8 = this.cloudMin;
                        } else {
                            // An unknown name leaves both bounds at 0, so the label reads "0".
                            f8 = 0.0f;
                        }
                        // From here str4 holds the upper pane's name, so the flip exemption below
                        // checks str2.
                        str4 = str5;
                    } else if (f > this.chartHeight * this.scale) {
                        // Lower sub-pane: from chartHeight + bottomMarginRatio down to the full
                        // height, ratio 1.0. It is keyed by str.
                        f4 = 1.0f;
                        f6 = this.chartHeight;
                        f5 = this.bottomMarginRatio;
                        if (str.equals("RSI")) {
                            f9 = this.rsiMax;
                            f8 = this.rsiMin;
                        } else if (str.equals("BIAS")) {
                            f9 = this.biasMax;
                            f8 = this.biasMin;
                        } else if (str.equals("MACD")) {
                            f9 = this.macdMax;
                            f8 = this.macdMin;
                        } else if (str.equals("WR")) {
                            f9 = this.wrMax;
                            f8 = this.wrMin;
                        } else if (str.equals("KDJ")) {
                            f9 = this.kdjMax;
                            f8 = this.kdjMin;
                        } else if (str.equals("ATR")) {
                            f9 = this.atrMax;
                            f8 = this.atrMin;
                        } else if (str.equals("DMI")) {
                            f9 = this.dmiMax;
                            f8 = this.dmiMin;
                        } else if (str.equals("CCI")) {
                            f9 = this.cciMax;
                            f8 = this.cciMin;
                        } else if (str.equals("PSY")) {
                            f9 = this.psyMax;
                            f8 = this.psyMin;
                        } else if (str.equals("ROC")) {
                            f9 = this.rocMax;
                            f8 = this.rocMin;
                        } else if (str.equals("MTM")) {
                            f9 = this.mtmMax;
                            f8 = this.mtmMin;
                        } else if (str.equals("KD")) {
                            f9 = this.kdMax;
                            f8 = this.kdMin;
                        } else if (str.equals("SLOWKD")) {
                            f9 = this.slowKdMax;
                            f8 = this.slowKdMin;
                        } else if (str.equals("CR")) {
                            f9 = this.crMax;
                            f8 = this.crMin;
                        } else if (str.equals("DDI")) {
                            f9 = this.ddiMax;
                            f8 = this.ddiMin;
                        } else if (str.equals("DMA")) {
                            f9 = this.dmaMax;
                            f8 = this.dmaMin;
                        } else if (str.equals("ADTM")) {
                            f9 = this.adtmMax;
                            f8 = this.adtmMin;
                        } else if (str.equals("ARBR")) {
                            f9 = this.arbrMax;
                            f8 = this.arbrMin;
                        } else if (str.equals("SRDM")) {
                            f9 = this.srdmMax;
                            f8 = this.srdmMin;
                        } else if (str.equals("LON")) {
                            f9 = this.lonMax;
                            f8 = this.lonMin;
                        } else if (str.equals("MI")) {
                            f9 = this.miMax;
                            f8 = this.miMin;
                        } else if (str.equals("DPO")) {
                            f9 = this.dpoMax;
                            f8 = this.dpoMin;
                        } else if (str.equals("SHORT")) {
                            f9 = this.shortMax;
                            f8 = this.shortMin;
                        } else if (str.equals("ASI")) {
                            f9 = this.asiMax;
                            f8 = this.asiMin;
                        } else if (chartView.getDefaultIndexName().equals("cloudIndex")) {
                            f9 = this.cloudAltMax;
                            f8 = this.cloudAltMin;
                        } else {
                            f8 = 0.0f;
                        }
                        useDecimals = true;
                    } else {
                        // f <= and f > together cover every value except NaN, so this branch runs
                        // only when f is NaN.
                        str4 = "";
                        f4 = 0.0f;
                        f6 = 0.0f;
                        f5 = 0.0f;
                        f8 = 0.0f;
                    }
                    float f12 = f9 - f8;
                    // Flipping inverts the scale, but CJL, OPI and MV always keep the larger value
                    // at the top.
                    if (chartView.isFlipped() && !"CJL".equals(str4) && !"OPI".equals(str4) && !"MV".equals(str4)) {
                        f7 = f9 - (f4 - f / this.scale) * f12 / (f4 - f6 - f5);
                    } else {
                        // Linear map from pane bottom (min) to pane top (max). For example, with
                        // chartHeight 0.7, topMargin 0.5, gap 0.05, scale 1000 and range 0..1000,
                        // f = 625 gives 0.075 / 0.15 * 1000 = 500.
                        f7 = (f4 - f / this.scale) * f12 / (f4 - f6 - f5) + f8;
                    }
                    if (useDecimals) {
                        // Indicator values keep at least 2 decimals. Volume-type values are
                        // rounded to whole numbers.
                        str6 = "" + TradeUtils.roundFloat(f7, this.decimalPlaces > 1 ? this.decimalPlaces : 2);
                    } else {
                        str6 = "" + Math.round((double) f7);
                    }
                } else if (f <= this.chartHeight * this.scale) {
                    f4 = this.chartHeight;
                    f6 = this.topMargin;
                    if (str3.equals("CJL")) {
                        f5 = this.baseHeight;
                        f9 = this.cjlMax;
                        f8 = this.cjlMin;
                    } else if (str3.equals("MV")) {
                        // MV uses its own gap, mvBaseHeight. Every other known name uses
                        // baseHeight.
                        f5 = this.mvBaseHeight;
                        f9 = this.cjlMax;
                        f8 = this.cjlMin;
                    } else if (str3.equals("CCL")) {
                        f5 = this.baseHeight;
                        f9 = this.cclMax;
                        f8 = this.cclMin;
                    } else if (str3.equals("OBV")) {
                        f5 = this.baseHeight;
                        f9 = this.obvMax;
                        f8 = this.obvMin;
                    } else if (str3.equals("VR")) {
                        f5 = this.baseHeight;
                        f9 = this.vrMax;
                        f8 = this.vrMin;
                    } else if (str3.equals("OPI")) {
                        f5 = this.baseHeight;
                        f9 = this.opiMax;
                        f8 = this.opiMin;
                    } else if (str3.equals("RSI")) {
                        f5 = this.baseHeight;
                        f9 = this.rsiMax;
                        f8 = this.rsiMin;
                        useDecimals = true;
                    } else if (str3.equals("BIAS")) {
                        f5 = this.baseHeight;
                        f9 = this.biasMax;
                        f8 = this.biasMin;
                        useDecimals = true;
                    } else if (str3.equals("MACD")) {
                        f5 = this.baseHeight;
                        f9 = this.macdMax;
                        f8 = this.macdMin;
                        useDecimals = true;
                    } else if (str3.equals("WR")) {
                        f5 = this.baseHeight;
                        f9 = this.wrMax;
                        f8 = this.wrMin;
                        useDecimals = true;
                    } else if (str3.equals("KDJ")) {
                        f5 = this.baseHeight;
                        f9 = this.kdjMax;
                        f8 = this.kdjMin;
                        useDecimals = true;
                    } else if (str3.equals("ATR")) {
                        f5 = this.baseHeight;
                        f9 = this.atrMax;
                        f8 = this.atrMin;
                        useDecimals = true;
                    } else if (str3.equals("DMI")) {
                        f5 = this.baseHeight;
                        f9 = this.dmiMax;
                        f8 = this.dmiMin;
                        useDecimals = true;
                    } else if (str3.equals("CCI")) {
                        f5 = this.baseHeight;
                        f9 = this.cciMax;
                        f8 = this.cciMin;
                        useDecimals = true;
                    } else if (str3.equals("PSY")) {
                        f5 = this.baseHeight;
                        f9 = this.psyMax;
                        f8 = this.psyMin;
                        useDecimals = true;
                    } else if (str3.equals("ROC")) {
                        f5 = this.baseHeight;
                        f9 = this.rocMax;
                        f8 = this.rocMin;
                        useDecimals = true;
                    } else if (str3.equals("MTM")) {
                        f5 = this.baseHeight;
                        f9 = this.mtmMax;
                        f8 = this.mtmMin;
                        useDecimals = true;
                    } else if (str3.equals("KD")) {
                        f5 = this.baseHeight;
                        f9 = this.kdMax;
                        f8 = this.kdMin;
                        useDecimals = true;
                    } else if (str3.equals("SLOWKD")) {
                        f5 = this.baseHeight;
                        f9 = this.slowKdMax;
                        f8 = this.slowKdMin;
                        useDecimals = true;
                    } else if (str3.equals("CR")) {
                        f5 = this.baseHeight;
                        f9 = this.crMax;
                        f8 = this.crMin;
                        useDecimals = true;
                    } else if (str3.equals("DDI")) {
                        f5 = this.baseHeight;
                        f9 = this.ddiMax;
                        f8 = this.ddiMin;
                        useDecimals = true;
                    } else if (str3.equals("DMA")) {
                        f5 = this.baseHeight;
                        f9 = this.dmaMax;
                        f8 = this.dmaMin;
                        useDecimals = true;
                    } else if (str3.equals("ADTM")) {
                        f5 = this.baseHeight;
                        f9 = this.adtmMax;
                        f8 = this.adtmMin;
                        useDecimals = true;
                    } else if (str3.equals("ARBR")) {
                        f5 = this.baseHeight;
                        f9 = this.arbrMax;
                        f8 = this.arbrMin;
                        useDecimals = true;
                    } else if (str3.equals("SRDM")) {
                        f5 = this.baseHeight;
                        f9 = this.srdmMax;
                        f8 = this.srdmMin;
                        useDecimals = true;
                    } else if (str3.equals("LON")) {
                        f5 = this.baseHeight;
                        f9 = this.lonMax;
                        f8 = this.lonMin;
                        useDecimals = true;
                    } else if (str3.equals("MI")) {
                        f5 = this.baseHeight;
                        f9 = this.miMax;
                        f8 = this.miMin;
                        useDecimals = true;
                    } else if (str3.equals("SHORT")) {
                        f5 = this.baseHeight;
                        f9 = this.shortMax;
                        f8 = this.shortMin;
                        useDecimals = true;
                    } else if (str3.equals("DPO")) {
                        f5 = this.baseHeight;
                        f9 = this.dpoMax;
                        f8 = this.dpoMin;
                        useDecimals = true;
                    } else if (chartView.getCurrentIndexName().equals("cloudIndex")) {
                        f5 = this.baseHeight;
                        // When str3 equals str2 the primary cloud range is used; otherwise the
                        // alternate cloud range is used.
                        if (str3.equals(str2)) {
                            f9 = this.cloudMax;
                            f8 = this.cloudMin;
                        } else {
                            f9 = this.cloudAltMax;
                            f8 = this.cloudAltMin;
                        }
                    } else {
                        // An unknown name zeroes the bounds and the gap, so the label reads "0".
                        f5 = 0.0f;
                        f9 = 0.0f;
                        f8 = 0.0f;
                    }
                    float f12 = f9 - f8;
                    if (chartView.isFlipped() && !"CJL".equals(str3) && !"OPI".equals(str3) && !"MV".equals(str3)) {
                        f7 = f9 - (f4 - f / this.scale) * f12 / (f4 - f6 - f5);
                    } else {
                        f7 = (f4 - f / this.scale) * f12 / (f4 - f6 - f5) + f8;
                    }
                    if (useDecimals) {
                        str6 = "" + TradeUtils.roundFloat(f7, this.decimalPlaces > 1 ? this.decimalPlaces : 2);
                    } else {
                        str6 = "" + Math.round((double) f7);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str6;
    }

}
