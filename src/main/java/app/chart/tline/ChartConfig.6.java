package app.chart.tline;

import static android.graphics.Paint.Align.CENTER;
import static android.graphics.Paint.Align.LEFT;
import static android.graphics.Paint.Style.FILL;
import static android.graphics.Paint.Style.STROKE;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.chart.view.LineDrawer;
import app.init.AppInitializer;
import app.trade.util.TradeConditionSync;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.ExchangeRateResTBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.drawchart.kline.PooledPaint;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;

/**
 * Draws position, order, bank-price and settle-price lines with their labels onto the time-line
 * chart. Most colors, widths and dash effects are static, so changing them affects every instance.
 */
public class ChartConfig extends LineDrawer {
    private static float fillRatio = 0.91F;
    public static int anchorY;
    public static int anchorZ;
    public static int greenColor = 0xFF00FF00;

    public Bitmap altIconBitmap;
    /**
     * Dash arrays alternate on and off lengths in pixels. Here that is 3 on and 2 off.
     */
    public static PathEffect shortDashEffect = new DashPathEffect(new float[]{3f, 2f}, 0.1f);
    /**
     * The pattern is a 12-pixel dash, a 5 gap, a 2 dot and a 5 gap, giving a dash-dot line.
     */
    public static PathEffect dashDotEffect = new DashPathEffect(new float[]{12, 5, 2, 5},
            1);
    private float offsetX = 0;
    private float offsetY = 0;
    private float chartHeight = 0;

    public static float chartWidth;
    public static float xScale;
    private Context context;


    private DisplayMetrics displayMetrics;

    public static int indexM = 0, countN = 0;
    public static int textColor = 0;
    private float priceRange;
    public static int fillColor = 0;

    public static int whiteColor = Color.rgb(255, 255, 255);

    public static int colorGroupC = 0;


    public static int axisColor = 0;
    public static float strokeWidth = 0;
    public static int accentColor = 0;

    /**
     * The pattern is one long dash of 75 followed by three short 6/6 dash-gap pairs.
     */
    public static PathEffect dashPathEffect = new DashPathEffect(new float[]{75, 6, 6,
            6, 6, 6, 6, 6}, 0);

    public static PathEffect dashDotEffect3 = new DashPathEffect(new float[]{80f, 10f, 20f, 10f}, 0);

    public static int alertColor = Color.rgb(108, 0, 0);
    public static int axisColor2 = Color.rgb(153, 0, 0);
    public static int priceLineColor = 0;
    public static int backgroundColor = Color
            .rgb(237, 233, 217);

    public static float thickLineWidth = 0;


    TLineView chart;

    private float textSize2;

