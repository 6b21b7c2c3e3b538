/*
 * Paints a quote summary panel for one QuoteBean onto an Android Canvas. It uses either a vertical
 * strip, with a left grid of three label and value rows and a large price area on the right half,
 * or a horizontal column of four right-aligned blocks. The constructor fixes the geometry and text
 * sizes from the panel size, screen size and density, and caches the reference price and a
 * suspended flag; drawGrid, drawLabels and drawValues then paint with that state. The rows shown
 * depend on the int stored under "chartViewKey" in ServerIpSelector.appPrefs (1, 2, 4, 5 or
 * anything else) and on market checks in TradeUtils. drawGrid can rewrite rowHeight, so calling it
 * before the other two changes their row spacing. drawValues returns at once in the horizontal
 * layout, where drawLabels paints the values as well.
 */
package app.chart.view;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.advanced.drawchart.kline.PooledPaint;
import com.dorrazo.bamboo.R;

/**
 * One instance serves one canvas and one quote, since quote is assigned only in the constructor.
 * The many float and int fields are scratch slots that the draw methods refill from the quote on
 * each call, so a value read by one method can be whatever another method last stored there.
 */
public class QuotePanelPainter {

    /**
     * Colour for unchanged, zero, suspended and volume-type values. It is static, so it is shared
     * by every instance, and any reassignment affects all panels drawn afterwards.
     */
    public static int neutralColor = Color.rgb(237, 233, 217);
    /**
     * Colour for values above the reference price and for positive change. It is static and shared
     * like neutralColor.
     */
    public static int upColor = Color.RED;
    /**
     * Colour for values below the reference price and for negative change. It is static and
     * shared.
     */
    public static int downColor = Color.GREEN;
    /**
     * Grid stroke colour used only by drawGrid. As a static int it starts at 0, which Android
     * treats as fully transparent, until it is assigned.
     */
    public static int gridColor;
    /**
     * Grid stroke width. drawGrid applies it only when it is non-zero; at 0 the pooled paint keeps
     * whatever width it already has.
     */
    public static float strokeWidth;
    private Canvas canvas = null;
    private boolean isVertical = true;
    /**
     * In the vertical layout this is the raw width and panelHeight is scaled by contentSizeScale;
     * in the horizontal layout it is the other way round.
     */
    private float panelWidth = 0;
    private float panelHeight = 0;
    /**
     * Vertical layout: 3% of the width, used as the left inset for labels and values. Horizontal
     * layout: set equal to the scaled panel width and read nowhere in that layout.
     */
    private float padding;
    /**
     * x of the vertical divider between the label grid and the price area. It is set only in the
     * vertical layout and stays 0 otherwise.
     */
    private float halfWidth = 0;
    /**
     * Vertical layout: 0.2% of the height. Horizontal layout: the wholeTop argument. Every grid
     * line and row baseline is measured down from here.
     */
    private float topPadding;
    /**
     * Height of one grid row: a third of the usable height in the vertical layout, a quarter in
     * the horizontal one. drawGrid may overwrite it with a half for foreign spot markets.
     */
    private float rowHeight = 0;
    private float bottomPadding = 0;
    /**
     * x where left-column values start, 20% of the width to the right of padding. At width 1080 it
     * is 32.4 + 216 = 248.4.
     */
    private float valueX = 0;
    /**
     * x where the big price and the change line start, padding past the divider. At width 1080 it
     * is 540 + 32.4 = 572.4.
     */
    private float priceX = 0;
    /**
     * The normal, large and small sizes below scale with the longer screen side relative to 480
     * px; titleTextSize follows density, and priceTextSize follows the panel diagonal.
     */
    private int normalTextSize;
    private int largeTextSize;
    private int titleTextSize;
    private int priceTextSize;
    private int smallTextSize;//（银行）
    /**
     * Label colour for drawLabels. Like gridColor, it stays 0 (transparent) until assigned.
     */
    public static int labelColor;
    /**
     * Colour for every paint built by createTextPaint. It stays 0 until assigned.
     */
    public static  int textColor;
    /**
     * Extra downward shift for the price and change lines in the vertical layout, 3.5% of the raw
     * height.
     */
    private float topOffset = 0.f;
    /**
     * Reference price taken from the constructor's quote. It stays 0 when the quote is null. Zero
     * blocks the change calculation in both draw methods, and compareToBase measures every
     * coloured value against it.
     */
    private float baseValue;
    /**
     * May be null. Each draw path then either skips the values or shows zeros and "--".
     */
    private QuoteBean quote;
    /**
     * Decimal places passed to TradeUtils.formatDouble for every price-like value; volumes always
     * use 0.
     */
    private int decimalPlaces;
    /**
     * Change from the reference price, recomputed before each use. Its sign alone picks upColor,
     * downColor or neutralColor.
     */
    private float changeValue;
    /**
     * Change as a percentage. The vertical price area stores its absolute value; the horizontal
     * first block keeps the sign.
     */
    private float changePercent;
    private float highPrice;
    private float lowPrice;
    /**
     * Truncated by an int cast from the quote's volume. For markets where supportsMarketPrice
     * holds, it is rescaled to hundreds in place.
     */
    private int askVolume;
    private int bidVolume;
    private float newPrice;
    private float askPrice;
    private float bidPrice;
    private float entrustRatio;
    private float entrustDifference;
    private float turnoverRate;
    private float peRatio;
    private float totalVolume;
    private long openInterest;//持仓量
    /**
     * Holds the quote's day position increase cast to long, not a quotient.
     */
    private long volumeRatio;
    private float averagePrice;
    private float askActiveVolume;
    private float bidActiveVolume;
    /**
     * Set only in the constructor, from the ContractCache lookup. When true, prices become "--"
     * and the rows switch to ask and bid volumes.
     */
    private boolean isSuspended = false;
    /**
     * Longer of the two screen sides in pixels, so text sizes do not change on rotation.
     */
    private float screenSize;

    static {
        // The static field already defaults to 0; the block keeps "unset" explicit as 0, which
        // drawGrid tests.
        strokeWidth = 0;
    }

    /**
     * Computes all layout fields once, so the draw methods cost only painting. Text sizes are
     * integers obtained by truncation. The caller picks the orientation, and the scale applies to
     * height in vertical mode and to width in horizontal mode.
     */
    public QuotePanelPainter(Canvas canvas, DisplayMetrics displayMetrics, Boolean isVertical, float panelHeight, float panelWidth, float contentSizeScale, float wholeTop, QuoteBean quoteBean, int decimalPlaces) {
        this.displayMetrics = displayMetrics;
        this.canvas = canvas;
        // With a 1080x1920 display the result is 1920, whichever way the device is held.
        screenSize = displayMetrics.heightPixels>displayMetrics.widthPixels?displayMetrics.heightPixels:displayMetrics.widthPixels;
        this.isVertical = isVertical;
        if (isVertical) {
            this.panelWidth = panelWidth;
            this.panelHeight = (panelHeight * contentSizeScale);
            // The top inset depends on the raw panelHeight argument, not the scaled field set just
            // above.
            this.topPadding = panelHeight * 0.002f;
            this.bottomPadding = 1;
            this.topOffset = panelHeight * 0.035f;
            halfWidth = panelWidth * 0.5f;
            padding = panelWidth * 0.03f ;
            valueX = padding + 0.2f * panelWidth;
            priceX = halfWidth + padding;
            // Example: raw height 300, scale 1 gives topPadding 0.6, bottomPadding 1 and rowHeight
            // (300 - 1 - 0.6) / 3 = 99.47.
            rowHeight = (this.panelHeight - bottomPadding - topPadding) / 3;
        } else {
            // The horizontal layout leaves halfWidth, valueX, priceX and topOffset at 0; its
            // drawing uses only panelWidth, panelHeight, topPadding, bottomPadding and rowHeight.
            this.panelWidth = panelWidth * contentSizeScale;
            this.panelHeight = panelHeight;
            this.topPadding = wholeTop;
            // Example: height 400 and wholeTop 20 give bottomPadding 16 and rowHeight (400 - 16 -
            // 20) / 4 = 91.
            this.bottomPadding = panelHeight * 0.04f;
            this.padding = this.panelWidth;
            rowHeight = (this.panelHeight - bottomPadding -  topPadding) / 4;
        }
        // Uses the raw arguments, because the parameters shadow the fields. A 480x320 panel has
        // diagonal 160 * sqrt(13), so it gets exactly 42; larger panels grow in proportion.
        int tempPrice = (int)(Math.sqrt(panelWidth * panelWidth + panelHeight * panelHeight )/(Math.sqrt(13) * 160) * 42);
        priceTextSize = tempPrice;
        // Example: screenSize 1920 gives 1920 / 480 = 4, so normal 56, small 48 and large 64.
        normalTextSize = (int)(screenSize / 480.0f * 14);
        smallTextSize = (int)(screenSize / 480.0f * 12);
        largeTextSize = (int)(screenSize / 480.0f * 16);
        // Example: density 3 gives 54. The title size drives value text in the vertical grid and
        // every createTextPaint paint.
        titleTextSize = (int)(displayMetrics.density * 18);
        this.quote = quoteBean;
        this.decimalPlaces = decimalPlaces;
        if (quote != null) {
            // The reference price is taken from the previous settlement, previous close and open
            // through TradeUtils. The same call is repeated when change is drawn.
            baseValue = TradeUtils.getReferencePrice(quote.getPrevSettlePrice(), quote.getPrevClosePrice(), quote.getOpen(), quote.getMarketId(), quote.getContractId());
            // TAS (settlement-price) contracts, looked up by the key "marketId,contractId".
            if( ContractCache.getInstance().hasPair(quote.getMarketId() + "," + quote.getContractId())) {
                isSuspended =true;
            }
        }
    }

