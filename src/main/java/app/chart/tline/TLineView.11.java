package app.chart.tline;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import app.draw.util.common.AppUtils;
import app.market.option.MabiaoManager;
import app.serverip.ServerIpSelector;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.bambooutils.utils.SortComparator;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.response.TLineHistoryResBeanBox;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.TLineBean;
import com.dorrazo.advanced.communication.market.struct.TLineHistoryBean;
import com.dorrazo.advanced.communication.market.struct.TLineTickBean;
import com.dorrazo.advanced.communication.market.struct.TLineTickCache;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.drawchart.kline.ChartDrawCallback;
import com.dorrazo.advanced.drawchart.kline.ChartTouchCallback;
import com.dorrazo.advanced.drawchart.kline.SubChart;
import com.dorrazo.advanced.trading.TradeDataManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class TLineView extends View implements View.OnTouchListener, ChartTouchCallback, GestureDetector.OnGestureListener, ChartDrawCallback, SpotDataView {
    public static String priceText;
    /**
     * Static, so this cache and priceText are shared by every TLineView instance.
     */
    public static HashMap<String, TLineHistoryResBeanBox> historyCache = new HashMap<>();
    public static boolean enabled = true;
    private boolean isShowAverage;
    private float drawLineLevel;
    private float chartWidth;
    private float chartWidth2;
    private ArrayList<TLineBean> historyBeans;
    private ArrayList<TLineHistoryResBeanBox> historyBoxes;
    Handler handler;
    private ArrayList<TLineBean> firstBeans;
    private ArrayList<TLineBean> addedLines;
    private ArrayList<Integer> segmentIndexes;
    private ArrayList<Integer> indexList;
    private int displayMode;
    private QuoteBean quote;
    private ArrayList<TLineBean> beans;
    private QuoteBean backupQuote;
    private QuoteBean lastQuote2;
    private TimeShareBuilder dataHelper;
    private TLineBean lastMinuteLine;
    private int decimalDigits;
    private String chartPeriod;
    private float changePrice;
    private boolean drawOrderHidden;
    private boolean isShowIndex;
    private boolean positionHidden;
    private boolean hangLineHidden;
    private String chartLabel = "";
    boolean alignRight = true;
    private boolean autoScale = true;
    private boolean gridEnabled = true;
    private boolean compactMode = false;
    ArrayList<SubChart> chartLayers = new ArrayList<>();
    int indicatorIndex = 0;
    private int offset = 0;
    private ChartConfig chartRenderer = new ChartConfig();
    private int barCount = 0;
    private int barStartIndex = 0;
    private float tooltipX = 0.0f;
    private float tooltipY = 0.0f;
    private float minPrice = 0.0f;
    private float maxPrice = 0.0f;
    private float finalDx = 0.0f;
    private float finalDy = 0.0f;
    private float priceStep = 0.0f;
    private int marketId = -1;
    private int nameId = 0;
    private float priceScale = 1.0f;
    private boolean hasLossPosition = false;
    private boolean futuVisible = true;
    private boolean dragLineMode = false;
    private boolean decimalRounded = false;
    private boolean dragging = false;
    private boolean clearOnDisable = false;
    private boolean customRange = false;
    public boolean pendingRedraw = false;
    private boolean drawEnabled = true;
    boolean loaded = false;
    boolean redrawPending = false;
    private boolean isReleased = false;
    private boolean hasSelection = false;
    private int conditionType = 2;
    public boolean animating = false;
    private DisplayMetrics displayMetrics;
    private float hitTolerance;
    private Context context;
    private String accountId;

    public void updateHistoryBox(TLineHistoryResBeanBox now) {
        if (this.historyBoxes == null) {
            this.historyBoxes = new ArrayList<>();
        }
        ArrayList<TLineBean> arrayList = this.historyBeans;
        if (arrayList == null) {
            this.historyBeans = new ArrayList<>();
        } else {
            arrayList.clear();
        }
        if (this.dataHelper == null) {
            this.dataHelper = new TimeShareBuilder();
        }
        // indexList is rebuilt on every call, with one entry per previous day in the order those
        // days are appended.
        this.indexList = new ArrayList<>();
        // A custom range forces displayMode 1: the multi-day branch then needs no previous days,
        // the day loop never runs, and barCount is getMarketStatus() + getPositiveTime(0).
        if (this.customRange) {
            this.displayMode = 1;
        } else {
            boolean z2 = TlineHistoryManager.needsReset;
            // The reset writes 0 to the shared historyDays, which sends this call down the
            // single-day branch. needsReset itself is left as it is.
            if (z2) {
                TlineHistoryManager.historyDays = 0;
                this.displayMode = TlineHistoryManager.historyDays;
            } else {
                this.displayMode = TlineHistoryManager.historyDays;
            }
        }
        boolean allHistoryLoaded;
        if (this.displayMode > 0) {
            // A box of another contract invalidates the cached history
            if (now != null && this.historyBoxes.size() > 0) {
                boolean historyReset = false;
                int i = 0;
                while (i < this.historyBoxes.size()) {
                    if (now.getMarketId() != this.historyBoxes.get(i).getMarketId() || now.getNameId() != this.historyBoxes.get(i).getNameId()) {
                        historyReset = true;
                        break;
                    }
                    i++;
                }
                if (historyReset) {
                    this.historyBoxes.clear();
                }
            }
            boolean isSameDay = false;
            int sameDayIndex = 0;
            if (now != null && this.historyBoxes.size() > 0) {
                int i2 = 0;
                while (true) {
                    if (i2 < this.historyBoxes.size()) {
                        if (this.historyBoxes.get(i2).getTradeDate() == now.getTradeDate()) {
                            isSameDay = true;
                            sameDayIndex = i2;
                            break;
                        }
                        i2++;
                    } else {
                        break;
                    }
                }
            }
            if (now != null) {
                // A box with the same trade date replaces the old one in place, so each date is
                // held once. A new date is appended and the list is re-sorted with sort key 2.
                if (!isSameDay) {
                    try {
                        this.historyBoxes.add(now);
                        Collections.sort(this.historyBoxes, new SortComparator(new TLineHistoryResBeanBox(), 2));
                    } catch (Exception e) {
                        this.historyBoxes.add(now);
                    }
                } else {
                    this.historyBoxes.set(sameDayIndex, now);
                }
            }
            ArrayList<TLineBean> timeShareLine = new ArrayList<>();
            boolean trueHis = !TimeShareBuilder.isTwoSessionDay(this.marketId, this.nameId);
            int timeCount;
            // With enough cached boxes only displayMode - 1 previous days are drawn, read from
            // index displayMode - 2 down to 0; for displayMode 3 that is boxes[1] then boxes[0],
            // and any boxes past that are ignored.
            if (this.displayMode - 1 <= this.historyBoxes.size()) {
                timeCount = 0;
                int j = 0;
                while (true) {
                    if (j < this.displayMode - 1) {
                        ArrayList<TLineBean> tempLines = new ArrayList<>();
                        TLineHistoryResBeanBox tempBean = this.historyBoxes.get(this.displayMode - 2 - j);
                        ArrayList arr = new ArrayList();
                        arr.addAll(tempBean.getHistoryList());
                        QuoteBean tempBackupQuote = new QuoteBean();
                        tempBackupQuote.setMarketId(tempBean.getMarketId());
                        tempBackupQuote.setNameId(tempBean.getNameId());
                        tempBackupQuote.setUpperLimit(tempBean.getUpperLimit());
                        tempBackupQuote.setLowerLimit(tempBean.getLowerLimit());
                        tempBackupQuote.setPrevClose(tempBean.getPrevClose());
                        tempBackupQuote.setPrevClose(tempBean.getPrevClose());
                        if (j == this.displayMode - 2) {
                            this.backupQuote = new QuoteBean();
                            this.backupQuote.setMarketId(tempBean.getMarketId());
                            this.backupQuote.setNameId(tempBean.getNameId());
                            this.backupQuote.setUpperLimit(tempBean.getUpperLimit());
                            this.backupQuote.setLowerLimit(tempBean.getLowerLimit());
                            this.backupQuote.setPrevClose(tempBean.getPrevClose());
                        }
                        if (arr.size() > 0) {
                            int k = 0;
                            while (true) {
                                if (k >= arr.size()) {
                                    break;
                                }
                                TLineBean newTLB = new TLineBean();
                                newTLB.setTime(((TLineHistoryBean) arr.get(k)).getMinuteData().getTime());
                                newTLB.setVolume(((TLineHistoryBean) arr.get(k)).getMinuteData().getVolume());
                                ArrayList<TLineBean> priceLevels = tempLines;
                                newTLB.setOpenInterest(((TLineHistoryBean) arr.get(k)).getOpenInterest());
                                // Tick prices are attached only for isPairMatch contracts that
                                // have a cache under marketId + "_" + tradeDate. A minute with no
                                // tick takes the previous minute's tick price, and a first minute
                                // with no tick keeps the default.
                                if (com.dorrazo.advanced.bambooutils.utils.TradeUtils.isPairMatch(this.marketId, this.nameId) && AppConstants.tickCaches.containsKey(this.marketId + "_" + tempBean.getTradeDate())) {
                                    int timeStamp = ((TLineHistoryBean) arr.get(k)).getMinuteData().getTime();
                                    TLineTickCache cache = AppConstants.tickCaches.get(this.marketId + "_" + tempBean.getTradeDate());
                                    if (cache != null) {
                                        TLineTickBean tLineTickBean = cache.getTick(timeStamp);
                                        if (tLineTickBean != null) {
                                            newTLB.setTickPrice(tLineTickBean.getPrice());
                                        } else if (k > 0) {
                                            // priceLevels is the same list as tempLines and gets
                                            // exactly one line per k, so k - 1 is always the
                                            // previous minute.
                                            newTLB.setTickPrice(priceLevels.get(k - 1).getTickPrice());
                                        }
                                    }
                                }
                                newTLB.setPrice(((TLineHistoryBean) arr.get(k)).getMinuteData().getPrice());
                                newTLB.setAvgPrice(((TLineHistoryBean) arr.get(k)).getMinuteData().getAvgPrice());
                                newTLB.setAmount(((TLineHistoryBean) arr.get(k)).getMinuteData().getAmount());
                                tempLines.add(newTLB);
                                k++;
                            }
                        } else if (trueHis) {
                            TLineBean newTLB2 = new TLineBean();
                            newTLB2.setAvgPrice(0.0f);
                            newTLB2.setPrice(0.0f);
                            newTLB2.setVolume(0.0f);
                            newTLB2.setAmount(0.0f);
                            newTLB2.setTickPrice(0.0f);
                            newTLB2.setPlaceholder(true);
                            tempLines.add(newTLB2);
                        }
                        ArrayList<Integer> arrayList2 = this.indexList;
                        int positiveTime = getPositiveTime(tempBean.getTradeDate());
                        timeCount += positiveTime;
                        // When trueHis is set, indexList gets one extra slot per day that
                        // timeCount, and so offset, does not count.
                        if (trueHis) {
                            positiveTime++;
                        }
                        arrayList2.add(Integer.valueOf(positiveTime));
                        // timeCount accumulates across days, so once any day has session minutes
                        // every later day is built too; only leading days with zero minutes are
                        // skipped, and they still get an indexList entry.
                        if (timeCount != 0) {
                            timeShareLine.addAll(this.dataHelper.buildLines(tempLines, tempBackupQuote, false, trueHis, this.marketId));
                        }
                        j++;
                    } else {
                        allHistoryLoaded = true;
                        this.redrawPending = true;
                        break;
                    }
                }
            } else {
                // Days without any loaded history are filled with empty placeholder lines
                int count = this.displayMode - 1 - this.historyBoxes.size();
                int i3 = getPositiveTime(0);
                if (trueHis) {
                    i3++;
                }
                int timeCount3 = 0;
                // The first i3 is today's session plus the trueHis slot. A missing day whose
                // position is still inside historyBoxes takes that box's minutes, without the
                // extra slot, and later days repeat the last value. With displayMode 5 and one
                // box, count is 3: day 0 uses box 0's minutes and days 1 and 2 reuse them.
                for (int j2 = 0; j2 < count; j2++) {
                    if (j2 < this.historyBoxes.size()) {
                        i3 = getPositiveTime(this.historyBoxes.get(j2).getTradeDate());
                    }
                    timeCount3 += i3;
                    this.indexList.add(Integer.valueOf(i3));
                    for (int w = 0; w < i3; w++) {
                        TLineBean newTLB3 = new TLineBean();
                        // Padding for days that have no box uses Float.MAX_VALUE in every field,
                        // unlike the single zero-valued placeholder added for a loaded day with an
                        // empty history list.
                        newTLB3.setAvgPrice(Float.MAX_VALUE);
                        newTLB3.setPrice(Float.MAX_VALUE);
                        newTLB3.setVolume(Float.MAX_VALUE);
                        newTLB3.setAmount(Float.MAX_VALUE);
                        newTLB3.setTickPrice(Float.MAX_VALUE);
                        newTLB3.setPlaceholder(true);
                        timeShareLine.add(newTLB3);
                    }
                }
                int historyTimeCount = 0;
                int i4 = 0;
                while (true) {
                    if (i4 < this.historyBoxes.size()) {
                        // Real boxes come after all padding and are read from the last index down
                        // to 0, so placeholder days always come first in timeShareLine.
                        ArrayList arr2 = this.historyBoxes.get((this.historyBoxes.size() - 1) - i4).getHistoryList();
                        ArrayList<TLineBean> tempLines2 = new ArrayList<>();
                        TLineHistoryResBeanBox tempBean2 = this.historyBoxes.get((this.historyBoxes.size() - 1) - i4);
                        QuoteBean tempBackupQuote2 = new QuoteBean();
                        tempBackupQuote2.setMarketId(tempBean2.getMarketId());
                        tempBackupQuote2.setNameId(tempBean2.getNameId());
                        tempBackupQuote2.setUpperLimit(tempBean2.getUpperLimit());
                        tempBackupQuote2.setLowerLimit(tempBean2.getLowerLimit());
                        tempBackupQuote2.setPrevClose(tempBean2.getPrevClose());
                        // In both branches backupQuote ends up built from historyBoxes[0], because
                        // that box is visited last.
                        if (i4 == this.historyBoxes.size() - 1) {
                            this.backupQuote = new QuoteBean();
                            this.backupQuote.setMarketId(tempBean2.getMarketId());
                            this.backupQuote.setNameId(tempBean2.getNameId());
                            this.backupQuote.setUpperLimit(tempBean2.getUpperLimit());
                            this.backupQuote.setLowerLimit(tempBean2.getLowerLimit());
                            this.backupQuote.setPrevClose(tempBean2.getPrevClose());
                        }
                        if (arr2.size() > 0) {
                            int k2 = 0;
                            while (true) {
                                if (k2 >= arr2.size()) {
                                    break;
                                }
                                TLineBean newTLB4 = new TLineBean();
                                newTLB4.setTime(((TLineHistoryBean) arr2.get(k2)).getMinuteData().getTime());
                                newTLB4.setVolume(((TLineHistoryBean) arr2.get(k2)).getMinuteData().getVolume());
                                newTLB4.setOpenInterest(((TLineHistoryBean) arr2.get(k2)).getOpenInterest());
                                if (com.dorrazo.advanced.bambooutils.utils.TradeUtils.isPairMatch(this.marketId, this.nameId) && AppConstants.tickCaches.containsKey(this.marketId + "_" + tempBean2.getTradeDate())) {
                                    TLineTickBean tt = AppConstants.tickCaches.get(this.marketId + "_" + tempBean2.getTradeDate()).getTick(((TLineHistoryBean) arr2.get(k2)).getMinuteData().getTime());
                                    if (tt != null) {
                                        newTLB4.setTickPrice(tt.getPrice());
                                    } else if (k2 > 0) {
                                        newTLB4.setTickPrice(tempLines2.get(k2 - 1).getTickPrice());
                                    }
                                }
                                newTLB4.setPrice(((TLineHistoryBean) arr2.get(k2)).getMinuteData().getPrice());
                                newTLB4.setAvgPrice(((TLineHistoryBean) arr2.get(k2)).getMinuteData().getAvgPrice());
                                newTLB4.setAmount(((TLineHistoryBean) arr2.get(k2)).getMinuteData().getAmount());
                                tempLines2.add(newTLB4);
                                k2++;
                            }
                        } else {
                            if (trueHis) {
                                TLineBean newTLB5 = new TLineBean();
                                newTLB5.setAvgPrice(0.0f);
                                newTLB5.setPrice(0.0f);
                                newTLB5.setVolume(0.0f);
                                newTLB5.setAmount(0.0f);
                                newTLB5.setTickPrice(0.0f);
                                newTLB5.setPlaceholder(true);
                                tempLines2.add(newTLB5);
                            }
                        }
                        ArrayList<Integer> arrayList4 = this.indexList;
                        int positiveTime2 = getPositiveTime(tempBean2.getTradeDate());
                        historyTimeCount += positiveTime2;
                        if (trueHis) {
                            positiveTime2++;
                        }
                        arrayList4.add(Integer.valueOf(positiveTime2));
                        if (historyTimeCount != 0) {
                            timeShareLine.addAll(this.dataHelper.buildLines(tempLines2, tempBackupQuote2, false, trueHis, this.marketId));
                        }
                        i4++;
                    } else {
                        break;
                    }
                }
                timeCount = timeCount3 + historyTimeCount;
                allHistoryLoaded = false;
            }
            this.historyBeans.addAll(timeShareLine);
            this.pendingRedraw = false;
            // offset counts only previous days' session minutes, without the per-day trueHis
            // slots.
            this.offset = timeCount;
            int totalCount = getPositiveTime(0) + timeCount;
            // Example: if getMarketStatus() returns 1, getPositiveTime(0) returns 240 and two
            // previous days add 480, then displayMode 3 gives 1 * 3 + 240 + 480 = 723 bars.
            this.barCount = getMarketStatus() * this.displayMode + totalCount;
        } else {
            allHistoryLoaded = false;
            int i5 = getPositiveTime(0);
            int[] arr3 = this.dataHelper.getSessionHint(this.marketId, this.nameId);
            // Hint [0] of -1 or a zero [1] falls back to today's minutes plus market status. [0]
            // of 0 or 1 uses [1] directly as the bar count. Any other [0] also falls back. The
            // fallback sets historyDays to 1 for later calls, but displayMode stays 0 for this
            // one.
            if (arr3[0] == -1 || arr3[1] == 0) {
                TlineHistoryManager.historyDays = 1;
                this.barCount = i5 + getMarketStatus();
            } else if (arr3[0] == 0) {
                this.barCount = arr3[1];
            } else if (arr3[0] == 1) {
                this.barCount = arr3[1];
            } else {
                TlineHistoryManager.historyDays = 1;
                this.barCount = i5 + getMarketStatus();
            }
        }
        int i6 = this.barCount;
        // barWidth is static and shared by every chart. Theme 1 or a zero bar count gives width 0,
        // which also keeps the division below from running with zero.
        if (i6 == 0 || ThemePrefs.getIntValue("theme", 1) == 1) {
            ChartConfig.barWidth = 0.0f;
        } else {
            // Bar width follows the chart width, kept between 1 and 4
            ChartConfig.barWidth = (this.chartWidth2 / i6) * 0.9f;
            if (ChartConfig.barWidth < 1.0f) {
                ChartConfig.barWidth = 1.0f;
            }
            if (ChartConfig.barWidth > 4.0f) {
                ChartConfig.barWidth = 4.0f;
            }
        }
        // loaded is true only when the cache covered every previous day; a padded load leaves it
        // false.
        this.loaded = allHistoryLoaded;
    }

    /**
     * Draws the frame first and returns false if MabiaoManager is not ready, leaving data and
     * overlays undrawn. It returns true once everything has been drawn.
     */
    public boolean drawChart(Canvas canvas, boolean firstInThisTrendChart) {
        // enabled is static, so this clears it for every view. The volume branch below reads it
        // after updateYRange and the other calls that run in between.
        enabled = false;
        this.beans = new ArrayList<>();
        ArrayList<TLineBean> arrayList = this.firstBeans;
        if (arrayList != null) {
            // Works on a new list so chart building never adds to or removes from firstBeans; the
            // TLineBean objects themselves are shared.
            this.beans.addAll(arrayList);
        }
        this.quote = this.lastQuote2;
        this.chartRenderer.setChartData(this.context, canvas, this.displayMetrics, this.chartWidth, this.chartWidth2, this.beans, this.quote, this.barCount, this.decimalDigits, this.marketId, this.nameId, this.alignRight, this.handler, this, this.changePrice, this.customRange, this.pendingRedraw, 0, this.compactMode, true);
        this.chartRenderer.drawFrame();
        if (!MabiaoManager.isReady()) {
            return false;
        }
        this.chartRenderer.setContractInfo(this.marketId, this.nameId, this.customRange, this.chartPeriod, this.chartLabel);
        ArrayList<TLineBean> arrayList2 = this.beans;
        if (arrayList2 != null && arrayList2.size() > 0) {
            // dataHelper is replaced here and again with addedLines below; updateHistoryBox reuses
            // whichever instance is current when it builds history lines.
            this.dataHelper = new TimeShareBuilder(this.beans);
            this.dataHelper.buildSeries(this.marketId, this.nameId, false, this.segmentIndexes, this.displayMode, true);
            updateYRange();
            if ((this.alignRight || this.futuVisible) && this.chartLayers.size() > 0) {
                // indicatorIndex must be a valid index into chartLayers, or get throws.
                SubChart chart = this.chartLayers.get(this.indicatorIndex);
                String subchartTypeName = chart.getName();
                // Index of the last line that carries real data
                int endIndex = 0;
                // endIndex stays 0 when every line is a placeholder, the same as when only the
                // first line is real.
                for (int i = 0; i < this.beans.size(); i++) {
                    if (!this.beans.get(i).isPlaceholder()) {
                        endIndex = i;
                    }
                }
                if (endIndex >= this.beans.size()) {
                    endIndex = this.beans.size() - 1;
                }
                this.chartRenderer.lastDataIndex = endIndex;
                this.dataHelper = new TimeShareBuilder(this.addedLines);
                this.dataHelper.buildSeries(this.marketId, this.nameId, false, this.segmentIndexes, this.displayMode, true);
                if ("CJL".equals(subchartTypeName)) {
                    if (enabled) {
                        updateVolumeRange();
                        updatePriceRange();
                    } else {
                        this.chartRenderer.drawIndicator("CJL", null, null, null);
                    }
                } else if ("MACD".equals(subchartTypeName)) {
                    buildMergedData(chart);
                } else if ("RSI".equals(subchartTypeName)) {
                    applyKLineRange(chart);
                } else if ("KD".equals(subchartTypeName)) {
                    applyKdIndicator(chart);
                }
            }
            // Checked before saveLastValues; both run only when there is line data.
            if (hasPriceChanged()) {
                this.redrawPending = true;
            }
            saveLastValues();
        } else {
            QuoteBean quoteBean = this.quote;
            if (quoteBean != null) {
                float lastClose = com.dorrazo.advanced.bambooutils.utils.TradeUtils.selectSettlePrice(quoteBean.getSettlePrice(), this.quote.getPrevSettlePrice(), this.quote.getClosePrice(), this.quote.getPrevClose(), this.quote.getOpenPrice());
                // With no lines the bounds come from the settle price choice: lastClose 3500 and
                // changePrice 2 give 3512 and 3488, six steps either side. If changePrice is not
                // positive, the previous bounds are kept.
                if (this.changePrice > 0.0f) {
                    this.finalDx = (6.0f * this.changePrice) + lastClose;
                    this.finalDy = lastClose - (6.0f * this.changePrice);
                }
            }
        }
        if (this.gridEnabled) {
            updateCursor();
        }
        if (isLineReady(this.lastMinuteLine)) {
            QuoteBean quoteBean2 = this.quote;
            if (quoteBean2 != null && com.dorrazo.advanced.bambooutils.utils.TradeUtils.hasValidQuote(quoteBean2)) {
                this.chartRenderer.drawLastPriceLine(this.quote, com.dorrazo.advanced.bambooutils.utils.TradeUtils.formatDouble(this.quote.getLastPrice(), this.decimalDigits), this.finalDx, this.finalDy);
            }
        }
        FixPositionResBean[] fixPositionResBeans = getPositions();
        ArrayList<FixOrderResBean> arrayList3 = getOrders();
        // Trade overlays are drawn only in this state and are skipped entirely while dragging or
        // in a custom range.
        if (TraderManager.isReconnecting && !TraderManager.isLoggingOut && !this.customRange && !this.dragging) {
            // clearOnDisable forces win/loss lines past the preference and index checks, but
            // drawEnabled is still required.
            if ((this.clearOnDisable || (ServerIpSelector.appPrefs.getBoolean("chartShowWinLostLineKeyNew", true) && !this.isShowIndex)) && this.drawEnabled) {
                this.chartRenderer.drawWinLossLines(this.conditionType, priceText, this.accountId, this.finalDx, this.finalDy, this.priceScale, this.isReleased);
            }
            if (ServerIpSelector.appPrefs.getBoolean("chartShowDrawLineOrderKey", true) && !this.drawOrderHidden && !this.clearOnDisable && this.drawEnabled) {
                if (this.animating) {
                    this.chartRenderer.drawDragState(this.finalDx, this.finalDy);
                }
                this.chartRenderer.drawLineOrders(this.conditionType, this.drawLineLevel, priceText, this.finalDx, this.finalDy, this.isReleased);
            }
            if (ServerIpSelector.appPrefs.getBoolean("chartShowPositionKey", true) && !this.positionHidden) {
                this.chartRenderer.drawPositionLines(fixPositionResBeans, this.finalDx, this.finalDy);
            } else if (this.clearOnDisable) {
                this.chartRenderer.drawPositionLines(fixPositionResBeans, this.finalDx, this.finalDy);
            }
            // Pending-order lines are never drawn for 601 accounts or when clearOnDisable is set;
            // dragLineMode draws them even when the preference is off or they are hidden.
            if (!this.clearOnDisable && !com.dorrazo.advanced.bambooutils.utils.TradeUtils.isAccount601()) {
                ContractCache cache = ContractCache.getInstance();
                if (!AppUtils.checkBuilderValue(new StringBuilder().append(this.marketId).append(","), this.nameId, cache)) {
                    if (ServerIpSelector.appPrefs.getBoolean("chartShowHangLineKey", true) && !this.hangLineHidden) {
                        this.chartRenderer.drawPendingOrderLines(arrayList3, this.finalDx, this.finalDy);
                    } else if (this.dragLineMode) {
                        this.chartRenderer.drawPendingOrderLines(arrayList3, this.finalDx, this.finalDy);
                    }
                }
            }
        }
        if (!this.dragLineMode && !this.decimalRounded && !this.customRange && ServerIpSelector.appPrefs.getBoolean("chartShowWarningLineKey", true) && !this.isShowAverage && this.drawEnabled) {
            if (this.animating) {
                this.chartRenderer.drawDragState(this.finalDx, this.finalDy);
            }
            this.chartRenderer.drawWarningLines(priceText, this.finalDx, this.finalDy, this.isReleased);
        }
        if (this.hasSelection) {
            QuoteBean quoteBean3 = this.quote;
            if (quoteBean3 != null && com.dorrazo.advanced.bambooutils.utils.TradeUtils.hasValidQuote(quoteBean3)) {
                // Non-601 accounts get the marker unless hasLossPosition is set; 601 accounts get
                // it only in dragLineMode without clearOnDisable.
                if (!com.dorrazo.advanced.bambooutils.utils.TradeUtils.isAccount601()) {
                    if (!this.hasLossPosition) {
                        this.chartRenderer.drawQuoteMarker(this.quote, this.finalDx, this.finalDy);
                    }
                } else if (this.dragLineMode && !this.clearOnDisable) {
                    this.chartRenderer.drawQuoteMarker(this.quote, this.finalDx, this.finalDy);
                }
            }
        }
        if (com.dorrazo.advanced.bambooutils.utils.TradeUtils.isAccount601() && this.dragLineMode && !this.clearOnDisable && this.quote != null
                && TradeDataManager.currentAccount != null) {
            updateOrderButtonText();
        }
        canvas.save();
        float chartTop = this.chartRenderer.getChartTop();
        float chartRight = this.chartRenderer.getChartRight();
        ChartConfig renderer = this.chartRenderer;
        float unitCount = renderer.getUnitCount();
        canvas.clipRect(0.0f, chartTop, chartRight, renderer.offsetY(this.chartRenderer.getUnitHeight() * unitCount));
        canvas.restore();
        return true;
    }
}
