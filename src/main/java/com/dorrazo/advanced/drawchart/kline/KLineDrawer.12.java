package com.dorrazo.advanced.drawchart.kline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import app.common.text.outline.OutlinedHelpers;
import app.core.base.config.store.PrefsHolder;
import app.init.AppInitializer;
import app.chart.view.LineDrawer;
import app.trade.util.DateUtil;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.bambooutils.utils.SortComparator;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import java.util.ArrayList;
import java.util.Collections;

/**
 * K线条件单绘制器
 * 负责在K线图上绘制条件单线（触发价线）及其标签
 */
public class KLineDrawer extends LineDrawer {

    // region 颜色和样式字段
    public static int colorWhite = -1;
    public static int colorMagenta = -65281;
    public static int colorGray = -7829368;
    /**
     * Static, so a change made through one drawer affects every instance.
     */
    public static int gridColor;
    public static int dashMode;
    public static int fillColor2;
    public static int bandStyle;
    public static int textColor;
    public static int accentColor;
    public static float strokeWidth;
    public static PathEffect dashEffect;
    public static PathEffect dashEffect2;

    /**
     * 暗色主题条件单线颜色列表
     */
    public static final int[] darkThemeLineColors;

    /**
     * 亮色主题条件单线颜色列表
     */
    public static final int[] lightThemeLineColors;
    // endregion

    private Context context;
    /**
     * 视图宽度为 0 时使用的宽度
     */
    private float barWidth;
    /**
     * Text size for all condition labels.
     */
    private float textSize2;
    Handler handler;

    /**
     * K线视图引用，用于获取坐标转换信息和绘图上下文
     */
    KLineView chartView;

    private int decimalPlaces;
    private QuoteBean quote;
    private DisplayMetrics displayMetrics;
    public Bitmap bitmapA;
    /**
     * When true, the selected-line fill uses alpha 178 instead of 217.
     */
    private boolean useThinLines = true;
    private float rightSpace;
    private float leftSpace;
    private float chartHeight;
    public float chartTop;
    private boolean hasSubChart;
    public float scale;
    public float chartWidth;

    /**
     * 选中下标（-1 表示无选中）
     */
    private int selectedIndex;

    /**
     * 压缩模式，缩小标签尺寸且不绘制触发价线标签
     */
    private boolean compactMode;
    /**
     * Refilled and sorted on every drawConditions call, so contents are valid only after a draw.
     */
    public ArrayList<ConditionListResTBean> conditionList;

    /**
     * 绘制K线条件单线
     * <p>
     * 绘制流程：
     * 1. 初始化 Paint 样式（触发价线、触发价点、虚线、文字样式等）
     * 2. 遍历条件单列表，区分买入/卖出选择颜色，绘制每条条件单线和标签
     * 3. 绘制待触发的条件单线（触摸中绘制加粗线+圆点，暂停时绘制暂停样式）
     * 4. 无待触发条件单时绘制当前触发价线，并根据 dlType 绘制止损/止盈/普通标签
     * 5. 回收 Paint，并把当前下单方向、开平和手数通知 handler
     *
     * @param dlType       标签类型: 0=止损, 1=止盈, 2=普通
     * @param displayMode  未使用
     * @param valueStr     触发价字符串，为空时按图表位置计算
     * @param regionStart  价格转坐标参数
     * @param regionHeight 价格转坐标参数
     * @param showFlag     是否绘制触发价点
     * @param rangeStart   计算价格标签用参数
     * @param rangeEnd     计算价格标签用参数
     * @param xOffset      计算价格标签用参数
     */
    public void drawConditions(final int dlType, float displayMode, String valueStr, final float regionStart,
            final float regionHeight, boolean showFlag, String rangeStart, String rangeEnd, String xOffset) {

        // Sizes scale with density / 1.5. At density 3.0, the label is 60 high, 290 wide, with a
        // short width of 170. Compact mode divides these by the view's scale factor.
        float labelHeight = (displayMetrics.density / 1.5f) * 30;
        float labelWidth = (displayMetrics.density / 1.5f) * 145;
        float shortLabelWidth = (displayMetrics.density / 1.5f) * 85;
        if (compactMode) {
            labelHeight /= chartView.scaleFactor;
            labelWidth /= chartView.scaleFactor;
            shortLabelWidth /= chartView.scaleFactor;
        }
        // 触发价线-start
        PooledPaint dashPaint = PooledPaint.obtain();
        dashPaint.setColor(dashMode);
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);

        // A zero strokeWidth falls back to 2.5 px. Otherwise the trigger line is twice the shared
        // width, so 1.5 gives 3.
        if (strokeWidth != 0) {
            dashPaint.setStrokeWidth(strokeWidth * 2);
        } else {
            dashPaint.setStrokeWidth(2.5F);
        }
        // 触发价线-end
        // 触发价点-start
        PooledPaint fillPaint = PooledPaint.obtain();
        fillPaint.setColor(bandStyle);
        fillPaint.setAntiAlias(true);
        if (strokeWidth != 0) {
            fillPaint.setStrokeWidth(strokeWidth);
        }
        // 触发价点-end
        // 普通虚线-start
        PooledPaint downPaint = PooledPaint.obtain();// 普通虚线
        downPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        downPaint.setStyle(Paint.Style.STROKE);
        downPaint.setColor(bandStyle);
        downPaint.setPathEffect(dashEffect);
        if (strokeWidth != 0) {
            downPaint.setStrokeWidth(strokeWidth);
        }
        // 普通虚线-end

        // 线条颜色透明度前缀
        String lineAlpha = TradeConditionSync.lastResultCode >= 0 ? "#99" : "#FF";

        PooledPaint fillPaint2 = PooledPaint.obtain();
        fillPaint2.setColor(fillColor2);
        fillPaint2.setStyle(Paint.Style.FILL);
        fillPaint2.setAlpha(77);

        // 文字样式
        PooledPaint fontPaint = PooledPaint.obtain();
        fontPaint.setColor(textColor);
        fontPaint.setTextAlign(Paint.Align.CENTER);
        fontPaint.setTextSize(textSize2);

        // 暂停状态虚线-start
        PooledPaint accentPaint = PooledPaint.obtain();
        accentPaint.setColor(accentColor);
        accentPaint.setAntiAlias(true);
        accentPaint.setStyle(Paint.Style.STROKE);
        if (strokeWidth != 0) {
            accentPaint.setStrokeWidth(strokeWidth);
        }
        accentPaint.setPathEffect(dashEffect2);
        // 暂停状态虚线-end

