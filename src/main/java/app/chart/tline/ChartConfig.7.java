package app.chart.tline;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import app.chart.view.LineDrawer;
import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import app.serverip.ServerIpSelector;
import app.trade.util.DateUtil;
import app.trade.util.TradeConditionSync;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.TLineBean;
import com.dorrazo.advanced.drawchart.kline.KLineView;
import com.dorrazo.advanced.drawchart.kline.PooledPaint;
import com.dorrazo.advanced.drawchart.kline.TradeOrder;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;

public class ChartConfig extends LineDrawer {
    private DisplayMetrics displayMetrics;
    public Bitmap altIconBitmap;
    public Bitmap bitmapUp;
    Handler handler;
    public static float chartWidth;     //图表总宽度

    private float chartHeight = 0.0f;
    public static int fillColor = 0; // 填充色
    public static int dashColor2 = 0; //  标记虚线颜色
    public static int accentColor = 0;//实线颜色
    public static int axisColor = 0;
    public static int textColor = 0; // 文字颜色
    public static int alertColor = Color.rgb(108, 0, 0);
    public static int dashColor3 = 0;

    public static int greenColor = Color.GREEN;
    public static float strokeWidth = 0f;//线粗

    public static PathEffect dashDotEffect = new DashPathEffect(new float[]{12f, 5f, 2f, 5f}, 1f);    //参数1：实线　参数2：空白  参数3：点　参数4：空白
    /**
     * 80 px dash, 10 px gap, 20 px dash, 10 px gap; used for the stored limit lines.
     */
    public static PathEffect longDashEffect2 = new DashPathEffect(new float[]{80f, 10f, 20, 10f}, 0);
    /**
     * One 75 px dash followed by three 6 px dots, each with 6 px gaps.
     */
    public static PathEffect dotDash = new DashPathEffect(new float[]{75f, 6f, 6f, 6f, 6f, 6f, 6f, 6f}, 0);

    private static float fillRatio = 0.91f;    // 绘图区占图表高度的比例
    private boolean enabled = true;
    private float offsetX = 0.0f, offsetY = 0.0f; //x,y轴留空
    private float textSize2;    // 文字大小
    private int precision;  // 精度
    private ArrayList<TLineBean> lineBeans;
    private float priceRange;   //y轴总价格
    private float priceOffset;  //y轴留空价格
    private float hitTolerance; // 价格线可超出绘图区的像素容差
    public ArrayList<TradeOrder> klineItems; //本次绘制的上下限线
    private QuoteBean quote;

    TLineView chart;


