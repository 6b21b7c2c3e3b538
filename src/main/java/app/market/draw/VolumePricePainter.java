/*
 * Draws a one-line cell split into halves: the first item starts at leftPadding, the second at
 * width / 2. Contracts that have a pair in ContractCache show their ask and bid volumes after
 * labels. All others show the bid price and then the ask price, each after its resource label and
 * formatted to `digits`. Nothing is drawn when the quote is null.
 */
package app.market.draw;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

/***
 * 价/量表
 */
public class VolumePricePainter extends BaseCellPainter {
    private float sellPrice;
    private float buyPrice;
    private QuoteBean quote;
    private int digits;//价格点位数
    protected int textSize;
    private boolean flagged;

    public VolumePricePainter(Canvas canvas, int width, int height, int leftMargin, int color,
                              QuoteBean quote, int digits) {
        super(canvas, width, height, leftMargin, color);
        this.quote = quote;
        this.digits = digits;
        // Half the height left after vertical padding. For example, height 100 gives (100 - 10) /
        // 2 = 45, and the baseline (100 + 45) / 2 = 72 centres the line.
        textSize = (height - (topPadding + bottomPadding)) / 2;
        if (this.quote != null) {
            if (ContractCache.getInstance().hasPair(this.quote.getMarketId() + ","
                    + this.quote.getNameId())) {
                flagged = true;
            }
        }
    }

    public void draw() {
        if (this.quote != null) {
            Paint paint = new Paint();
            paint.setTextSize(textSize);
            paint.setColor(textColor);
            paint.setAntiAlias(true);

            sellPrice = quote.getAsk();
            buyPrice = quote.getBid();
            if (flagged) {
                // Volumes are truncated to int before being concatenated after their labels.
                int askVol = (int) quote.getAskVol();
                int bidVol = (int) quote.getBidVol();
                canvas.drawText(MyApplication.getAppContext().getString(R.string.ask_vol) + askVol, leftPadding, (height + textSize) / 2, paint);
                canvas.drawText(MyApplication.getAppContext().getString(R.string.bid_vol) + bidVol, width / 2, (height + textSize) / 2, paint);
            } else {
                StringBuilder buyBuilder = new StringBuilder();
                // The label goes into the builder first. The price is then appended by
                // AppUtils.appendFormattedDouble, and the string it returns is what gets drawn.
                AppUtils.appendResString(R.string.buy_price, buyBuilder);
                canvas.drawText(AppUtils.appendFormattedDouble(buyPrice, digits, buyBuilder),
                        leftPadding, (height + textSize) / 2, paint);
                StringBuilder sellBuilder = new StringBuilder();
                AppUtils.appendResString(R.string.sell_price, sellBuilder);
                canvas.drawText(AppUtils.appendFormattedDouble(sellPrice, digits, sellBuilder),
                        width / 2, (height + textSize) / 2, paint);
            }

        }
    }
}
