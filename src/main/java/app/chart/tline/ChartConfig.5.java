package app.chart.tline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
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

import com.dorrazo.advanced.bambooutils.utils.SortComparator;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.TLineBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.drawchart.kline.KLineView;
import com.dorrazo.advanced.drawchart.kline.LineColors;
import com.dorrazo.advanced.drawchart.kline.PooledPaint;
import com.dorrazo.advanced.drawchart.kline.TradeOrder;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Draws the condition-order lines on the time-line chart. It draws every listed condition with its
 * label, and the condition being selected or placed with a round handle.
 */
public class ChartConfig extends LineDrawer {

    TLineView chart;
    private Context context;
    private float hitTolerance;
    private DisplayMetrics displayMetrics;
    Handler handler;
    private static float fillRatio = 0.91F;
    private int visibleCount;
    private boolean enabled = true;
    private QuoteBean quote;
    private ArrayList<TLineBean> lineBeans;
    private float priceOffset;
    private float priceRange;
    private float labelWidth;
    private float defaultWidth;
    private float textSize2;
    private float leftMargin = 0;
    private int pointCount;
    private float scrollOffset = 0;
    private float chartHeight = 0;

    /**
     * These static colors are shared by every instance.
     */
    public static int accentColor = 0;
    public static int axisColor = 0;
    public static int fillColor = 0;
    public static int buyColor = 0;
    public static int indexK = 0;
    public static int dashColor2 = 0;
    /**
     * 文字的颜色
     */
    public static int textColor = 0;
    public static int colorGroupC = 0;
    public static int alertColor = Color.rgb(0x6c, 0x00, 0x00);
    public static int whiteColor = Color.rgb(0xff, 0xff, 0xff);
    public static int dashColor3 = 0;
    public static float chartWidth;
    public static int anchorY;
    public static float strokeWidth = 0f;
    /**
     * Dash intervals alternate on and off lengths in pixels. For example, {12, 5, 2, 5} draws a 12
     * px dash, a 5 px gap, a 2 px dot and a 5 px gap. The second argument is the phase.
     */
    public static PathEffect longDashEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
    public static PathEffect dashDotEffect = new DashPathEffect(new float[]{12, 5, 2, 5}, 1);
    public static PathEffect dotDashLine = new DashPathEffect(new float[]{18, 4}, 0);
    public static PathEffect longDashEffect2 = new DashPathEffect(new float[]{80f, 10f, 20f, 10f}, 0);
    public float amplitude = 0;
    public int dataSize = 0;
    /**
     * Refilled on every draw by drawConditionLines.
     */
    public ArrayList<ConditionListResTBean> buyConditions;
    public Bitmap bitmapUp;
    public Bitmap altIconBitmap;
    private int precision;
    private float minValue = 0;

    public void drawConditionLines(int type, float value, String contractCode,
                                   float minPrice, float anchorValue, boolean hasOrders) {
        // 计算比例因子
        float densityRatio = displayMetrics.density / 1.5f;
        float itemHeight = densityRatio * 30;
        float boxWidth = densityRatio * 145;
        float thumbnailWidth = densityRatio * 85;

        PooledPaint linePaint = PooledPaint.obtain();
        linePaint.setColor(accentColor);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        // A strokeWidth of 0 means no shared width has been set. In that case the selected line
        // falls back to 2.5 px and the other paints keep their default width. Otherwise the
        // selected line is drawn at twice the shared width.
        if (strokeWidth != 0) {
            linePaint.setStrokeWidth(strokeWidth * 2);
        } else {
            linePaint.setStrokeWidth(2.5f);
        }

        PooledPaint whitePaint = PooledPaint.obtain();
        whitePaint.setColor(dashColor2);
        whitePaint.setAntiAlias(true);
        if (strokeWidth != 0) {
            whitePaint.setStrokeWidth(strokeWidth);
        }

        PooledPaint barPaint = PooledPaint.obtain();
        barPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setColor(dashColor2);
        barPaint.setPathEffect(longDashEffect);
        if (strokeWidth != 0) {
            barPaint.setStrokeWidth(strokeWidth);
        }

        PooledPaint fillPaint = PooledPaint.obtain();
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        // 255 - 178 leaves alpha 77, about 30% opacity. The trading label path later replaces both
        // color and alpha with accentColor at 178 or 217.
        fillPaint.setAlpha(255 - 178);

        PooledPaint textPaint = PooledPaint.obtain();
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize2);

        PooledPaint dottedPaint = PooledPaint.obtain();
        dottedPaint.setColor(dashColor3);
        dottedPaint.setAntiAlias(true);
        dottedPaint.setStyle(Paint.Style.STROKE);
        if (strokeWidth != 0) {
            dottedPaint.setStrokeWidth(strokeWidth);
        }
        dottedPaint.setPathEffect(dotDashLine);

        PooledPaint strokePaint2 = PooledPaint.obtain();
        strokePaint2.setColor(dashColor3);
        strokePaint2.setAntiAlias(true);
        strokePaint2.setStyle(Paint.Style.STROKE);
        if (strokeWidth != 0) {
            strokePaint2.setStrokeWidth(strokeWidth);
        }

        PooledPaint fillPaint2 = PooledPaint.obtain();
        fillPaint2.setColor(dashColor3);
        fillPaint2.setAntiAlias(true);

        PooledPaint bgPaint = PooledPaint.obtain();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAlpha(25);

        PooledPaint iconPaint = PooledPaint.obtain();
        iconPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        iconPaint.setFilterBitmap(true);
        iconPaint.setDither(true);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        // This baseline centers text vertically in a row of itemHeight. With itemHeight 60, top
        // -28 and bottom 7, the text height is 35 and the baseline is 60 - 12.5 - 7 = 40.5, so the
        // glyphs span 12.5 to 47.5.
        float baseline = itemHeight - (itemHeight - textHeight) / 2f - fontMetrics.bottom;

        textPaint.setAntiAlias(true);