    private QuoteBean quote;
    /**
     * Draws one dashed line and one labeled row per visible position. The array index decides long
     * or short, and row height is 30 pixels at density 1.5. Null entries and type "3" entries are
     * skipped.
     */
    public void drawPositions(FixPositionResBean[] fixPositionResBeans, float minPrice, float maxPrice) {
        QueryContractResTBean queryContractResTBean;
        // The scale is relative to density 1.5. A density of 3 gives rowH 60.
        float temp = displayMetrics.density / 1.5F;
        float rowH = temp * 30f;
        PooledPaint linePaint = PooledPaint.obtain();
        // Flag value 1 is Paint.ANTI_ALIAS_FLAG. setFlags replaces every flag set before it.
        linePaint.setFlags(1);
        linePaint.setStyle(STROKE);
        linePaint.setColor(indexM);
        linePaint.setPathEffect(dashDotEffect);
        if (strokeWidth != 0) {
            linePaint.setStrokeWidth(strokeWidth);
        }
        PooledPaint textPaint = PooledPaint.obtain();
        textPaint.setColor(textColor);
        textPaint.setTextAlign(CENTER);
        textPaint.setTextSize(textSize2);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Centers the font's top-to-bottom box vertically in a row of height rowH. For example,
        // with rowH 60, top -30 and bottom 8, the text box is 38 high, the margin is 11, and the
        // baseline is 60 - 11 - 8 = 41.
        float baseLine = rowH - (rowH - (fontMetrics.bottom - fontMetrics.top)) / 2
                - fontMetrics.bottom;
        textPaint.setAntiAlias(true);

        PooledPaint altIconPaint = PooledPaint.obtain();
        altIconPaint.setFlags(1);
        altIconPaint.setFilterBitmap(true);
        altIconPaint.setDither(true);


        boolean isAction = false;
        int num;
        for (num = 0; num < fixPositionResBeans.length; num++) {
            // entries 0 and 2 are long positions, the others short
            if (num == 0 || num == 2) {
                isAction = false;
            } else {
                isAction = true;
            }
            FixPositionResBean p = fixPositionResBeans[num];
            if (p == null) {
                continue;
            }
            boolean isKeepPrice = "3".equals(p.getPositionType());

            if ("3".equals(p.getPositionType())) {
                continue;
            }
            float positionPrice;
            // With a secondary account, the parsed price goes through adjustPriceByTick using the
            // contract ratio before it is mapped to the screen.
            if (TradeUtils.hasSecondaryAccount()) {
                // Float.parseFloat throws on a null or non-numeric price, which ends the whole
                // draw pass.
                positionPrice = Float.parseFloat(p.getPrice());
                String stockID = p.getContractCode();
                positionPrice = Float.parseFloat(TradeUtils.adjustPriceByTick(false, positionPrice,
                        TradeUtils.getContractRatio(stockID)));
            } else {
                positionPrice = Float.parseFloat(p.getPrice());
            }
            boolean match = false;
            if (chart.isTradeMode()) {
                // A match needs trade mode, a result code of 0 or 2, a quote with flag 0 and
                // non-empty price text, and a non-null TLineView.priceText. The prices are
                // compared as floats for exact equality.
                if ((TradeConditionSync.lastResultCode == 0 ||
                        TradeConditionSync.lastResultCode == 2)
                        && TradeDataManager.currentQuote != null
                        && TradeDataManager.currentQuote.getFlag() == 0
                        && !TextUtils.isEmpty(TradeDataManager.currentQuote.getPriceText())
                        && positionPrice == Float.valueOf(TradeDataManager.currentQuote.getPriceText())
                        && TLineView.priceText != null) {
                    match = true;
                }
            }
            float y = toScreenY(positionPrice, minPrice, maxPrice, priceRange);

            // Only prices that map into the top getFillRatio() share of chartHeight, measured from
            // offsetY, are drawn. Rows below that share are skipped.
            if (((y < offsetY)
                    || y > (offsetY + getFillRatio() * chartHeight))) {
                continue;
            }

            // A position whose price equals the current quote price gets no line of its own. It is
            // marked only by the accent-colored background set further down.
            if (!match) {
                drawLine(0 + offsetX, (y - offsetY) + offsetY, chartWidth + offsetX,
                        (y - offsetY) + offsetY, linePaint);
            }
            String res;
            // The unit after the volume is the chart's date text for a 601 account, shares for a
            // cancellable market type, and lots otherwise.
            if (TradeUtils.isAccount601()) {
                String a = chart.getDateText();
                res = a;
            } else if (quote != null && TradeUtils.isCancellable(quote.getMarketType())) {
                res = AppInitializer.getContext().getString(R.string.stocks);
            } else {
                res = AppInitializer.getContext().getString(R.string.hand);
            }

            String sb2;
            if (!TradeUtils.hasSecondaryAccount()) {
                sb2 = AppInitializer.getContext().getString(R.string.currency_rmb_yuan);
            } else {
                // Cache keys take the form exchange code, comma, contract code.
                String contractKey = p.getExchangeCode() + "," + p.getContractCode();
                if (TradeCache.getContractInfoMap().containsKey(contractKey)) {
                    queryContractResTBean = (QueryContractResTBean) TradeCache
                            .getContractInfoMap().get(contractKey);
                    String coinType = queryContractResTBean.getCurrencyCode();
                    if (TradeDataManager.exchangeRateMap.containsKey(coinType)) {
                        ExchangeRateResTBean exchangeRateResTBean =
                                (ExchangeRateResTBean) TradeDataManager.exchangeRateMap.get(coinType);
                        sb2 = exchangeRateResTBean.getSellRate();
                    } else {
                        sb2 = "";
                    }
                } else {
                    sb2 = "";
                }
            }

            // The label ends with the profit to two decimals, followed by a suffix. The suffix is
            // the yuan unit without a secondary account, or the sell exchange rate for the
            // contract's currency. It is empty when the contract or the rate is not cached.
            sb2 = TradeUtils.formatFloatTrim(Float.parseFloat(p.getProfit()), 2) + sb2;

            String st = null;
            if (!isAction) {
                if (quote != null) {
                    st = quote.getTradeType() == 0 ?
                            AppInitializer.getContext().getString(R.string.only_many_dan) :
                            AppInitializer.getContext().getString(R.string.only_buy_dan);
                } else {
                    st = AppInitializer.getContext().getString(R.string.only_many);
                }
            } else {
                if (quote != null) {
                    st = quote.getTradeType() == 0 ?
                            AppInitializer.getContext().getString(R.string.only_empty_dan) :
                            AppInitializer.getContext().getString(R.string.only_sell_dan);

                } else {
                    st = AppInitializer.getContext().getString(R.string.only_empty);
                }
            }
            st = AppUtils.newStringBuilder(st).append(p.getVolume()).append(res).append("  ")
                    .append(sb2).toString();

            float textWidth = textPaint.measureText(st);
            // Widens the background past the text: 1.2 row heights when an icon is drawn,
            // otherwise 0.2 as padding. With rowH 60 that adds 72 or 12 pixels.
            float iconWidth = isKeepPrice ? 1.2f * rowH : 0.2f * rowH;
            textWidth += iconWidth;

            // One background paint is taken per drawn row and recycled at the end of the
            // iteration. Every continue above this line exits before it is obtained, so no paint
            // is left unreturned.
            PooledPaint bgPaint = PooledPaint.obtain();
            if (match) {
                bgPaint.setColor(accentColor);
                bgPaint.setStyle(FILL);
                // The alpha values out of 255 are 178 (about 70%) for theme 1, which is also the
                // default when the preference is unset, and 217 (about 85%) for other themes. Rows
                // that do not match use 77 (about 30%).
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    bgPaint.setAlpha(178);
                } else {
                    bgPaint.setAlpha(217);
                }
            } else {
                bgPaint.setColor(fillColor);
                bgPaint.setStyle(FILL);
                bgPaint.setAlpha(77);
            }

            //draw bg rect
            canvas.drawRect(0 + offsetX, (y - offsetY) + offsetY, textWidth + offsetX,
                    (y - offsetY) + rowH + offsetY, bgPaint);

            if (isKeepPrice) {
                float offSet = rowH / 8f;
                // The icon is decoded once and kept on this instance. drawOrders uses the same
                // cached bitmap.
                if (altIconBitmap == null) {
                    altIconBitmap = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.ic_keep_value_img);
                }
                Rect src = new Rect(0, 0, altIconBitmap.getWidth(), altIconBitmap.getHeight());
                RectF des = new RectF(offSet, (y) + offSet,
                        (7 * rowH / 8), (y) + (7 * rowH / 8));
                canvas.drawBitmap(altIconBitmap, src, des, altIconPaint);
                textPaint.setTextAlign(LEFT);
                canvas.drawText(st, offsetX + rowH, (y - offsetY) + baseLine + offsetY, textPaint);
            } else {
                textPaint.setTextAlign(CENTER);
                canvas.drawText(st, (offsetX + textWidth) / 2.0F, (y - offsetY) + baseLine + offsetY, textPaint);
            }