    /**
     * Draws the panel outline and row separators with the static gridColor and strokeWidth. In the
     * vertical foreign spot case with chartViewKey 1, it also rewrites rowHeight to half the
     * usable height, which later drawLabels and drawValues calls then use.
     */
    public void drawGrid() {
        // The pooled paint is returned by the recycle call at the end, so every path below must
        // reach that line.
        PooledPaint cp = PooledPaint.obtain();
        cp.setColor(gridColor);
        cp.setStyle(Paint.Style.STROKE);
        cp.setAntiAlias(true);
        if (0 != strokeWidth) {
            cp.setStrokeWidth(strokeWidth);
        }
        // Vertical grid: an outline inset 2 px on the left and 1 px on the right, a divider at
        // halfWidth, and row lines that run only across the left half.
        if (isVertical) {
            // 外边框
            this.canvas.drawRect(2, topPadding, this.panelWidth - 1, this.panelHeight - bottomPadding,cp);

            // 竖直方向
            this.canvas.drawLine(halfWidth, topPadding, halfWidth, this.panelHeight - bottomPadding,cp);

            // Foreign spot quotes with chartViewKey 1 show just two label rows, so the grid is
            // split in halves; any other key keeps the usual thirds.
            if( quote != null && TradeUtils.isForeignSpot(quote.getMarketId())){
                if(ServerIpSelector.appPrefs.getInt("chartViewKey",1)==1){
                    // Example: height 300 with paddings 0.6 and 1 changes rowHeight from 99.47 to
                    // 149.2, and the single line is drawn there.
                    rowHeight=(this.panelHeight - bottomPadding - topPadding) / 2;
                    //水平
                    this.canvas.drawLine(2, topPadding + rowHeight, halfWidth, topPadding + rowHeight,cp);
                }else{
                    //水平
                    this.canvas.drawLine(2, topPadding + rowHeight, halfWidth, topPadding + rowHeight,cp);
                    // Second separator, two thirds of the way down the usable height.
                    this.canvas.drawLine(2, topPadding + 2 * rowHeight, halfWidth, topPadding + 2 * rowHeight,cp);
                }
            }else{
                //水平
                this.canvas.drawLine(2, topPadding + rowHeight, halfWidth, topPadding + rowHeight,cp);
                // Default vertical grid: two lines, giving the three label rows that drawLabels
                // fills.
                this.canvas.drawLine( 2,topPadding + 2 * rowHeight, halfWidth, topPadding + 2 * rowHeight,cp);
            }

        } else {
            // Horizontal grid: an outline across the full width with quarter-height cells,
            // matching the four blocks drawLabels lays out.
            if(quote != null && TradeUtils.isForeignSpot(quote.getMarketId())) {
                if(ServerIpSelector.appPrefs.getInt("chartViewKey",1)==1){
                    // Only the first block's bottom edge is drawn here, so the lower three
                    // quarters form one undivided area for the two foreign spot rows.
                    float cellHeight = (this.panelHeight - topPadding - bottomPadding) / 4;
                    //外边框
                    canvas.drawRect(0, topPadding, panelWidth, panelHeight - bottomPadding, cp);
                    canvas.drawLine(0, topPadding + cellHeight, panelWidth, topPadding + cellHeight, cp);
                }else{
                    //外边框
                    float cellHeight = (this.panelHeight - topPadding - bottomPadding) / 4;
                    canvas.drawRect(0, topPadding, panelWidth, panelHeight-bottomPadding, cp);
                    canvas.drawLine(0, topPadding + cellHeight, panelWidth, topPadding + cellHeight, cp);
                    canvas.drawLine(0, topPadding + 2*cellHeight, panelWidth, topPadding + 2*cellHeight, cp);
                    canvas.drawLine(0, topPadding + 3*cellHeight, panelWidth, topPadding + 3*cellHeight, cp);
                }
            }else {
                //外边框
                float cellHeight = (this.panelHeight - topPadding - bottomPadding) / 4;
                canvas.drawRect(0, topPadding, panelWidth, panelHeight-bottomPadding, cp);
                canvas.drawLine(0, topPadding + cellHeight, panelWidth, topPadding + cellHeight, cp);
                canvas.drawLine(0, topPadding + 2*cellHeight, panelWidth, topPadding + 2*cellHeight, cp);
                canvas.drawLine(0, topPadding + 3*cellHeight, panelWidth, topPadding + 3*cellHeight, cp);
            }
        }
        // Returns the paint to the pool; it must not be touched after this.
        cp.recycle();
    }