        // This is the pixel height that priceOffset spans at the current scale. The visibility
        // tests for the selected line widen the visible band by this much on both sides, so a line
        // just past the edge still counts as on screen. The loop over conditionListN uses the
        // narrow band.
        hitTolerance = toScreenY(anchorValue, minPrice, anchorValue, priceRange)
                - toScreenY(priceOffset + anchorValue, minPrice, anchorValue, priceRange);

        // Set when the first field returned for this symbol, account and market is "1". It
        // switches the flat-position wording in the labels below.
        int hasPosition = TradeCache.findPositionsByKeys(chart.getSymbol(), chart.getAccountId(),
                AppUtils.startBuilder("").append(chart.getMarketId2()).toString())[0].equals("1") ? 1 : 0;

        // rof is 0 only when trading is enabled and nothing is selected (index -1). With rof 0 the
        // labels drop the direction text and show just price, volume and unit.
        int rof = chart.isTradeEnabled() && chart.getSelectedIndex() == -1 ? 0 : 1;
        // This unit is appended after the volume: the chart's date text for 601 accounts, the
        // "stocks" string when the contract ratio applies, and "hand" otherwise.
        String postfix;
        if (TradeUtils.isAccount601()) {
            postfix = chart.getDateText();
        } else if (quote != null && TradeUtils.getContractRatio(quote.getContractId())) {
            postfix = AppInitializer.getContext().getString(R.string.stocks);
        } else {
            postfix = AppInitializer.getContext().getString(R.string.hand);
        }

        // The first entry of conditionListP is the selected condition. Its id is kept out of the
        // loop below so it is drawn only once, by the selected-line code after the loop, and not
        // also as a plain line. The exclusion applies only while trading is enabled and the chart
        // is not in history mode.
        ArrayList<Object> pendingContracts = new ArrayList<>();
        if (chart.isTradeEnabled() && !chart.isHistoryMode()) {
            if (TradeDataManager.conditionListP != null && TradeDataManager.conditionListP.size() > 0) {
                pendingContracts.add(TradeDataManager.conditionListP.get(0).getConditionId());
            }
        }

