/*
 * Draws a three-row bank quote cell on the given Canvas. Labels sit on the left of each row. When
 * a quote is present, its ask, bid and newest price are drawn right-aligned on the same rows, each
 * formatted to `digits` decimal places. Padding comes from BaseCellPainter with a 0.03 gap ratio,
 * and the text size is derived from the height that remains.
 */
package app.market.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

/***
 * 银行报价-盘口
 */
public class BankQuotePainter extends BaseCellPainter {
    private float sellPrice;
    private float buyPrice;
    private float lastPrice;
    private QuoteBean quote;
    private int digits;//价格点位数
    protected int textSize;

    public BankQuotePainter(Canvas canvas, int width, int height, int leftMargin, int color,
                            QuoteBean quote, int digits) {
        super(canvas, width, height, leftMargin, color,0.03f);
        this.quote = quote;
        this.digits = digits;
        // Five text heights share the height left after padding and two gaps. For example, height
        // 200 gives top 10, bottom 10 and gap 6, so textSize is (200 - 32) / 5 = 33.
        textSize = (height - (topPadding + bottomPadding + gap + gap)) / 5;
    }

    public void draw() {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.create("宋体",Typeface.NORMAL));
        // Row one's baseline sits one text height below the top padding. Row two is centred on the
        // cell, and row three is two bottom paddings above the bottom edge. With height 200 and
        // textSize 33 the baselines are 43, 116 (integer division) and 180.
        float quoteY1 = topPadding + textSize;
        float quoteY2 = (height + textSize) / 2;
        float quoteY3 = height - bottomPadding * 2;

        // Rescales the width-based left padding from the 0.05 ratio to 0.03, so width 400 turns 20
        // into 12. The field is overwritten, so each later draw() call multiplies it by 0.6 again.
        leftPadding = (int) (leftPadding/leftRatio*0.03);

        canvas.drawText(MyApplication.getAppContext().getString(R.string.bankSale), leftPadding, quoteY1, paint);
        canvas.drawText(MyApplication.getAppContext().getString(R.string.bankBuy), leftPadding, quoteY2, paint);
        canvas.drawText(MyApplication.getAppContext().getString(R.string.bankMid), leftPadding, quoteY3, paint);

            if (quote != null) {
                lastPrice = quote.getNewPrice();
                sellPrice = quote.getAsk();
                buyPrice = quote.getBid();

                // With right alignment, width - rightPadding becomes each price's right edge, so
                // prices of different lengths line up.
                paint.setTextAlign(Paint.Align.RIGHT);

                canvas.drawText(TradeUtils.formatDouble(sellPrice, digits), width - rightPadding, quoteY1, paint);
                canvas.drawText(TradeUtils.formatDouble(buyPrice, digits), width - rightPadding, quoteY2, paint);
                canvas.drawText(TradeUtils.formatDouble(lastPrice, digits), width - rightPadding, quoteY3, paint);
            }
    }
}