    /**
     * Draws the fixed row captions. In the horizontal layout it also draws every value, including
     * the latest price and change in the first block. The text set depends on orientation, the
     * suspended flag, chartViewKey and market type; one pooled paint carries the label style and
     * is resized along the way.
     */
    public void drawLabels() {
        PooledPaint paint = PooledPaint.obtain();
        paint.setTextSize(normalTextSize);
        paint.setColor(labelColor);
        // Captions are bold under the default theme value 1 and regular under any other theme.
        paint.setTypeface(Typeface.create("宋体", Typeface.BOLD));
        int themeType = ThemePrefs.getIntValue("theme", 1);
        if(themeType!=1){
            paint.setTypeface(Typeface.create("宋体", Typeface.NORMAL));
        }
        paint.setAntiAlias(true);
        if (isVertical) {
            // The label size starts at normalTextSize and is adjusted by TradeUtils to fit
            // rowHeight. offsetY is then the baseline within a row, reused for every row by adding
            // multiples of rowHeight.
            TradeUtils.adaptivePaintTextSize(rowHeight, normalTextSize, paint);
            float offsetY = TradeUtils.GetPaintBottom(paint, (int)rowHeight);
            SharedPreferences preferences = ServerIpSelector.appPrefs;
            // Missing preferences or a suspended contract both skip the chartViewKey switch.
            // Suspended contracts always get the volume captions, and missing preferences get the
            // high/low captions.
            if ( preferences!= null && !isSuspended) {
                int type = preferences.getInt("chartViewKey",1);
                switch (type){
                    case 1:
                        // Foreign spot markets show only the two captions at smallTextSize, with
                        // no third row, matching the two-row grid; the size is restored afterwards
                        // for any later text.
                        if( quote != null && TradeUtils.isForeignSpot(quote.getMarketId())){
                            paint.setTextSize(smallTextSize);
                            canvas.drawText(AppInitializer.getContext().getString(R.string.bank_sell), padding - 4, offsetY, paint);
                            canvas.drawText(AppInitializer.getContext().getString(R.string.bank_buy), padding - 4, rowHeight + offsetY, paint);
                            paint.setTextSize(normalTextSize);
                        }else {
                            canvas.drawText(AppInitializer.getContext().getString(R.string.only_sell), padding - 4, offsetY, paint);
                            canvas.drawText(AppInitializer.getContext().getString(R.string.only_buy), padding - 4, rowHeight + offsetY, paint);
                            // The third caption depends on the market: only_amount where
                            // supportsMarketPrice holds, warehouse otherwise. The same split
                            // drives the value drawn beside it.
                            if(quote!=null && TradeUtils.supportsMarketPrice(quote.getMarketId())){
                                // The third caption goes through AppUtils.drawTextProduct, given
                                // rowHeight, 2 and offsetY, instead of a direct drawText.
                                AppUtils.drawTextProduct(rowHeight,2,offsetY, canvas, AppInitializer.getContext().getString(R.string.only_amount), padding - 4, paint);
                            } else {
                                AppUtils.drawTextProduct(rowHeight,2,offsetY, canvas, AppInitializer.getContext().getString(R.string.warehouse), padding - 4, paint);
                            }
                        }
                        break;
                    case 2:
                        canvas.drawText(AppInitializer.getContext().getString(R.string.out_dish), padding - 4, offsetY, paint);
                        canvas.drawText(AppInitializer.getContext().getString(R.string.in_dish), padding - 4, rowHeight + offsetY, paint);
                        AppUtils.drawTextProduct(rowHeight,2,offsetY, canvas, AppInitializer.getContext().getString(R.string.average), padding - 4, paint);
                        break;
                    case 5:
                        canvas.drawText(AppInitializer.getContext().getString(R.string.highest), padding-4, offsetY, paint);
                        canvas.drawText(AppInitializer.getContext().getString(R.string.lowest), padding-4, rowHeight + offsetY, paint);
                        if(quote!=null && TradeUtils.supportsMarketPrice(quote.getMarketId())){
                            AppUtils.drawTextProduct(rowHeight,2,offsetY, canvas, AppInitializer.getContext().getString(R.string.only_amount), padding - 4, paint);
                        } else {
                            AppUtils.drawTextProduct(rowHeight,2,offsetY, canvas, AppInitializer.getContext().getString(R.string.warehouse), padding - 4, paint);
                        }
                        break;
                    case 4:
                        // Turnover, P/E and the combined entrust caption. The combined caption is
                        // the longest, so it is shrunk to fit the label column first.
                        canvas.drawText(AppInitializer.getContext().getString(R.string.turnoverRate), padding-4, offsetY, paint);
                        canvas.drawText(AppInitializer.getContext().getString(R.string.pe_ratio), padding-4, rowHeight + offsetY, paint);
                        String tempName =AppInitializer.getContext().getString(R.string.antrustThan_amountThan);
                        // Label column width from padding - 4 up to valueX. At width 1080 it is
                        // 248.4 - 32.4 + 4 = 220.
                        float tempWidth=valueX-padding+4;
                        TradeUtils.fitTextSize(tempName, tempWidth, paint.getTextSize(), paint);
                        AppUtils.drawTextProduct(rowHeight, 2, offsetY, canvas, AppInitializer.getContext().getString(R.string.antrustThan_amountThan), padding - 4, paint);
                        break;
                    // Any key not handled above, including 3, shows high, low and zengcang.
                    default:
                        canvas.drawText(AppInitializer.getContext().getString(R.string.highest), padding-4, offsetY, paint);
                        canvas.drawText(AppInitializer.getContext().getString(R.string.lowest), padding-4, rowHeight + offsetY, paint);
                        AppUtils.drawTextProduct(rowHeight,2,offsetY, canvas, AppInitializer.getContext().getString(R.string.zengcang), padding - 4, paint);
                        break;
                }
            } else if ( isSuspended){
                canvas.drawText(AppInitializer.getContext().getString(R.string.ask_vol), padding - 4, offsetY, paint);
                canvas.drawText(AppInitializer.getContext().getString(R.string.bid_vol), padding - 4, rowHeight + offsetY, paint);
                AppUtils.drawTextProduct(rowHeight,2,offsetY, canvas, AppInitializer.getContext().getString(R.string.zengcang), padding - 4, paint);
            } else {
                canvas.drawText(AppInitializer.getContext().getString(R.string.highest), padding-4, offsetY, paint);
                canvas.drawText(AppInitializer.getContext().getString(R.string.lowest), padding-4, rowHeight + offsetY, paint);
                AppUtils.drawTextProduct(rowHeight,2,offsetY, canvas, AppInitializer.getContext().getString(R.string.zengcang), padding - 4, paint);
            }
        } else {
            // Horizontal layout: every caption and value is right-aligned 5 px from the right
            // edge, so the x coordinate is the end of the text.
            paint.setTextSize(largeTextSize);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTypeface(Typeface.create("宋体", Typeface.NORMAL));
            float rPadding =5;
            float top = topPadding;
            // each of the four rows has a label line, a value line and a bottom line
            float restHeight = (this.panelHeight - top - bottomPadding - 15) * 0.25f;
            // Each block of height restHeight has three baselines: one third down
            // (hundredPercent), two thirds down (fiftyPercent) and at its bottom (division).
            // Example: height 400, top 20 and bottom 16 give restHeight 87.25 and baselines 49.08,
            // 78.17 and 107.25, each shifted 87.25 per later block.
            float firsthundredPercentY = restHeight / 3 + top;
            float doubleRestHeight = 2 * restHeight;
            float firstfiftyPercentY = doubleRestHeight / 3 + top;
            float firstfiftyPercentdivisionY = top + restHeight;
            float secondhundredPercentY = restHeight + firsthundredPercentY;
            float secondfiftyPercentY = restHeight + firstfiftyPercentY;
            float secondfiftyPercentdivisionY = restHeight + firstfiftyPercentdivisionY;
            float thirdhundredPercentY = doubleRestHeight + firsthundredPercentY;
            float thirdfiftyPercentY = doubleRestHeight + firstfiftyPercentY;
            float thirdfiftyPercentdivisionY = doubleRestHeight + firstfiftyPercentdivisionY;
            float tripleRestHeight = restHeight * 3;
            float forthhundredPercentY = tripleRestHeight + firsthundredPercentY;
            float forthfiftyPercentY = tripleRestHeight + firstfiftyPercentY;
            float forthfiftyPercentdivisionY = tripleRestHeight + firstfiftyPercentdivisionY;

            // Suspended contracts keep the first block for the "--" change below; the next three
            // blocks show ask volume, bid volume and total volume under their captions.
            if(isSuspended){
                // Fitting the longest caption once fixes one size for all three captions drawn
                // with this paint.
                TradeUtils.fitTextSize(AppInitializer.getContext().getString(R.string.zengcang), panelWidth, largeTextSize, paint);
                AppUtils.drawStringRes(R.string.ask_vol, canvas, panelWidth - rPadding, secondhundredPercentY, paint);
                AppUtils.drawStringRes(R.string.bid_vol, canvas, panelWidth - rPadding, thirdhundredPercentY, paint);
                AppUtils.drawStringRes(R.string.zengcang, canvas, panelWidth - rPadding, forthhundredPercentY, paint);
                if (quote != null) {
                    askVolume = (int)quote.getAskVolume();
                    bidVolume = (int)quote.getBidVolume();
                    totalVolume = quote.getTotalVolume();
                    // Volume attributes keep the neutral colour, and createValuePaint shrinks them
                    // once the formatted text reaches 9 characters.
                    Paint askVolPaint = createValuePaint(askVolume, "askVol", true);
                    TradeUtils.fitTextSize(TradeUtils.formatDouble(askVolume, 0), panelWidth, largeTextSize, askVolPaint);
                    canvas.drawText(TradeUtils.formatDouble(askVolume, 0), panelWidth - rPadding, secondfiftyPercentY, askVolPaint);
                    Paint bidVolPaint = createValuePaint(bidVolume, "bidVol", true);
                    TradeUtils.fitTextSize(TradeUtils.formatDouble(bidVolume, 0), panelWidth, largeTextSize, bidVolPaint);
                    canvas.drawText(TradeUtils.formatDouble(bidVolume, 0), panelWidth - rPadding, thirdfiftyPercentY, bidVolPaint);
                    // Preset contracts show total volume divided by 100; others show it as is.
                    if (TradeUtils.isPresetContract(quote.getMarketId(), quote.getContractId())) {
                        Paint volumePaint = createValuePaint(totalVolume / 100, "volume", true);
                        TradeUtils.fitTextSize(TradeUtils.formatDouble(totalVolume / 100, 0), panelWidth, largeTextSize, volumePaint);
                        canvas.drawText(TradeUtils.formatDouble(totalVolume / 100, 0), panelWidth - rPadding, forthfiftyPercentY, volumePaint);
                    } else {
                        Paint volumePaint = createValuePaint(totalVolume, "volume", true);
                        TradeUtils.fitTextSize(TradeUtils.formatDouble(totalVolume, 0), panelWidth, largeTextSize, volumePaint);
                        canvas.drawText(TradeUtils.formatDouble(totalVolume, 0), panelWidth - rPadding, forthfiftyPercentY, volumePaint);
                    }
                }
            } else {
                // Unlike the vertical branch, missing preferences fall back to key 1 here instead
                // of the high/low captions.
                SharedPreferences preferences = ServerIpSelector.appPrefs;
                int tempType;
                if(preferences != null) {
                    tempType = preferences.getInt("chartViewKey",1);
                }else {
                    tempType = 1;
                }
                switch (tempType){
                    case 1: {
                        //买卖价量
                        TradeUtils.fitTextSize(AppInitializer.getContext().getString(R.string.sell_price_quantity), panelWidth, largeTextSize, paint);
                        if (quote != null && TradeUtils.isForeignSpot(quote.getMarketId())) {
                            // Foreign spot captions sit 10 px further left than the rest, and no
                            // fourth caption is drawn.
                            canvas.drawText(AppInitializer.getContext().getString(R.string.sell_price), panelWidth - rPadding - 10, secondhundredPercentY, paint);
                            AppUtils.drawStringRes(R.string.buy_price, canvas, panelWidth - rPadding - 10, thirdhundredPercentY, paint);
                        } else {
                            AppUtils.drawStringRes(R.string.sell_price_quantity, canvas, panelWidth - rPadding, secondhundredPercentY, paint);
                            AppUtils.drawStringRes(R.string.buy_price_quantity, canvas, panelWidth - rPadding, thirdhundredPercentY, paint);
                            if(quote!=null && TradeUtils.supportsMarketPrice(quote.getMarketId())){
                                AppUtils.drawStringRes(R.string.only_amount, canvas, panelWidth - rPadding, forthhundredPercentY, paint);
                            } else {
                                // Literal caption used for the open interest and increase block
                                // when supportsMarketPrice is false.
                                canvas.drawText("仓/日增", panelWidth - rPadding, forthhundredPercentY, paint);
                            }
                        }
                        if (quote != null) {
                            bidPrice = quote.getBidPrice();//买价
                            bidVolume = (int)quote.getBidVolume();//买量
                            askPrice = quote.getAskPrice();//卖价
                            askVolume = (int)quote.getAskVolume();//卖量
                            // Volumes are shown in hundreds, rounded half up. Example: 1250 gives
                            // 12 with remainder 50, so 13; 1249 gives 12.
                            if (TradeUtils.supportsMarketPrice(quote.getMarketId())) {
                                // scale volumes down by 100, rounding half up
                                int bidtemp = bidVolume % 100;
                                int asktemp = askVolume % 100;
                                bidVolume = bidVolume / 100;
                                askVolume = askVolume / 100;
                                if (bidtemp >= 50) {
                                    bidVolume = bidVolume + 1;
                                }
                                if (asktemp >= 50) {
                                    askVolume = askVolume + 1;
                                }
                            }
                            // Cast to long for the integer text built below; any fraction is
                            // dropped.
                            openInterest = (long)quote.getOpenInterest();//持仓量
                            volumeRatio = (long)quote.getDayPositionIncrease();//增仓
                            // Prices are coloured against baseValue by createValuePaint; a zero
                            // price stays neutral.
                            Paint askPaint = createValuePaint(askPrice, "ask", true);
                            TradeUtils.fitTextSize(TradeUtils.formatDouble(askPrice, decimalPlaces), panelWidth, largeTextSize, askPaint);
                            canvas.drawText(TradeUtils.formatDouble(askPrice, decimalPlaces), panelWidth - rPadding, secondfiftyPercentY, askPaint);
                            Paint bidPaint = createValuePaint(bidPrice, "bid", true);
                            TradeUtils.fitTextSize(TradeUtils.formatDouble(bidPrice, decimalPlaces), panelWidth, largeTextSize, bidPaint);
                            canvas.drawText(TradeUtils.formatDouble(bidPrice, decimalPlaces), panelWidth - rPadding, thirdfiftyPercentY, bidPaint);
                            if (!TradeUtils.isForeignSpot(quote.getMarketId())) {
                                // Open interest, ask volume, bid volume and the increase use the
                                // caption paint, so they keep labelColor and the caption size
                                // unless fitTextSize shrinks it. Volumes sit on each block's
                                // bottom baseline, below the price.
                                TradeUtils.fitTextSize("" + TradeUtils.abbreviateAmount(AppUtils.newStringBuilder("").append(openInterest).toString()), panelWidth, largeTextSize, paint);
                                canvas.drawText("" + TradeUtils.abbreviateAmount(AppUtils.newStringBuilder("").append(openInterest).toString()), panelWidth - rPadding, forthfiftyPercentY, paint);
                                TradeUtils.fitTextSize(AppUtils.appendIntAndSuffix(new StringBuilder(), askVolume, ""), panelWidth, largeTextSize, paint);
                                canvas.drawText(AppUtils.appendIntAndSuffix(new StringBuilder(), askVolume, ""), panelWidth - rPadding, secondfiftyPercentdivisionY, paint);
                                TradeUtils.fitTextSize(AppUtils.appendIntAndSuffix(new StringBuilder(), bidVolume, ""), panelWidth, largeTextSize, paint);
                                canvas.drawText(AppUtils.appendIntAndSuffix(new StringBuilder(), bidVolume, ""), panelWidth - rPadding, thirdfiftyPercentdivisionY, paint);
                                // The increase is drawn only when supportsMarketPrice is
                                // false, matching the fourth label, which switches to only_amount
                                // when it is true.
                                if (quote != null && !TradeUtils.supportsMarketPrice(quote.getMarketId())) {
                                    TradeUtils.fitTextSize(AppUtils.appendLongAndSuffix(new StringBuilder(), volumeRatio, ""), panelWidth, largeTextSize, paint);
                                    canvas.drawText(AppUtils.appendLongAndSuffix(new StringBuilder(), volumeRatio, ""), panelWidth - rPadding, forthfiftyPercentdivisionY, paint);
                                }
                            }
                        }
                        break;
                    }
                    case 2: {
                        //均价
                        TradeUtils.fitTextSize(AppInitializer.getContext().getString(R.string.zengcang), panelWidth, largeTextSize, paint);

                        AppUtils.drawStringRes(R.string.out_dish, canvas, panelWidth - rPadding, secondhundredPercentY, paint);
                        AppUtils.drawStringRes(R.string.in_dish, canvas, panelWidth - rPadding, thirdhundredPercentY, paint);
                        AppUtils.drawStringRes(R.string.average, canvas, panelWidth - rPadding, forthhundredPercentY, paint);

                        if( quote != null){
                            averagePrice = quote.getAveragePrice();//均价
                            bidActiveVolume = quote.getBidActiveVolume();
                            askActiveVolume = quote.getAskActiveVolume();
                            totalVolume = quote.getTotalVolume();//总量
                            // Here the volumes are divided by 100 as floats, so no rounding
                            // happens before formatDouble with 0 places, unlike key 1's half-up
                            // step.
                            if( TradeUtils.supportsMarketPrice(quote.getMarketId())){
                                bidActiveVolume = bidActiveVolume/100;
                                askActiveVolume = askActiveVolume/100;
                                totalVolume = totalVolume/100;
                            }
                            Paint bidActivePaint = createValuePaint(bidActiveVolume, "bidActiveVol", true);
                            TradeUtils.fitTextSize(TradeUtils.abbreviateAmount(TradeUtils.formatDouble(bidActiveVolume,0)), panelWidth, largeTextSize, bidActivePaint);
                            canvas.drawText(TradeUtils.abbreviateAmount(TradeUtils.formatDouble(bidActiveVolume,0)), panelWidth - rPadding, secondfiftyPercentY, bidActivePaint);
                            Paint bidPercentPaint = createValuePaint(bidActiveVolume, "bidActiveVol", true);
                            // Share of total volume, or "--" when the total is 0. Example: 300 of
                            // 1200 gives 300 * 100 / 1200 = 25, formatted with 0 places and a "%"
                            // suffix.
                            String bidPercentText = totalVolume == 0 ? "--" : AppUtils.appendFormattedDoubleEx(bidActiveVolume*100/totalVolume,0, new StringBuilder(),"%");
                            TradeUtils.fitTextSize(bidPercentText, panelWidth, largeTextSize, bidPercentPaint);
                            canvas.drawText(bidPercentText, panelWidth - rPadding, secondfiftyPercentdivisionY, bidPercentPaint);
                            Paint askActivePaint = createValuePaint(askActiveVolume, "askActiveVol", true);
                            TradeUtils.fitTextSize(TradeUtils.abbreviateAmount(TradeUtils.formatDouble(askActiveVolume, 0)), panelWidth, largeTextSize, askActivePaint);
                            canvas.drawText(TradeUtils.abbreviateAmount(TradeUtils.formatDouble(askActiveVolume, 0)), panelWidth - rPadding, thirdfiftyPercentY, askActivePaint);
                            Paint askPercentPaint = createValuePaint(askActiveVolume, "askActiveVol", true);
                            String askPercentText = totalVolume == 0 ? "--" : AppUtils.appendFormattedDoubleEx(askActiveVolume*100/totalVolume,0, new StringBuilder(),"%");
                            TradeUtils.fitTextSize(askPercentText, panelWidth, largeTextSize, askPercentPaint);
                            canvas.drawText(askPercentText, panelWidth - rPadding, thirdfiftyPercentdivisionY, askPercentPaint);
                            // The fourth block shows the average price, coloured against
                            // baseValue.
                            Paint averagePaint = createValuePaint(averagePrice, "avPrice", true);
                            TradeUtils.fitTextSize(TradeUtils.formatDouble(averagePrice, decimalPlaces), panelWidth, largeTextSize, averagePaint);
                            canvas.drawText(TradeUtils.formatDouble(averagePrice, decimalPlaces), panelWidth - rPadding, forthfiftyPercentY, averagePaint);
                        }
                        break;
                    }
                    case 4: {
                        //换手率
                        TradeUtils.fitTextSize(AppInitializer.getContext().getString(R.string.antrustThan_amountThan), panelWidth, largeTextSize, paint);

                        AppUtils.drawStringRes(R.string.turnoverRate, canvas, panelWidth - rPadding, secondhundredPercentY, paint);
                        AppUtils.drawStringRes(R.string.pe_ratio, canvas, panelWidth - rPadding, thirdhundredPercentY, paint);
                        AppUtils.drawStringRes(R.string.antrustThan_amountThan, canvas, panelWidth - rPadding, forthhundredPercentY, paint);

                        if( quote != null){
                            // Only the entrust fields appear on screen for markets without
                            // market-price support; turnover and P/E are fetched but replaced by
                            // "--".
                            entrustRatio = quote.getEntrustRatio();//委比
                            entrustDifference = quote.getVolRatio();//委差
                            turnoverRate = quote.getTurnoverRate();//换手率
                            peRatio = quote.getPeRatio();//市盈率
                            if( TradeUtils.supportsMarketPrice(quote.getMarketId())){
                                // Turnover is shown with 2 places and "%". The same string is
                                // rebuilt for the paint, the fit and the draw.
                                Paint turnoverPaint = createTextPaint(AppUtils.appendFormattedDoubleEx(turnoverRate,2, new StringBuilder(),"%"), true);
                                TradeUtils.fitTextSize(AppUtils.appendFormattedDoubleEx(turnoverRate,2, new StringBuilder(),"%"), panelWidth, largeTextSize, turnoverPaint);
                                canvas.drawText(AppUtils.appendFormattedDoubleEx(turnoverRate,2, new StringBuilder(),"%"), panelWidth - rPadding, secondfiftyPercentY, turnoverPaint);
                                Paint pePaint = createTextPaint(TradeUtils.formatDouble(peRatio, 2), true);
                                TradeUtils.fitTextSize(TradeUtils.formatDouble(peRatio, 2), panelWidth, largeTextSize, pePaint);
                                canvas.drawText(TradeUtils.formatDouble(peRatio, 2), panelWidth - rPadding, thirdfiftyPercentY, pePaint);
                                // Entrust text is the ratio with a "%/" suffix followed by the
                                // difference, both with 2 places. Three identical builders feed
                                // the paint size, the fit and the drawn text.
                                StringBuilder entrustBuilder = new StringBuilder();
                                AppUtils.appendFormattedDoubleWithSuffix(entrustRatio,2, entrustBuilder,"%/");
                                String entrustText = AppUtils.appendFormattedDouble(entrustDifference,2, entrustBuilder);
                                StringBuilder entrustFitBuilder = new StringBuilder();
                                AppUtils.appendFormattedDoubleWithSuffix(entrustRatio,2, entrustFitBuilder,"%/");
                                String entrustFitText = AppUtils.appendFormattedDouble(entrustDifference,2, entrustFitBuilder);
                                StringBuilder entrustPaintBuilder = new StringBuilder();
                                AppUtils.appendFormattedDoubleWithSuffix(entrustRatio,2, entrustPaintBuilder,"%/");
                                Paint entrustPaint = createTextPaint(AppUtils.appendFormattedDouble(entrustDifference,2, entrustPaintBuilder), true);
                                TradeUtils.fitTextSize(entrustFitText, panelWidth, largeTextSize, entrustPaint);
                                canvas.drawText(entrustText, panelWidth - rPadding, forthfiftyPercentY, entrustPaint);
                            }else{
                                // Turnover and P/E become "--", and the entrust line becomes "--/"
                                // followed by the difference.
                                canvas.drawText("--", panelWidth - rPadding, secondfiftyPercentY, createTextPaint("--", true));
                                canvas.drawText("--", panelWidth - rPadding, thirdfiftyPercentY, createTextPaint("--", true));
                                String entrustText = AppUtils.appendFormattedDouble(entrustDifference,2, AppUtils.newStringBuilder("--/"));
                                String entrustFitText = AppUtils.appendFormattedDouble(entrustDifference,2, AppUtils.newStringBuilder("--/"));
                                Paint entrustPaint = createTextPaint(AppUtils.appendFormattedDouble(entrustDifference,2, AppUtils.newStringBuilder("--/")), true);
                                TradeUtils.fitTextSize(entrustFitText, panelWidth, largeTextSize, entrustPaint);
                                canvas.drawText(entrustText, panelWidth - rPadding, forthfiftyPercentY, entrustPaint);
                            }

                        }

                        break;
                    }
                    case 5: {
                        // Key 5: high and low prices, then open interest with the day increase in
                        // the fourth block.
                        TradeUtils.fitTextSize(AppInitializer.getContext().getString(R.string.warehouse_dayIncrease), panelWidth, largeTextSize, paint);
                        //最高最低增仓
                        AppUtils.drawStringRes(R.string.highest, canvas, panelWidth - rPadding, secondhundredPercentY, paint);
                        AppUtils.drawStringRes( R.string.lowest, canvas, panelWidth - rPadding, thirdhundredPercentY, paint);
                        if(quote!=null && TradeUtils.supportsMarketPrice(quote.getMarketId())){
                            AppUtils.drawStringRes(R.string.only_amount, canvas, panelWidth - rPadding, forthhundredPercentY, paint);
                        } else {
                            // The fourth caption follows supportsMarketPrice, as in key 1.
                            AppUtils.drawStringRes(R.string.warehouse_dayIncrease, canvas, panelWidth - rPadding, forthhundredPercentY, paint);
                        }
                        if( quote != null){
                            highPrice = quote.getHighPrice();//最高
                            lowPrice = quote.getLowPrice();//最低
                            openInterest=(long)quote.getOpenInterest();
                            volumeRatio=(long)quote.getDayPositionIncrease();//增仓
                            Paint highPaint = createValuePaint(highPrice, "highP", true);
                            TradeUtils.fitTextSize(TradeUtils.formatDouble(highPrice, decimalPlaces), panelWidth, largeTextSize, highPaint);
                            canvas.drawText(TradeUtils.formatDouble(highPrice, decimalPlaces), panelWidth - rPadding, secondfiftyPercentY, highPaint);
                            Paint lowPaint = createValuePaint(lowPrice, "lowP", true);
                            TradeUtils.fitTextSize(TradeUtils.formatDouble(lowPrice, decimalPlaces), panelWidth, largeTextSize, lowPaint);
                            canvas.drawText(TradeUtils.formatDouble(lowPrice, decimalPlaces), panelWidth - rPadding, thirdfiftyPercentY, lowPaint);
                            // Open interest uses the "opi" attribute, so it stays neutral and
                            // shrinks when its plain text reaches 9 characters.
                            Paint opiPaint = createValuePaint(openInterest, "opi", true);
                            TradeUtils.fitTextSize("" + TradeUtils.abbreviateAmount(AppUtils.newStringBuilder("").append(openInterest).toString()), panelWidth, largeTextSize, opiPaint);
                            canvas.drawText("" + TradeUtils.abbreviateAmount(AppUtils.newStringBuilder("").append(openInterest).toString()), panelWidth - rPadding, forthfiftyPercentY, opiPaint);
                            // The increase goes on the fourth block's bottom baseline only when
                            // supportsMarketPrice is false, matching the warehouse_dayIncrease
                            // caption.
                            if (!TradeUtils.supportsMarketPrice(quote.getMarketId())) {
                                Paint ratioPaint = createValuePaint(volumeRatio, "ratio", true);
                                TradeUtils.fitTextSize(AppUtils.appendLongAndSuffix(new StringBuilder(), volumeRatio, ""), panelWidth, largeTextSize, ratioPaint);
                                canvas.drawText(AppUtils.appendLongAndSuffix(new StringBuilder(), volumeRatio, ""), panelWidth - rPadding, forthfiftyPercentdivisionY, ratioPaint);
                            }
                        }
                        break;
                    }
                    default: {
                        // Any other key, including 3: high, low and total volume under zengcang.
                        TradeUtils.fitTextSize(AppInitializer.getContext().getString(R.string.zengcang), panelWidth, largeTextSize, paint);
                        //最高最低增仓
                        AppUtils.drawStringRes( R.string.highest, canvas, panelWidth - rPadding, secondhundredPercentY, paint);
                        AppUtils.drawStringRes( R.string.lowest, canvas, panelWidth - rPadding, thirdhundredPercentY, paint);
                        AppUtils.drawStringRes( R.string.zengcang, canvas, panelWidth - rPadding, forthhundredPercentY, paint);
                        if (quote != null) {
                            highPrice = quote.getHighPrice();//最高
                            lowPrice = quote.getLowPrice();//最低
                            totalVolume = quote.getTotalVolume();//总量
                            Paint highPaint = createValuePaint(highPrice, "highP", true);
                            TradeUtils.fitTextSize(TradeUtils.formatDouble(highPrice, decimalPlaces), panelWidth, largeTextSize, highPaint);
                            canvas.drawText(TradeUtils.formatDouble(highPrice, decimalPlaces), panelWidth - rPadding, secondfiftyPercentY, highPaint);
                            Paint lowPaint = createValuePaint(lowPrice, "lowP", true);
                            TradeUtils.fitTextSize(TradeUtils.formatDouble(lowPrice, decimalPlaces), panelWidth, largeTextSize, lowPaint);
                            canvas.drawText(TradeUtils.formatDouble(lowPrice, decimalPlaces), panelWidth - rPadding, thirdfiftyPercentY, lowPaint);
                            // Preset contracts show volume divided by 100, as in the suspended
                            // branch.
                            if (TradeUtils.isPresetContract(quote.getMarketId(), quote.getContractId())) {
                                Paint volumePaint = createValuePaint(totalVolume / 100, "volume", true);
                                TradeUtils.fitTextSize(TradeUtils.formatDouble(totalVolume / 100, 0), panelWidth, largeTextSize, volumePaint);
                                canvas.drawText(TradeUtils.formatDouble(totalVolume / 100, 0), panelWidth - rPadding, forthfiftyPercentY, volumePaint);
                            } else {
                                Paint volumePaint = createValuePaint(totalVolume, "volume", true);
                                TradeUtils.fitTextSize(TradeUtils.formatDouble(totalVolume, 0), panelWidth, largeTextSize, volumePaint);
                                canvas.drawText(TradeUtils.formatDouble(totalVolume, 0), panelWidth - rPadding, forthfiftyPercentY, volumePaint);
                            }
                        }
                        break;
                    }
                }
            }
            // First block: latest price, change and change percent, drawn after the key-specific
            // blocks with the same caption paint recoloured.
            if (quote != null) {
                newPrice = quote.getNewPrice();//最新
                // Change is computed only when hasValidQuote allows it and the constructor's
                // baseValue is non-zero. Otherwise it is treated as no change and drawn neutral.
                // The base is recomputed from the same quote fields.
                if (TradeUtils.hasValidQuote(quote) && 0 != baseValue) {
                    float base = TradeUtils.getReferencePrice(quote.getPrevSettlePrice(), quote.getPrevClosePrice(), quote.getOpen(), quote.getMarketId(), quote.getContractId());
                    changeValue = TradeUtils.subtractPriceByTick(quote.getMarketId(), quote.getContractId(), quote.getNewPrice(), base);
                    changePercent = TradeUtils.percentOf(changeValue, base);
                } else {
                    changeValue = 0;
                    changePercent = 0;
                }
                // Suspended contracts show "--" twice in neutral, sized as if for "0" and "0.00%",
                // and never draw the latest price.
                if ( isSuspended) {
                    paint.setColor(neutralColor);

                    TradeUtils.fitTextSize("0", panelWidth, largeTextSize, paint);
                    canvas.drawText("--", panelWidth - rPadding, firstfiftyPercentY,  paint);
                    TradeUtils.fitTextSize("0.00%", panelWidth, largeTextSize, paint);
                    canvas.drawText("--", panelWidth - rPadding, firstfiftyPercentdivisionY, paint);
                } else {
                    // The latest price sits one third down the first block, at largeTextSize, and
                    // is coloured by comparison with baseValue.
                    Paint newPricePaint = createValuePaint(newPrice, "newP", true);
                    TradeUtils.fitTextSize(TradeUtils.formatDouble(newPrice, decimalPlaces), panelWidth, largeTextSize, newPricePaint);
                    canvas.drawText(TradeUtils.formatDouble(newPrice, decimalPlaces), panelWidth - rPadding, firsthundredPercentY, newPricePaint);
                    //涨跌
                    if (changeValue > 0) {
                        paint.setColor(upColor);
                        TradeUtils.fitTextSize(TradeUtils.formatDouble(changeValue, decimalPlaces), panelWidth, largeTextSize, paint);
                        canvas.drawText(TradeUtils.formatDouble(changeValue, decimalPlaces), panelWidth - rPadding, firstfiftyPercentY, paint);
                        TradeUtils.fitTextSize(AppUtils.appendFormattedDoubleEx(changePercent,2, new StringBuilder(),"%"), panelWidth, largeTextSize, paint);
                        canvas.drawText(AppUtils.appendFormattedDoubleEx(changePercent,2, new StringBuilder(),"%"), panelWidth - rPadding, firstfiftyPercentdivisionY - 2, paint);
                    } else if (changeValue < 0) {
                        paint.setColor(downColor);
                        TradeUtils.fitTextSize(TradeUtils.formatDouble(changeValue, decimalPlaces), panelWidth, largeTextSize, paint);
                        canvas.drawText(TradeUtils.formatDouble(changeValue, decimalPlaces), panelWidth - rPadding, firstfiftyPercentY, paint);
                        TradeUtils.fitTextSize(AppUtils.appendFormattedDoubleEx(changePercent,2, new StringBuilder(),"%"), panelWidth, largeTextSize, paint);
                        canvas.drawText(AppUtils.appendFormattedDoubleEx(changePercent,2, new StringBuilder(),"%"), panelWidth - rPadding, firstfiftyPercentdivisionY - 2, paint);
                    } else {
                        // A zero change, including the case where it was forced to 0 above, prints
                        // fixed "0" and "0.00%" text in neutralColor.
                        paint.setColor(neutralColor);
                        TradeUtils.fitTextSize("0", panelWidth, largeTextSize, paint);
                        canvas.drawText("0", panelWidth - rPadding, firstfiftyPercentY, paint);
                        TradeUtils.fitTextSize("0.00%", panelWidth, largeTextSize, paint);
                        canvas.drawText("0.00%", panelWidth - rPadding, firstfiftyPercentdivisionY - 2, paint);
                    }
                }
            }

        }
        // Returns the pooled paint; later code must not use it.
        paint.recycle();

    }