        // Rebuilt on every draw. It takes every condition that passes the filter, whether or not
        // its line is on screen.
        buyConditions.clear();
        int outOfRange = 0;
        for (final ConditionListResTBean condition : TradeDataManager.conditionListN) {
            // Conditions with status "3" are skipped.
            if (!pendingContracts.contains(condition.getConditionId()) && !"3".equals(condition.getStatus())) {

                float price = Float.valueOf(condition.getPrice());
                // In the special market with a price scale other than 1, the price is adjusted by
                // tick before it is positioned and formatted.
                if (TradeUtils.isSpecialMarket() && 1 != KLineView.priceScale) {
                    price = Float.parseFloat(TradeUtils.adjustPriceByTick(false, price, KLineView.priceScale));
                }

                buyConditions.add(condition);
                String formattedPrice = TradeUtils.formatDouble(price, precision);
                String actionText = "";
                int isNew = 1;
                int colorIndex = 1;
                // Buy/sell code "3" takes the sell labels and any other code takes the buy labels.
                // Open/close "0" is open, "1" is flat and "4" is the reverse order.
                if ("3".equals(condition.getBuySell())) {
                    switch (condition.getOpenClose()) {
                        case "0":
                            actionText = TradeUtils.isSpecialMarket() ? context.getResources().getString(R.string.only_sell) : context.getResources().getString(R.string.sell_open);
                            // Theme 1 reads the plain color keys and the defaultColors palette.
                            // Any other theme reads the "Light" keys and sets isNew to 0, which
                            // selects lightColors below.
                            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine2Key", 1);
                            } else {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine2KeyLight", 1);
                                isNew = 0;
                            }
                            break;
                        case "1":
                            actionText = context.getResources().getString(R.string.sell_flat);
                            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine3Key", 1);
                            } else {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine3KeyLight", 1);
                                isNew = 0;
                            }
                            break;
                        case "4":
                            actionText = context.getResources().getString(R.string.against_empty);
                            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine4Key", 1);
                            } else {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine4KeyLight", 1);
                                isNew = 0;
                            }
                            break;
                        default:
                            break;
                    }
                    // The label reads: price, a space, the action text, volume, unit.
                    actionText = AppUtils.joinBuilder(formattedPrice, " ", actionText)
                            .append(condition.getVolume()).append(postfix).toString();
                    if (isNew == 1) {
                        StringBuilder colorBuilder = AppUtils.startBuilder("#FF");
                        // Preference values are 1-based and the palettes are 0-based, so a stored
                        // 1 picks element 0. The stored value must lie between 1 and the palette
                        // length. If a condition's open/close code matches no case, it keeps
                        // colorIndex 1, the first palette color and an empty action text.
                        colorIndex--;
                        // barPaint takes the palette color under the "#FF" prefix. bgPaint takes
                        // the same color under the "#66" prefix handed back by the first call.
                        StringBuilder alphaBuilder = AppUtils.applyColorThen(LineColors.defaultColors[colorIndex], colorBuilder, barPaint, "#66");
                        AppUtils.applyColor(LineColors.defaultColors[colorIndex], alphaBuilder, bgPaint);
                    } else {
                        StringBuilder colorBuilder = AppUtils.startBuilder("#FF");
                        colorIndex--;
                        StringBuilder alphaBuilder = AppUtils.applyColorThen(LineColors.lightColors[colorIndex], colorBuilder, barPaint, "#66");
                        AppUtils.applyColor(LineColors.lightColors[colorIndex], alphaBuilder, bgPaint);
                    }
                } else {
                    switch (condition.getOpenClose()) {
                        case "0":
                            actionText = TradeUtils.isSpecialMarket() ? context.getResources().getString(R.string.only_buy) : context.getResources().getString(R.string.buy_open);
                            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine1Key", 1);
                            } else {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine1KeyLight", 1);
                                isNew = 0;
                            }
                            break;
                        case "1":
                            actionText = context.getResources().getString(R.string.buy_flat);
                            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine3Key", 1);
                            } else {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine3KeyLight", 1);
                                isNew = 0;
                            }
                            break;
                        case "4":
                            actionText = context.getResources().getString(R.string.against_many);
                            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine4Key", 1);
                            } else {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine4KeyLight", 1);
                                isNew = 0;
                            }
                            break;
                        default:
                            break;
                    }
                    actionText = AppUtils.joinBuilder(formattedPrice, " ", actionText)
                            .append(condition.getVolume()).append(postfix).toString();
                    if (isNew == 1) {
                        StringBuilder colorBuilder = AppUtils.startBuilder("#FF");
                        colorIndex--;
                        StringBuilder alphaBuilder = AppUtils.applyColorThen(LineColors.defaultColors[colorIndex], colorBuilder, barPaint, "#66");
                        AppUtils.applyColor(LineColors.defaultColors[colorIndex], alphaBuilder, bgPaint);
                    } else {
                        StringBuilder colorBuilder = AppUtils.startBuilder("#FF");
                        colorIndex--;
                        StringBuilder alphaBuilder = AppUtils.applyColorThen(LineColors.lightColors[colorIndex], colorBuilder, barPaint, "#66");
                        AppUtils.applyColor(LineColors.lightColors[colorIndex], alphaBuilder, bgPaint);
                    }
                }

                float textWidth = textPaint.measureText(actionText);
                boolean pcCondition = condition.isPcCondition();
                // boxWidth is reassigned for each condition. A pc condition reserves room for its
                // icon: at itemHeight 60 and text width 200 the box is 272 wide, against 212
                // otherwise.
                boxWidth = pcCondition ? (itemHeight * 1.2f + textWidth) : (itemHeight * 0.2f + textWidth);

                float y = toScreenY(price, minPrice, anchorValue, priceRange);
                // The visible band runs from scrollOffset down by getFillRatio() of chartHeight.
                // With chartHeight 1000, ratio 0.91 and scrollOffset 0, that is 0 to 910.
                if (y >= scrollOffset && y <= getFillRatio() * chartHeight + scrollOffset) {
                    AppUtils.drawLineAt(y, scrollOffset, this,
                            offsetX(0f),
                            offsetY(y - scrollOffset),
                            offsetX(chartWidth),
                            barPaint);
                    canvas.drawRect(offsetX(0f),
                            offsetY(y - scrollOffset),
                            offsetX(boxWidth),
                            AppUtils.bottomY(y, scrollOffset, itemHeight, this),
                            bgPaint);

                    // Any nonzero stop type adds a 50 by 25 marker at the right edge. Before
                    // layout getWidth() returns 0, so defaultWidth stands in.
                    if (condition.getStopType() != 0) {
                        float width = chart.getWidth() == 0 ? defaultWidth : chart.getWidth();
                        canvas.drawRect(offsetX(width - 50f),
                                offsetY(y - scrollOffset - 25f),
                                offsetX(width),
                                AppUtils.bottomY(y, scrollOffset, 25f, this), bgPaint);
                        textPaint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText("损", offsetX(width - 25f), offsetY(textHeight / 2f + (y - scrollOffset) - fontMetrics.bottom), textPaint);
                    }

                    if (pcCondition) {
                        if (pcCondition) {
                            // Decoded once and kept for later draws.
                            if (bitmapUp == null) {
                                bitmapUp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_condi_pc);
                            }

                            Rect rect = new Rect(0, 0, bitmapUp.getWidth(), bitmapUp.getHeight());
                            // Horizontally the icon spans itemHeight/5 to 4/5 of itemHeight, 0.6
                            // of a row. Vertically it starts a quarter row below y.
                            RectF rectF = new RectF(itemHeight / 5f,
                                    itemHeight / 4f + y,
                                    itemHeight * 4f / 5f,
                                    AppUtils.scaledOffset(itemHeight, 3.0f, 4.0f, y));

                            canvas.drawBitmap(bitmapUp, rect, rectF, iconPaint);
                        }
                        textPaint.setTextAlign(Paint.Align.LEFT);
                        AppUtils.drawTextAt(y, scrollOffset, baseline, this, canvas, actionText, offsetX(itemHeight), textPaint);
                    } else {
                        textPaint.setTextAlign(Paint.Align.CENTER);
                        AppUtils.drawTextAt(y, scrollOffset, baseline, this, canvas, actionText, offsetX(boxWidth) / 2f, textPaint);
                    }
                } else {
                    // An off-screen condition raises the notice only once line data has loaded.
                    if (lineBeans != null && lineBeans.size() > 0) {
                        outOfRange = 1;
                    }
                }
            }
        }

        if (buyConditions.size() > 0) {
            // Sorting happens after drawing. The draw order follows conditionListN, while
            // buyConditions ends up in comparator order.
            Collections.sort(buyConditions, new SortComparator(new ConditionListResTBean(), 2));
        }

        // The stored date per quote code limits this notice to one a day. This path only reads the
        // date. It is written under the same key by the non-trading branch of the selected-line
        // code below.
        if (outOfRange != 0 && chart.isDrawEnabled() && ServerIpSelector.connectPrefs != null && quote != null) {
            String code = quote.getCode();
            // Today's date as yyyyMMdd in GMT+8, compared with the last date the notice was
            // recorded for this code.
            String newDate = DateUtil.formatNowGmt8("yyyyMMdd");
            String lastDate = ServerIpSelector.connectPrefs.getString(code, "");
            if (!lastDate.equals(newDate)) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("msg", AppInitializer.getContext().getString(R.string.screenOut_drawLineConition));
                message.setData(bundle);
                message.what = 34;
                if (handler != null) {
                    handler.sendMessage(message);
                }
            }
        }

        // This branch prepares the condition selected in conditionListP. When trading is enabled
        // it sets lastResultCode to 2, so from the next draw on this test fails and the else
        // branch draws the line from TradeDataManager.currentQuote. The quote and contract code
        // are therefore loaded once per selection. Without trading lastResultCode is left alone,
        // and this branch runs on every draw.
        if (TradeDataManager.conditionListP != null && TradeDataManager.conditionListP.size() > 0 && TradeConditionSync.lastResultCode != 2 && TradeConditionSync.lastResultCode != 3) {
            ConditionListResTBean condition = TradeDataManager.conditionListP.get(0);
            String contractPrice = condition.getPrice();
            // Only a non-empty price is tick-adjusted.
            if (TradeUtils.isSpecialMarket() && 1 != KLineView.priceScale && contractPrice != null && !"".equals(contractPrice)) {
                contractPrice = TradeUtils.adjustPriceByTick(false, Float.parseFloat(contractPrice), KLineView.priceScale);
            }
            float priceY = toScreenY(Float.parseFloat(contractPrice), minPrice, anchorValue, priceRange);
            if (chart.isTradeEnabled()) {
                // The selected condition's side, open/close, volume and price are copied into
                // currentQuote together with the order type. Later draws and the message at the
                // end read them from there.
                TradeDataManager.currentQuote.update(condition.getBuySell(), condition.getOpenClose(), Float.valueOf(condition.getVolume()).floatValue(), contractPrice, type);
                TradeDataManager.currentQuote.setFlag(2);
                if (contractPrice != null && !"".equals(contractPrice)) {
                    chart.setContractCode(AppUtils.startBuilder("")
                            .append(TradeUtils.roundFloat(Float.parseFloat(contractPrice), precision)).toString());
                }
                TradeDataManager.selectedCondition = condition;
                TradeConditionSync.lastResultCode = 2;
                // Pause state 0 means active: a solid line split around a white handle at the
                // center. Any other state shows a toast on each draw and a hollow handle with
                // dotted lines.
                if (condition.getPauseState() == 0) {
                    if (priceY > scrollOffset - hitTolerance
                            && priceY < getFillRatio() * chartHeight + scrollOffset + hitTolerance) {
                        whitePaint.setAlpha(100);
                        // At density 3.0 the halo has radius 24 px and the core 12 px. The line
                        // leaves a 12 px gap on each side of the center.
                        float size = 4f * displayMetrics.density;
                        canvas.drawCircle(offsetX(chartWidth / 2),
                                offsetY(priceY - scrollOffset),
                                8f * displayMetrics.density, whitePaint);
                        whitePaint.setAlpha(255);
                        canvas.drawCircle(offsetX(chartWidth / 2),
                                offsetY(priceY - scrollOffset),
                                size, whitePaint);
                        canvas.drawLine(offsetX(0),
                                offsetY(priceY - scrollOffset),
                                offsetX(chartWidth / 2 - size),
                                offsetY(priceY - scrollOffset),
                                linePaint);
                        canvas.drawLine(offsetX(chartWidth / 2 + size),
                                offsetY(priceY - scrollOffset),
                                offsetX(chartWidth),
                                offsetY(priceY - scrollOffset),
                                linePaint);
                    } else {
                        showToast(AppInitializer.getContext().getString(R.string.drawLine_notIn_thePriceRange), 2000);
                    }
                } else {
                    showToast(AppInitializer.getContext().getString(R.string.pause_status), 2000);
                    if (priceY > scrollOffset - hitTolerance
                            && priceY < getFillRatio() * chartHeight + scrollOffset + hitTolerance) {
                        // At density 3.0 the outline radius is 12 px and the dot 6 px. The dotted
                        // lines stop at the outline.
                        canvas.drawCircle(offsetX(chartWidth / 2),
                                offsetY(priceY - scrollOffset),
                                displayMetrics.density / 1.5f * 6f, strokePaint2);
                        canvas.drawCircle(offsetX(chartWidth / 2),
                                offsetY(priceY - scrollOffset),
                                displayMetrics.density / 1.5f * 3f, fillPaint2);
                        AppUtils.drawLineAt(priceY, scrollOffset, this,
                                offsetX(0f),
                                offsetY(priceY - scrollOffset),
                                offsetX(chartWidth / 2 - displayMetrics.density / 1.5f * 6f),
                                dottedPaint);
                        AppUtils.drawLineAt(priceY, scrollOffset, this,
                                offsetX(displayMetrics.density / 1.5f * 6f + chartWidth / 2),
                                offsetY(priceY - scrollOffset),
                                offsetX(chartWidth),
                                dottedPaint);
                    } else {
                        showToast(AppInitializer.getContext().getString(R.string.drawLine_notIn_thePriceRange), 2000);
                    }
                }
            } else {
                // Without trading, the contract code is cleared and only an active condition gets
                // a line. Off screen it shows at most one toast a day per quote code, recording
                // today's date.
                chart.setContractCode((String) null);
                if (priceY > scrollOffset - hitTolerance
                        && priceY < getFillRatio() * chartHeight + scrollOffset + hitTolerance) {
                    if (condition.getPauseState() == 0) {
                        AppUtils.drawLineAt(priceY, scrollOffset, this,
                                offsetX(0f),
                                offsetY(priceY - scrollOffset),
                                offsetX(chartWidth),
                                barPaint);
                    }
                } else {
                    if (ServerIpSelector.connectPrefs != null && chart.isDrawEnabled() && quote != null) {
                        String code = quote.getCode();
                        String newDate = DateUtil.formatNowGmt8("yyyyMMdd");
                        if (!ServerIpSelector.connectPrefs.getString(code, "").equals(newDate)) {
                            showToast(AppInitializer.getContext().getString(R.string.screenOut_drawLineConition), 3000);
                            AppUtils.savePreference(ServerIpSelector.connectPrefs, code, newDate);
                        }
                    }
                }
            }

            if (priceY > scrollOffset - hitTolerance
                    && priceY < getFillRatio() * chartHeight + scrollOffset + hitTolerance) {
                String action;
                if (chart.isTradeEnabled()) {
                    String formattedPrice = AppUtils.startBuilder("")
                            .append(TradeUtils.roundFloat(Float.parseFloat(contractPrice), precision)).toString();
                    fillPaint.setColor(accentColor);
                    // Theme 1 draws the label box at alpha 178, about 70%. Other themes use 217,
                    // about 85%.
                    if (ThemePrefs.getIntValue("theme", 1) == 1) {
                        fillPaint.setAlpha(178);
                    } else {
                        fillPaint.setAlpha(217);
                    }

                    // Condition type "2" is a stop condition. Stop types 5 and 8 take the loss
                    // label, 6 and 9 the gain label, and other types get the box with no text.
                    if (condition.getConditionType().equals("2")) {
                        canvas.drawRect(offsetX(0f),
                                offsetY(priceY - scrollOffset),
                                offsetX(boxWidth),
                                AppUtils.bottomY(priceY, scrollOffset, itemHeight, this),
                                fillPaint);
                        if (condition.getStopType() != 5 && condition.getStopType() != 8) {
                            if (condition.getStopType() == 6 || condition.getStopType() == 9) {
                                action = AppUtils.conditionLabel(R.string.only_gain,
                                        AppUtils.joinBuilder("", formattedPrice, ","), condition, postfix);
                                float f = itemHeight * 0.2f + textPaint.measureText(action);
                                AppUtils.drawTextAt(priceY, scrollOffset, baseline, this, canvas, action, offsetX(f) / 2f, textPaint);
                            }
                        } else {
                            action = AppUtils.conditionLabel(R.string.only_loss,
                                    AppUtils.joinBuilder("", formattedPrice, ","), condition, postfix);
                            float f = itemHeight * 0.2f + textPaint.measureText(action);
                            AppUtils.drawTextAt(priceY, scrollOffset, baseline, this, canvas, action, offsetX(f) / 2f, textPaint);
                        }
                    } else {
                        if (condition.getOpenClose().equals("4")) {
                            if (rof != 0) {
                                if (condition.getBuySell().equals("1")) {
                                    action = AppUtils.conditionLabel(R.string.against_many, AppUtils.pairBuilder(formattedPrice, ","), condition, postfix);
                                } else {
                                    action = AppUtils.conditionLabel(R.string.against_empty, AppUtils.pairBuilder(formattedPrice, ","), condition, postfix);
                                }
                            } else {
                                action = AppUtils.pairBuilder(formattedPrice, ",").append(condition.getVolume()).append(postfix).toString();
                            }
                        } else {
                            action = AppUtils.pairBuilder(formattedPrice, ",")
                                    .append(TradeUtils.findContractBean(AppConstants.buySellNames, condition.getBuySell()))
                                    .append(TradeUtils.findContractBean(AppConstants.openCloseNames, condition.getOpenClose()))
                                    .append(condition.getVolume()).append(postfix).toString();

                            // In the special market only the buy/sell name is shown. When a
                            // position is held, the flat wording is swapped. rof 0 overrides both
                            // with price and volume only.
                            if (TradeUtils.isSpecialMarket()) {
                                action = AppUtils.pairBuilder(formattedPrice, ",")
                                        .append(TradeUtils.findContractBean(AppConstants.buySellNames, condition.getBuySell()))
                                        .append(condition.getVolume()).append(postfix).toString();
                            } else if (hasPosition != 0) {
                                action = action
                                        .replace(AppInitializer.getContext().getString(R.string.buy_flat), AppInitializer.getContext().getString(R.string.flat_empty))
                                        .replace(AppInitializer.getContext().getString(R.string.sell_flat), AppInitializer.getContext().getString(R.string.flat_many));
                            }

                            if (rof == 0) {
                                action = AppUtils.pairBuilder(formattedPrice, ",").append(condition.getVolume()).append(postfix).toString();
                            }
                        }

                        // The box is the text width plus 20, with the text at x 10, which gives 10
                        // px of padding on each side.
                        canvas.drawRect(offsetX(0),
                                offsetY(priceY - scrollOffset),
                                offsetX(textPaint.measureText("" + action) + 20),
                                AppUtils.bottomY(priceY, scrollOffset, itemHeight, this),
                                fillPaint);
                        textPaint.setTextAlign(Paint.Align.LEFT);
                        AppUtils.drawTextAt(priceY, scrollOffset, baseline, this, canvas,
                                AppUtils.concat("", action), offsetX(10), textPaint);
                        if (condition.getStopType() != 0) {
                            float width = chart.getWidth() == 0 ? defaultWidth : chart.getWidth();
                            canvas.drawRect(offsetX(width - 50f),
                                    offsetY(priceY - scrollOffset - 25f),
                                    offsetX(width),
                                    AppUtils.bottomY(priceY, scrollOffset, 25f, this),
                                    fillPaint);
                            textPaint.setTextAlign(Paint.Align.CENTER);
                            canvas.drawText("损",
                                    offsetX(width - 25f),
                                    offsetY(textHeight / 2f + (priceY - scrollOffset) - fontMetrics.bottom),
                                    textPaint);
                        }
                    }
                } else {
                    // Without trading, only active conditions get a label. Open conditions with
                    // rof 1 are colored buyColor on buy side "1" and indexK otherwise, at alpha
                    // 204 (80%). All others keep fillColor at alpha 77.
                    if (condition.getPauseState() == 0) {
                        if (rof != 0 && condition.getOpenClose().equals("0")) {
                            if (condition.getBuySell().equals("1")) {
                                fillPaint.setColor(buyColor);
                                fillPaint.setAlpha(204);
                            } else {
                                fillPaint.setColor(indexK);
                                fillPaint.setAlpha(204);
                            }
                        }
                        if (condition.getConditionType().equals("2")) {
                            // Stop labels use the fixed thumbnailWidth box with centered text.
                            canvas.drawRect(offsetX(0),
                                    offsetY(priceY - scrollOffset),
                                    offsetX(thumbnailWidth),
                                    AppUtils.bottomY(priceY, scrollOffset, itemHeight, this),
                                    fillPaint);
                            if (condition.getStopType() != 5 && condition.getStopType() != 8) {
                                if (condition.getStopType() == 6 || condition.getStopType() == 9) {
                                    AppUtils.drawTextAt(priceY, scrollOffset, baseline, this, canvas,
                                            AppUtils.conditionLabel(R.string.only_gain, new StringBuilder(), condition, postfix),
                                            offsetX(thumbnailWidth) / 2f,
                                            textPaint);
                                }
                            } else {
                                AppUtils.drawTextAt(priceY, scrollOffset, baseline, this, canvas,
                                        AppUtils.conditionLabel(R.string.only_loss, new StringBuilder(), condition, postfix),
                                        offsetX(thumbnailWidth) / 2f,
                                        textPaint);
                            }
                        } else {
                            if (condition.getOpenClose().equals("4")) {
                                action = condition.getVolume() + postfix;
                                if (rof != 0) {
                                    if (condition.getBuySell().equals("1")) {
                                        action = AppInitializer.getContext().getString(R.string.against_many) + action;
                                    } else {
                                        action = AppInitializer.getContext().getString(R.string.against_empty) + action;
                                    }
                                }
                            } else {
                                action = TradeUtils.findContractBean(AppConstants.buySellNames, condition.getBuySell())
                                        + TradeUtils.findContractBean(AppConstants.openCloseNames, condition.getOpenClose())
                                        + condition.getVolume() + postfix;

                                if (TradeUtils.isSpecialMarket()) {
                                    action = TradeUtils.findContractBean(AppConstants.buySellNames, condition.getBuySell())
                                            + condition.getVolume() + postfix;
                                } else if (hasPosition != 0) {
                                    action = action
                                            .replace(AppInitializer.getContext().getString(R.string.buy_flat), AppInitializer.getContext().getString(R.string.flat_empty))
                                            .replace(AppInitializer.getContext().getString(R.string.sell_flat), AppInitializer.getContext().getString(R.string.flat_many));
                                }

                                if (rof == 0) {
                                    action = condition.getVolume() + postfix;
                                }
                            }
                            canvas.drawRect(offsetX(0),
                                    offsetY(priceY - scrollOffset),
                                    offsetX(textPaint.measureText(action) + 20),
                                    AppUtils.bottomY(priceY, scrollOffset, itemHeight, this),
                                    fillPaint);
                            textPaint.setTextAlign(Paint.Align.LEFT);
                            AppUtils.drawTextAt(priceY, scrollOffset, baseline, this, canvas, action, offsetX(10), textPaint);
                            if (condition.getStopType() != 0) {
                                float width = chart.getWidth() == 0 ? defaultWidth : chart.getWidth();
                                canvas.drawRect(offsetX(width - 50f),
                                        offsetY(priceY - scrollOffset - 25f),
                                        offsetX(width),
                                        AppUtils.bottomY(priceY, scrollOffset, 25f, this),
                                        fillPaint);
                                textPaint.setTextAlign(Paint.Align.CENTER);
                                canvas.drawText("损",
                                        offsetX(width - 25f),
                                        offsetY(textHeight / 2f + (priceY - scrollOffset) - fontMetrics.bottom),
                                        textPaint);
                            }
                        }
                    }
                }

            }
        } else {
            // This branch draws the line being placed, using currentQuote. Without a selected
            // condition, an empty one with pause state 0 stands in, so the line draws as active.
            ConditionListResTBean condition;
            if (TradeDataManager.conditionListP != null && TradeDataManager.conditionListP.size() > 0) {
                condition = TradeDataManager.conditionListP.get(0);
            } else {
                condition = new ConditionListResTBean();
                condition.setPauseState(0);
            }
            // Nothing is drawn for the pending line while the chart animates or while
            // lastResultCode is negative.
            if (TradeConditionSync.lastResultCode >= 0 && !chart.animating) {
                fillPaint.setColor(accentColor);
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    fillPaint.setAlpha(178);
                } else {
                    fillPaint.setAlpha(217);
                }

                // When there is no contract code, the line starts at one third of chartHeight.
                // That price is written back to the chart so the next draw finds it. When
                // minPrice, anchorValue and priceRange are all zero there is no scale yet, and
                // drawing stops here.
                String contractCode2 = contractCode;
                if (contractCode == null || contractCode.equals("")) {
                    if (minPrice == 0 && anchorValue == 0 && priceRange == 0) {
                        return;
                    }
                    contractCode2 = formatValueAt(chartHeight * 0.33333334f, minPrice, anchorValue);
                    chart.setContractCode(contractCode2);
                }

                // Trailing zeros are stripped before the price is stored in currentQuote and
                // parsed for position. This runs on every draw.
                contractCode2 = TradeUtils.stripTrailingZeros2(contractCode2);
                TradeDataManager.currentQuote.setPrice(contractCode2);
                TradeDataManager.currentQuote.setOrderType(type);

                float conditionYPos = toScreenY(Float.parseFloat(contractCode2), minPrice, anchorValue, priceRange);
                if (conditionYPos > scrollOffset - hitTolerance
                        && conditionYPos < getFillRatio() * chartHeight + scrollOffset + hitTolerance) {
                    if (condition.getPauseState() == 0) {
                        // For result codes 1 and 3, the round handle is shown only when hasOrders
                        // is set. Without it the line runs across the full width with no handle.
                        if (TradeConditionSync.lastResultCode != 1 && TradeConditionSync.lastResultCode != 3) {
                            whitePaint.setAlpha(100);
                            float offset = 4f * displayMetrics.density;
                            canvas.drawCircle(offsetX(chartWidth / 2),
                                    offsetY(conditionYPos - scrollOffset),
                                    8f * displayMetrics.density, whitePaint);
                            whitePaint.setAlpha(255);
                            canvas.drawCircle(offsetX(chartWidth / 2),
                                    offsetY(conditionYPos - scrollOffset),
                                    offset, whitePaint);
                            canvas.drawLine(offsetX(0),
                                    offsetY(conditionYPos - scrollOffset),
                                    offsetX(chartWidth / 2 - offset),
                                    offsetY(conditionYPos - scrollOffset),
                                    linePaint);
                            canvas.drawLine(offsetX(chartWidth / 2 + offset),
                                    offsetY(conditionYPos - scrollOffset),
                                    offsetX(chartWidth),
                                    offsetY(conditionYPos - scrollOffset),
                                    linePaint);
                        } else {
                            if (hasOrders) {
                                whitePaint.setAlpha(100);
                                float offset = 4f * displayMetrics.density;
                                canvas.drawCircle(offsetX(chartWidth / 2),
                                        offsetY(conditionYPos - scrollOffset),
                                        8f * displayMetrics.density, whitePaint);
                                whitePaint.setAlpha(255);
                                canvas.drawCircle(offsetX(chartWidth / 2),
                                        offsetY(conditionYPos - scrollOffset),
                                        offset, whitePaint);
                                canvas.drawLine(offsetX(0),
                                        offsetY(conditionYPos - scrollOffset),
                                        offsetX(chartWidth / 2 - offset),
                                        offsetY(conditionYPos - scrollOffset),
                                        linePaint);
                                canvas.drawLine(offsetX(chartWidth / 2 + offset),
                                        offsetY(conditionYPos - scrollOffset),
                                        offsetX(chartWidth),
                                        offsetY(conditionYPos - scrollOffset),
                                        linePaint);
                            } else {
                                canvas.drawLine(offsetX(0),
                                        offsetY(conditionYPos - scrollOffset),
                                        offsetX(chartWidth),
                                        offsetY(conditionYPos - scrollOffset),
                                        linePaint);
                            }
                        }
                    } else {
                        if (TradeConditionSync.lastResultCode != 1 && TradeConditionSync.lastResultCode != 3) {
                            canvas.drawCircle(offsetX(chartWidth / 2),
                                    offsetY(conditionYPos - scrollOffset),
                                    displayMetrics.density / 1.5f * 6f, strokePaint2);
                            canvas.drawCircle(offsetX(chartWidth / 2),
                                    offsetY(conditionYPos - scrollOffset),
                                    displayMetrics.density / 1.5f * 3f, fillPaint2);
                            AppUtils.drawLineAt(conditionYPos, scrollOffset, this,
                                    offsetX(0f),
                                    offsetY(conditionYPos - scrollOffset),
                                    offsetX(chartWidth / 2 - displayMetrics.density / 1.5f * 6f),
                                    dottedPaint);
                            AppUtils.drawLineAt(conditionYPos, scrollOffset, this,
                                    offsetX(displayMetrics.density / 1.5f * 6f + chartWidth / 2),
                                    offsetY(conditionYPos - scrollOffset),
                                    offsetX(chartWidth),
                                    dottedPaint);
                        } else {
                            if (hasOrders) {
                                canvas.drawCircle(offsetX(chartWidth / 2),
                                        offsetY(conditionYPos - scrollOffset),
                                        displayMetrics.density / 1.5f * 6f, strokePaint2);
                                canvas.drawCircle(offsetX(chartWidth / 2),
                                        offsetY(conditionYPos - scrollOffset),
                                        displayMetrics.density / 1.5f * 3f, fillPaint2);
                                AppUtils.drawLineAt(conditionYPos, scrollOffset, this,
                                        offsetX(0f),
                                        offsetY(conditionYPos - scrollOffset),
                                        offsetX(chartWidth / 2 - displayMetrics.density / 1.5f * 6f),
                                        dottedPaint);
                                AppUtils.drawLineAt(conditionYPos, scrollOffset, this,
                                        offsetX(displayMetrics.density / 1.5f * 6f + chartWidth / 2),
                                        offsetY(conditionYPos - scrollOffset),
                                        offsetX(chartWidth),
                                        dottedPaint);
                            } else {
                                AppUtils.drawLineAt(conditionYPos, scrollOffset, this,
                                        offsetX(0f),
                                        offsetY(conditionYPos - scrollOffset),
                                        offsetX(chartWidth),
                                        dottedPaint);
                            }
                        }
                    }

                    String orderText;
                    // Order type 0 gets the loss label, 1 the gain label and 2 the full order
                    // label. Other types draw the line with no label.
                    if (type == 0) {
                        StringBuilder labelBuilder = AppUtils.joinBuilder("", contractCode2, ",")
                                .append(AppInitializer.getContext().getString(R.string.only_loss));
                        StringBuilder prefixBuilder = new StringBuilder().append("");
                        orderText = AppUtils.orderLabel(TradeDataManager.currentQuote, prefixBuilder, labelBuilder, postfix);
                        // The box is the text width plus 0.2 of a row height. The text is centered
                        // at half of the box's right edge.
                        float f = itemHeight * 0.2f + textPaint.measureText(orderText);
                        canvas.drawRect(offsetX(0),
                                offsetY(conditionYPos - scrollOffset),
                                offsetX(f),
                                AppUtils.bottomY(conditionYPos, scrollOffset, itemHeight, this),
                                fillPaint);
                        AppUtils.drawTextAt(conditionYPos, scrollOffset, baseline, this, canvas, orderText, offsetX(f) / 2f, textPaint);
                    } else if (type == 1) {
                        StringBuilder labelBuilder = AppUtils.joinBuilder("", contractCode2, ",")
                                .append(AppInitializer.getContext().getString(R.string.only_gain));
                        StringBuilder prefixBuilder = new StringBuilder().append("");
                        orderText = AppUtils.orderLabel(TradeDataManager.currentQuote, prefixBuilder, labelBuilder, postfix);
                        float f = itemHeight * 0.2f + textPaint.measureText(orderText);
                        canvas.drawRect(offsetX(0),
                                offsetY(conditionYPos - scrollOffset),
                                offsetX(f),
                                AppUtils.bottomY(conditionYPos, scrollOffset, itemHeight, this),
                                fillPaint);
                        AppUtils.drawTextAt(conditionYPos, scrollOffset, baseline, this, canvas, orderText, offsetX(f) / 2f, textPaint);
                    } else if (type == 2) {
                        if (TradeDataManager.currentQuote.getKaiOrPing().equals("4")) {
                            if (rof != 0) {
                                if (TradeDataManager.currentQuote.getBuyOrSell().equals("1")) {
                                    StringBuilder labelBuilder = AppUtils.pairBuilder(contractCode2, ",")
                                            .append(AppInitializer.getContext().getString(R.string.against_many));
                                    StringBuilder prefixBuilder = new StringBuilder().append("");
                                    orderText = AppUtils.orderLabel(TradeDataManager.currentQuote, prefixBuilder, labelBuilder, postfix);
                                } else {
                                    StringBuilder labelBuilder = AppUtils.pairBuilder(contractCode2, ",")
                                            .append(AppInitializer.getContext().getString(R.string.against_empty));
                                    StringBuilder prefixBuilder = new StringBuilder().append("");
                                    orderText = AppUtils.orderLabel(TradeDataManager.currentQuote, prefixBuilder, labelBuilder, postfix);
                                }
                            } else {
                                StringBuilder labelBuilder = AppUtils.pairBuilder(contractCode2, ",");
                                StringBuilder prefixBuilder = AppUtils.startBuilder("");
                                orderText = AppUtils.orderLabel(TradeDataManager.currentQuote, prefixBuilder, labelBuilder, postfix);
                            }
                        } else {
                            StringBuilder labelBuilder = AppUtils.pairBuilder(contractCode2, ",")
                                    .append(TradeUtils.findContractBean(AppConstants.buySellNames, TradeDataManager.currentQuote.getBuyOrSell()))
                                    .append(TradeUtils.findContractBean(AppConstants.openCloseNames, TradeDataManager.currentQuote.getKaiOrPing()));
                            StringBuilder prefixBuilder = new StringBuilder().append("");
                            orderText = AppUtils.orderLabel(TradeDataManager.currentQuote, prefixBuilder, labelBuilder, postfix);
                            if (TradeUtils.isSpecialMarket()) {
                                StringBuilder marketBuilder = AppUtils.pairBuilder(contractCode2, ",")
                                        .append(TradeUtils.findContractBean(AppConstants.buySellNames, TradeDataManager.currentQuote.getBuyOrSell()));
                                StringBuilder marketPrefix = new StringBuilder().append("");
                                orderText = AppUtils.orderLabel(TradeDataManager.currentQuote, marketPrefix, marketBuilder, postfix);
                            } else if (hasPosition != 0) {
                                orderText = orderText
                                        .replace(AppInitializer.getContext().getString(R.string.buy_flat), AppInitializer.getContext().getString(R.string.flat_empty))
                                        .replace(AppInitializer.getContext().getString(R.string.sell_flat), AppInitializer.getContext().getString(R.string.flat_many));
                            }
                            if (rof == 0) {
                                StringBuilder plainBuilder = AppUtils.pairBuilder(contractCode2, ",");
                                StringBuilder plainPrefix = AppUtils.startBuilder("");
                                orderText = AppUtils.orderLabel(TradeDataManager.currentQuote, plainPrefix, plainBuilder, postfix);
                            }
                        }

                        canvas.drawRect(offsetX(0),
                                offsetY(conditionYPos - scrollOffset),
                                offsetX(textPaint.measureText("" + orderText) + 20),
                                AppUtils.bottomY(conditionYPos, scrollOffset, itemHeight, this),
                                fillPaint);
                        textPaint.setTextAlign(Paint.Align.LEFT);
                        AppUtils.drawTextAt(conditionYPos, scrollOffset, baseline, this, canvas,
                                AppUtils.concat("", orderText), offsetX(10), textPaint);
                        if (condition.getStopType() != 0) {
                            float width = chart.getWidth() == 0 ? defaultWidth : chart.getWidth();
                            canvas.drawRect(offsetX(width - 50f),
                                    offsetY(conditionYPos - scrollOffset - 25f),
                                    offsetX(width),
                                    AppUtils.bottomY(conditionYPos, scrollOffset, 25f, this),
                                    fillPaint);
                            textPaint.setTextAlign(Paint.Align.CENTER);
                            canvas.drawText("损",
                                    offsetX(width - 25f),
                                    offsetY(textHeight / 2f + (conditionYPos - scrollOffset) - fontMetrics.bottom),
                                    textPaint);
                        }
                    }
                }
            }
        }

        // The pooled paints go back to the pool here, and none may be used after these calls.
        barPaint.recycle();
        linePaint.recycle();
        whitePaint.recycle();
        fillPaint.recycle();
        fillPaint2.recycle();
        dottedPaint.recycle();
        strokePaint2.recycle();
        textPaint.recycle();
        bgPaint.recycle();
        iconPaint.recycle();

        // After each draw, currentQuote's open/close, side and hand count go to the handler as
        // message 35. Nothing is sent when currentQuote is null.
        Bundle bundle = new Bundle();
        TradeOrder currentOrder = TradeDataManager.currentQuote;
        if (currentOrder == null) {
            return;
        }

        bundle.putString("inputOpenClose", currentOrder.getKaiOrPing());
        bundle.putString("inputBidAsk", TradeDataManager.currentQuote.getBuyOrSell());
        bundle.putFloat("inputHandNum", TradeDataManager.currentQuote.getHandNum());

        Message message = new Message();
        message.what = 35;
        message.setData(bundle);
        if (handler != null) {
            handler.sendMessage(message);
        }
    }
}
