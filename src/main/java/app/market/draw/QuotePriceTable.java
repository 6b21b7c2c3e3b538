/*
 * Draws a three-row quote table in one of two layouts, chosen by whether ContractCache holds a
 * pair for "marketId,nameId". The normal layout draws newest, ask and bid prices in a value
 * column, coloured against a reference price, with total, ask and bid volumes right-aligned. The
 * flagged layout shows only ask volume, bid volume and turnover, right-aligned. Before any values
 * are drawn, the text is shrunk until the longest price-plus-volume string fits, but never below
 * minTextSize. Up and down colours follow the theme preference.
 */
package app.market.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

public class QuotePriceTable extends BaseCellPainter {
    private float sellPrice;
    private float buyPrice;
    private float lastPrice;
    private float totalVolume;
    private float sellVolume;
    private float buyVolume;
    private float referencePrice;
    private QuoteBean quote;
    private int digits;//价格点位数
    protected int textSize;
    /**
     * These stay 0 only until the constructor assigns theme colours to them.
     */
    private int upColor = 0;// 16进制红色
    private int downColor = 0;// 16进制绿
    /**
     * This is the lower bound for the shrinking loop in draw(), set to 15 in the constructor.
     */
    private float minTextSize;//最小的文字大小
    /**
     * When set, draw() uses the volume-only layout and colorOf always returns the default text
     * colour.
     */
    private boolean flagged;

    public QuotePriceTable(Canvas canvas, int width, int height, int leftMargin, int color,
                           QuoteBean quote, int digits) {
        super(canvas, width, height, leftMargin, color);
        this.quote = quote;
        this.digits = digits;
        // Four text heights share the height left after padding and two gaps. For example, height
        // 200 gives (200 - 40) / 4 = 40.
        textSize = (height - (topPadding + bottomPadding + gap + gap)) / 4;
        minTextSize = 15;
        if(this.quote != null) {
            if (ContractCache.getInstance().hasPair(this.quote.getMarketId() + ","
                    + this.quote.getNameId())) {
                flagged = true;
            }
        }
        // A theme value of 1, which is also the default when the value is unset, picks the first
        // colour pair. Any other value picks the second pair.
        if(ThemePrefs.getIntValue("theme",1) == 1){
            upColor = AppUtils.getAppColor(R.color.color_red_ff4242);
            downColor = AppUtils.getAppColor(R.color.color_green_12c24c);
        }else{
            upColor = AppUtils.getAppColor(R.color.color_red_ea5458);
            downColor = AppUtils.getAppColor(R.color.color_green_0f9363);
        }
        if(quote!=null){
            // The reference price is derived from the quote's YSettle, YClose and open values plus
            // its ids. It stays 0 with a null quote, which leaves every price in the default
            // colour.
            referencePrice = TradeUtils.getReferencePrice(quote.getYSettle(),quote.getYClose(),quote.getOpen(),quote.getMarketId(),quote.getNameId());
        }
    }

    // 与参考价比较：高于取涨色，低于取跌色，否则取默认文字色
    private int colorOf(float value) {
        // A zero price or a zero reference is never coloured, so absent values keep the default
        // text colour.
        if (value == 0 || referencePrice==0) {
            return textColor;
        }
        int delta = 0;
        float remainDelta = value - referencePrice;
        if (remainDelta > 0) {
            delta = 1;
        } else if (remainDelta < 0) {
            delta = -1;
        }
        // For example, with reference 10.0, a value of 10.5 gives delta 1 and upColor, and 9.5
        // gives downColor. Flagged contracts always fall through to textColor.
        if (1 == delta && !flagged) {
            return upColor;

        } else if (-1 == delta && !flagged) {
            return downColor;
        } else {
            return textColor;
        }
    }

    public void draw() {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.create("宋体",Typeface.NORMAL));

        // With height 200, textSize 40 and bottom padding 10, the baselines are 50 (below the top
        // padding), 120 (centred) and 180 (two bottom paddings above the edge).
        float quoteY1 = topPadding + textSize;
        float quoteY2 = (height + textSize) / 2;
        float quoteY3 = height - bottomPadding * 2;
        if (flagged) {
            canvas.drawText(MyApplication.getAppContext().getString(R.string.ask_vol), leftPadding, quoteY1, paint);
            canvas.drawText(MyApplication.getAppContext().getString(R.string.bid_vol), leftPadding, quoteY2, paint);
            canvas.drawText(MyApplication.getAppContext().getString(R.string.turnover_quantity), leftPadding, quoteY3, paint);
        } else {
            canvas.drawText(MyApplication.getAppContext().getString(R.string.only_new), leftPadding, quoteY1, paint);
            canvas.drawText(MyApplication.getAppContext().getString(R.string.only_sell), leftPadding, quoteY2, paint);
            canvas.drawText(MyApplication.getAppContext().getString(R.string.only_buy), leftPadding, quoteY3, paint);
        }