    /**
     * Vertical layout only: fills the left grid's value column and the big price area on the right
     * half, using the same chartViewKey cases as drawLabels. Values go in the left grid rows and
     * the price in the right half. It refreshes the shared fields from the quote, or zeroes them
     * when the quote is null.
     */
    public void drawValues() {
        // The horizontal layout already drew its values in drawLabels.
        if (!isVertical) {
            return;
        }
        PooledPaint paint = PooledPaint.obtain();
        paint.setTextSize(titleTextSize);
        paint.setColor(neutralColor);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(Typeface.create("宋体", Typeface.NORMAL));
        paint.setAntiAlias(true);
        // The baseline offset is derived as in drawLabels but from titleTextSize, so values and
        // captions may sit at slightly different heights within a row.
        TradeUtils.adaptivePaintTextSize(rowHeight, titleTextSize, paint);
        float offsetY = TradeUtils.GetPaintBottom(paint, (int)rowHeight);
        SharedPreferences preferences = ServerIpSelector.appPrefs;
        // Same gating as drawLabels: missing preferences or a suspended contract fall to the
        // branch after the switch.
        if ( preferences!= null && !isSuspended) {
            int type = preferences.getInt("chartViewKey",1);
            switch (type){
                case 1: {
                    //买卖价量
                    if (quote == null) {
                        askVolume = 0;
                        bidVolume = 0;
                        volumeRatio =0;
                        bidPrice = 0;
                        askPrice = 0;
                        openInterest=0;
                    } else {
                        bidPrice = quote.getBidPrice();
                        bidVolume = (int)quote.getBidVolume();
                        askPrice = quote.getAskPrice();
                        askVolume = (int)quote.getAskVolume();
                        openInterest=(long)quote.getOpenInterest();
                        volumeRatio=(long)quote.getDayPositionIncrease();//增仓
                    }
                    // Same half-up rescaling to hundreds as in drawLabels. Example: 2375 gives 23
                    // plus 1 for remainder 75, so 24.
                    if( quote != null && TradeUtils.supportsMarketPrice(quote.getMarketId())){
                        // scale volumes down by 100, rounding half up
                        int bidtemp = bidVolume % 100;
                        int asktemp = askVolume % 100;
                        bidVolume = bidVolume / 100;
                        askVolume = askVolume / 100;
                        if( bidtemp >= 50) {
                            bidVolume = bidVolume + 1;
                        }
                        if ( asktemp >= 50) {
                            askVolume = askVolume + 1;
                        }
                    }

                    //卖价,买价
                    float rightX = padding + normalTextSize;
                    // Foreign spot prices are centred between the end of the bank_sell caption and
                    // the divider. The caption is measured at smallTextSize to match drawLabels;
                    // the text is then resized to the row, so the small size only affects that
                    // measurement.
                    if( quote != null && TradeUtils.isForeignSpot(quote.getMarketId())) {
                        Paint askPricePaint = createPaint(askPrice, "ask");
                        askPricePaint.setTextAlign(Paint.Align.CENTER);
                        askPricePaint.setTextSize(smallTextSize);
                        Paint bidPricePaint = createPaint(bidPrice, "bid");
                        bidPricePaint.setTextAlign(Paint.Align.CENTER);
                        bidPricePaint.setTextSize(smallTextSize);
                        float priceX = padding;
                        // Example: padding 32.4 and a 60 px caption give 92.4, so the price is
                        // centred at (540 + 92.4) / 2 = 316.2.
                        priceX +=askPricePaint.measureText(AppInitializer.getContext().getString(R.string.bank_sell));
                        TradeUtils.adaptivePaintTextSize(rowHeight, titleTextSize, askPricePaint);
                        canvas.drawText(TradeUtils.formatDouble(askPrice, decimalPlaces), (panelWidth / 2 + priceX) / 2, offsetY, askPricePaint);
                        TradeUtils.adaptivePaintTextSize(rowHeight, titleTextSize, bidPricePaint);
                        canvas.drawText(TradeUtils.formatDouble(bidPrice, decimalPlaces), (panelWidth / 2 + priceX) / 2, offsetY + rowHeight, bidPricePaint);
                        // Leaves the shared paint at normalTextSize, so the change line drawn
                        // later with this paint uses that size in this case.
                        paint.setTextSize(normalTextSize);
                    } else {
                        Paint askPricePaint = createPaint(askPrice, "ask");
                        TradeUtils.adaptivePaintTextSize(rowHeight, titleTextSize, askPricePaint);
                        canvas.drawText(TradeUtils.formatDouble(askPrice, decimalPlaces), rightX, offsetY, askPricePaint);
                        Paint bidPricePaint = createPaint(bidPrice, "bid");
                        TradeUtils.adaptivePaintTextSize(rowHeight, titleTextSize, bidPricePaint);
                        canvas.drawText(TradeUtils.formatDouble(bidPrice, decimalPlaces), rightX, rowHeight + offsetY, bidPricePaint);
                        // Open interest goes in the third row, at rightX, in the shared neutral
                        // paint; its text is abbreviated through TradeUtils.abbreviateAmount.
                        AppUtils.drawTextProduct(rowHeight,2,offsetY, canvas, "" + TradeUtils.abbreviateAmount(AppUtils.newStringBuilder("").append(openInterest).toString()), rightX, paint);

                        // Volumes are right-aligned to 4 px left of the divider, so they stay on
                        // the right side of the left column whatever their length.
                        paint.setTextAlign(Paint.Align.RIGHT);
                        //卖量,买量
                        canvas.drawText( AppUtils.appendIntAndSuffix(new StringBuilder(), askVolume, ""), halfWidth - 4, offsetY, paint);
                        canvas.drawText(AppUtils.appendIntAndSuffix(new StringBuilder(), bidVolume, ""), halfWidth - 4, rowHeight + offsetY, paint);
                        // The increase is shown only when supportsMarketPrice is false, matching
                        // the warehouse caption in drawLabels.
                        if(quote!=null && !TradeUtils.supportsMarketPrice(quote.getMarketId())){
                            AppUtils.drawTextProduct( rowHeight,2,offsetY, canvas, AppUtils.appendLongAndSuffix(new StringBuilder(), volumeRatio, ""), halfWidth - 4, paint);
                        }
                    }
                    break;
                }
                case 2: {
                    //均价
                    if (quote == null) {
                        averagePrice = 0;
                        bidActiveVolume = 0;
                        askActiveVolume = 0;
                        totalVolume =0;
                    } else {
                        averagePrice = quote.getAveragePrice();//均价
                        bidActiveVolume = quote.getBidActiveVolume();
                        askActiveVolume = quote.getAskActiveVolume();
                        totalVolume = quote.getTotalVolume();//总量
                    }
                    // Float division by 100 for market-price markets, as in the horizontal layout.
                    if( quote != null && TradeUtils.supportsMarketPrice(quote.getMarketId())){
                        totalVolume = totalVolume/100;
                        bidActiveVolume = bidActiveVolume/100;
                        askActiveVolume = askActiveVolume/100;
                    }
                    // When both active volumes are 0, the two rows show "--". The paints are still
                    // built from the numbers, so size and colour follow those.
                    if (bidActiveVolume == 0 && askActiveVolume == 0) {
                        Paint bidActivePaint = createTextPaint(AppUtils.appendFloatAndSuffix(new StringBuilder(), bidActiveVolume, ""), false);
                        TradeUtils.adaptivePaintTextSize(rowHeight, titleTextSize, bidActivePaint);
                        canvas.drawText("--", valueX, offsetY, bidActivePaint);
                        Paint askActivePaint = createTextPaint(AppUtils.appendFloatAndSuffix(new StringBuilder(), askActiveVolume, ""), false);
                        TradeUtils.adaptivePaintTextSize(rowHeight, titleTextSize, askActivePaint);
                        canvas.drawText("--", valueX, rowHeight + offsetY, askActivePaint);
                    } else {
                        // Each row shows the abbreviated volume, "/", and its share of total
                        // volume with 0 places and "%". Example: 300 and 1200 give 300 then 25.
                        String bidActiveText = AppUtils.appendFormattedDoubleEx(bidActiveVolume*100/totalVolume,0, new StringBuilder().append(TradeUtils.abbreviateAmount(TradeUtils.formatDouble(bidActiveVolume,0))).append("/"),"%");
                        Paint bidActivePaint = createPaint(bidActiveVolume, "bidActiveVol");
                        // The text is first shrunk to the space from valueX to the divider, then
                        // fitted to the row height starting from that size. At width 1080 the
                        // space is 540 - 248.4 = 291.6.
                        TradeUtils.fitTextSize(bidActiveText, halfWidth - valueX, normalTextSize, bidActivePaint);
                        String askActiveText = AppUtils.appendFormattedDoubleEx(askActiveVolume*100/totalVolume,0, new StringBuilder().append(TradeUtils.abbreviateAmount(TradeUtils.formatDouble(askActiveVolume,0))).append("/"),"%");
                        Paint askActivePaint = createPaint(askActiveVolume, "askActiveVol");
                        TradeUtils.fitTextSize(askActiveText, halfWidth - valueX, normalTextSize, askActivePaint);
                        String bidActiveDrawText = AppUtils.appendFormattedDoubleEx(bidActiveVolume*100/totalVolume,0, new StringBuilder().append(TradeUtils.abbreviateAmount(TradeUtils.formatDouble(bidActiveVolume,0))).append("/"),"%");
                        TradeUtils.adaptivePaintTextSize(rowHeight, bidActivePaint.getTextSize(), bidActivePaint);
                        canvas.drawText(bidActiveDrawText, valueX, offsetY, bidActivePaint);
                        String askActiveDrawText = AppUtils.appendFormattedDoubleEx(askActiveVolume*100/totalVolume,0, new StringBuilder().append(TradeUtils.abbreviateAmount(TradeUtils.formatDouble(askActiveVolume,0))).append("/"),"%");
                        TradeUtils.adaptivePaintTextSize(rowHeight, askActivePaint.getTextSize(), askActivePaint);
                        canvas.drawText(askActiveDrawText, valueX, rowHeight + offsetY, askActivePaint);
                    }
                    // The average price goes in the third row, coloured against baseValue by
                    // createPaint.
                    Paint averagePaint = createPaint(averagePrice, "avPrice");
                    TradeUtils.adaptivePaintTextSize(rowHeight, averagePaint.getTextSize(), averagePaint);
                    canvas.drawText(TradeUtils.formatDouble(averagePrice, decimalPlaces), valueX, 2 * rowHeight + offsetY, averagePaint);
                    break;
                }
                case 4: {
                    //换手率
                    if( quote != null){
                        entrustRatio=quote.getEntrustRatio();//委比
                        entrustDifference=quote.getVolRatio();//委差
                        turnoverRate=quote.getTurnoverRate();//换手率
                        peRatio=quote.getPeRatio();//市盈率
                    }
                    // The three texts are as in the horizontal key-4 branch, left-aligned at
                    // valueX and each fitted to rowHeight.
                    if ( quote != null && TradeUtils.supportsMarketPrice(quote.getMarketId())) {
                        Paint turnoverPaint = createTextPaint(AppUtils.appendFormattedDoubleEx(turnoverRate,2, new StringBuilder(),"%"), false);
                        String turnoverText = AppUtils.appendFormattedDoubleEx(turnoverRate,2, new StringBuilder(),"%");
                        TradeUtils.adaptivePaintTextSize(rowHeight, turnoverPaint.getTextSize(), turnoverPaint);
                        canvas.drawText(turnoverText, valueX, offsetY, turnoverPaint);
                        Paint pePaint = createTextPaint(TradeUtils.formatDouble(peRatio, 2), false);
                        TradeUtils.adaptivePaintTextSize(rowHeight, pePaint.getTextSize(), pePaint);
                        canvas.drawText(TradeUtils.formatDouble(peRatio, 2), valueX, rowHeight + offsetY, pePaint);
                        StringBuilder entrustPaintBuilder = new StringBuilder();
                        AppUtils.appendFormattedDoubleWithSuffix(entrustRatio,2, entrustPaintBuilder,"%/");
                        Paint entrustPaint = createTextPaint(AppUtils.appendFormattedDouble(entrustDifference,2, entrustPaintBuilder), false);
                        StringBuilder entrustBuilder = new StringBuilder();
                        AppUtils.appendFormattedDoubleWithSuffix(entrustRatio,2, entrustBuilder,"%/");
                        String entrustText = AppUtils.appendFormattedDouble(entrustDifference,2, entrustBuilder);
                        TradeUtils.adaptivePaintTextSize(rowHeight, entrustPaint.getTextSize(), entrustPaint);
                        canvas.drawText(entrustText, valueX, 2 * rowHeight + offsetY, entrustPaint);
                    } else {
                        // Without market-price support or without a quote, turnover and P/E are
                        // "--" and the entrust row is "--/" followed by the difference.
                        canvas.drawText("--", valueX, offsetY, createTextPaint("--", false));
                        canvas.drawText("--", valueX, rowHeight + offsetY, createTextPaint("--", false));
                        String entrustText = AppUtils.appendFormattedDouble(entrustDifference,2, AppUtils.newStringBuilder("--/"));
                        Paint entrustPaint = createTextPaint(AppUtils.appendFormattedDouble(entrustDifference,2, AppUtils.newStringBuilder("--/")), false);
                        TradeUtils.adaptivePaintTextSize(rowHeight, titleTextSize, entrustPaint);
                        canvas.drawText(entrustText, valueX, 2 * rowHeight + offsetY, entrustPaint);
                    }
                    break;
                }
                case 5: {
                    //最高最低增仓
                    if (quote != null) {
                        highPrice = quote.getHighPrice();//最高
                        lowPrice = quote.getLowPrice();//最低
                        openInterest=(long)quote.getOpenInterest();
                        volumeRatio=(long)quote.getDayPositionIncrease();//增仓
                    } else {
                        highPrice =0.0f;
                        lowPrice =0.0f;
                        openInterest =0;
                        volumeRatio =0;
                    }
                    Paint highPaint = createPaint(highPrice, "highP");
                    TradeUtils.adaptivePaintTextSize(rowHeight, highPaint.getTextSize(), highPaint);
                    // Key-5 values start three normal text widths right of padding. Example: 32.4
                    // + 3 * 56 = 200.4.
                    canvas.drawText(TradeUtils.formatDouble(highPrice, decimalPlaces), padding + 3 * normalTextSize, offsetY, highPaint);
                    Paint lowPaint = createPaint(lowPrice, "lowP");
                    TradeUtils.adaptivePaintTextSize(rowHeight, lowPaint.getTextSize(), lowPaint);
                    canvas.drawText(TradeUtils.formatDouble(lowPrice, decimalPlaces), padding + 3 * normalTextSize, rowHeight + offsetY, lowPaint);
                    // The third row is shared: open interest, left-aligned, gets 60% of the space
                    // to the divider, and the increase, right-aligned at halfWidth - 4, gets 40%.
                    // Example: 540 - 200.4 = 339.6 gives 203.76 and 135.84.
                    Paint opi = createValuePaint(openInterest, "ratio", false);
                    TradeUtils.fitTextSize("" + TradeUtils.abbreviateAmount(AppUtils.newStringBuilder("").append(openInterest).toString()), (halfWidth-(padding + 3 * normalTextSize)) * 0.6f, normalTextSize, opi);
                    canvas.drawText("" + TradeUtils.abbreviateAmount(AppUtils.newStringBuilder("").append(openInterest).toString()), padding + 3 * normalTextSize, rowHeight * 2 + offsetY, opi);
                    if(quote!=null && !TradeUtils.supportsMarketPrice(quote.getMarketId())) {
                        Paint ratioPaint = createValuePaint(volumeRatio, "ratio", true);
                        TradeUtils.fitTextSize(AppUtils.appendLongAndSuffix(new StringBuilder(), volumeRatio, ""), (halfWidth-(padding + 3 * normalTextSize)) * 0.4f, normalTextSize, ratioPaint);
                        canvas.drawText(AppUtils.appendLongAndSuffix(new StringBuilder(), volumeRatio, ""), halfWidth - 4, rowHeight * 2 + offsetY, ratioPaint);
                    }
                    break;
                }

                default: {
                    // Any other key shows high, low and total volume at valueX.
                    if (quote == null) {
                        highPrice = 0;
                        lowPrice = 0;
                        totalVolume = 0;
                    } else {
                        highPrice = quote.getHighPrice();//最高
                        lowPrice = quote.getLowPrice();//最低
                        totalVolume = quote.getTotalVolume();//总量
                    }
                    Paint highPaint = createPaint(highPrice, "highP");
                    TradeUtils.adaptivePaintTextSize(rowHeight, highPaint.getTextSize(), highPaint);
                    canvas.drawText(TradeUtils.formatDouble(highPrice, decimalPlaces), valueX, offsetY, highPaint);
                    Paint lowPaint = createPaint(lowPrice, "lowP");
                    TradeUtils.adaptivePaintTextSize(rowHeight, lowPaint.getTextSize(), lowPaint);
                    canvas.drawText(TradeUtils.formatDouble(lowPrice, decimalPlaces), valueX, rowHeight + offsetY, lowPaint);
                    //成交量
                    if(quote!=null && TradeUtils.isPresetContract(quote.getMarketId(), quote.getContractId())) {
                        Paint volumePaint = createPaint(totalVolume / 100, "volume");
                        TradeUtils.adaptivePaintTextSize(rowHeight, volumePaint.getTextSize(), volumePaint);
                        canvas.drawText(TradeUtils.formatDouble(totalVolume / 100, 0), valueX, 2 * rowHeight + offsetY, volumePaint);
                    }else{
                        Paint volumePaint = createPaint(totalVolume, "volume");
                        TradeUtils.adaptivePaintTextSize(rowHeight, volumePaint.getTextSize(), volumePaint);
                        canvas.drawText(TradeUtils.formatDouble(totalVolume, 0), valueX, 2 * rowHeight + offsetY, volumePaint);
                    }
                    break;
                }
            }
        } else {
            // Suspended contracts show ask and bid volume at titleTextSize without fitting to the
            // row, and createPaint keeps them neutral because isSuspended is set.
            if ( isSuspended) {
                if (quote == null) {
                    askVolume = 0;
                    bidVolume = 0;
                    totalVolume =0;
                } else {
                    askVolume = (int)quote.getAskVolume();
                    bidVolume = (int)quote.getBidVolume();
                    totalVolume = quote.getTotalVolume();
                }
                Paint askVolPaint = createPaint(askVolume, "askVol");
                canvas.drawText(TradeUtils.formatDouble(askVolume, 0), valueX, offsetY, askVolPaint);
                Paint bidVolPaint = createPaint(bidVolume, "bidVol");
                canvas.drawText(TradeUtils.formatDouble(bidVolume, 0), valueX, rowHeight + offsetY, bidVolPaint);
            } else {
                // Missing preferences fall back to high and low, as in drawLabels.
                if (quote == null) {
                    highPrice =0;
                    lowPrice =0;
                    totalVolume =0;
                } else {
                    highPrice = quote.getHighPrice();//最高
                    lowPrice = quote.getLowPrice();//最低
                    totalVolume = quote.getTotalVolume();//总量
                }

                Paint highPaint = createPaint(highPrice, "highP");
                TradeUtils.adaptivePaintTextSize(rowHeight, highPaint.getTextSize(), highPaint);
                canvas.drawText(TradeUtils.formatDouble(highPrice, decimalPlaces), valueX, offsetY, highPaint);
                Paint lowPaint = createPaint(lowPrice, "lowP");
                TradeUtils.adaptivePaintTextSize(rowHeight, lowPaint.getTextSize(), lowPaint);
                canvas.drawText(TradeUtils.formatDouble(lowPrice, decimalPlaces), valueX, rowHeight + offsetY, lowPaint);
            }
            // Shared third row for both fallbacks: total volume, divided by 100 for preset
            // contracts.
            if(quote != null && TradeUtils.isPresetContract(quote.getMarketId(),quote.getContractId())){
                Paint volumePaint = createPaint(totalVolume / 100, "volume");
                TradeUtils.adaptivePaintTextSize(rowHeight, volumePaint.getTextSize(), volumePaint);
                canvas.drawText(TradeUtils.formatDouble(totalVolume / 100, 0), valueX, 2 * rowHeight + offsetY, volumePaint);
            } else {
                Paint volumePaint = createPaint(totalVolume, "volume");
                TradeUtils.adaptivePaintTextSize(rowHeight, volumePaint.getTextSize(), volumePaint);
                canvas.drawText(TradeUtils.formatDouble(totalVolume, 0), valueX, 2 * rowHeight + offsetY, volumePaint);
            }
        }
        // The price area is left-aligned at priceX whatever alignment the switch left on the
        // shared paint.
        paint.setTextAlign(Paint.Align.LEFT);
        // A live quote shows the latest price one third down the panel and the change line two
        // thirds down. Example: raw height 300 and topOffset 10.5 give y 110.5 and 210.5.
        if (quote != null && !isSuspended) {
            newPrice = quote.getNewPrice();//最新

            // createPaint shrinks long prices: from 6 characters the size becomes priceTextSize *
            // 5 / length.
            Paint newPbi = createPaint(newPrice, "newP");
            String text = TradeUtils.formatDouble(newPrice, decimalPlaces);
            // For foreign spot markets (long decimal prices) and a text under 8 characters,
            // the price is shrunk 1px at a time until it fits between priceX and 55dp short of the
            // right edge, never below 10px. With width 1080 and density 3, priceX is 572.4 and the
            // limit is 1080 - 165 - 572.4 = 342.6px.
            if(TradeUtils.isForeignSpot(quote.getMarketId()) && displayMetrics != null && text.length() < 8){
                // shrink the price text until it fits the available width
                float px = panelWidth - displayMetrics.density * 55.f - priceX;
                float textSize = newPbi.getTextSize();
                while( newPbi.measureText(text) > px && textSize > 10){
                    --textSize;
                    newPbi.setTextSize(textSize);
                }
            }
            canvas.drawText(text, priceX, topOffset + panelHeight  / 3, newPbi);
            // Same gating and recomputed base as the horizontal first block. The percent is made
            // absolute, so the sign appears only in the change value and in the colour.
            if (TradeUtils.hasValidQuote(quote) && 0 != baseValue) {
                float base = TradeUtils.getReferencePrice(quote.getPrevSettlePrice(), quote.getPrevClosePrice(), quote.getOpen(), quote.getMarketId(), quote.getContractId());
                changeValue = TradeUtils.subtractPriceByTick(quote.getMarketId(), quote.getContractId(), quote.getNewPrice(), base);
                changePercent = TradeUtils.percentOf(changeValue, base);
                changePercent = Math.abs(changePercent);
            } else {
                changeValue = 0;
                changePercent = 0;
            }
            // The change, "/", the absolute percent with 2 places and "%" are built in one
            // StringBuilder.
            if (changeValue > 0) {
                StringBuilder sb = new StringBuilder();
                AppUtils.appendFormattedDoubleWithSuffix(changeValue, decimalPlaces, sb, "/");
                String riseFall = AppUtils.appendFormattedDoubleEx(changePercent, 2, sb, "%");
                paint.setColor(upColor);
                canvas.drawText(riseFall, priceX, topOffset + panelHeight  * 2 / 3, paint);
            } else if (changeValue < 0) {
                StringBuilder sb = new StringBuilder();
                AppUtils.appendFormattedDoubleWithSuffix(changeValue, decimalPlaces, sb, "/");
                String riseFall = AppUtils.appendFormattedDoubleEx(changePercent, 2, sb, "%");
                paint.setColor(downColor);
                canvas.drawText(riseFall, priceX, topOffset + panelHeight  * 2 / 3, paint);
            } else {
                paint.setColor(neutralColor);
                canvas.drawText("0/0.00%", priceX, topOffset + panelHeight  * 2 / 3, paint);
            }
        }  else if ( isSuspended) {
            paint.setColor(neutralColor);
            canvas.drawText("--", priceX, topOffset + panelHeight  * 2 / 3, paint);
            paint.setTextSize(priceTextSize);
            canvas.drawText("--", priceX, topOffset + panelHeight  / 3, paint);
        } else {
            changeValue = 0;
            canvas.drawText(TradeUtils.formatDouble(changeValue, decimalPlaces), priceX, topOffset + panelHeight  / 3, createPaint(newPrice, "newP"));
            paint.setColor(neutralColor);
            canvas.drawText("0/0.00%", priceX, topOffset + panelHeight  * 2 / 3, paint);
        }
        // Returns the pooled paint to the pool.
        paint.recycle();
    }