        // 空心圆圈-start
        PooledPaint accentCirclePaint = PooledPaint.obtain();
        accentCirclePaint.setColor(accentColor);
        accentCirclePaint.setAntiAlias(true);
        accentCirclePaint.setStyle(Paint.Style.STROKE);
        if (strokeWidth != 0) {
            accentCirclePaint.setStrokeWidth(strokeWidth);
        }
        // 空心圆圈-end

        // 矩形背景-start
        PooledPaint rectPaint = PooledPaint.obtain();
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setAlpha(25);
        // 矩形背景-end

        // 背景颜色透明度前缀
        String strColor;
        if (TradeConditionSync.lastResultCode >= 0) {
            strColor = "#33";
        } else {
            strColor = "#66";
        }

        // 图片-start
        PooledPaint bitmapPaint = PooledPaint.obtain();
        bitmapPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);//对位图进行滤波处理
        bitmapPaint.setDither(true);
        // 图片-end

        // 实心圆形-start
        PooledPaint solidPaint = PooledPaint.obtain();
        solidPaint.setColor(accentColor);
        solidPaint.setAntiAlias(true);// 抗锯齿
        // 实心圆形-end
        Paint.FontMetrics metrics = fontPaint.getFontMetrics();
        float fontHeight = metrics.bottom - metrics.top;
        // Baseline that centres the text in a label box. With labelHeight 60, top -28 and bottom
        // 7, fontHeight is 35 and the baseline is 60 - 12.5 - 7 = 40.5.
        float textBaseline = labelHeight - (labelHeight - fontHeight) / 2 - metrics.bottom;
        fontPaint.setAntiAlias(true);
        int reallyHolding;
        // If the first element of the result is "1", reallyHolding is set. That flag swaps the
        // buy-flat and sell-flat texts for flat-empty and flat-many in the labels below.
        if (TradeCache.isReallyChicang(chartView.getStockCode(), chartView.getAccountId(),
                OutlinedHelpers.startWith("").append(chartView.getMarketId()).toString())[0].equals("1")) {
            reallyHolding = 1;
        } else {
            reallyHolding = 0;
        }
        int showDirection;
        // 0 only while touching with nothing selected. Labels then drop side and open/close and
        // show just price and volume.
        if (chartView.isTouching() && this.selectedIndex == -1) {
            showDirection = 0;
        } else {
            showDirection = 1;
        }
        // Account 601 uses the chart's own unit name. Other accounts use stocks when the contract
        // ratio check passes, and hands otherwise, including when quote is null.
        String lots;//单位
        if (TradeUtils.isAccount601()) {
            lots = chartView.getUnitName();
        } else {
            if (this.quote != null && TradeUtils.getContractRatio(this.quote.getContractCode())) {
                lots = AppInitializer.getContext().getString(R.string.stocks);//股
            } else {
                lots = AppInitializer.getContext().getString(R.string.hand);//手
            }
        }
        // Holds the serial of the first pending condition while the finger is down and no line is
        // shown. The loop below then skips that condition, because the pending block draws it
        // separately instead of twice.
        ArrayList<Object> includeList = new ArrayList<>();
        if (chartView.isTouching() && !chartView.isShowingLine()) {
            ArrayList<ConditionListResTBean> touchedConditions = TradeDataManager.conditionListP;
            if (touchedConditions != null && touchedConditions.size() > 0) {
                includeList.add(TradeDataManager.conditionListP.get(0).getCondiSeral());
            }
        }
        //移动价线之后重新取值
        this.conditionList.clear();
        // region 条件单 买入 红色 卖出 绿色
        boolean isOutOfBounds = false;
        for (ConditionListResTBean mConditionListResTBean : TradeDataManager.conditionListN) {
            // Conditions whose SHFlag is "3" are neither drawn nor added to conditionList.
            if (!includeList.contains(mConditionListResTBean.getCondiSeral()) && !"3".equals(mConditionListResTBean.getSHFlag())) {
                // compPrice must parse as a float. A null or non-numeric value throws and ends the
                // draw before the paints are recycled.
                float cst = Float.valueOf(mConditionListResTBean.getCompPrice());
                // In a special market with a price scale other than 1, snaps the price to the tick
                // grid before it is placed and labelled.
                if (TradeUtils.isSpecialMarket() && 1.0F != KLineView.priceScale) {
                    cst = Float.parseFloat(TradeUtils.adjustPriceByTick(false, cst, KLineView.priceScale));//对价格进行的tick处理 到对应小数点
                }
                this.conditionList.add(mConditionListResTBean);
                String priceText = TradeUtils.formatDouble(cst, decimalPlaces);
                String orderLabel;
                boolean darkTheme;
                int colorIndex;
                int eoIndex;
                //卖出
                if ("3".equals(mConditionListResTBean.getBidAsk())) {
                    String eoFlag = mConditionListResTBean.getEOFlag();
                    // Maps EOFlag "0" to 0, "1" to 1 and "4" to 2, and everything else to -1. The
                    // cases are the hash codes of those one-character strings (48, 49, 52), and
                    // equals() confirms the match. A null EOFlag throws here.
                    switch (eoFlag.hashCode()) {
                        case 48:
                            if (eoFlag.equals("0")) {
                                eoIndex = 0;
                                break;
                            }
                            eoIndex = -1;
                            break;
                        case 49:
                            if (eoFlag.equals("1")) {
                                eoIndex = 1;
                                break;
                            }
                            eoIndex = -1;
                            break;
                        case 52:
                            if (eoFlag.equals("4")) {
                                eoIndex = 2;
                            } else eoIndex = -1;
                            break;
                        default:
                            eoIndex = -1;
                            break;
                    }
                    // Buy-flat and sell-flat share the Line3 colour key, and the two close-against
                    // labels share Line4. Only the open labels use separate keys (Line1 for buy,
                    // Line2 for sell). An unknown flag gets an empty label and the first
                    // dark-theme colour.
                    switch (eoIndex) {
                        case 0:
                            orderLabel = (TradeUtils.isSpecialMarket()) ? context.getResources().getString(R.string.only_sell) : context.getResources().getString(R.string.sell_open);//只卖(卖开)
                            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine2Key", 1);
                                darkTheme = true;
                            } else {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine2KeyLight", 1);
                                darkTheme = false;
                            }
                            break;
                        case 1:
                            orderLabel = context.getResources().getString(R.string.sell_flat);// 卖平
                            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine3Key", 1);
                                darkTheme = true;
                            } else {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine3KeyLight", 1);
                                darkTheme = false;
                            }
                            break;
                        case 2:
                            orderLabel = context.getResources().getString(R.string.against_empty);// 平空
                            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine4Key", 1);
                                darkTheme = true;
                            } else {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine4KeyLight", 1);
                                darkTheme = false;
                            }
                            break;
                        default:
                            orderLabel = "";
                            darkTheme = true;
                            colorIndex = 1;
                            break;

                    }
                    //买入
                } else {
                    String eoFlag = mConditionListResTBean.getEOFlag();
                    switch (eoFlag.hashCode()) {
                        case 48:
                            if (eoFlag.equals("0")) {
                                eoIndex = 0;
                                break;
                            }
                            eoIndex = -1;
                            break;
                        case 49:
                            if (eoFlag.equals("1")) {
                                eoIndex = 1;
                                break;
                            }
                            eoIndex = -1;
                            break;
                        case 52:
                            if (eoFlag.equals("4")) {
                                eoIndex = 2;
                            } else eoIndex = -1;
                            break;
                        default:
                            eoIndex = -1;
                            break;
                    }

                    switch (eoIndex) {
                        case 0:
                            orderLabel = (TradeUtils.isSpecialMarket()) ? context.getResources().getString(R.string.only_buy) : context.getResources().getString(R.string.buy_open);// 只买(买开)
                            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine1Key", 1);
                                darkTheme = true;
                            } else {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine1KeyLight", 1);
                                darkTheme = false;
                            }
                            break;
                        case 1:
                            orderLabel = context.getResources().getString(R.string.buy_flat);// 买平
                            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine3Key", 1);
                                darkTheme = true;
                            } else {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine3KeyLight", 1);
                                darkTheme = false;
                            }
                            break;
                        case 2:
                            orderLabel = context.getResources().getString(R.string.against_many);// 平多
                            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine4Key", 1);
                                darkTheme = true;
                            } else {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine4KeyLight", 1);
                                darkTheme = false;
                            }
                            break;
                        default:
                            orderLabel = "";
                            darkTheme = true;
                            colorIndex = 1;
                            break;
                    }
                }

                String str5 = OutlinedHelpers.joinThree(priceText, " ", orderLabel)
                        .append(mConditionListResTBean.getFormattedOrderVol()).append(lots).toString();
                // 按主题取线条和背景颜色
                if (darkTheme) {
                    StringBuilder builder = OutlinedHelpers.startWith(lineAlpha);
                    // The stored colour setting counts from 1, while the arrays count from 0. A
                    // stored 3 reads element 2, and the default 1 reads element 0. A stored value
                    // outside 1..array length throws.
                    colorIndex--;
                    StringBuilder fillBuilder = OutlinedHelpers.applyColorAndChain(darkThemeLineColors[colorIndex], builder, downPaint, strColor);
                    OutlinedHelpers.applyColor(darkThemeLineColors[colorIndex], fillBuilder, rectPaint);
                } else {
                    StringBuilder builder = OutlinedHelpers.startWith(lineAlpha);
                    colorIndex--;
                    StringBuilder fillBuilder = OutlinedHelpers.applyColorAndChain(lightThemeLineColors[colorIndex], builder, downPaint, strColor);
                    OutlinedHelpers.applyColor(lightThemeLineColors[colorIndex], fillBuilder, rectPaint);
                }
                float measureText = fontPaint.measureText(str5);//价线的字符长度
                boolean rejected = mConditionListResTBean.isRejected();
                // 带图片时多留出图片宽度
                labelWidth = rejected ? 1.2F * labelHeight + measureText : 0.2F * labelHeight + measureText;
                float lo1 = priceToY(cst, regionStart, regionHeight);

                // Visible band is chartTop to chartTop + chartHeight * scale. A condition outside
                // it only sets isOutOfBounds.
                if (lo1 >= chartTop && lo1 <= chartTop + this.chartHeight * scale) {

                    OutlinedHelpers.drawHorizontalLine(lo1, chartTop, this, toChartX(0), toCanvasY(lo1 - chartTop), toChartX(chartView.getChartWidth()), downPaint);
                    canvas.drawRect(toChartX(0), toCanvasY(lo1 - chartTop), toChartX(labelWidth), OutlinedHelpers.bottomY(lo1, chartTop, labelHeight, this), rectPaint);
                    // Any non-zero strategy type adds a 50 x 25 box at the right edge, labelled 损.
                    // It uses barWidth when the view width is still 0.
                    if (mConditionListResTBean.getStrategyType() != 0) {
                        float f5 = this.chartView.getWidth() == 0 ? barWidth : this.chartView.getWidth();

                        canvas.drawRect(toChartX(f5 - 50), toCanvasY(lo1 - chartTop - 25), toChartX(f5), OutlinedHelpers.bottomY(lo1, chartTop, 25.0F, this), rectPaint);// 右边的矩形
                        fontPaint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText("损", toChartX(f5 - 25), toCanvasY(fontHeight / 2 + (lo1 - chartTop) - metrics.bottom), fontPaint);
                    }
                    // Fades the text to 153, matching the #99 line alpha. It must be reset to 255
                    // after the text, because fontPaint is shared by every later label.
                    if (TradeConditionSync.lastResultCode >= 0)
                        fontPaint.setAlpha(153);
                    if (rejected) {
                        if (rejected) {
                            if (bitmapA == null) {
                                bitmapA = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_condi_pc);
                            }
                            Rect rect1 = new Rect(0, 0, bitmapA.getWidth(), bitmapA.getHeight());
                            RectF rectF5 = new RectF(labelHeight / 5, labelHeight / 4 + lo1, labelHeight * 4 / 5,
                                    OutlinedHelpers.scaleAndAdd(labelHeight, 3.0F, 4.0F, lo1));
                            canvas.drawBitmap(bitmapA, rect1, rectF5, bitmapPaint);
                        }
                        fontPaint.setTextAlign(Paint.Align.LEFT);
                        OutlinedHelpers.drawTextAtOffset(lo1, chartTop, textBaseline, this, canvas, str5, toChartX(labelHeight), fontPaint);
                    } else {
                        fontPaint.setTextAlign(Paint.Align.CENTER);
                        OutlinedHelpers.drawTextAtOffset(lo1, chartTop, textBaseline, this, canvas, str5, toChartX(labelWidth) / 2, fontPaint);
                    }

                    if (TradeConditionSync.lastResultCode >= 0)
                        fontPaint.setAlpha(255);

                } else {
                    // 条件单价格不在可见区域内
                    isOutOfBounds = true;
                }
            }

        }

        // Comparator mode 2 fixes the order other code reads from conditionList.
        if (conditionList.size() > 0) {
            Collections.sort(conditionList, new SortComparator(new ConditionListResTBean(), 2));
        }

        // The tip (message 34) is sent only when some condition is off screen and auto load is on.
        // It is suppressed while the preference for this contract key equals today's date in
        // GMT+8, yyyyMMdd.
        if (isOutOfBounds && chartView.isAutoLoad()) {

            if (PrefsHolder.connectPrefs != null && quote != null && !PrefsHolder.connectPrefs.getString(quote.getContractKey(), "").equals(DateUtil.formatNowGmt8("yyyyMMdd"))) {

                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("msg", AppInitializer.getContext().getString(R.string.screenOut_drawLineConition));
                message.setData(bundle);
                message.what = 34;
                if (handler != null) handler.sendMessage(message);
            }
        }
        // endregion

        // 待触发的条件单
        ArrayList<ConditionListResTBean> pendingConditions = TradeDataManager.conditionListP;
        // Runs only while a pending condition exists and lastResultCode is neither 2 nor 3.
        // Otherwise the else branch draws the current trigger line, so setting the code to 2 below
        // moves the next draw to that branch.
        if (pendingConditions != null && pendingConditions.size() > 0 && TradeConditionSync.lastResultCode != 2 && TradeConditionSync.lastResultCode != 3) {
            ConditionListResTBean mConditionListResTBean = pendingConditions.get(0);
            String s = mConditionListResTBean.getCompPrice();

            if (TradeUtils.isSpecialMarket() && 1.0f != KLineView.priceScale && s != null && !"".equals(s)) {
                s = TradeUtils.adjustPriceByTick(false, Float.parseFloat(s), KLineView.priceScale);//对价格进行的tick处理 到对应小数点
            }

            // parseFloat throws on a null or empty compPrice. The empty check above only guards
            // the tick adjustment.
            float lm11 = priceToY(Float.parseFloat(s), regionStart, regionHeight);

            // region 绘制触发线
            if (chartView.isTouching()) {// 手指点按点击触发
                fillPaint2.setColor(KLineDrawer.dashMode);
                if (useThinLines) {
                    fillPaint2.setAlpha(178);
                } else {
                    fillPaint2.setAlpha(217);
                }

                // Copies the touched pending condition into currentQuote (side, open/close,
                // volume, price, dlType), and that copy is what message 35 reports at the end. The
                // formatted volume must parse as a float.
                TradeDataManager.currentQuote.update(mConditionListResTBean.getBidAsk(), mConditionListResTBean.getEOFlag(), Float.valueOf(mConditionListResTBean.getFormattedOrderVol()), s, dlType);
                TradeDataManager.currentQuote.setFlag(2);
                // 触发价显示在数轴上
                if (s != null && !"".equals(s)) {
                    this.chartView.noopStringB(OutlinedHelpers.startWith("").append(TradeUtils.roundFloat(Float.parseFloat(s), decimalPlaces)).toString());
                }

                // Records which condition is being edited, for use outside this draw.
                TradeDataManager.editingCondition = mConditionListResTBean;
                // 此处将触发状态标示为2----标示编辑状态
                TradeConditionSync.lastResultCode = 2;
                if (mConditionListResTBean.getPauseSignal() == 0) {// 暂停信号

                    // Selected style: an alpha-100 halo of radius 8 * density, a solid core of 4 *
                    // density, and a line broken around the core. At density 3, the radii are 24
                    // and 12 px.
                    if (lm11 >= chartTop && lm11 <= chartTop + this.chartHeight * scale) {// 在线内
                        fillPaint.setAlpha(100);//实心圆形
                        float density = displayMetrics.density;
                        float density3 = 4 * density;
                        canvas.drawCircle(toChartX(chartWidth / 2), toCanvasY(lm11 - chartTop), density * 8, fillPaint);

                        fillPaint.setAlpha(255);//实心圆形
                        canvas.drawCircle(toChartX(chartWidth / 2), toCanvasY(lm11 - chartTop), density3, fillPaint);

                        // 点中触发价后的线--start
                        canvas.drawLine(toChartX(0), toCanvasY(lm11 - chartTop), toChartX(chartWidth / 2 - (density3)), toCanvasY(lm11 - chartTop), dashPaint);
                        canvas.drawLine(toChartX(chartWidth / 2 + (density3)), toCanvasY(lm11 - chartTop), toChartX(chartView.getChartWidth()), toCanvasY(lm11 - chartTop), dashPaint);
                        // 点中触发价后的线--end
                    } else {
                        showDrawLineTip();
                    }
                } else {
                    // 暂停状态
                    showMessage(AppInitializer.getContext().getString(R.string.pause_status), 2000);
                    if (lm11 >= chartTop && lm11 <= chartTop + this.chartHeight * scale) {// 在线内
                        // Paused style radii are (density / 1.5) * 6 and * 3, so 12 and 6 px at
                        // density 3. The line gap matches the outer ring.
                        canvas.drawCircle(toChartX(chartWidth / 2), toCanvasY(lm11 - chartTop), (displayMetrics.density / 1.5f) * 6, accentCirclePaint);
                        canvas.drawCircle(toChartX(chartWidth / 2), toCanvasY(lm11 - chartTop), (displayMetrics.density / 1.5f) * 3, solidPaint);
                        OutlinedHelpers.drawHorizontalLine(lm11, chartTop, this, toChartX(0), toCanvasY(lm11 - chartTop), toChartX(chartWidth / 2 - ((displayMetrics.density / 1.5f) * 6)), accentPaint);
                        OutlinedHelpers.drawHorizontalLine(lm11, chartTop, this, toChartX((displayMetrics.density / 1.5f) * 6 + chartWidth / 2), toCanvasY(lm11 - chartTop), toChartX(chartView.getChartWidth()), accentPaint);

                    } else {
                        showDrawLineTip();
                    }
                }

            } else {
                // Clears the axis price label once the finger is lifted.
                this.chartView.noopStringB(null);

                if (lm11 >= chartTop && lm11 <= chartTop + this.chartHeight * scale) {// 在线内

                    // A paused pending condition draws no line when not touched.
                    if (mConditionListResTBean.getPauseSignal() == 0) {
                        OutlinedHelpers.drawHorizontalLine(lm11, chartTop, this, toChartX(0), toCanvasY(lm11 - chartTop), toChartX(this.chartView.getChartWidth()), downPaint);
                    }
                } else {
                    // Same daily suppression as the list tip: no message once the contract key's
                    // preference holds today's date in GMT+8.
                    if (PrefsHolder.connectPrefs != null && quote != null && !PrefsHolder.connectPrefs.getString(quote.getContractKey(), "").equals(DateUtil.formatNowGmt8("yyyyMMdd"))) {

                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("msg", AppInitializer.getContext().getString(R.string.screenOut_drawLineConition));
                        message.setData(bundle);
                        message.what = 34;
                        if (handler != null)
                            handler.sendMessage(message);
                    }
                }

            }

            if (!compactMode) {

                if (lm11 >= chartTop && lm11 <= chartTop + this.chartHeight * scale) {// 在线内
                    if (chartView.isTouching()) {// 手指点按点击触发
                        fillPaint2.setColor(KLineDrawer.dashMode);
                        if (useThinLines) {
                            fillPaint2.setAlpha(178);
                        } else {
                            fillPaint2.setAlpha(217);
                        }

                        String str52 = OutlinedHelpers.startWith("").append(TradeUtils.roundFloat(Float.parseFloat(s), decimalPlaces)).toString();
                        // For condiType "2", strategy types 5 and 8 label stop loss, and 6 and 9
                        // label stop profit. Any other type gets only the background box, with no
                        // text.
                        if (mConditionListResTBean.getCondiType().equals("2")) {
                            canvas.drawRect(toChartX(0), toCanvasY(lm11 - chartTop), toChartX(labelWidth), OutlinedHelpers.bottomY(lm11, chartTop, labelHeight, this), fillPaint2);

                            if (mConditionListResTBean.getStrategyType() != 5 && mConditionListResTBean.getStrategyType() != 8) {
                                if (mConditionListResTBean.getStrategyType() == 6 || mConditionListResTBean.getStrategyType() == 9) {
                                    // 止盈
                                    String str5 = OutlinedHelpers.appendResLabel(R.string.only_gain, OutlinedHelpers.joinThree("", str52, ","), mConditionListResTBean, lots);
                                    float measureText1 = labelHeight * 0.2F + fontPaint.measureText(str5);
                                    OutlinedHelpers.drawTextAtOffset(lm11, chartTop, textBaseline, this, canvas, str5, toChartX(measureText1) / 2, fontPaint);
                                }
                            } else {
                                // 止损
                                String str5 = OutlinedHelpers.appendResLabel(R.string.only_loss, OutlinedHelpers.joinThree("", str52, ","), mConditionListResTBean, lots);
                                float measureText1 = labelHeight * 0.2F + fontPaint.measureText(str5);
                                OutlinedHelpers.drawTextAtOffset(lm11, chartTop, textBaseline, this, canvas, str5, toChartX(measureText1) / 2, fontPaint);
                            }
                        } else {
                            String str5;
                            // For close flag "4", buy side "1" reads close-against-many and any
                            // other side reads close-against-empty. Without a direction, only
                            // price and volume are shown.
                            if (mConditionListResTBean.getEOFlag().equals("4")) {
                                if (showDirection != 0) {
                                    if (mConditionListResTBean.getBidAsk().equals("1")) {
                                        str5 = OutlinedHelpers.appendResLabel(R.string.against_many, OutlinedHelpers.joinPair(str52, ","), mConditionListResTBean, lots);
                                    } else {
                                        str5 = OutlinedHelpers.appendResLabel(R.string.against_empty, OutlinedHelpers.joinPair(str52, ","), mConditionListResTBean, lots);
                                    }
                                } else {
                                    str5 = OutlinedHelpers.joinPair(str52, ",").append(mConditionListResTBean.getFormattedOrderVol()).append(lots).toString();
                                }
                            } else {
                                // The label is built from side and open/close lookups. A special
                                // market drops the open/close part. When reallyHolding is set, the
                                // flat labels are swapped for the flat-empty and flat-many texts.
                                str5 = OutlinedHelpers.joinPair(str52, ",").append(TradeUtils.findContractBean(AppConstants.bidAskLabels, mConditionListResTBean.getBidAsk())).append(TradeUtils.findContractBean(AppConstants.openCloseLabels, mConditionListResTBean.getEOFlag())).append(mConditionListResTBean.getFormattedOrderVol()).append(lots).toString();
                                if (TradeUtils.isSpecialMarket()) {
                                    str5 = OutlinedHelpers.joinPair(str52, ",").append(TradeUtils.findContractBean(AppConstants.bidAskLabels, mConditionListResTBean.getBidAsk())).append(mConditionListResTBean.getFormattedOrderVol()).append(lots).toString();
                                } else if (reallyHolding != 0) {
                                    str5 = str5.replace(AppInitializer.getContext().getString(R.string.buy_flat), AppInitializer.getContext().getString(R.string.flat_empty)).replace(AppInitializer.getContext().getString(R.string.sell_flat), AppInitializer.getContext().getString(R.string.flat_many));
                                }

                                // With no direction to show, this overrides every label built
                                // above, leaving price and volume only.
                                if (showDirection == 0) {
                                    str5 = OutlinedHelpers.joinPair(str52, ",").append(mConditionListResTBean.getFormattedOrderVol()).append(lots).toString();
                                }
                            }
                            // The box is the text width plus 20, and the text starts at x 10,
                            // giving 10 px of padding on each side.
                            canvas.drawRect(toChartX(0), toCanvasY(lm11 - chartTop), toChartX(fontPaint.measureText("" + str5) + 20), OutlinedHelpers.bottomY(lm11, chartTop, labelHeight, this), fillPaint2);
                            fontPaint.setTextAlign(Paint.Align.LEFT);
                            OutlinedHelpers.drawTextAtOffset(lm11, chartTop, textBaseline, this, canvas, OutlinedHelpers.concat("", str5), toChartX(10), fontPaint);

                            if (mConditionListResTBean.getStrategyType() != 0) {
                                float f5 = this.chartView.getWidth() == 0 ? barWidth : this.chartView.getWidth();

                                canvas.drawRect(toChartX(f5 - 50), toCanvasY(lm11 - chartTop - 25), toChartX(f5), OutlinedHelpers.bottomY(lm11, chartTop, 25.0F, this), fillPaint2);// 右边的矩形
                                fontPaint.setTextAlign(Paint.Align.CENTER);
                                canvas.drawText("损", toChartX(f5 - 25), toCanvasY(fontHeight / 2 + (lm11 - chartTop) - metrics.bottom), fontPaint);
                            }
                        }


                    } else {
                        if (mConditionListResTBean.getPauseSignal() == 0) {
                            if (mConditionListResTBean.getCondiType().equals("2")) {
                                // When not touching, the stop-loss/profit box has the fixed short
                                // width and its label omits the price.
                                canvas.drawRect(toChartX(0), toCanvasY(lm11 - chartTop), toChartX(shortLabelWidth), OutlinedHelpers.bottomY(lm11, chartTop, labelHeight, this), fillPaint2);

                                if (mConditionListResTBean.getStrategyType() != 5 && mConditionListResTBean.getStrategyType() != 8) {
                                    if (mConditionListResTBean.getStrategyType() == 6 || mConditionListResTBean.getStrategyType() == 9) {
                                        // 止盈
                                        String jk = OutlinedHelpers.appendResLabel(R.string.only_gain, new StringBuilder(), mConditionListResTBean, lots);
                                        OutlinedHelpers.drawTextAtOffset(lm11, chartTop, textBaseline, this, canvas, jk, toChartX(shortLabelWidth) / 2, fontPaint);
                                    }
                                } else {
                                    // 止损
                                    String jkl = OutlinedHelpers.appendResLabel(R.string.only_loss, new StringBuilder(), mConditionListResTBean, lots);
                                    OutlinedHelpers.drawTextAtOffset(lm11, chartTop, textBaseline, this, canvas, jkl, toChartX(shortLabelWidth) / 2, fontPaint);
                                }
                            } else {
                                String str5;
                                if (mConditionListResTBean.getEOFlag().equals("4")) {
                                    str5 = mConditionListResTBean.getFormattedOrderVol() + lots;
                                    if (showDirection != 0) {
                                        if (mConditionListResTBean.getBidAsk().equals("1")) {
                                            str5 = AppInitializer.getContext().getString(R.string.against_many) + str5;
                                        } else {
                                            str5 = AppInitializer.getContext().getString(R.string.against_empty) + str5;
                                        }
                                    }
                                } else {
                                    str5 = TradeUtils.findContractBean(AppConstants.bidAskLabels, mConditionListResTBean.getBidAsk()) + TradeUtils.findContractBean(AppConstants.openCloseLabels, mConditionListResTBean.getEOFlag()) + mConditionListResTBean.getFormattedOrderVol() + lots;
                                    if (TradeUtils.isSpecialMarket()) {
                                        str5 = TradeUtils.findContractBean(AppConstants.bidAskLabels, mConditionListResTBean.getBidAsk()) + mConditionListResTBean.getFormattedOrderVol() + lots;
                                    } else if (reallyHolding != 0) {
                                        str5 = str5.replace(context.getResources().getString(R.string.buy_flat), AppInitializer.getContext().getString(R.string.flat_empty)).replace(AppInitializer.getContext().getString(R.string.sell_flat), AppInitializer.getContext().getString(R.string.flat_many));
                                    }
                                    if (showDirection == 0) {
                                        str5 = mConditionListResTBean.getFormattedOrderVol() + lots;
                                    }
                                }


                                canvas.drawRect(toChartX(0), toCanvasY(lm11 - chartTop), toChartX(fontPaint.measureText(str5) + (20)), OutlinedHelpers.bottomY(lm11, chartTop, labelHeight, this), fillPaint2);
                                fontPaint.setTextAlign(Paint.Align.LEFT);
                                OutlinedHelpers.drawTextAtOffset(lm11, chartTop, textBaseline, this, canvas, str5, toChartX(10), fontPaint);


                                if (mConditionListResTBean.getStrategyType() != 0) {
                                    float f5 = this.chartView.getWidth() == 0 ? barWidth : this.chartView.getWidth();

                                    canvas.drawRect(toChartX(f5 - 50), toCanvasY(lm11 - chartTop - 25), toChartX(f5), OutlinedHelpers.bottomY(lm11, chartTop, 25.0F, this), fillPaint2);// 右边的矩形
                                    fontPaint.setTextAlign(Paint.Align.CENTER);
                                    canvas.drawText("损", toChartX(f5 - 25), toCanvasY(fontHeight / 2 + (lm11 - chartTop) - metrics.bottom), fontPaint);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // With no pending condition, a new bean with pause signal 0 is used. The unpaused
            // style then applies, and its strategy type decides whether the right-edge box
            // appears.
            ConditionListResTBean mTradeConditionListTrig;
            if (TradeDataManager.conditionListP.size() > 0) {
                mTradeConditionListTrig = TradeDataManager.conditionListP.get(0);
            } else {
                mTradeConditionListTrig = new ConditionListResTBean();
                mTradeConditionListTrig.setPauseSignal(0);
            }
            // The current trigger line is drawn only while lastResultCode is non-negative and the
            // chart is enabled. Otherwise nothing is drawn in this branch, but message 35 is still
            // sent.
            if (TradeConditionSync.lastResultCode >= 0 && !chartView.disabled) {
                fillPaint2.setColor(KLineDrawer.dashMode);
                if (useThinLines) {
                    fillPaint2.setAlpha(178);
                } else {
                    fillPaint2.setAlpha(217);
                }
                String str7 = valueStr;
                // An empty valueStr means the price comes from the chart position at one third of
                // scale. The price is then moved one tick relative to the current price when it is
                // not on the tick grid. If that adjustment throws, the raw value is kept. Only in
                // this case is the price pushed to the axis label.
                if (valueStr == null || valueStr.equals("")) {
                    str7 = getValueLabel(hasSubChart, scale * 0.33333334F, regionStart, regionHeight, rangeStart, rangeEnd, xOffset);
                    try {
                        if (!TradeUtils.isDivisibleBy(str7, "" + chartView.getCurrentPrice(), KLineView.priceScale)) {
                            str7 = TradeConditionSync.movePriceByPerPrice(1, str7, chartView.getCurrentPrice(), decimalPlaces, KLineView.priceScale, false);
                        }
                    } catch (Exception e) {
                        // 调整失败时保留未调整的价格
                    }
                    // 触发价显示在数轴上
                    chartView.noopStringB(str7);
                }
                // Trailing zeros are stripped before the price is stored in currentQuote, placed
                // and labelled, so all three use the same text.
                String price = TradeUtils.stripTrailingZeros2(str7);
                TradeDataManager.currentQuote.setToYPrice(price);
                TradeDataManager.currentQuote.setDlType(dlType);
                float lo1 = priceToY(Float.parseFloat(price), regionStart, regionHeight);

                String reStr7 = getValueLabel(hasSubChart, getValueRatio(), regionStart, regionHeight, rangeStart, rangeEnd, xOffset);

                // A line below the visible band is still drawn when its price equals the value
                // computed with getValueRatio. This keeps a price at the bottom edge of the chart
                // visible. The comparison is exact float equality of the two parsed strings.
                if (lo1 >= chartTop && ((lo1 <= chartTop + this.chartHeight * scale) || (Float.parseFloat(reStr7) == Float.parseFloat(price)))) {// 在线内
                    if (mTradeConditionListTrig.getPauseSignal() == 0) {
                        // With lastResultCode 1 or 3, the dot and split line appear only when
                        // showFlag is set and not in compact mode. Otherwise a plain full-width
                        // line is drawn.
                        if (TradeConditionSync.lastResultCode != 1 && TradeConditionSync.lastResultCode != 3) {
                            fillPaint.setAlpha(100);//实心圆形
                            float density = displayMetrics.density;
                            float density3 = 4 * density;
                            canvas.drawCircle(toChartX(chartWidth / 2), toCanvasY(lo1 - chartTop), density * 8, fillPaint);

                            fillPaint.setAlpha(255);//实心圆形
                            canvas.drawCircle(toChartX(chartWidth / 2), toCanvasY(lo1 - chartTop), density3, fillPaint);

                            canvas.drawLine(toChartX(0), toCanvasY(lo1 - chartTop), toChartX(chartWidth / 2 - (density3)), toCanvasY(lo1 - chartTop), dashPaint);
                            canvas.drawLine(toChartX(chartWidth / 2 + (density3)), toCanvasY(lo1 - chartTop), toChartX(chartView.getChartWidth()), toCanvasY(lo1 - chartTop), dashPaint);
                        } else if (showFlag && !compactMode) {
                            fillPaint.setAlpha(100);//实心圆形
                            float density = displayMetrics.density;
                            float density3 = 4 * density;
                            canvas.drawCircle(toChartX(chartWidth / 2), toCanvasY(lo1 - chartTop), density * 8, fillPaint);

                            fillPaint.setAlpha(255);//实心圆形
                            canvas.drawCircle(toChartX(chartWidth / 2), toCanvasY(lo1 - chartTop), density3, fillPaint);

                            canvas.drawLine(toChartX(0), toCanvasY(lo1 - chartTop), toChartX(chartWidth / 2 - (density3)), toCanvasY(lo1 - chartTop), dashPaint);
                            canvas.drawLine(toChartX(chartWidth / 2 + (density3)), toCanvasY(lo1 - chartTop), toChartX(chartView.getChartWidth()), toCanvasY(lo1 - chartTop), dashPaint);
                        } else {
                            canvas.drawLine(toChartX(0), toCanvasY(lo1 - chartTop), toChartX(chartView.getChartWidth()), toCanvasY(lo1 - chartTop), dashPaint);
                        }
                    } else {
                        // 暂停状态
                        if (TradeConditionSync.lastResultCode != 1 && TradeConditionSync.lastResultCode != 3) {
                            canvas.drawCircle(toChartX(chartWidth / 2), toCanvasY(lo1 - chartTop), (displayMetrics.density / 1.5f) * 6, accentCirclePaint);
                            canvas.drawCircle(toChartX(chartWidth / 2), toCanvasY(lo1 - chartTop), (displayMetrics.density / 1.5f) * 3, solidPaint);
                            OutlinedHelpers.drawHorizontalLine(lo1, chartTop, this, toChartX(0), toCanvasY(lo1 - chartTop), toChartX(chartWidth / 2 - ((displayMetrics.density / 1.5f) * 6)), accentPaint);
                            OutlinedHelpers.drawHorizontalLine(lo1, chartTop, this, toChartX((displayMetrics.density / 1.5f) * 6 + chartWidth / 2), toCanvasY(lo1 - chartTop), toChartX(chartView.getChartWidth()), accentPaint);
                        } else if (showFlag && !compactMode) {
                            canvas.drawCircle(toChartX(chartWidth / 2), toCanvasY(lo1 - chartTop), (displayMetrics.density / 1.5f) * 6, accentCirclePaint);
                            canvas.drawCircle(toChartX(chartWidth / 2), toCanvasY(lo1 - chartTop), (displayMetrics.density / 1.5f) * 3, solidPaint);
                            OutlinedHelpers.drawHorizontalLine(lo1, chartTop, this, toChartX(0), toCanvasY(lo1 - chartTop), toChartX(chartWidth / 2 - ((displayMetrics.density / 1.5f) * 6)), accentPaint);
                            OutlinedHelpers.drawHorizontalLine(lo1, chartTop, this, toChartX((displayMetrics.density / 1.5f) * 6 + chartWidth / 2), toCanvasY(lo1 - chartTop), toChartX(chartView.getChartWidth()), accentPaint);
                        } else {
                            OutlinedHelpers.drawHorizontalLine(lo1, chartTop, this, toChartX(0), toCanvasY(lo1 - chartTop), toChartX(chartView.getChartWidth()), accentPaint);
                        }
                    }


                    if (!compactMode) {
                        // dlType 0 labels stop loss and 1 labels stop profit. Both boxes are 0.2 *
                        // labelHeight wider than the text, with the text centred: labelHeight 60
                        // and text 200 give a 212 box. dlType 2 gives the order label, and any
                        // other value draws no label.
                        if (dlType == 0) {// 止损
                            StringBuilder builder = OutlinedHelpers.joinThree("", price, ",")
                                    .append(AppInitializer.getContext().getString(R.string.only_loss));
                            StringBuilder prefix = new StringBuilder().append("");
                            String str = OutlinedHelpers.appendOrderInfo(TradeDataManager.currentQuote, prefix, builder, lots);
                            float measureText1 = labelHeight * 0.2F + fontPaint.measureText(str);
                            canvas.drawRect(toChartX(0), toCanvasY(lo1 - chartTop), toChartX(measureText1), OutlinedHelpers.bottomY(lo1, chartTop, labelHeight, this), fillPaint2);
                            OutlinedHelpers.drawTextAtOffset(lo1, chartTop, textBaseline, this, canvas, str, toChartX(measureText1) / 2, fontPaint);
                        } else if (dlType == 1) {// 止盈
                            StringBuilder builder = OutlinedHelpers.joinThree("", price, ",")
                                    .append(AppInitializer.getContext().getString(R.string.only_gain));
                            StringBuilder prefix = new StringBuilder().append("");
                            String str = OutlinedHelpers.appendOrderInfo(TradeDataManager.currentQuote, prefix, builder, lots);
                            float measureText1 = labelHeight * 0.2F + fontPaint.measureText(str);
                            canvas.drawRect(toChartX(0), toCanvasY(lo1 - chartTop), toChartX(measureText1), OutlinedHelpers.bottomY(lo1, chartTop, labelHeight, this), fillPaint2);
                            OutlinedHelpers.drawTextAtOffset(lo1, chartTop, textBaseline, this, canvas, str, toChartX(measureText1) / 2, fontPaint);
                        } else if (dlType == 2) {
                            String str52;
                            if (TradeDataManager.currentQuote.getKaiOrPing().equals("4")) {
                                if (showDirection != 0) {
                                    if (TradeDataManager.currentQuote.getBuyOrSell().equals("1")) {
                                        StringBuilder builder = OutlinedHelpers.joinPair(price, ",")
                                                .append(AppInitializer.getContext().getString(R.string.against_many));
                                        StringBuilder prefix = new StringBuilder().append("");
                                        str52 = OutlinedHelpers.appendOrderInfo(TradeDataManager.currentQuote, prefix, builder, lots);
                                    } else {
                                        StringBuilder builder = OutlinedHelpers.joinPair(price, ",")
                                                .append(AppInitializer.getContext().getString(R.string.against_empty));
                                        StringBuilder prefix = new StringBuilder().append("");
                                        str52 = OutlinedHelpers.appendOrderInfo(TradeDataManager.currentQuote, prefix, builder, lots);
                                    }
                                } else {
                                    StringBuilder builder = OutlinedHelpers.joinPair(price, ",");
                                    StringBuilder prefix = OutlinedHelpers.startWith("");
                                    str52 = OutlinedHelpers.appendOrderInfo(TradeDataManager.currentQuote, prefix, builder, lots);
                                }
                            } else {
                                StringBuilder builder = OutlinedHelpers.joinPair(price, ",")
                                        .append(TradeUtils.findContractBean(AppConstants.bidAskLabels, TradeDataManager.currentQuote.getBuyOrSell()))
                                        .append(TradeUtils.findContractBean(AppConstants.openCloseLabels, TradeDataManager.currentQuote.getKaiOrPing()));
                                StringBuilder prefix = new StringBuilder().append("");
                                str52 = OutlinedHelpers.appendOrderInfo(TradeDataManager.currentQuote, prefix, builder, lots);

                                if (TradeUtils.isSpecialMarket()) {
                                    StringBuilder specialBuilder = OutlinedHelpers.joinPair(price, ",")
                                            .append(TradeUtils.findContractBean(AppConstants.bidAskLabels, TradeDataManager.currentQuote.getBuyOrSell()));
                                    StringBuilder specialPrefix = new StringBuilder().append("");
                                    str52 = OutlinedHelpers.appendOrderInfo(TradeDataManager.currentQuote, specialPrefix, specialBuilder, lots);
                                } else if (reallyHolding != 0) {
                                    str52 = str52.replace(AppInitializer.getContext().getString(R.string.buy_flat), AppInitializer.getContext().getString(R.string.flat_empty)).replace(AppInitializer.getContext().getString(R.string.sell_flat), AppInitializer.getContext().getString(R.string.flat_many));
                                }
                                if (showDirection == 0) {
                                    StringBuilder plainBuilder = OutlinedHelpers.joinPair(price, ",");
                                    StringBuilder plainPrefix = OutlinedHelpers.startWith("");
                                    str52 = OutlinedHelpers.appendOrderInfo(TradeDataManager.currentQuote, plainPrefix, plainBuilder, lots);
                                }
                            }
                            canvas.drawRect(toChartX(0), toCanvasY(lo1 - chartTop), toChartX(fontPaint.measureText("" + str52) + (20)), OutlinedHelpers.bottomY(lo1, chartTop, labelHeight, this), fillPaint2);
                            fontPaint.setTextAlign(Paint.Align.LEFT);
                            OutlinedHelpers.drawTextAtOffset(lo1, chartTop, textBaseline, this, canvas, OutlinedHelpers.concat("", str52), toChartX(10), fontPaint);

                            if (mTradeConditionListTrig.getStrategyType() != 0) {
                                float f5 = this.chartView.getWidth() == 0 ? barWidth : this.chartView.getWidth();

                                canvas.drawRect(toChartX(f5 - 50), toCanvasY(lo1 - chartTop - 25), toChartX(f5), OutlinedHelpers.bottomY(lo1, chartTop, 25.0F, this), fillPaint2);// 右边的矩形
                                fontPaint.setTextAlign(Paint.Align.CENTER);
                                canvas.drawText("损", toChartX(f5 - 25), toCanvasY(fontHeight / 2 + (lo1 - chartTop) - metrics.bottom), fontPaint);
                            }

                        }
                    }

                }

            }
        }
        // endregion
        // 回收
        dashPaint.recycle();
        fillPaint.recycle();//圆点
        downPaint.recycle();
        fillPaint2.recycle();
        fontPaint.recycle();
        accentPaint.recycle();
        accentCirclePaint.recycle();
        solidPaint.recycle();
        rectPaint.recycle();
        bitmapPaint.recycle();

        Bundle data = new Bundle();
        // With no currentQuote, message 35 is not sent.
        if (TradeDataManager.currentQuote == null) return;
        data.putString("inputOpenClose", TradeDataManager.currentQuote.getKaiOrPing());
        data.putString("inputBidAsk", TradeDataManager.currentQuote.getBuyOrSell());
        data.putFloat("inputHandNum", TradeDataManager.currentQuote.getHandNum());
        Message msg = new Message();
        // Message 35 reports the current open/close flag, side and hand count to the handler.
        msg.what = 35;
        msg.setData(data);
        if (handler != null)
            handler.sendMessage(msg);


    }

}