        if (quote != null) {
            lastPrice = quote.getNewPrice();
            totalVolume = quote.getVolume();
            sellPrice = quote.getAsk();
            sellVolume = quote.getAskVol();
            buyPrice = quote.getBid();
            buyVolume = quote.getBidVol();
            if (quote != null) {
                //数量按100换算，余数过半进一
                if (TradeUtils.isNormalAccount(quote.getMarketId())){
                    // Half-up rounding to units of 100: 1250 becomes 12.5, then 13.5, and the long
                    // cast draws 13. A value of 1249 is drawn as 12.
                    int tempB = (int)buyVolume%100;
                    int tempS = (int)sellVolume%100;
                    buyVolume=buyVolume/100;
                    sellVolume=sellVolume/100;
                    if (tempB >= 50)
                        buyVolume+=1;
                    if (tempS >= 50)
                        sellVolume+=1;
                }
            }

            // The value column starts one text height plus two left paddings in. For example,
            // width 400 and textSize 40 give 20 + 40 + 20 = 80.
            int valueX = leftPadding + textSize + leftPadding;

            // For each row, this builds the formatted price, a two-space suffix and the truncated
            // volume. That is the widest text a row could need, and it is used only for measuring.
            StringBuilder lastBuilder = new StringBuilder();
            AppUtils.appendFormattedDoubleWithSuffix(lastPrice, digits, lastBuilder, "  ");
            String maxValue = lastBuilder.append((long)totalVolume).toString();
            StringBuilder sellBuilder = new StringBuilder();
            AppUtils.appendFormattedDoubleWithSuffix(sellPrice, digits, sellBuilder, "  ");
            String sellMaxValue = sellBuilder.append((long)sellVolume).toString();
            StringBuilder buyBuilder = new StringBuilder();
            AppUtils.appendFormattedDoubleWithSuffix(buyPrice, digits, buyBuilder, "  ");
            String buyMaxValue = buyBuilder.append((long)buyVolume).toString();
            // The longest string is chosen by character count, not by measured width. On a tie,
            // the earlier row's string is kept.
            maxValue = sellMaxValue.length()>maxValue.length()?sellMaxValue:maxValue;
            maxValue = buyMaxValue.length()>maxValue.length()?buyMaxValue:maxValue;

            // This is the space between the value column and the right padding, for example 400 -
            // 80 - 12 = 308. When it is not positive, the loop is skipped and the full textSize is
            // used.
            int limitWidth = width - valueX - rightPadding;
            float limitSize = textSize;
            if(limitWidth>0){
                paint.setTextSize(limitSize);
                // The size drops by one per step until the string fits or reaches minTextSize. A
                // textSize of 15 or less is never reduced. The labels were already drawn at full
                // size; only the values below use the reduced size.
                while (limitSize > minTextSize && paint.measureText(maxValue)>limitWidth){
                    limitSize --;
                    paint.setTextSize(limitSize);
                }
            }
            // The flagged layout shows only volumes, right-aligned, with total volume on the third
            // row.
            if (flagged) {
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(AppUtils.newStringBuilder("").append((long)sellVolume).toString(), width - rightPadding, quoteY1, paint);
                canvas.drawText(AppUtils.newStringBuilder("").append((long)buyVolume).toString(), width - rightPadding, quoteY2, paint);
                canvas.drawText(AppUtils.newStringBuilder("").append((long)totalVolume).toString(), width - rightPadding, quoteY3, paint);
            } else {
                // Each price gets its own colour from comparing it with the reference price.
                paint.setColor(colorOf(lastPrice));
                canvas.drawText(TradeUtils.formatDouble(lastPrice, digits), valueX, quoteY1, paint);
                paint.setColor(colorOf(sellPrice));
                canvas.drawText(TradeUtils.formatDouble(sellPrice, digits), valueX, quoteY2, paint);

                paint.setColor(colorOf(buyPrice));
                canvas.drawText(TradeUtils.formatDouble(buyPrice, digits), valueX, quoteY3, paint);

                paint.setTextAlign(Paint.Align.RIGHT);
                // The colour is reset so that volumes are always drawn in the default text colour.
                paint.setColor(textColor);
                canvas.drawText(AppUtils.newStringBuilder("").append((long)totalVolume).toString(), width - rightPadding, quoteY1, paint);
                canvas.drawText(AppUtils.newStringBuilder("").append((long)sellVolume).toString(), width - rightPadding, quoteY2, paint);
                canvas.drawText(AppUtils.newStringBuilder("").append((long)buyVolume).toString(), width - rightPadding, quoteY3, paint);
            }
        }
    }
}