    /**
     * Kept from the constructor. Read only for its density when shrinking foreign spot prices in
     * drawValues.
     */
    private DisplayMetrics displayMetrics;


    /**
     * Returns 1, -1 or 0 for the sign of value minus baseValue. Example: base 100 and value 101
     * give 1, which the paint factories map to upColor.
     */
    private int compareToBase(float value) {
        if (value - baseValue > 0) {
            return 1;
        } else if (value - baseValue < 0) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Builds a new left-aligned Paint for vertical-grid values. Its size is chosen by the
     * attribute key and text length, and its colour comes from comparing value with baseValue.
     */
    private Paint createPaint(float value, String attr) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);

        if (attr.equals("newP")) {
            // Prices of 6 or more characters shrink in proportion, using integer arithmetic.
            // Example: priceTextSize 42 and "3456.78" (7 characters) give 42 * 5 / 7 = 30.
            if(TradeUtils.formatDouble(value,decimalPlaces).length()>=6) {
                paint.setTextSize(priceTextSize * 5 / TradeUtils.formatDouble(value,decimalPlaces).length());
            }else {
                paint.setTextSize(priceTextSize);
            }
        } else if (attr.equals("volume") || attr.equals("opi") || attr.equals("bidActiveVol") || attr.equals("askActiveVol")) {
            // Volume-like keys shrink from 9 characters. Example: titleTextSize 54 and a
            // 10-character volume give 54 * 8 / 10 = 43.
            if(TradeUtils.formatDouble(value,0).length()>=9) {
                paint.setTextSize(titleTextSize * 8 / TradeUtils.formatDouble(value,0).length());
            }else {
                paint.setTextSize(titleTextSize);
            }
        } else {
            paint.setTextSize(titleTextSize);

        }

