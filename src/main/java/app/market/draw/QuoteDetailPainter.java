/*
 * Draws a five-row quote detail table with labels on the left. Newest, ask and bid prices go in a
 * value column placed by AppUtils.computeOffset. A right-aligned column holds total volume, ask
 * volume, bid volume, high and low. For markets that pass TradeUtils.isNormalAccount, ask and bid
 * volumes are converted to units of 100 with half-up rounding. Total volume is divided by 100 for
 * contracts keyed in AppConstants.optionCodeMap. With a null quote, only the labels are drawn.
 */
package app.market.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;

/***
 * 画报价详情表格
 */
public class QuoteDetailPainter extends BaseCellPainter {
    private float sellPrice;
    private float buyPrice;
    private float lastPrice;
    private float highPrice;
    private float lowPrice;
    private float totalVolume;
    private float sellVolume;
    private float buyVolume;
    private QuoteBean quote;
    private int digits;//价格点位数
    protected int textSize;

    public QuoteDetailPainter(Canvas canvas, int width, int height, int leftMargin, int color,
                              QuoteBean quote, int digits) {
        super(canvas, width, height, leftMargin, color);
        this.quote = quote;
        this.digits = digits;
        // The gap is doubled after the base constructor has run. For height 200 this gives gap 20,
        // so textSize is (200 - (10 + 10 + 80)) / 5 = 20.
        gap *= 2;
        textSize = (height - (topPadding + bottomPadding + 4 * gap)) / 5;
    }

    public void draw() {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.create("宋体",Typeface.NORMAL));


        // The five baselines are evenly spaced by one text height plus one gap. With height 200,
        // textSize 20, gap 20 and 10-pixel paddings they fall at 30, 70, 110, 150 and 190.
        float quoteY1 = topPadding + textSize;
        float quoteY2 = topPadding + gap + textSize * 2;
        float quoteY3 = (height + textSize) / 2;
        float quoteY4 = height - bottomPadding - textSize - gap;
        float quoteY5 = height - bottomPadding;

        // Shifts the labels from a 5% to a 3% left inset, for example 20 to 12 at width 400. The
        // overwritten field shrinks again on each further draw() call.
        leftPadding = (int) (leftPadding/leftRatio*0.03);

        canvas.drawText(MyApplication.getAppContext().getString(R.string.newest), leftPadding, quoteY1, paint);
        canvas.drawText(MyApplication.getAppContext().getString(R.string.sellOne), leftPadding, quoteY2, paint);
        canvas.drawText(MyApplication.getAppContext().getString(R.string.buyOne), leftPadding, quoteY3, paint);
        canvas.drawText(MyApplication.getAppContext().getString(R.string.highest), leftPadding, quoteY4, paint);
        canvas.drawText(MyApplication.getAppContext().getString(R.string.lowest), leftPadding, quoteY5, paint);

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
                    // The remainder is taken on the int value before dividing. For example, 1250
                    // becomes 12.5 and then 13.5 because 50 >= 50, and the long cast at drawing
                    // time gives 13. A value of 1249 gives 12.49, which is drawn as 12.
                    int tempB = (int)buyVolume%100;
                    int tempS = (int)sellVolume%100;
                    buyVolume=buyVolume/100;
                    sellVolume=sellVolume/100;
                    if (tempB >= 50)
                        buyVolume++;
                    if (tempS >= 50)
                        sellVolume++;
                }
            }
            highPrice = quote.getHigh();
            lowPrice = quote.getLow();
            // Prices are drawn left-aligned from this x position, because the paint is not yet
            // right-aligned.
            int valueX = AppUtils.computeOffset(textSize, 2, leftPadding, leftPadding);

            canvas.drawText(TradeUtils.formatDouble(lastPrice, digits), valueX, quoteY1, paint);
            canvas.drawText(TradeUtils.formatDouble(sellPrice, digits), valueX, quoteY2, paint);
            canvas.drawText(TradeUtils.formatDouble(buyPrice, digits), valueX, quoteY3, paint);

            String totalTradeVolume;
            // Options are looked up by the key "marketId,nameId"; their total volume is divided by
            // 100 before formatting and abbreviation.
            if (AppConstants.optionCodeMap.containsKey(AppUtils.concatIntStringInt(quote.getMarketId(), ",", quote.getNameId()))) {//期权合约
                totalTradeVolume = TradeUtils.abbreviateAmount(MarketOptionActivity.format(totalVolume / 100f, 0, 0));
            } else {
                totalTradeVolume = TradeUtils.abbreviateAmount(MarketOptionActivity.format(totalVolume, 0, 0));
            }

            // From here on, every draw uses the right edge width - rightPadding, so all
            // right-column values line up.
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(totalTradeVolume, width - rightPadding, quoteY1, paint);
            // The long cast drops any fraction left from the rounding above.
            canvas.drawText(AppUtils.newStringBuilder("").append((long)sellVolume).toString(), width - rightPadding, quoteY2, paint);
            canvas.drawText(AppUtils.newStringBuilder("").append((long)buyVolume).toString(), width - rightPadding, quoteY3, paint);
            canvas.drawText(TradeUtils.formatDouble(highPrice, digits), width - rightPadding, quoteY4, paint);
            canvas.drawText(TradeUtils.formatDouble(lowPrice, digits), width - rightPadding, quoteY5, paint);
        }
    }
}
