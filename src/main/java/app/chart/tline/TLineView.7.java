package app.chart.tline;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;

import app.connect.handler.QuoteConnectionMonitor;
import app.common.log.AppLogger;
import app.main.common.network.ConnectionStatus;
import app.serverip.ServerIpSelector;
import app.trade.util.TradeConditionSync;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.response.TLineHistoryResBeanBox;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.QuoteSnapshot;
import com.dorrazo.advanced.communication.market.struct.TLineBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.drawchart.kline.CanvasDrawer;
import com.dorrazo.advanced.drawchart.kline.ChartAxis;
import com.dorrazo.advanced.drawchart.kline.CrosshairView;
import com.dorrazo.advanced.drawchart.kline.DrawLineManager;
import com.dorrazo.advanced.drawchart.kline.IndicatorInfo;
import com.dorrazo.advanced.drawchart.kline.KLineDrawer;
import com.dorrazo.advanced.drawchart.kline.TradeLineCallback;
import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.AnchorPoint;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.DrawLine;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TLineView extends View implements View.OnTouchListener, ChartAxis, GestureDetector.OnGestureListener, CanvasDrawer, TLineSource {
    public static String priceText;
    public static HashMap<String, TLineHistoryResBeanBox> historyCache = new HashMap<String, TLineHistoryResBeanBox>();
    public static boolean enabled = true;
    public static int defaultIndex = -1;
    public static int upColor = Color.GREEN;
    private boolean isShowAverage;
    private float scrollOffset;
    private float drawLineLevel;
    private FixPositionResBean fixPosition;
    private ArrayList<TLineBean> addBeans;
    private ArrayList<TLineBean> historyBeans;
    private ArrayList<TLineHistoryResBeanBox> historyBoxes;
    Handler handler;
    private ArrayList<TLineBean> addedLines;
    private TLineInfoPopup popupWindow;
    private int displayMode;
    private ArrayList<TLineBean> cachedTLines;
    private QuoteBean currentQuote;
    private ArrayList<TLineBean> beans;
    private QuoteBean lastQuote2;
    private TimeShareBuilder dataHelper;
    private int decimalDigits;
    private QuoteBean pendingQuote;
    private CrosshairView crosshair;
    private String chartPeriod;
    private float changePrice;
    private boolean isShowIndex;
    private boolean isDragging = false;
    private boolean autoScale = true;
    private boolean lightTheme = true;
    private ChartConfig chartRenderer = new ChartConfig();
    private float averageDrawingPercentage = 0.0F;
    private int marketId = -1;
    private int nameId = 0;
    private String contractName = "";
    private String cacheKeyPrefix = "";
    private float priceScale = 1.0F;
    private int backgroundColor = 0;
    private boolean dragLineMode = false;
    private boolean decimalRounded = false;
    private boolean clearOnDisable = false;
    private boolean keyMode = false;
    private boolean drawEnabled = true;
    private boolean batchMode = false;
    private ArrayList<TLineHistoryResBeanBox> historyBoxes2 = new ArrayList<TLineHistoryResBeanBox>();
    private TLineBean emptyBean = new TLineBean();
    private float changeRate = 0.0F;
    private float lastAmount = 0.0F;
    int pendingIndex = -1;
    public String dragLineLabel = "";
    private ArrayList<String> dingqi_status = new ArrayList<String>();
    private int conditionType = 2;
    private boolean stopTriggered = false;
    private ArrayList<Integer> tlineIndexes = new ArrayList<Integer>();
    private int appendedCount = 0;
    private int selected = -1;
    private boolean orderMode = false;
    private QuoteSnapshot lastQuote = null;
    public boolean dragLineActive = false;
    private Handler refreshHandler = new RefreshHandler(this);
    private DisplayMetrics dm;
    private float hitTolerance;
    private GestureDetector gestureDetector;
    private DrawLineManager gestureHandler;
    private boolean isOption;
    private String accountId;

    /**
     * Maps a tick value to its x pixel, or returns -9999f when the value is not in tlineIndexes.
     * The -9999f test uses the raw indexOf result, before any session or history shift.
     */
    public float indexToX(int i) {
        if (tlineIndexes == null || tlineIndexes.size() <= 0) calculateTicks();
        i = tlineIndexes.indexOf(i);
        boolean calculateTicks = i < 0;
        int firstIndex = -1;
        int lastIndex = 0;
        if (displayMode == 0) {
            if (dataHelper == null) dataHelper = new TimeShareBuilder();
            dataHelper.computePositiveTime(marketId, nameId, 0);
            int[] session = dataHelper.getSessionHint(marketId, nameId);
            if (session[0] != -1 && session[1] != 0) {
                if (session[0] == 0) {
                    firstIndex = 0;
                    if (TimeShareBuilder.isTwoSessionDay(marketId, nameId)) {
                        lastIndex = session[1];
                    } else {
                        lastIndex = session[1] - 1;
                    }
                } else if (session[0] == 1) {
                    firstIndex = 1;
                    lastIndex = session[1];
                }
            }
            // When the session hint starts at 1, the position is shifted left by the ticks after
            // lastIndex. Example: 240 ticks and lastIndex 100 subtract 139.
            if (lastIndex != 0 && firstIndex == 1) {
                i -= (tlineIndexes.size() - lastIndex - 1);
            }
        }
        // In multi-day mode the history bars come first on the axis, so the position is shifted
        // right past them.
        if (displayMode > 1 && historyBeans != null) {
            i += historyBeans.size();
        }
        // x = (position - startIndex) * barWidth + left. Example: position 50, startIndex 20,
        // barWidth 3, left 10 gives 100.
        return calculateTicks ? -9999f : ((i - chartRenderer.getStartIndex()) * ChartConfig.barWidth + chartRenderer.getLeft());
    }

    /**
     * Keeps a y value inside the cell area, from top down to top + cellHeight * cellCount.
     */
    public float clampOffset(final float offset) {
        float offset2 = offset;
        if (offset2 < this.chartRenderer.getTop()) {
            offset2 = this.chartRenderer.getTop();
        } else if (offset2 > this.chartRenderer.getTop() + this.chartRenderer.getCellHeight() * this.chartRenderer.getCellCount()) {
            offset2 = this.chartRenderer.getTop() + this.chartRenderer.getCellHeight() * this.chartRenderer.getCellCount();
        }
        return offset2;
    }

    /**
     * Takes the new quote but keeps the buy, sell and last prices of the previous one. The first
     * quote, when nothing is held yet, is taken unchanged.
     */
    private void carryOverQuote(final QuoteBean model) {
        if (lastQuote2 != null) {
            final float buyPrice = lastQuote2.getBuyPrice();
            final float sellPrice = lastQuote2.getSellPrice();
            final float price = lastQuote2.getPrice();
            lastQuote2 = model;
            lastQuote2.setBuyPrice(buyPrice);
            lastQuote2.setSellPrice(sellPrice);
            lastQuote2.setPrice(price);
        } else {
            lastQuote2 = model;
        }
    }

    /**
     * 拖动止损线时检查止损价与持仓的关系
     *
     * @param action 动作
     */
    private void updateStopLoss(int action) {
        if (priceText == null || "".equals(priceText) || fixPosition == null) return;
        // priceText must parse as a float, or Float.valueOf throws NumberFormatException. If the
        // now price is not valid, the sell price is used as the current price instead.
        float stopLoss = Float.valueOf(priceText);
        float nowPrice = currentQuote.getNowPrice();
        if (!TradeUtils.isNowPriceValid(currentQuote)) {
            nowPrice = currentQuote.getSellPrice();
        }

        float endPrice = Float.valueOf(fixPosition.getOpenPrice());
        // With flag 0, endPrice is the open price. It moves to the now price only when the
        // position is already in profit: above open for bid/ask "1", below open for "3".
        if (TradeDataManager.currentQuote.getFlag() == 0) {
            if ("1".equals(fixPosition.getBidAsk()) && nowPrice > endPrice || "3".equals(fixPosition.getBidAsk()) && nowPrice < endPrice) {
                endPrice = nowPrice;
            }
        } else {
            // With any other flag and a current condition present, the method always returns after
            // this block. It only tracks the crossing state for strategies 5 and 8 and never
            // changes conditionType.
            if (TradeDataManager.currentCondition != null) {
                if ((TradeDataManager.currentCondition.getStrategyType() == 5 || TradeDataManager.currentCondition.getStrategyType() == 8) && conditionType == 0) {
                    // stopTriggered is set once the line sits on the far side of the price: below
                    // it for "1", above it otherwise. A later action 2 that drags the line back
                    // across shows the toast and clears the flag, so the toast appears once per
                    // crossing.
                    if (stopTriggered) {
                        if (stopTriggered && action == 2) {
                            String msg = null;
                            if ("1".equals(fixPosition.getBidAsk())) {
                                if (stopLoss >= nowPrice) msg = "下一次下穿止损线才能触发!";
                            } else {
                                if (stopLoss <= nowPrice) msg = "下一次上穿止损线才能触发!";
                            }
                            if (msg != null) {
                                showToast(msg, 2000);
                                stopTriggered = false;
                                AppUtils.logConcatTags("画线止损修改提示：", msg, "Trade", "Condition");
                            }
                        }
                    } else {
                        if ("1".equals(fixPosition.getBidAsk())) {
                            if (stopLoss < nowPrice) {
                                stopTriggered = true;
                            }
                        } else {
                            if (stopLoss > nowPrice) {
                                stopTriggered = true;
                            }
                        }
                    }
                }
                return;
            }
            endPrice = nowPrice;
        }

        // dltype is true when the stop price lies beyond endPrice in the position's favour: above
        // it for "1", below it otherwise. It is always false while endPrice is 0.
        boolean dltype = endPrice != 0 && ("1".equals(fixPosition.getBidAsk()) ? stopLoss > endPrice : stopLoss < endPrice);

        // conditionType 2, the value refresh() sets on leaving drag-line mode, means not yet
        // classified. The first call after that only records 0 or 1 and returns, with no prompt.
        if (conditionType != 0 && conditionType != 1) {
            conditionType = dltype ? 1 : 0;
            TradeLineCallback callback = TradeDataManager.currentQuote;
            if (callback != null) {
                callback.setConditionType(conditionType);
            }
            return;
        }

        if (endPrice != 0) {
            if (TradeDataManager.currentQuote != null) {
                boolean dltypeNotice = ServerIpSelector.appPrefs.getBoolean("changeDltypeNotice", true);
                if (TradeDataManager.currentQuote.getFlag() == 0) {
                    if (dltypeNotice) {
                        if (action == 2) {
                            // For "1", this prompt case is now > stop > open. For "3" it is now <
                            // stop < open. In both the line sits between the open price and the
                            // current price.
                            boolean notValid = "1".equals(fixPosition.getBidAsk()) ? nowPrice > stopLoss && stopLoss > Float.valueOf(fixPosition.getOpenPrice()).floatValue() : "3".equals(fixPosition.getBidAsk()) && nowPrice < stopLoss && stopLoss < Float.valueOf(fixPosition.getOpenPrice()).floatValue();
                            if (notValid) {
                                if (handler != null) {
                                    // Message 44 carries the prompt text and "from" = "tline" to
                                    // the owner handler. conditionType stays unchanged in this
                                    // branch.
                                    Message obj = new Message();
                                    obj.what = 44;
                                    Bundle data = new Bundle();
                                    data.putString("msg", "该区间只能止损，你要设置止损单吗？");
                                    data.putString("from", "tline");
                                    obj.setData(data);
                                    handler.sendMessage(obj);
                                }
                            } else {
                                if (conditionType != (dltype ? 1 : 0)) {
                                    conditionType = (dltype ? 1 : 0);
                                    TradeDataManager.currentQuote.setConditionType(conditionType);
                                    invalidate();
                                }
                            }
                        } else {
                            if (conditionType != (dltype ? 1 : 0)) {
                                conditionType = (dltype ? 1 : 0);
                                TradeDataManager.currentQuote.setConditionType(conditionType);
                                invalidate();
                            }
                        }
                    } else {
                        if (conditionType != (dltype ? 1 : 0)) {
                            conditionType = (dltype ? 1 : 0);
                            TradeDataManager.currentQuote.setConditionType(conditionType);
                            invalidate();
                        }
                    }
                } else {
                    if (dltypeNotice) {
                        if (action == 2 && !dltype) {
                            if (handler != null) {
                                Message obj = new Message();
                                obj.what = 44;
                                Bundle data = new Bundle();
                                data.putString("msg", "该区间只能止损，你要设置止损单吗？");
                                data.putString("from", "tline");
                                obj.setData(data);
                                handler.sendMessage(obj);
                            }
                        } else {
                            if (conditionType != (dltype ? 1 : 0)) {
                                conditionType = (dltype ? 1 : 0);
                                TradeDataManager.currentQuote.setConditionType(conditionType);
                                invalidate();
                            }
                        }
                    } else {
                        if (conditionType != (dltype ? 1 : 0)) {
                            conditionType = (dltype ? 1 : 0);
                            TradeDataManager.currentQuote.setConditionType(conditionType);
                            invalidate();
                        }
                    }
                }
            }
        }
    }

    public synchronized void setLocked2(final boolean lock) {
        this.isDragging = lock;
    }

    public void applyTheme2(Boolean f) {
        dismissPopup();
        lightTheme = f;
        applyTheme(f);
        applyColors(f);
        setBackgroundColor(backgroundColor);
        dismissPopup();
        dismissTip();
        dismissTipWindow();
        this.popupWindow = null;
        requestLayout();
    }

    /**
     * Moves the selected line's anchor one price step. Nothing happens when there is no selection,
     * no anchor, or the line is locked.
     */
    public void adjustByStep(int key) {
        DrawLine drawLine = gestureHandler.getSelectedGroup();
        if (drawLine == null) return;
        if (((DrawRule) drawLine.getModel()).getAnchor() == null) return;
        if (drawLine.isLocked()) return;
        AnchorPoint cPoint = (AnchorPoint) ((DrawRule) drawLine.getModel()).getAnchor();
        TLineBean base = null;
        for (int i = cachedTLines.size() - 1; i >= 0; i--) {
            base = cachedTLines.get(i);
            if (base.getTime() == cPoint.getTime()) {
                break;
            }
        }
        if (base != null) {
            float price = cPoint.getPrice();
            // 24 上调一档价格，25 下调一档价格
            if (key == 24) {
                cPoint.setPrice(Float.parseFloat(TradeConditionSync.stepPrice(1, String.valueOf(price), changePrice, decimalDigits, priceScale, decimalRounded)));
            } else if (key == 25) {
                cPoint.setPrice(Float.parseFloat(TradeConditionSync.stepPrice(-1, String.valueOf(price), changePrice, decimalDigits, priceScale, decimalRounded)));
            }
            cPoint.pixelY = pixelPoint(cPoint)[1];
            updateAnchor(cPoint, false);
            // Debounces message 3: each key press cancels the pending one and restarts the
            // 2-second delay. A burst of presses therefore posts a single message.
            if (refreshHandler.hasMessages(3))
                refreshHandler.removeMessages(3);
            refreshHandler.sendEmptyMessageDelayed(3, 2000L);
        }
        invalidate();
    }

    @Override
    public int getMarketId() {
        return marketId;
    }

    /**
     * Key mode always shows one day. Batch mode raises historyDays of 0 or less to 1. Otherwise
     * historyDays is used as is, including 0.
     */
    public void setKeyMode(boolean keybutton, String period) {
        this.keyMode = keybutton;
        if (keyMode) this.chartPeriod = period;
        if (keyMode) {
            displayMode = 1;
        } else {
            if (batchMode) {
                displayMode = TlineHistoryManager.historyDays <= 0 ? 1 : TlineHistoryManager.historyDays;
            } else {
                displayMode = TlineHistoryManager.historyDays;
            }
        }
    }

    /**
     * 获取最新一天所占的横坐标范围
     */
    @Override
    public float[] getScale() {
        // The latest day takes the last 1/displayMode of the width. Example: right 900 and
        // displayMode 3 give [600, 900].
        if (displayMode > 1) {
            return new float[]{chartRenderer.getRight() / displayMode * (displayMode - 1), chartRenderer.getRight()};
        } else {
            return new float[]{0.0F, chartRenderer.getRight()};
        }
    }

    public void setScrollOffset(float offset) {
        this.scrollOffset = offset;
    }

    @Override
    public int getNameId() {
        return nameId;
    }

    /**
     * Trend 0 is a rise, 1 a fall and 2 unchanged, taken from the sign of changeRate.
     */
    private void setBeanTrend(TLineBean timeShareDetail) {
        if (changeRate > 0) {
            timeShareDetail.setTrend(0);
        } else if (changeRate < 0) {
            timeShareDetail.setTrend(1);
        } else {
            timeShareDetail.setTrend(2);
        }
    }

    public void setSelected(int index) {
        selected = index;
    }

    /**
     * Inverse of indexToX. The bar index is clamped to the first or last tick, so x beyond either
     * edge still returns a tick. Any exception is logged and 0 is returned.
     */
    public int tlineIndexAtX(final float x) {
        int tlineIndex = 0;
        try {
            final float offset = this.chartRenderer.getStartIndex();
            int index = (int) ((x - this.chartRenderer.getLeft()) / ChartConfig.barWidth + offset);
            if (this.tlineIndexes == null || this.tlineIndexes.size() <= 0) {
                this.calculateTicks();
            }
            if (this.displayMode == 0) {
                if (this.dataHelper == null) {
                    this.dataHelper = new TimeShareBuilder();
                }
                this.dataHelper.computePositiveTime(this.marketId, this.nameId, 0);
                final int[] session = this.dataHelper.getSessionHint(this.marketId, this.nameId);
                int type = -1;
                int diff = 0;
                if (session[0] == -1 || session[1] == 0) {
                    type = -1;
                } else if (session[0] == 0) {
                    type = 0;
                    diff = session[1];
                    if (!TimeShareBuilder.isTwoSessionDay(this.marketId, this.nameId)) {
                        diff--;
                    }
                } else if (session[0] == 1) {
                    type = 1;
                    diff = session[1];
                }
                if (diff != 0 && type != -1 && type != 0) {
                    if (type == 1) {
                        // Mirrors the shift in indexToX with the opposite sign, so the two methods
                        // agree for session type 1.
                        index += this.tlineIndexes.size() - diff - 1;
                    }
                }
            }
            if (index >= 0 && index < this.tlineIndexes.size()) {
                tlineIndex = this.tlineIndexes.get(index);
            } else if (index >= this.tlineIndexes.size()) {
                tlineIndex = this.tlineIndexes.get(this.tlineIndexes.size() - 1);
            } else if (index < 0) {
                tlineIndex = this.tlineIndexes.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logException("TLinePainter.getTLineBeanByX报错", e, false);
        }
        return tlineIndex;
    }

    /**
     * Negative indicator params fall back to the AppConstants defaults. In batch mode both range
     * lists are aligned to addedLines by trimming or padding at the front.
     */
    private void applyKLineRange(final IndicatorInfo indicatorInfo) {
        final List<Float> firstRange = this.dataHelper.computeChangePercent((indicatorInfo.getParam1() < 0) ? AppConstants.defaultRangeParam1 : indicatorInfo.getParam1(), this.marketId, this.nameId);
        final List<Float> secondRange = this.dataHelper.computeChangePercent((indicatorInfo.getParam2() < 0) ? AppConstants.defaultRangeParam2 : indicatorInfo.getParam2(), this.marketId, this.nameId);
        if (this.batchMode && this.addedLines != null && this.beans != null) {
            final int size = this.beans.size() - this.appendedCount;
            int offset = this.addedLines.size() - size;
            // A positive offset drops the first offset entries of both lists. Example: offset 3
            // removes indexes 2, 1 and 0. secondRange must be at least as long as firstRange for
            // these removals.
            if (offset > 0) {
                int i = firstRange.size() - 1;
                while (i >= 0) {
                    if (i < offset) {
                        firstRange.remove(i);
                        secondRange.remove(i);
                    }
                    --i;
                }
            } else if (offset < 0) {
                // A negative offset pads the front with NEGATIVE_INFINITY, so values the chart
                // cannot reach fill bars that have no range data.
                offset = Math.abs(offset);
                for (int j = 0; j < offset; ++j) {
                    firstRange.add(j, Float.NEGATIVE_INFINITY);
                    secondRange.add(j, Float.NEGATIVE_INFINITY);
                }
            }
        }
        this.chartRenderer.setRangeLines(firstRange, secondRange);
    }

    /**
     * Leaving drag-line mode resets conditionType to 2, so the next updateStopLoss call
     * reclassifies the line from scratch.
     */
    public void refresh(boolean dragLineMode, boolean clearOnDisable) {
        this.dragLineMode = dragLineMode;
        this.clearOnDisable = clearOnDisable;
        dingqi_status.clear();
        if (!dragLineMode) {
            conditionType = 2;
            dragLineLabel = "";
            dragLineActive = false;
        }
    }

    /**
     * Repeating the current state does nothing. History is requested only when drawing is switched
     * back on with mianContent true.
     */
    public void setDrawEnabled(boolean flag, boolean mianContent) {
        if (drawEnabled == flag) return;
        drawEnabled = flag;
        if (drawEnabled && mianContent) requestHistory();
    }

    /**
     * Writes static KLineDrawer fields, so every chart using KLineDrawer changes colour. dm must
     * be set before this is called.
     */
    public void applyColors(Boolean flag) {
        if (flag) {
            KLineDrawer.colorWhite = Color.WHITE;
            KLineDrawer.colorYellow = Color.YELLOW;
            KLineDrawer.downColor = Color.CYAN;
            KLineDrawer.labelColor2 = Color.RED;
            KLineDrawer.baseLineColor = getResources().getColor(R.color.color_dark_555555);
            KLineDrawer.dashEffectShort = new DashPathEffect(new float[]{7 * dm.density, 2 * dm.density}, 0);
            KLineDrawer.labelColor = Color.YELLOW;
        } else {
            KLineDrawer.colorWhite = getResources().getColor(R.color.color_blue_305ee0);
            KLineDrawer.colorYellow = getResources().getColor(R.color.color_purple_fe00ff);
            KLineDrawer.downColor = getResources().getColor(R.color.color_green_0f9363);
            KLineDrawer.labelColor2 = getResources().getColor(R.color.color_dark_7d7d7d);
            KLineDrawer.baseLineColor = getResources().getColor(R.color.color_dark_7d7d7d);
            KLineDrawer.dashEffectShort = new DashPathEffect(new float[]{7 * dm.density, 2 * dm.density}, 0);
            KLineDrawer.labelColor = getResources().getColor(R.color.color_blue_305ee0);
        }
    }

    /**
     * Keeps an x value between the chart's left and right edges.
     */
    public float clampValue(float value) {
        if (value < this.chartRenderer.getLeft()) {
            value = this.chartRenderer.getLeft();
        } else if (value > this.chartRenderer.getRight()) {
            value = this.chartRenderer.getRight();
        }
        return value;
    }

    public void updateQuote(final QuoteBean model) {
        this.currentQuote = model;
        // carryOverQuote overwrites prices on the object it receives. Passing model.copy() keeps
        // those writes off the object stored in currentQuote.
        this.carryOverQuote(model.copy());
        this.invalidate();
    }

    private void reRequest(Intent intent) {
        // 连接状态为3或4时不重新申请
        if (isOption) {
            if (ConnectionStatus.getOptionState() == 3 || ConnectionStatus.getOptionState() == 4) {
                return;
            }
        } else {
            int state = ConnectionStatus.marketState;
            if (state == 3 || state == 4) {
                return;
            }
        }
        if (handler != null) {
            handler.sendEmptyMessage(39);
        }
        if (isOption) {
            intent.putExtra("isOptionRequest", 1);
        } else {
            intent.putExtra("isOptionRequest", 0);
        }
        // A failure in sendRequest is swallowed, so the history request below still runs.
        try {
            QuoteConnectionMonitor.getInstance().sendRequest(intent, "TlineVIew.reRequest");
        } catch (Exception e) {
        }
        // Request type 2 also pulls multi-day history, but only when more than one day is shown.
        if (intent.getIntExtra("request", 0) == 2 && TlineHistoryManager.historyDays > 1) {
            AppLogger.logEvent("Quote", "Tline", "_reRequest，申请数据");
            getHistoryManager().requestData("", "history_from_mask", 0);
        }
    }

    /**
     * marketId and nameId are set before resetState and the lookups below, which read them.
     * cacheKeyPrefix is updated only for options and otherwise keeps its earlier value.
     */
    public void loadContract(final int market, final int code) {
        this.orderMode = false;
        this.lastQuote = null;
        this.marketId = market;
        this.nameId = code;
        this.pendingIndex = -1;
        this.resetState();
        this.isOption = AppUtils.containsConcatKey(market, ",", code, AppConstants.optionContractKeys);
        if (this.isOption) {
            this.cacheKeyPrefix = TradeUtils.getCacheKeyPrefix(market, code);
        }
        this.contractName = TradeUtils.getContractName(market, code);
        this.accountId = TradeUtils.getAccountId(market, code);
        final String shortCode = TradeUtils.splitCode(market, code)[0];
        this.loadContractInfo();
        this.loadPrevClose(market, shortCode, this.accountId);
        this.resetData();
        this.cachedTLines = new ArrayList<TLineBean>();
        this.historyBoxes2 = new ArrayList<TLineHistoryResBeanBox>();
        this.emptyBean = new TLineBean();
        this.lastAmount = 0;
        this.pendingQuote = null;
        // History is requested last, after the line caches and pending quote have been reset for
        // the new contract.
        this.requestHistory();
    }
}