        // Zero, volume-type keys, "ratio" and any suspended contract stay neutral; only other
        // non-zero values are coloured up or down. "ratio" is excluded from colouring here but not
        // from the size rule above.
        if (0 != value && !attr.equals("volume") && !attr.equals("askActiveVol") && !attr.equals("bidActiveVol") && !attr.equals("opi") && !attr.equals("ratio") && !isSuspended) {

            int result = compareToBase(value);
            if (1 == result) {
                paint.setColor(upColor);
            } else if (-1 == result) {
                paint.setColor(downColor);
            } else {
                paint.setColor(neutralColor);
            }
        } else {
            paint.setColor(neutralColor);
        }

        return paint;
    }

    /**
     * Builds a Paint for preformatted text such as percentages and "--". Colour is always
     * textColor, so these values are never coloured up or down.
     */
    private Paint createTextPaint(String tx, boolean alignRight){
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        if(alignRight){
            paint.setTextAlign(Paint.Align.RIGHT);
        }
        // Null or empty text keeps titleTextSize; text of 10 or more characters shrinks. Example:
        // 54 * 10 / 12 = 45 for 12 characters.
        if(!TextUtils.isEmpty(tx) && tx.length() >= 10){
            int movc = tx.length();
            paint.setTextSize(titleTextSize * 10 / movc);
        } else {
            paint.setTextSize(titleTextSize);
        }

        paint.setColor(textColor);

        return paint;
    }

    /**
     * Horizontal-layout counterpart of createPaint. It starts from largeTextSize, can right-align,
     * and also keeps values neutral when there is no quote; unlike createPaint it ignores the
     * suspended flag.
     */
    private Paint createValuePaint(float value, String attr,boolean alignRight) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        if(alignRight){
            paint.setTextAlign(Paint.Align.RIGHT);
        }
        // The "newP" key keeps the shrinking big-price size only in the vertical layout;
        // horizontally the price uses largeTextSize like the other values.
        if (attr.equals("newP")) {
            if(isVertical){
                if(TradeUtils.formatDouble(value,decimalPlaces).length()>=6) {
                    paint.setTextSize(priceTextSize * 5 / TradeUtils.formatDouble(value,decimalPlaces).length());
                }else {
                    paint.setTextSize(priceTextSize);
                }
            }else {
                paint.setTextSize(largeTextSize);
            }
        } else if (attr.equals("volume") || attr.equals("opi")|| attr.equals("ratio") || attr.equals("bidActiveVol") || attr.equals("askActiveVol")) {
            if(TradeUtils.formatDouble(value,0).length()>=9) {
                paint.setTextSize(largeTextSize * 8 / TradeUtils.formatDouble(value,0).length());
            }else {
                paint.setTextSize(largeTextSize);
            }
        } else {
            paint.setTextSize(largeTextSize);
        }

        // Neutral when there is no quote, the value is 0, or the key is volume-like; otherwise the
        // sign of value minus baseValue picks the colour.
        if (null == quote || 0 == value || attr.equals("volume") || attr.equals("askActiveVol") || attr.equals("bidActiveVol") || attr.equals("opi") || attr.equals("ratio")) {
            paint.setColor(neutralColor);
        } else {
            int result = compareToBase(value);
            if (1 == result) {
                paint.setColor(upColor);
            } else if (-1 == result) {
                paint.setColor(downColor);
            } else {
                paint.setColor(neutralColor);
            }
        }
        return paint;
    }

}