            bgPaint.recycle();
        }

        linePaint.recycle();
        textPaint.recycle();
        altIconPaint.recycle();

    }

    public void showToast(String text, int dr) {
        TradeUtils.showMinMessage(0, context, text, dr, 0);
    }

    /**
     * The range is half-open: offsetX is inside and offsetX + chartWidth is outside.
     */
    public boolean isInXRange(float value) {
        if ((value < offsetX) || value >= offsetX + chartWidth) {
            return false;
        }
        return true;
    }

    /**
     * Draws a solid line and one labeled row per visible order. Null entries are skipped. Order
     * type "3" adds the keep-value icon left of the text.
     */
    public void drawOrders(ArrayList<FixOrderResBean> arrayList, float minPrice, float maxPrice) {
        float temp = displayMetrics.density / 1.5F;
        float rowH = temp * 30f;
        PooledPaint orderPathPaint = PooledPaint.obtain();
        orderPathPaint.setFlags(1);
        orderPathPaint.setStyle(STROKE);
        orderPathPaint.setColor(indexM);
        if (strokeWidth != 0) {
            orderPathPaint.setStrokeWidth(strokeWidth);
        }

        PooledPaint rectPaint = PooledPaint.obtain();
        rectPaint.setColor(fillColor);
        rectPaint.setStyle(FILL);
        rectPaint.setAlpha(77);

        PooledPaint textPaint = PooledPaint.obtain();
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize2);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float baseLine = rowH - (rowH - (fontMetrics.bottom - fontMetrics.top)) / 2
                - fontMetrics.bottom;
        textPaint.setAntiAlias(true);
        PooledPaint altIconPaint = PooledPaint.obtain();
        altIconPaint.setFlags(1);
        altIconPaint.setFilterBitmap(true);
        altIconPaint.setDither(true);
        FixOrderResBean p = null;
        for (int i = 0; i < arrayList.size(); i++) {
            p = arrayList.get(i);
            if (p == null) {
                continue;
            }
            float orderPrice;
            boolean isKeepPrice = "3".equals(p.getOrderType());

            if (TradeUtils.hasSecondaryAccount()) {
                orderPrice = Float.parseFloat(p.getPrice());
                String stockID = p.getContractCode();
                orderPrice = Float.parseFloat(TradeUtils.adjustPriceByTick(false, orderPrice,
                        TradeUtils.getContractRatio(stockID)));
            } else {
                orderPrice = Float.parseFloat(p.getPrice());
            }
            float y = toScreenY(orderPrice, minPrice, maxPrice, priceRange);

            if ((y < offsetY)
                    || (y > (offsetY + getFillRatio() * chartHeight))) {
                continue;
            }
            // Order lines are solid because this paint has no path effect, unlike the dashed lines
            // for positions, bank prices and the settle price.
            canvas.drawLine(0 + offsetX,
                    (y - offsetY) + offsetY,
                    chartWidth + offsetX,
                    (y - offsetY) + offsetY,
                    orderPathPaint);

            String res;
            if (TradeUtils.isAccount601()) {
                String a = chart.getDateText();
                res = a;
            } else if (quote != null && TradeUtils.isCancellable(quote.getMarketType())) {
                res = AppInitializer.getContext().getString(R.string.stocks);
            } else {
                res = AppInitializer.getContext().getString(R.string.hand);
            }
            String st = null;
            // The label is the localized direction, then the offset flag's lookup, then the volume
            // and the unit.
            st = AppUtils.newStringBuilder(
                    TradeUtils.getLocalizedString(p.getDirection())
                            + TradeUtils.lookupCf(p.getOffsetFlag()))
                    .append(p.getVolume())
                    .append(res)
                    .toString();

            float textWidth = textPaint.measureText(st);
            // Orders get no padding. Only an icon row is widened, by one row height.
            float iconWidth = isKeepPrice ? rowH : 0;
            textWidth += iconWidth;


            canvas.drawRect(0 + offsetX,
                    (y - offsetY) + offsetY,
                    textWidth + offsetX,
                    (y - offsetY) + rowH + offsetY,
                    rectPaint);

            if (isKeepPrice) {
                float offSet = rowH / 8f;
                if (altIconBitmap == null) {
                    altIconBitmap = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.ic_keep_value_img);
                }
                Rect src = new Rect(0, 0, altIconBitmap.getWidth(), altIconBitmap.getHeight());
                RectF des = new RectF(offSet, (y) + offSet,
                        (7 * rowH / 8), (y) + (7 * rowH / 8));
                canvas.drawBitmap(altIconBitmap, src, des, altIconPaint);
                textPaint.setTextAlign(LEFT);
                canvas.drawText(st, offsetX + rowH, (y - offsetY) + baseLine + offsetY, textPaint);
            } else {
                textPaint.setTextAlign(CENTER);
                canvas.drawText(st, (offsetX + textWidth) / 2.0F, (y - offsetY) + baseLine + offsetY, textPaint);
            }

        }

        orderPathPaint.recycle();
        rectPaint.recycle();
        textPaint.recycle();
        altIconPaint.recycle();
    }

    /**
     * Draws the bank buy or sell line for 601 accounts, with a faint label box (alpha 10). Other
     * accounts get the reference-price line only.
     */
    public void drawBankLine(QuoteBean q, float minPrice, float maxPrice) {
        PooledPaint bankLinePaint = PooledPaint.obtain();
        bankLinePaint.setFlags(1);
        bankLinePaint.setStyle(STROKE);
        bankLinePaint.setColor(countN);
        bankLinePaint.setPathEffect(shortDashEffect);
        if (strokeWidth != 0) {
            bankLinePaint.setStrokeWidth(strokeWidth);
        }

        PooledPaint rectFillPaint = PooledPaint.obtain();

        rectFillPaint.setColor(fillColor);
        rectFillPaint.setStyle(FILL);
        rectFillPaint.setAlpha(10);
        PooledPaint textPaint = PooledPaint.obtain();
        textPaint.setColor(textColor);
        textPaint.setTextAlign(CENTER);
        textPaint.setTextSize(textSize2);
        textPaint.setAntiAlias(true);

        float yPrice = q.getReferencePrice();
        if (TradeUtils.isAccount601()) { // 601 bank line
            // With a 601 account and a result code of -1, nothing is drawn.
            if (TradeConditionSync.lastResultCode == -1) {
                return;
            }
            if (TradeDataManager.currentQuote != null) {
                String text;
                // Direction "1" draws the sell price. Any other direction draws the buy price.
                if ("1".equals(TradeDataManager.currentQuote.getDirection())) { // 卖出
                    yPrice = q.getSellPrice();
                    text = context.getResources().getString(R.string.bank_sell);
                } else {
                    yPrice = q.getBuyPrice();
                    text = context.getResources().getString(R.string.bank_buy);
                }
                float y = toScreenY(yPrice, minPrice, maxPrice, priceRange);
                if (y >= offsetY
                        && y <= (offsetY + getFillRatio() * chartHeight)) {
                    drawLine(0 + offsetX, (y - offsetY) + offsetY, chartWidth + offsetX, (y - offsetY)
                            + offsetY, bankLinePaint);
                    float density = displayMetrics.density;
                    float rowH = density / 1.5F * 30;
                    // The label box has a fixed width, scaled like rowH. At density 3 it is 290
                    // pixels wide and 60 high.
                    float textWidth = density / 1.5F * 145;

                    canvas.drawRect(0 + offsetX, (y - offsetY) + offsetY, textWidth + offsetX, (y - offsetY)
                            + rowH + offsetY, rectFillPaint);
                    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                    float baseLine = rowH
                            - (rowH - (fontMetrics.bottom - fontMetrics.top)) / 2
                            - fontMetrics.bottom;
                    canvas.drawText(text, (offsetX + textWidth) / 2f, (y - offsetY) + baseLine + offsetY, textPaint);
                }
            }
        } else {
            // Without a 601 account, only the reference-price line is drawn, with no label.
            float y = toScreenY(yPrice, minPrice, maxPrice, priceRange);

            if (y >= offsetY
                    && y <= (offsetY + getFillRatio() * chartHeight)) {
                drawLine(0 + offsetX, (y - offsetY) + offsetY, chartWidth + offsetX,
                        (y - offsetY) + offsetY, bankLinePaint);
            }
        }
        bankLinePaint.recycle();
        rectFillPaint.recycle();
        textPaint.recycle();
    }

    /**
     * Draws the settle-price line and label. Prices outside the band that is symmetric around
     * priceRange are shown only as a label pinned to the band edge.
     */
    public void drawSettleLine(QuoteBean q, String st, float minPrice, float maxPrice) {
        float rowH = displayMetrics.density / 1.5F * 30;
        float price = Float.parseFloat(st);
        // A settle price of zero draws nothing and returns before any paint is taken.
        // Float.parseFloat throws if st is null or not numeric.
        if (price == 0) {
            return;
        }

        PooledPaint settleLinePaint = PooledPaint.obtain();
        settleLinePaint.setFlags(1);
        settleLinePaint.setStyle(STROKE);
        settleLinePaint.setColor(anchorZ);
        settleLinePaint.setPathEffect(dashPathEffect);
        if (strokeWidth != 0) {
            settleLinePaint.setStrokeWidth(strokeWidth);
        }
        PooledPaint rectFillPaint = PooledPaint.obtain();
        rectFillPaint.setColor(anchorZ);
        rectFillPaint.setStyle(FILL);
        rectFillPaint.setAlpha(77);
        PooledPaint textPaint = PooledPaint.obtain();
        textPaint.setColor(colorGroupC);
        textPaint.setTextAlign(CENTER);
        textPaint.setTextSize(textSize2);
        textPaint.setAntiAlias(true);

        float y = toScreenY(price, minPrice, maxPrice, priceRange);
        // largest distance of the visible range from the reference price
        float subPrice = Math.max(Math.abs(minPrice - priceRange), Math.abs(maxPrice - priceRange));
        // The band runs symmetrically around priceRange. For example, with priceRange 100,
        // minPrice 95 and maxPrice 108, subPrice is 8, so the band runs from 92 to 108.
        float topSubPrice = priceRange + subPrice;
        float lowSubPrice = priceRange - subPrice;
        float topY = toScreenY(topSubPrice, minPrice, maxPrice, priceRange);
        float lowY = toScreenY(lowSubPrice, minPrice, maxPrice, priceRange);

        String text = AppInitializer.getContext().getString(R.string.tline_settle_line_detail) + st;
        // The text is padded by 0.4 row heights so it does not touch the rectangle's edges.
        float textWidth = 0.4F * rowH + textPaint.measureText(text);


        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float baseLine = rowH - (rowH - (fontMetrics.bottom - fontMetrics.top)) / 2
                - fontMetrics.bottom;
        // At or beyond the band edge, no line is drawn. The label is pinned at the edge row
        // instead: topY for prices above priceRange, lowY for prices below it.
        if (price > priceRange) {
            if (price >= topSubPrice) {
                canvas.drawRect(0 + offsetX, (topY - offsetY) + offsetY, textWidth + offsetX, (topY - offsetY)
                        + rowH + offsetY, rectFillPaint);
                canvas.drawText(text, textWidth / 2 + offsetX, (topY - offsetY) + baseLine + offsetY, textPaint);
            } else {
                drawLine(0 + offsetX, (y - offsetY) + offsetY, chartWidth + offsetX, (y - offsetY)
                        + offsetY, settleLinePaint);
                canvas.drawRect(0 + offsetX, (y - offsetY) + offsetY, textWidth + offsetX, (y - offsetY)
                        + rowH + offsetY, rectFillPaint);
                canvas.drawText(text, textWidth / 2 + offsetX, (y - offsetY) + baseLine + offsetY, textPaint);
            }
        } else {
            // On the lower side, the rectangle and text sit one row above the y coordinate (y -
            // rowH to y). On the upper side they sit one row below it.
            if (price <= lowSubPrice) {
                canvas.drawRect(0 + offsetX, (lowY - offsetY) + offsetY, textWidth + offsetX,
                        (lowY - offsetY - rowH + offsetY), rectFillPaint);
                canvas.drawText(text, textWidth / 2 + offsetX, (lowY - offsetY - rowH + baseLine + offsetY),
                        textPaint);
            } else {
                drawLine(0 + offsetX, (y - offsetY) + offsetY, chartWidth + offsetX, (y - offsetY)
                        + offsetY, settleLinePaint);
                canvas.drawRect(0 + offsetX, (y - offsetY) + offsetY, textWidth + offsetX,
                        (y - offsetY - rowH + offsetY), rectFillPaint);
                canvas.drawText(text, textWidth / 2 + offsetX, (y - offsetY - rowH + baseLine + offsetY),
                        textPaint);
            }
        }

        settleLinePaint.recycle();
        rectFillPaint.recycle();
        textPaint.recycle();
    }
}