    /**
     * 画交易线
     *
     * @param highPrice   最高的价格
     * @param lowPrice    最低的价格
     * @param isOnOffline 是否绘制选中圆圈
     */
    public void drawTradingLines(String writeInPrice, float highPrice, float lowPrice, boolean isOnOffline) {
        // Draws the stored price-limit lines with their labels, then the line being selected or
        // dragged. Nothing is drawn without a current warning contract.
        if (TradeDataManager.currentWarningContract != null) {
            int line_count = 4;

            // Label height scales with density: 30 px at density 1.5, 60 px at density 3.
            float recHeight = 30 * (displayMetrics.density / 1.5f);

            PooledPaint paint = PooledPaint.obtain();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(dashColor2);
            paint.setPathEffect(longDashEffect2);
            if (strokeWidth != 0) {
                paint.setStrokeWidth(strokeWidth);
            }
            PooledPaint paintRect = PooledPaint.obtain();//填充背景
            paintRect.setColor(fillColor);
            paintRect.setStyle(Paint.Style.FILL);
            // Alpha 77 is about 30% opacity.
            paintRect.setAlpha(77);

            PooledPaint bgpaint = PooledPaint.obtain();//填充背景
            bgpaint.setStyle(Paint.Style.FILL);
            bgpaint.setAlpha(77);

            PooledPaint textPaint = PooledPaint.obtain();
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize2);
            textPaint.setAntiAlias(true);
            PooledPaint borderPaint = PooledPaint.obtain();
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(axisColor);
            PooledPaint paintHorizontal = PooledPaint.obtain();//水平线
            paintHorizontal.setColor(accentColor);
            paintHorizontal.setAntiAlias(true);
            paintHorizontal.setStyle(Paint.Style.STROKE);
            if (strokeWidth != 0) {
                // Selected-line stroke is twice strokeWidth, or 2.5 px when no stroke width is
                // set.
                paintHorizontal.setStrokeWidth(strokeWidth * 2);
            } else
                paintHorizontal.setStrokeWidth(2.5f);
            PooledPaint mPaint_c = PooledPaint.obtain();//圆圈
            mPaint_c.setAntiAlias(true);
            if (strokeWidth != 0) {
                mPaint_c.setStrokeWidth(strokeWidth);
            }
            // The text paint is swapped for a fresh pooled one with centred alignment.
            // Anti-aliasing is set again after the font metrics are read.
            textPaint.recycle();
            textPaint = PooledPaint.obtain();
            textPaint.setColor(textColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(textSize2);

            PooledPaint paint2 = PooledPaint.obtain();
            paint2.setColor(dashColor3);
            paint2.setAntiAlias(true);
            paint2.setStyle(Paint.Style.STROKE);
            if (strokeWidth != 0) {
                paint2.setStrokeWidth(strokeWidth);
            }
            PooledPaint paint3 = PooledPaint.obtain();
            paint3.setColor(dashColor3);
            paint3.setAntiAlias(true);

            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // 文字在标签矩形内垂直居中的基线
            float baseline = recHeight - (recHeight - (fm.bottom - fm.top)) / 2 - fm.bottom;
            textPaint.setAntiAlias(true);

            // Pixel span of priceOffset at the current scale. It sets how far the selected line
            // may sit outside the drawing area.
            hitTolerance =
                    toScreenY(lowPrice, highPrice, lowPrice, priceRange) // 最低价的Y坐标 减去
                            -
                            toScreenY(priceOffset + lowPrice, highPrice, lowPrice, priceRange);// 最低价加留空价格的Y坐标

            TradeOrder tradeItem;
            int realType = -1;
            TradeOrder order;
            // realType stays -1 offline. Online it is the type of the line being edited, and the
            // loop skips that stored limit because it is drawn as the selected line instead.
            if (chart.isOnline() && (order = TradeDataManager.currentKLineData) != null) {
                realType = order.getDlType();
            }

            // Cleared on each call so klineItems holds only the limits of this drawing pass.
            klineItems.clear();
            int setType = TradeDataManager.currentWarningContract.getSetType();

            int lineBeanIsNull = 0;
            for (int i = 0; i < line_count; i++) {
                String txt = "";
                tradeItem = new TradeOrder(-1, "", "", 0, "", -1);
                boolean isReturn = false;
                switch (i) {
                    case 0:
                        // A limit is skipped when its has-flag string is "false" or when it is the
                        // line currently being edited.
                        if (realType == 3 || TradeDataManager.currentWarningContract.getHasPriceCap().equals("false")) {
                            isReturn = true;
                        } else {
                            // setType is a bit mask consulted only offline: bit 0 is cap 1, bit 4
                            // is cap 2, bit 1 is floor 1, bit 5 is floor 2. For example, setType
                            // 0x11 draws both caps and no floors. When online, every limit whose
                            // flag is not "false" is drawn.
                            if (chart.isOnline() || ((setType) & (1 << 0)) != 0) {
                                tradeItem.setToYPrice(TradeDataManager.currentWarningContract.getPriceCap());
                                tradeItem.setDlType(3);
                                txt += "上限1：";
                                // The item is added before the visibility check, so klineItems
                                // also holds limits that fall outside the visible range.
                                klineItems.add(tradeItem);
                            } else {
                                isReturn = true;
                            }
                        }
                        break;
                    case 1:
                        if (realType == 4 || TradeDataManager.currentWarningContract.getHasPriceCap2().equals("false")) {
                            isReturn = true;
                        } else {
                            if (chart.isOnline() || ((setType >> 4) & (1 << 0)) != 0) {
                                tradeItem.setToYPrice(TradeDataManager.currentWarningContract.getPriceCap2());
                                tradeItem.setDlType(4);
                                txt += "上限2：";
                                klineItems.add(tradeItem);
                            } else {
                                isReturn = true;
                            }
                        }
                        break;
                    case 2:
                        if (realType == 5 || TradeDataManager.currentWarningContract.getHasPriceFloor().equals("false")) {
                            isReturn = true;
                        } else {
                            if (chart.isOnline() || ((setType >> 1) & (1 << 0)) != 0) {
                                tradeItem.setToYPrice(TradeDataManager.currentWarningContract.getPriceFloor());
                                tradeItem.setDlType(5);
                                txt += "下限1：";
                                klineItems.add(tradeItem);
                            } else {
                                isReturn = true;
                            }
                        }
                        break;
                    case 3:
                        if (realType == 6 || TradeDataManager.currentWarningContract.getHasPriceFloor2().equals("false")) {
                            isReturn = true;
                        } else {
                            if (chart.isOnline() || ((setType >> 5) & (1 << 0)) != 0) {
                                tradeItem.setToYPrice(TradeDataManager.currentWarningContract.getPriceFloor2());
                                tradeItem.setDlType(6);
                                txt += "下限2：";
                                klineItems.add(tradeItem);
                            } else {
                                isReturn = true;
                            }
                        }
                        break;
                }
                if (isReturn)
                    continue;
                float value = Float.valueOf(tradeItem.getToYPrice());
                StringBuilder builder = AppUtils.newStringBuilder(txt);
                txt = AppUtils.appendFormattedDouble(value, precision, builder);

                // 虚线用不透明色, 标签背景用 0x66 透明度
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    StringBuilder bgBuilder = AppUtils.setPaintColorAndStartNext(KLineView.lineColor2[0], AppUtils.newStringBuilder("#FF"), paint, "#66");
                    AppUtils.setPaintColor(KLineView.lineColor2[0], bgBuilder, bgpaint);
                } else {
                    StringBuilder bgBuilder = AppUtils.setPaintColorAndStartNext(KLineView.altIconColor[0], AppUtils.newStringBuilder("#FF"), paint, "#66");
                    AppUtils.setPaintColor(KLineView.altIconColor[0], bgBuilder, bgpaint);
                }
                float width = textPaint.measureText(txt);
                // Label width is the text width plus 0.2 of the label height. For example, height
                // 60 and text 100 give 112.
                float sx = recHeight * 0.2f / 1 + width;

                float holdPrice = value;
                float sy = toScreenY(holdPrice, highPrice, lowPrice, priceRange);
                // Stored limits are drawn only inside [offsetY, offsetY + fillRatio *
                // chartHeight]. For example, chartHeight 1000, fillRatio 0.91 and offsetY 20 give
                // 20..930. A limit outside that range only marks lineBeanIsNull, and only when
                // line data exist.
                if (sy >= offsetY && sy <= (getFillRatio() * chartHeight) + offsetY) {
                    drawLine( (0 + (offsetX)), sy - offsetY + (offsetY), (chartWidth + (offsetX)), sy - offsetY + (offsetY), paint);
                    canvas.drawRect((0 + (offsetX)), sy - offsetY + (offsetY), sx + (offsetX), sy - offsetY + recHeight + (offsetY), bgpaint);
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(txt, (sx + (offsetX)) / 2, sy - offsetY + baseline + (offsetY), textPaint);
                } else {
                    ArrayList<TLineBean> lineBeans = this.lineBeans;
                    if (lineBeans != null && lineBeans.size() > 0) {
                        lineBeanIsNull = 1;
                    }
                }
            }

            //绘制当前选中K线的线
            if (chart.isOnline()) {

                // setColor also replaces the alpha, so the alpha for the selected label must be
                // set after it: 178 (about 70%) for theme 1, 217 (about 85%) otherwise.
                bgpaint.setColor(accentColor);//填充背景颜色
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    bgpaint.setAlpha(178);
                } else {
                    bgpaint.setAlpha(217);
                }
                // The selected line is taken from currentKLineData only while lastResultCode is
                // neither 2 nor 3. Setting the code to 2 below means later frames skip this branch
                // and take the writeInPrice path instead, which is fed by the setContractCode call
                // here.
                if (TradeDataManager.currentKLineData != null && TradeConditionSync.lastResultCode != 2 && TradeConditionSync.lastResultCode != 3) {
                    String t = TradeDataManager.currentKLineData.getToYPrice();
                    float sln = toScreenY(Float.parseFloat(t), highPrice, lowPrice, priceRange);
                    // The shared quote takes the selected price and type and is given flag 2.
                    TradeDataManager.currentQuote.update("", "", 0f, t, TradeDataManager.currentKLineData.getDlType());
                    TradeDataManager.currentQuote.setFlag(2);
                    if (t != null && !"".equals(t)) {
                        writeInPrice = "" + TradeUtils.roundFloat(Float.parseFloat(t), precision);
                        chart.setContractCode(writeInPrice);
                    }
                    TradeConditionSync.lastResultCode = 2;
                    // Unlike stored limits, the selected line may lie up to hitTolerance pixels
                    // beyond either edge of the drawing area.
                    if (sln > offsetY - hitTolerance && sln < offsetY + (getFillRatio() * chartHeight) + hitTolerance) {
                        mPaint_c.setColor(dashColor2);
                        mPaint_c.setAlpha((int) (100));
                        // The outer circle is 8 dp at alpha 100 and the inner one 4 dp and opaque.
                        // The line is split to leave radius pixels on each side of the centre; at
                        // density 2 this is a 16 px radius and a 32 px gap.
                        float radius = 8.0f * displayMetrics.density;
                        canvas.drawCircle((chartWidth / 2) + (offsetX), sln - offsetY + (offsetY), radius, mPaint_c);
                        mPaint_c.setAlpha((int) (255));
                        canvas.drawCircle((chartWidth / 2) + (offsetX), sln - offsetY + (offsetY), 4.0f * displayMetrics.density, mPaint_c);
                        //实线 绘制
                        drawLine((0 + (offsetX)), sln - offsetY + (offsetY), chartWidth / 2 - radius + (offsetX), sln - offsetY + (offsetY), paintHorizontal);
                        drawLine(chartWidth / 2 + radius + (offsetX), sln - offsetY + (offsetY), chartWidth + (offsetX), sln - offsetY + (offsetY), paintHorizontal);
                        String dT = "";
                        if (realType != -1) {
                            switch (realType) {
                                case 3:
                                    dT += "上限1：";
                                    break;
                                case 5:
                                    dT += "下限1：";
                                    break;
                                case 4:
                                    dT += "上限2：";
                                    break;
                                case 6:
                                    dT += "下限2：";
                                    break;
                            }
                        }

                        StringBuilder builder = AppUtils.newStringBuilder(dT);
                        dT = AppUtils.appendFormattedDouble(Float.parseFloat(t), precision, builder);
                        float width = textPaint.measureText(dT);
                        float sx = recHeight * 0.2f / 1 + width;

                        canvas.drawRect(0 + (offsetX), sln - offsetY + (offsetY), sx + (offsetX), sln - offsetY + recHeight + (offsetY), bgpaint);
                        canvas.drawText(dT, (sx + (offsetX)) / 2, sln - offsetY + baseline + (offsetY), textPaint);

                    } else {
                        showToast(AppInitializer.getContext().getString(R.string.drawLine_notIn_thePriceRange), 2000);
                    }
                } else if (TradeConditionSync.lastResultCode >= 0 && !chart.animating) {
                    // Default price order: last price, then reference price, then the price at one
                    // third of the chart height. Nothing is drawn when both bounds are 0.
                    if (writeInPrice == null || writeInPrice.equals("")) {
                        if (highPrice == 0 && lowPrice == 0) {
                            return;
                        }
                        if (quote != null && quote.getLastPrice() != 0) {
                            writeInPrice = "" + TradeUtils.roundFloat(quote.getLastPrice(), precision);
                        } else {
                            if (quote != null && quote.getReferencePrice() != 0) {
                                writeInPrice = "" + TradeUtils.roundFloat(quote.getReferencePrice(), precision);
                            } else {
                                writeInPrice = formatValueAt(chartHeight * 0.33333334f, highPrice, lowPrice);
                            }
                        }
                        chart.setContractCode(writeInPrice);
                    }

                    if (writeInPrice != null && !writeInPrice.equals("")) {
                        // 上下限类型: 3:上限1价格;4:上限2价格;5:下限1价格;6:下限2价格
                        int operation;
                        float writeNumber = Float.parseFloat(writeInPrice);
                        float symbolLast = 0;
                        // symbolLast stays 0 when there is no quote, so every positive price is
                        // then treated as a cap.
                        if (quote != null) {
                            if (quote.getLastPrice() != 0) {
                                symbolLast = quote.getLastPrice();
                            } else {
                                symbolLast = quote.getReferencePrice();
                            }
                        }
                        // While an existing line is being moved (code 2 or more), it keeps its
                        // type as long as it stays on the same side of the last price. Crossing
                        // that price turns a floor into a cap or a cap into a floor. For example,
                        // with a last price of 100, floor type 5 dragged to 105 becomes 3 if the
                        // first cap is unused, otherwise 4.
                        if (TradeDataManager.currentKLineData != null && TradeConditionSync.lastResultCode >= 2) {
                            operation = TradeDataManager.currentKLineData.getDlType();
                            switch (operation) {
                                case 5:
                                case 6:
                                    // A floor keeps its type only when strictly below the last
                                    // price. An equal price flips it to a cap, matching the >=
                                    // test used for caps.
                                    if (writeNumber < symbolLast) {
                                        operation = TradeDataManager.currentKLineData.getDlType();
                                    } else {
                                        if (TradeDataManager.currentWarningContract.getHasPriceCap().equals("false"))
                                            operation = 3;
                                        else {
                                            operation = 4;
                                        }
                                    }
                                    break;
                                case 3:
                                case 4:
                                    if (writeNumber >= symbolLast) {
                                        operation = TradeDataManager.currentKLineData.getDlType();
                                    } else {
                                        if (TradeDataManager.currentWarningContract.getHasPriceFloor().equals("false"))
                                            operation = 5;
                                        else {
                                            operation = 6;
                                        }
                                    }
                                    break;
                                // A selected type outside 3–6 gives operation 0. The label switch
                                // below then adds no prefix, so only the price is shown.
                                default:
                                    operation = 0;
                                    break;
                            }
                        } else {
                            // For a new line, a price at or above the last price becomes a cap and
                            // a lower price becomes a floor. The first slot (3 or 5) is used when
                            // its flag is "false", otherwise the second slot.
                            if (writeNumber >= symbolLast) {
                                if (TradeDataManager.currentWarningContract.getHasPriceCap().equals("false"))
                                    operation = 3;
                                else
                                    operation = 4;
                            } else {
                                if (TradeDataManager.currentWarningContract.getHasPriceFloor().equals("false"))
                                    operation = 5;
                                else
                                    operation = 6;
                            }
                        }
                        // The price is rounded to precision before it is stored and before its y
                        // is computed, so the line sits on the rounded value.
                        String price = TradeUtils.formatDouble(writeNumber, precision);
                        TradeDataManager.currentQuote.setToYPrice(price);
                        TradeDataManager.currentQuote.setDlType(operation);
                        //判断价格是否在绘画范围内
                        float ansPrice = Float.parseFloat(price);
                        float sln = toScreenY(ansPrice, highPrice, lowPrice, priceRange);
                        if (sln > offsetY - hitTolerance && sln < offsetY + (getFillRatio() * chartHeight) + hitTolerance) {
                            //选中状态，显示交易线及交易线上的价格
                            if (TradeConditionSync.lastResultCode != 1 && TradeConditionSync.lastResultCode != 3) {
                                mPaint_c.setColor(dashColor2);
                                mPaint_c.setAlpha((int) (100));

                                float radius = 8.0f * displayMetrics.density;
                                canvas.drawCircle((chartWidth / 2) + (offsetX), sln - offsetY + (offsetY), radius, mPaint_c);
                                mPaint_c.setAlpha((int) (255));
                                canvas.drawCircle((chartWidth / 2) + (offsetX), sln - offsetY + (offsetY), 4.0f * displayMetrics.density, mPaint_c);
                                //实线 绘制
                                drawLine((0 + (offsetX)), sln - offsetY + (offsetY), chartWidth / 2 - radius + (offsetX), sln - offsetY + (offsetY), paintHorizontal);
                                drawLine(chartWidth / 2 + radius + (offsetX), sln - offsetY + (offsetY), chartWidth + (offsetX), sln - offsetY + (offsetY), paintHorizontal);

                            } else {
                                if (isOnOffline) {
                                    mPaint_c.setColor(dashColor2);
                                    mPaint_c.setAlpha((int) (100));

                                    float radius = 8.0f * displayMetrics.density;
                                    canvas.drawCircle((chartWidth / 2) + (offsetX), sln - offsetY + (offsetY), radius, mPaint_c);
                                    mPaint_c.setAlpha((int) (255));
                                    canvas.drawCircle((chartWidth / 2) + (offsetX), sln - offsetY + (offsetY), 4.0f * displayMetrics.density, mPaint_c);
                                    //实线 绘制
                                    drawLine((0 + (offsetX)), sln - offsetY + (offsetY), chartWidth / 2 - radius + (offsetX), sln - offsetY + (offsetY), paintHorizontal);
                                    drawLine(chartWidth / 2 + radius + (offsetX), sln - offsetY + (offsetY), chartWidth + (offsetX), sln - offsetY + (offsetY), paintHorizontal);
                                } else {
                                    //实线 绘制
                                    drawLine((0 + (offsetX)), sln - offsetY + (offsetY), chartWidth + (offsetX), sln - offsetY + (offsetY), paintHorizontal);
                                }
                            }

                            ansPrice = Float.parseFloat(price);

                            String dT = "";
                            switch (operation) {

                                case 3:
                                    dT += "上限1：";
                                    break;
                                case 5:
                                    dT += "下限1：";
                                    break;
                                case 4:
                                    dT += "上限2：";
                                    break;
                                case 6:
                                    dT += "下限2：";
                                    break;
                            }
                            StringBuilder builder = AppUtils.newStringBuilder(dT);
                            dT = AppUtils.appendFormattedDouble(ansPrice, precision, builder);

                            float width = textPaint.measureText(dT);
                            float sx = recHeight * 0.2f / 1 + width;
                            canvas.drawRect(0 + (offsetX), sln - offsetY + (offsetY), sx + (offsetX), sln - offsetY + recHeight + (offsetY), bgpaint);
                            canvas.drawText(dT, (sx + (offsetX)) / 2, sln - offsetY + baseline + (offsetY), textPaint);
                        }
                    }
                }
            }


            // All pooled paints go back to the pool here; no drawing may use them after this
            // point.
            paint.recycle();
            paintRect.recycle();
            bgpaint.recycle();
            borderPaint.recycle();
            paintHorizontal.recycle();
            mPaint_c.recycle();
            textPaint.recycle();
            paint2.recycle();
            paint3.recycle();


            // The out-of-range warning goes out only when the stored value for "<code>_warning"
            // differs from today's date in GMT+8 (yyyyMMdd). The message uses what 34 and carries
            // the text and that key.
            if (lineBeanIsNull == 1 && chart.isDrawEnabled() && ServerIpSelector.connectPrefs != null && quote != null) {
                String key = quote.getCode() + "_warning";
                String value = DateUtil.formatNowGmt8("yyyyMMdd");
                if (!ServerIpSelector.connectPrefs.getString(key, "").equals(value)) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", AppInitializer.getContext().getString(R.string.screenOut_drawLineWarning));
                    bundle.putString("key", key);
                    message.setData(bundle);
                    message.what = 34;
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                    return;
                }
            }
            return;
        }
    }
}
