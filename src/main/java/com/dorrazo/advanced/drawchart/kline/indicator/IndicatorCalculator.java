/*
 * Turns a list of K-line beans into the value series of one chart indicator, chosen by name in
 * calculate. calculate stores the beans in a field, clears a set of caches unless calcMode is 2,
 * fills a parameter list from the indicator info and its defaults, and dispatches to private
 * helpers. The helpers read the stored beans and return one list of ChartAttribute per drawn line.
 * Most helpers keep their last result in a field or map; with mode 2 and a usable cache they
 * recompute only the newest bar, replacing the last entry or appending one according to a boolean
 * flag. An incremental call therefore expects an earlier full call for the same indicator and
 * parameters on the same bars, at most one bar shorter.
 */
package com.dorrazo.advanced.drawchart.kline.indicator;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.drawchart.kline.ChartMath;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;
import com.dorrazo.advanced.drawchart.kline.model.LineAttribute;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.drawchart.kline.IndicatorInfo;
import com.dorrazo.advanced.drawchart.kline.model.RawValueAttribute;
import java.util.HashMap;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.drawchart.kline.model.CheckedAttribute;
import com.dorrazo.advanced.drawchart.kline.model.ActiveAttribute;
import com.dorrazo.advanced.drawchart.kline.model.EnabledAttribute;
import com.dorrazo.advanced.drawchart.kline.KLineCalculator;
import com.dorrazo.advanced.drawchart.kline.model.OpacityAttribute;

// Builds indicator series from the loaded K-line beans and caches each result, so that an
// incremental update (index == 2) only recalculates the newest point.
public class IndicatorCalculator {
    /**
     * Result caches of the single-list helpers. Each helper stores its full result in its field
     * and, on a later mode-2 call, rewrites or appends only the newest entry. ddCache serves
     * weightedMovingAverage (DKX), maList serves the four-argument movingAverage that takes the
     * list first (ROC), emaList serves momentum (MTM) and ladderCache serves computeRsi (VR).
     */
    private ArrayList<ChartAttribute> ddCache;
    private ArrayList<ChartAttribute> maList;
    private ArrayList<ChartAttribute> emaList;
    private ArrayList<ChartAttribute> ladderCache;
    private Map<String, ArrayList<ChartAttribute>> averageSeriesByKey;
    private Map<String, ArrayList<ChartAttribute>> emaSeriesByKey;
    /**
     * diffSeries holds the CCL difference list from buildDiffAndCandleSeries; the incremental path
     * of that method also needs brCache, which is declared further down.
     */
    private ArrayList<ChartAttribute> diffSeries;
    /**
     * rangeList1 caches the DPO series built by bias.
     */
    private ArrayList<ChartAttribute> rangeList1;
    /**
     * accumulateList caches the running ASI sum; accumulationSwingIndex reads an entry near its
     * end as the base for the next point.
     */
    private ArrayList<ChartAttribute> accumulateList;
    private Map<String, ArrayList<ChartAttribute>> bandSeriesByKey;
    private Map<String, ArrayList<ChartAttribute>> klineSeriesByKey;
    private ArrayList<ChartAttribute> averageList;
    private ArrayList<ChartAttribute> rangeList2;
    private Map<String, ArrayList<ChartAttribute>> turnoverSeriesByKey;
    /**
     * averagePriceSeries and closeSeries hold the two CJL lists from buildVolumeSeries: the volume
     * bars and the OpI values.
     */
    private ArrayList<ChartAttribute> averagePriceSeries;
    private ArrayList<ChartAttribute> closeSeries;
    private ArrayList<ChartAttribute> tSeries;
    private ArrayList<ChartAttribute> tripleCache;
    private ArrayList<ChartAttribute> emaSeries;
    private ArrayList<ArrayList<ChartAttribute>> seriesGroups;
    private Map<String, ArrayList<ChartAttribute>> offsetSeriesByKey;
    private ArrayList<ChartAttribute> rsvSeries;
    /**
     * closeValues holds the DKX weighted closes as plain floats, which weightedMovingAverage then
     * reads by index.
     */
    private List<Float> closeValues;
    private ArrayList<ChartAttribute> dSeries;
    private ArrayList<ChartAttribute> rsiSeries;
    private Map<String, ArrayList<ChartAttribute>> highSeriesByKey;
    private Map<String, ArrayList<ChartAttribute>> reservePosByKey;
    private Map<String, ArrayList<ChartAttribute>> upDayRatioByKey;
    private Map<String, ArrayList<ChartAttribute>> limitupByKey;
    private ArrayList<ChartAttribute> atrList;
    private Map<String, ArrayList<ChartAttribute>> sumSeriesByKey;
    /**
     * Bars of the current calculate call. Most helpers read this field instead of taking the bars
     * as a parameter, so calculate assigns it before it does anything else.
     */
    private ArrayList<KLineBean> klineBeans;
    private Map<String, ArrayList<LineAttribute>> linesByKey;
    private ArrayList<ChartAttribute> bbiSeries;
    private Map<String, ArrayList<ChartAttribute>> deviationByKey;
    private ArrayList<ChartAttribute> dateNumList;
    /**
     * bandMiddle and bandLower hold the two smoothed volume lines of MV from the four-argument
     * buildBandSeries; arCache holds its volume bars.
     */
    private ArrayList<ChartAttribute> bandMiddle;
    private ArrayList<ChartAttribute> bandLower;
    private ArrayList<ChartAttribute> bbiCandleCache;
    private ArrayList<ChartAttribute> bbiHlSeries;
    private ArrayList<ChartAttribute> klineCache;
    /**
     * cumulativeSeries holds the running OBV total from buildSignedVolumeSeries.
     */
    private ArrayList<ChartAttribute> cumulativeSeries;
    private ArrayList<ChartAttribute> dpoList;
    private ArrayList<ChartAttribute> klineList;
    /**
     * averageSeries caches the ATR average built by updateMovingAverage.
     */
    private ArrayList<ChartAttribute> averageSeries;
    private Map<String, ArrayList<ChartAttribute>> seriesByKey;
    private ArrayList<ChartAttribute> sumList;
    private ArrayList<ChartAttribute> ullList;
    private ArrayList<ChartAttribute> foreignDayClose;
    private ArrayList<ChartAttribute> emaSeriesHlc;
    /**
     * cachedDeviation caches the CCI mean deviation from calcMeanDeviation.
     */
    private ArrayList<ChartAttribute> cachedDeviation;
    private ArrayList<ChartAttribute> doublePreviousCache;
    private ArrayList<ChartAttribute> embedPosList;
    /**
     * upDayRatioCacheAlt caches the PSY series from upDayRatio.
     */
    private ArrayList<ChartAttribute> upDayRatioCacheAlt;
    private ArrayList<ChartAttribute> limitupList;
    /**
     * cursor and counter form the reuse key of the SP cache. They hold the bar count and the first
     * bar's time seen on the previous SP call. reset() zeroes both and nulls ampCache.
     */
    private int cursor = 0;
    private int counter = 0;
    /**
     * Cumulative volume up to the second-to-last bar. computeWeightedSeries writes it and the SP
     * branch passes it to updateLastValue, which merges the newest bar with that volume when both
     * bars fall in the same period.
     */
    private float lastClose = 0.0F;

    /**
     * calculate calls this whenever calcMode is not 2, so the next incremental request on any of
     * these caches falls back to a full rebuild. Caches declared further down, such as maCache,
     * kdjMap, ckCache, biasPeriodCacheMap and atrCache, are not touched here. Those survive and
     * are replaced only when their own helper takes its full path, which every helper does when it
     * is not called with mode 2.
     */
    private void clearCaches() {
        this.bbiSeries = null;
        this.dateNumList = null;
        this.bandMiddle = null;
        this.bandLower = null;
        this.bbiCandleCache = null;
        this.bbiHlSeries = null;
        this.klineCache = null;
        this.cumulativeSeries = null;
        this.dpoList = null;
        this.klineList = null;
        this.averageSeries = null;
        this.seriesByKey = null;
        this.sumList = null;
        this.ullList = null;
        this.foreignDayClose = null;
        this.emaSeriesHlc = null;
        this.cachedDeviation = null;
        this.doublePreviousCache = null;
        this.embedPosList = null;
        this.upDayRatioCacheAlt = null;
        this.limitupList = null;
        this.ddCache = null;
        this.maList = null;
        this.emaList = null;
        this.ladderCache = null;
        this.averageSeriesByKey = null;
        this.emaSeriesByKey = null;
        this.diffSeries = null;
        this.rangeList1 = null;
        this.accumulateList = null;
        this.bandSeriesByKey = null;
        this.klineSeriesByKey = null;
        this.averageList = null;
        this.rangeList2 = null;
        this.turnoverSeriesByKey = null;
        this.averagePriceSeries = null;
        this.closeSeries = null;
        this.tSeries = null;
        this.tripleCache = null;
        this.emaSeries = null;
        this.seriesGroups = null;
        this.offsetSeriesByKey = null;
        this.rsvSeries = null;
        this.closeValues = null;
        this.dSeries = null;
        this.rsiSeries = null;
        this.highSeriesByKey = null;
        this.reservePosByKey = null;
        this.upDayRatioByKey = null;
        this.limitupByKey = null;
        this.sumSeriesByKey = null;
        this.deviationByKey = null;
        this.linesByKey = null;
        // Nulling the two TSMA maps makes calculate create empty ones on the next TSMA call, so
        // regressionSlopeCached finds no running sums and rebuilds from scratch.
        this.maDiffCacheMap = null;
        this.dayRangeCacheMap = null;
    }

    /**
     * Builds the ASI running sum. Each bar from the second on adds max(ht, lt) * v * 16 / kkl,
     * where ht and lt are the distances from the high and low to the previous close, and kkl is
     * the range term k plus a quarter of the previous bar's close-to-open gap. Bar 0 holds a
     * no-value marker, so the list has one entry per bar. With index 2, a cached list and more
     * than two bars, only the newest point is computed.
     */
    private ArrayList<ChartAttribute> accumulationSwingIndex(int index, boolean fromUpdate) {
        // Incremental path: recompute only the newest point; fromUpdate appends it, otherwise the last point is replaced.
        if (index == 2 && this.accumulateList != null && this.klineBeans.size() > 2) {
            // three is the index of the newest bar; the bar before it supplies the reference
            // close, low and open.
            int three = this.klineBeans.size() - 1;
            KLineBean bean = this.klineBeans.get(three);
            ChartAttribute newChartAttribute = new ChartAttribute();
            float klc = this.klineBeans.get(three - 1).getClose();
            float ht = Math.abs(bean.getHigh() - klc);
            float lt = Math.abs(bean.getLow() - klc);
            // klo measures from this bar's high to the previous bar's low, a wider span than ht
            // whenever the previous low sits below the previous close.
            float klo = Math.abs(bean.getHigh() - this.klineBeans.get(three - 1).getLow());
            float yo = klc - this.klineBeans.get(three - 1).getOpen();
            float k = 0.0F;
            // k takes the largest of ht, lt and klo; when ht or lt wins, half of the other is
            // added. Example: high 12, low 9, previous close 10 and previous low 8 give ht 2, lt 1
            // and klo 4, so neither of the first two tests holds and k = 4.
            if (ht > lt && ht > klo) {
                k = ht + lt / 2.0F;
            } else if (lt > klo && lt > ht) {
                k = lt + ht / 2.0F;
            } else {
                k = klo;
            }

            // Continuing the example with a previous open of 9, kkl = 4 + |10 - 9| / 4 = 4.25.
            float kkl = k + Math.abs(yo) / 4.0F;
            float term1 = (bean.getClose() - klc) + (bean.getClose() - bean.getOpen()) / 2.0F;
            // With close 11 and open 10, term1 = 1 + 0.5 = 1.5 and v = 1.5 + 10 - 9 = 2.5. The
            // increment is then max(2, 1) * 2.5 * 16 / 4.25, about 18.8.
            float v = term1 + klc - this.klineBeans.get(three - 1).getOpen();
            // A replace starts from the entry before the last one (getFromEnd with 2), so
            // recomputing the same bar twice does not add its increment twice. An append starts
            // from the current last entry. With only one cached entry there is no earlier base,
            // and the list is left as it is.
            if (!fromUpdate) {
                if (this.accumulateList.size() > 1) {
                    float last = ((ChartAttribute) AppUtils.getFromEnd(this.accumulateList, 2)).getValue();
                    // A zero kkl repeats the base value instead of dividing by zero.
                    newChartAttribute.value = kkl != 0.0F ? last + Math.max(ht, lt) * (v * 16.0F / kkl) : last;
                    AppUtils.setFromEnd(this.accumulateList, 1, newChartAttribute);
                }
            } else {
                float last = ((ChartAttribute) AppUtils.getFromEnd(this.accumulateList, 1)).getValue();
                newChartAttribute.value = kkl != 0.0F ? last + Math.max(ht, lt) * (v * 16.0F / kkl) : last;
                this.accumulateList.add(newChartAttribute);
            }

            return this.accumulateList;
        } else {
            ArrayList<ChartAttribute> out = new ArrayList<>();
            // With no bars an empty list is cached, so the field is non-null afterwards; the
            // incremental path still needs more than two bars before it is used.
            if (this.klineBeans == null || this.klineBeans.size() <= 0) {
                this.accumulateList = out;
                return out;
            }

            float sum = 0.0F;

            for (int i = 0; i < this.klineBeans.size(); ++i) {
                KLineBean bean = this.klineBeans.get(i);
                if (i == 0) {
                    // Bar 0 has no previous bar, so it gets NEGATIVE_INFINITY as its no-value
                    // marker, and the running sum starts with the second bar.
                    AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, out);
                } else {
                    float klc = this.klineBeans.get(i - 1).getClose();
                    float ht = Math.abs(bean.getHigh() - klc);
                    float lt = Math.abs(bean.getLow() - klc);
                    float klo = Math.abs(bean.getHigh() - this.klineBeans.get(i - 1).getLow());
                    float yo = klc - this.klineBeans.get(i - 1).getOpen();
                    float k = 0.0F;
                    if (ht > lt && ht > klo) {
                        k = ht + lt / 2.0F;
                    } else if (lt > klo && lt > ht) {
                        k = lt + ht / 2.0F;
                    } else {
                        k = klo;
                    }

                    float kkl = k + Math.abs(yo) / 4.0F;
                    float term1 = (bean.getClose() - klc) + (bean.getClose() - bean.getOpen()) / 2.0F;
                    float v = term1 + klc - this.klineBeans.get(i - 1).getOpen();
                    // sum is cumulative across the loop, so each entry is the total of all
                    // increments so far; a zero kkl adds nothing for that bar.
                    sum += kkl != (float) 0 ? Math.max(ht, lt) * (v * 16.0F / kkl) : (float) 0;
                    AppUtils.addKlineItem(sum, out);
                }
            }

            this.accumulateList = out;
            return out;
        }
    }

    /**
     * Simple average of the last n entries of list, skipping infinite values. The full path emits
     * one value per window ending at index n - 1 and later, so its output is n - 1 entries shorter
     * than the input. Example with n 3 over 2, 4, NEGATIVE_INFINITY, 6: the windows give (2 + 4) /
     * 2 = 3 and (4 + 6) / 2 = 5. Only ROC calls this overload, and its cache is maList.
     */
    private ArrayList<ChartAttribute> movingAverage(ArrayList<ChartAttribute> list, int n, int index, boolean fromUpdate) {
        ArrayList<ChartAttribute> out = null;
        int count = 0;
        float sum = 0.0F;


        // The incremental path needs at least n inputs so that the window of the newest value fits
        // inside list.
        if (index == 2 && this.maList != null && this.klineBeans.size() > 1 && n > 0 && list.size() >= n) {
            int k = list.size() - 1;

            for (int i = k - n + 1; i <= k; ++i) {
                if (list.get(i).getValue() != Float.NEGATIVE_INFINITY && list.get(i).getValue() != Float.POSITIVE_INFINITY) {
                    sum += list.get(i).getValue();
                    ++count;
                }
            }

            ChartAttribute item = new ChartAttribute();
            // A window made only of infinite values yields NEGATIVE_INFINITY rather than a
            // division by zero.
            if (count > 0) {
                item.value = sum / (float) count;
            } else {
                item.value = Float.NEGATIVE_INFINITY;
            }

            // When fromUpdate is false the newest bar was rewritten, so the last average is
            // replaced; when it is true a new bar arrived and one average is appended.
            if (!fromUpdate) {
                if (this.maList.size() > 0) {
                    AppUtils.setFromEnd(this.maList, 1, item);
                }
            } else {
                this.maList.add(item);
            }

            return this.maList;
        } else {
            out = new ArrayList<>();
            if (n > 0 && list != null && list.size() > 0) {
                for (int i = n - 1; i < list.size(); ++i) {
                    count = 0;
                    sum = 0.0F;

                    for (int j = i - n + 1; j <= i; ++j) {
                        if (list.get(j).getValue() != Float.NEGATIVE_INFINITY && list.get(j).getValue() != Float.POSITIVE_INFINITY) {
                            sum += list.get(j).getValue();
                            ++count;
                        }
                    }

                    if (count > 0) {
                        out.add(new ChartAttribute(sum / (float) count));
                    } else {
                        AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, out);
                    }
                }
            }

            this.maList = out;
            return out;
        }
    }

    /**
     * MTM line: each value is the close minus the close n bars earlier. The full path starts at
     * bar n, so its list is n entries shorter than the bars. Example with n 2 and closes 10, 11,
     * 13: the single value is 13 - 10 = 3.
     */
    private ArrayList<ChartAttribute> momentum(int n, int index, boolean fromUpdate) {
        ArrayList<ChartAttribute> out = null;
        // The incremental path needs more than n bars so that the bar n back exists; the cache
        // itself may be empty when appending.
        if (index == 2 && this.emaList != null && n > 0 && this.klineBeans.size() > n) {
            KLineBean bean = this.klineBeans.get(this.klineBeans.size() - 1);
            KLineBean yesterEntity = this.klineBeans.get(this.klineBeans.size() - 1 - n);
            if (!fromUpdate) {
                if (this.emaList.size() > 0) {
                    out = this.emaList;
                    // out is assigned only on this replace branch, but both branches return
                    // emaList, the same list object.
                    out.set(this.emaList.size() - 1, new ChartAttribute(bean.getClose() - yesterEntity.getClose()));
                }
            } else {
                this.emaList.add(new ChartAttribute(bean.getClose() - yesterEntity.getClose()));
                out = this.emaList;
            }

            return this.emaList;
        } else {
            out = new ArrayList<>();
            if (n > 0 && this.klineBeans != null && this.klineBeans.size() > 0) {
                for (int i = n; i < this.klineBeans.size(); ++i) {
                    out.add(new ChartAttribute(this.klineBeans.get(i).getClose() - this.klineBeans.get(i - n).getClose()));
                }
            }

            this.emaList = out;
            return out;
        }
    }

    /**
     * PSY line: for each bar, the percentage of up closes (close above the previous close) in the
     * window of up to n bars ending there. The count is always divided by n, even for the shorter
     * early windows, so early values come out lower. Example with n 3 and closes 10, 11, 10, 12:
     * bar 3 sees two up closes among bars 1 to 3 and gives 66.7, while bar 1 gives 33.3.
     */
    private ArrayList<ChartAttribute> upDayRatio(int n, int index, boolean fromUpdate) {
        float localCount = 0.0F;
        if (index == 2 && this.upDayRatioCacheAlt != null && this.klineBeans.size() > 1 && n > 0) {
            int k = this.klineBeans.size() - 1;

            int i;
            // While k is below n - 1 the window starts at bar 0; from then on it covers the n bars
            // ending at k.
            for (i = k - (k < n - 1 ? k + 1 : n) + 1; i <= k; ++i) {
                // Bar 0 has no previous close and is never counted as an up day.
                if (i != 0 && this.klineBeans.get(i).getClose() > this.klineBeans.get(i - 1).getClose()) {
                    localCount = 1.0F + localCount;
                }
            }

            // Dividing by the fixed n rather than by the window length matches the full path.
            ChartAttribute item = new ChartAttribute(localCount / (float) n * 100.0F);
            if (fromUpdate) {
                this.upDayRatioCacheAlt.add(item);
            } else if (this.upDayRatioCacheAlt.size() > 0) {
                AppUtils.setFromEnd(this.upDayRatioCacheAlt, 1, item);
            }

            return this.upDayRatioCacheAlt;
        } else {
            ArrayList<ChartAttribute> out = new ArrayList<>();
            if (n > 0 && this.klineBeans != null && this.klineBeans.size() > 0) {
                for (int i = 0; i < this.klineBeans.size(); ++i) {
                    localCount = 0.0F;

                    int j;
                    for (j = i - (i < n - 1 ? i + 1 : n) + 1; j <= i; ++j) {
                        if (j != 0 && this.klineBeans.get(j).getClose() > this.klineBeans.get(j - 1).getClose()) {
                            localCount = 1.0F + localCount;
                        }
                    }

                    out.add(new ChartAttribute(localCount / (float) n * 100.0F));
                }
            }

            this.upDayRatioCacheAlt = out;
            return out;
        }
    }

    /**
     * DPO line: each bar's close minus an average of earlier closes. Before bar 30 the average
     * covers every bar before it; from bar 30 on it covers a fixed 20-bar block further back. Bar
     * 0 has no earlier bars and gets NEGATIVE_INFINITY, so the list has one entry per bar.
     */
    private ArrayList<ChartAttribute> bias(int index, boolean fromUpdate) {
        Float localPrice = 0.0F;
        Float sumPrice = 0.0F;
        ArrayList<ChartAttribute> out = null;
        if (index == 2 && this.rangeList1 != null && this.klineBeans.size() > 1) {
            int k = this.klineBeans.size() - 1;
            localPrice = this.klineBeans.get(k).getClose();
            ChartAttribute newChartAttribute = new ChartAttribute();
            // Here k is at least 1 because the guard needs two bars, so the division by k cannot
            // be by zero. Example: at bar 5 a close of 12 over earlier closes averaging 10 gives
            // 2.
            if (k < 30) {
                for (int i = 0; i < k; ++i) {
                    sumPrice = sumPrice + this.klineBeans.get(i).getClose();
                }

                newChartAttribute.value = localPrice - sumPrice / (float) k;
            } else {

                // Average of the 20 bars that lie between 30 and 10 bars back
                for (int i = k - 30; i < k - 10; ++i) {
                    sumPrice = sumPrice + this.klineBeans.get(i).getClose();
                }

                newChartAttribute.value = localPrice - sumPrice / 20.0F;
            }

            if (!fromUpdate) {
                if (this.rangeList1.size() > 0) {
                    AppUtils.setFromEnd(this.rangeList1, 1, newChartAttribute);
                }
            } else {
                this.rangeList1.add(newChartAttribute);
            }

            return this.rangeList1;
        } else {
            out = new ArrayList<>();
            localPrice = Float.NEGATIVE_INFINITY;
            if (this.klineBeans != null && this.klineBeans.size() > 0) {
                for (int i2 = 0; i2 < this.klineBeans.size(); ++i2) {
                    localPrice = this.klineBeans.get(i2).getClose();
                    if (i2 == 0) {
                        AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, out);
                    } else {
                        // The same split as the incremental path: bars 1 to 29 use every earlier
                        // close, and later bars use the 20 closes from 30 to 11 bars back.
                        if (i2 < 30) {
                            sumPrice = 0.0F;

                            for (int i3 = 0; i3 < i2; ++i3) {
                                sumPrice = sumPrice + this.klineBeans.get(i3).getClose();
                            }

                            out.add(new ChartAttribute(localPrice - sumPrice / (float) i2));
                        } else {
                            sumPrice = 0.0F;

                            for (int i3 = i2 - 30; i3 < i2 - 10; ++i3) {
                                sumPrice = sumPrice + this.klineBeans.get(i3).getClose();
                            }

                            out.add(new ChartAttribute(localPrice - sumPrice / 20.0F));
                        }
                    }
                }
            }

            this.rangeList1 = out;
            return out;
        }
    }

    /**
     * RSI line for period n, rebuilt on every call with no cache. Each bar's gain (close rise
     * floored at 0) and its absolute change are smoothed separately through ChartMath.smooth, and
     * the ratio of the two smoothed values times 100 is emitted. The list starts at bar 1, so it
     * is one entry shorter than the bars.
     */
    private ArrayList<ChartAttribute> relativeStrengthIndex(int n) {
        ArrayList<ChartAttribute> lastClose = new ArrayList<>();
        if (this.klineBeans != null && this.klineBeans.size() > 0) {
            float lastDay = this.klineBeans.get(0).getClose();
            float lastAllValue = 1.0F;
            float lastValue = 1.0F;

            for (int i = 1; i < this.klineBeans.size(); ++i) {
                float value = Math.max(this.klineBeans.get(i).getClose() - lastDay, 0.0F);
                float allValue = Math.abs(this.klineBeans.get(i).getClose() - lastDay);
                // Bar 1 seeds both recursions with raw values. If bar 1 did not move, the
                // denominator is seeded with 1, so the first ratio is 0 instead of 0 / 0.
                if (i == 1) {
                    if (allValue == 0.0F) {
                        lastValue = value;
                        allValue = 1.0F;
                    } else {
                        lastValue = value;
                    }

                    lastAllValue = allValue;
                } else {
                    value = ChartMath.smooth(value, lastValue, n);
                    allValue = ChartMath.smooth(allValue, lastAllValue, n);
                    lastValue = value;
                    lastAllValue = allValue;
                }

                lastClose.add(new ChartAttribute(lastValue / lastAllValue * 100.0F));
                // The previous close advances only after it has been used for the current bar.
                lastDay = this.klineBeans.get(i).getClose();
            }
        }

        return lastClose;
    }

    /**
     * SHORT lines. Per bar, the code takes the volume change rate against the previous bar, a
     * five-bar running average of that rate, and the percentage bias of the close from its 24-bar
     * average. The first list is (average rate + 1) * bias; the second list averages it over n
     * through averageOfValues. Example: a 24-bar average of 10 and a close of 11 give a bias of
     * 10, and an average rate of 0.2 turns that into 12.
     */
    private List<ArrayList<ChartAttribute>> computeMultiLine(int n) {
        List<ArrayList<ChartAttribute>> output = new ArrayList<>();
        ArrayList<ChartAttribute> out = new ArrayList<>();
        ArrayList<ChartAttribute> list = new ArrayList<>();
        List<Float> vrArray = new ArrayList<>();
        List<Float> averVrArray = new ArrayList<>();
        List<Float> biasArray = new ArrayList<>();
        if (this.klineBeans != null && this.klineBeans.size() > 0) {
            float avs = 0.0F;
            float abs = 0.0F;

            for (int i = 0; i < this.klineBeans.size(); ++i) {
                KLineBean bean = this.klineBeans.get(i);
                if (i > 0) {
                    // Bar 0 and bars after a zero volume get a rate of 0 instead of a division by
                    // zero.
                    vrArray.add(this.klineBeans.get(i - 1).getVolume() != 0.0F ? (bean.getVolume() - this.klineBeans.get(i - 1).getVolume()) / this.klineBeans.get(i - 1).getVolume() : 0.0F);
                } else {
                    vrArray.add(0.0F);
                }

                // avs is a running sum of the last five rates. At bar 4 it holds rates 0 to 4 with
                // nothing removed, and from bar 5 on the rate five bars back is subtracted, so the
                // average divides by 5 each time.
                avs += vrArray.get(i);
                if (i > 3) {
                    if (i - 5 >= 0) {
                        avs -= vrArray.get(i - 5);
                    }

                    averVrArray.add(avs / 5);
                } else {
                    averVrArray.add(0.0F);
                }

                abs += bean.getClose();
                // abs sums closes the same way over 24 bars. The first bias appears at bar 23, and
                // earlier bars get NEGATIVE_INFINITY; a zero average gives 0.
                if (i > 22) {
                    if (i - 24 >= 0) {
                        abs -= this.klineBeans.get(i - 24).getClose();
                    }

                    float aver = abs / 24;
                    biasArray.add(aver != 0.0F ? (bean.getClose() - aver) / aver * 100.0F : 0.0F);
                } else {
                    biasArray.add(Float.NEGATIVE_INFINITY);
                }

                float value1 = biasArray.get(i);
                // Before bar 23 value1 is NEGATIVE_INFINITY, so value2 is infinite whenever the
                // factor is nonzero, and averageOfValues skips such entries.
                float value2 = (averVrArray.get(i) + 1.0F) * value1;
                out.add(new ChartAttribute(value2));
            }
        }

        // tick 0 sends averageOfValues down its full path, which neither reads nor writes
        // averageCache.
        list = this.averageOfValues(out, n, 0, false);
        output.add(out);
        output.add(list);
        return output;
    }


    /**
     * ckCache serves typicalPrices, the CCI input; arCache holds the MV volume bars; ampCache
     * holds the SP series that reset() clears.
     */
    private ArrayList<ChartAttribute> ckCache; // 典型价 (H+L+C)/3 的缓存

    private ArrayList<ChartAttribute> arCache;

    private ArrayList<ChartAttribute> ampCache;

    /**
     * SRDM lines. Each bar's directional move goes to dmp when high + low rose against the
     * previous bar and to dmn when it fell; the move is the larger of the absolute high and low
     * changes, and a tie leaves both at 0. Both are averaged over a fixed 10 bars, whatever the
     * period. The first list is the difference divided by the larger average, so it stays within
     * -1 to 1. The second smooths it with period.
     */
    private List<ArrayList<ChartAttribute>> computeDirectionalLists(int period){
        List<ArrayList<ChartAttribute>> returnValue = new ArrayList<ArrayList<ChartAttribute>>();

        ArrayList<ChartAttribute> dmpIndication = new ArrayList<ChartAttribute>();
        ArrayList<ChartAttribute> dmnIndication = new ArrayList<ChartAttribute>();
        ArrayList<ChartAttribute> dmpSeries = new ArrayList<ChartAttribute>();
        ArrayList<ChartAttribute> dmnSeries = new ArrayList<ChartAttribute>();
        ArrayList<ChartAttribute> up = new ArrayList<ChartAttribute>();
        ArrayList<ChartAttribute> dw = new ArrayList<ChartAttribute>();

        if(klineBeans!=null&&klineBeans.size()>0){
            for(int i=0;i<klineBeans.size();i++){
                KLineBean curItem = klineBeans.get(i);

                if(i==0){
                    dmpIndication.add(new ChartAttribute(0.0F));
                    dmnIndication.add(new ChartAttribute(0.0F));
                }else{
                    KLineBean iPreviewItem = klineBeans.get(i - 1);

                    // Example: the previous bar has high 10 and low 8, and this bar has high 11
                    // and low 8.5. The sum rose, so dmp gets max(1, 0.5) = 1 and dmn gets 0.
                    if(curItem.getHigh()+curItem.getLow()>iPreviewItem.getHigh()+iPreviewItem.getLow()){
                        dmpIndication.add(
                                new ChartAttribute(
                                        Math.max(Math.abs(curItem.getHigh() - iPreviewItem.getHigh()),
                                                Math.abs(curItem.getLow() - iPreviewItem.getLow())
                                        )
                                )
                        );
                    }else{
                        AppUtils.addKlineItem(0.0F,dmpIndication);
                    }

                    if(curItem.getHigh()+curItem.getLow()<iPreviewItem.getHigh()+iPreviewItem.getLow()){
                        dmnIndication.add(
                                new ChartAttribute(
                                        Math.max(
                                                Math.abs(curItem.getHigh() - iPreviewItem.getHigh()),
                                                Math.abs(curItem.getLow() - iPreviewItem.getLow())
                                        )
                                )
                        );
                    }else{
                        AppUtils.addKlineItem(0.0F,dmnIndication);
                    }
                }
            }

            // Both averages come from equal-length inputs with the same window, so their lengths
            // match, each 9 entries shorter than the bars; the loop below relies on that.
            dmpSeries = averageOfValues(dmpIndication, 10, 0, false);
            dmnSeries = averageOfValues(dmnIndication, 10, 0, false);

            // 计算 DMP - DMN
            for(int i=0;i<dmpSeries.size();i++){
                float dmpItem = dmpSeries.get(i).getValue();
                float dmnItem = dmnSeries.get(i).getValue();

                if(dmpItem>dmnItem){
                    // Example: averages of 3 and 1 give (3 - 1) / 3 = 0.667. With the opposite
                    // order, 1 and 3, the code divides by dmn instead and gets -0.667.
                    up.add(new ChartAttribute((dmpItem-dmnItem)/dmpItem));
                }else if(dmpItem==dmnItem){
                    AppUtils.addKlineItem(0.0F,up);
                }else{
                    up.add(new ChartAttribute((dmpItem-dmnItem)/dmnItem));
                }
            }

            // smooth computes (previous * (period - 1) + value) / period; a period of 0 makes it
            // return null, and that null is added to the result as the second list.
            dw = smooth(up,period,1);

        }

        returnValue.add(up);
        returnValue.add(dw);

        return returnValue;

    }

    /**
     * Typical price (H + L + C) / 3 for every bar, used by CCI. Despite its name, the period
     * parameter carries the calculation mode: 2 with a cache and more than one bar means only the
     * newest value is computed. changed decides between append and replace. Example: high 12, low
     * 9 and close 10.5 give 10.5.
     */
    private ArrayList<ChartAttribute> typicalPrices(int period,boolean changed){
        if(period==2&&ckCache!=null&&klineBeans.size()>1){
            KLineBean fc = (KLineBean) AppUtils.getFromEnd(klineBeans,1);
            ChartAttribute newItem = new ChartAttribute((fc.getHigh()+fc.getLow()+fc.getClose())/3);
            if(!changed){ // 未追加新数据时，用新值替换最后一项
                if(ckCache.size()>0){
                    AppUtils.setFromEnd(ckCache,1,newItem);
                }
            }else{
                ckCache.add(newItem);
            }
            return ckCache;
        }

        ArrayList<ChartAttribute> returnValue = new ArrayList<ChartAttribute>();
        if(klineBeans!=null&&klineBeans.size()>0){
            for(int i=0;i<klineBeans.size();i++){
                float hItem = klineBeans.get(i).getHigh();
                float lItem = klineBeans.get(i).getLow();
                float cItem = klineBeans.get(i).getClose();
                returnValue.add(new ChartAttribute((hItem+lItem+cItem)/3));
            }
        }

        ckCache = returnValue;

        return returnValue;

    }

    /**
     * Keyed caches of the multi-line indicators. maCache holds MA lines keyed by period and line
     * index, expmaCache holds the EXPMA lines, hclCache holds the HCL close average, bbiCache
     * holds the four BBI averages, and averageCache holds the DKX average. calculate assigns
     * averageCache directly, and averageOfValues extends it on mode 2.
     */
    private Map<String, ArrayList<ChartAttribute>> maCache;

    private Map<String, ArrayList<ChartAttribute>> expmaCache;

    private Map<String, ArrayList<ChartAttribute>> hclCache;

    private Map<String, ArrayList<ChartAttribute>> bbiCache;

    private ArrayList<ChartAttribute> averageCache;

    /**
     * ema2Cache holds EMA2 weighted averages and envelopeCacheMap holds SMA recursive averages,
     * both keyed by period and line index.
     */
    private Map<String, ArrayList<ChartAttribute>> ema2Cache;

    private Map<String, ArrayList<ChartAttribute>> envelopeCacheMap;

    /**
     * stochasticCacheMap receives the first-stage averages of TRMA, and maCache2 holds its second
     * stage, which calcCachedMa reads directly from the field.
     */
    private Map<String, ArrayList<ChartAttribute>> stochasticCacheMap;

    private Map<String, ArrayList<ChartAttribute>> maCache2;

    /**
     * dayRangeCacheMap holds the TSMA running regression sums, and maDiffCacheMap holds the TSMA
     * results; clearCaches nulls both when the mode is not 2.
     */
    private Map<String, ArrayList<RawValueAttribute>> dayRangeCacheMap;

    private ArrayList<ChartAttribute> bufferSeries;

    private Map<String, ArrayList<ChartAttribute>> maDiffCacheMap;

    private ArrayList<ChartAttribute> tempSeries;

    private ArrayList<ChartAttribute> workSeries;

    private ArrayList<ChartAttribute> resultSeries;

    // Builds the series of the named indicator from its parameters.
    public ArrayList<ArrayList<ChartAttribute>> calculate(ArrayList<KLineBean> klineBeans, IndicatorInfo indicatorInfo, int maxValue, int rangeStart, int rangeEnd, int calcMode, boolean refresh) {
        // The beans are stored before the null check, so even a call with no indicator replaces
        // the bars that later helpers read.
        this.klineBeans = klineBeans;
        ArrayList<ArrayList<ChartAttribute>> caculate = new ArrayList<ArrayList<ChartAttribute>>();
        if (indicatorInfo == null) {
            return caculate;
        }
        // Only mode 2 keeps the caches that clearCaches covers, which lets the helpers extend
        // them; any other mode drops them before the parameters are read.
        if (calcMode != 2) {
            clearCaches();
        }
        // sessionId and name come from the same getName call, so the parameter chain and the
        // dispatch test the same string. Names matched only in the dispatch, such as CDP, SP, CJL,
        // CCL, OBV, OPI, DPO and ASI, leave params empty and do not use it.
        String sessionId = indicatorInfo.getName();
        ArrayList<Integer> params = new ArrayList<Integer>();
        String name = indicatorInfo.getName();
        if ("MA".equals(name)) {
            // The first period defaults to 5 when negative. The nested addFirstParam,
            // addSecondParam and addThirdParam calls choose between param2 to param4 and the
            // defaults 10, 20 and 40 from their return values, and params 5 to 8 default to 60, 0,
            // 0 and 0. A zero period still produces a line: cachedMovingAverage with length 0
            // returns an empty list, and the MA loop adds it.
            params.add(AppUtils.addThirdParam(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : 5, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : 10, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : 20, params, indicatorInfo) >= 0 ? indicatorInfo.getParam4() : 40);
            params.add(indicatorInfo.getParam5() >= 0 ? indicatorInfo.getParam5() : 60);
            params.add(indicatorInfo.getParam6() >= 0 ? indicatorInfo.getParam6() : 0);
            params.add(indicatorInfo.getParam7() >= 0 ? indicatorInfo.getParam7() : 0);
            params.add(indicatorInfo.getParam8() >= 0 ? indicatorInfo.getParam8() : 0);
        } else if ("EXPMA".equals(name)) {
            params.add(AppUtils.addThirdParam(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : 5, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : 10, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : 20, params, indicatorInfo) >= 0 ? indicatorInfo.getParam4() : 40);
            params.add(indicatorInfo.getParam5() >= 0 ? indicatorInfo.getParam5() : 60);
            params.add(indicatorInfo.getParam6() >= 0 ? indicatorInfo.getParam6() : 0);
            params.add(indicatorInfo.getParam7() >= 0 ? indicatorInfo.getParam7() : 0);
            params.add(indicatorInfo.getParam8() >= 0 ? indicatorInfo.getParam8() : 0);
        } else if ("SAR".equals(name)) {
            // The SAR dispatch requires params.size() == 3. The defaults 4, 2 and 20 reach
            // calcSarPoints as the starting bar, the step and the limit.
            params.add(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : 4, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : 2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : 20);
        } else if ("BOLL".equals(name)) {
            // The BOLL defaults are 26 for the moving average, 26 for the deviation window and 2
            // for the multiplier, in the order the BOLL branch reads them.
            params.add(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : 26, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : 26, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : 2);
        } else if ("PUBU".equals(name)) {
            params.add(AppUtils.addThirdParam(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.pubuParam1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.pubuParam2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : AppConstants.pubuParam3, params, indicatorInfo) >= 0 ? indicatorInfo.getParam4() : AppConstants.pubuParam4);
            params.add(indicatorInfo.getParam5() >= 0 ? indicatorInfo.getParam5() : AppConstants.pubuParam5);
            params.add(indicatorInfo.getParam6() >= 0 ? indicatorInfo.getParam6() : AppConstants.pubuParam6);
        } else if ("HCL".equals(name)) {
            params.add(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.hclParam1);
        } else if ("BBIBOLL".equals(name)) {
            params.add(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.bbibollParam1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.bbibollParam2);
        } else if ("DONCHIAN".equals(name)) {
            params.add(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.donchianParam1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.donchianParam2);
        } else if ("MIKE".equals(name)) {
            params.add(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.mikeParam1);
        } else if ("BBI".equals(name)) {
            params.add(AppUtils.addThirdParam(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.bbiParam1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.bbiParam2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : AppConstants.bbiParam3, params, indicatorInfo) >= 0 ? indicatorInfo.getParam4() : AppConstants.bbiParam4);
        } else if ("DKX".equals(name)) {
            params.add(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.dkxParam1);
        } else if ("EMA2".equals(name)) {
            params.add(AppUtils.addThirdParam(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.ema2Param1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.ema2Param2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : AppConstants.ema2Param3, params, indicatorInfo) >= 0 ? indicatorInfo.getParam4() : AppConstants.ema2Param4);
            params.add(indicatorInfo.getParam5() >= 0 ? indicatorInfo.getParam5() : AppConstants.ema2Param5);
            params.add(indicatorInfo.getParam6() >= 0 ? indicatorInfo.getParam6() : AppConstants.ema2Param6);
            params.add(indicatorInfo.getParam7() >= 0 ? indicatorInfo.getParam7() : AppConstants.ema2Param7);
            params.add(indicatorInfo.getParam8() >= 0 ? indicatorInfo.getParam8() : AppConstants.ema2Param8);
        } else if ("SMA".equals(name)) {
            // The SMA periods come from this chain, and their weights come from getExtraParams in
            // the dispatch, one per period.
            params.add(AppUtils.addThirdParam(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.smaParam1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.smaParam2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : AppConstants.smaParam3, params, indicatorInfo) >= 0 ? indicatorInfo.getParam4() : AppConstants.smaParam4);
            params.add(indicatorInfo.getParam5() >= 0 ? indicatorInfo.getParam5() : AppConstants.smaParam5);
            params.add(indicatorInfo.getParam6() >= 0 ? indicatorInfo.getParam6() : AppConstants.smaParam6);
            params.add(indicatorInfo.getParam7() >= 0 ? indicatorInfo.getParam7() : AppConstants.smaParam7);
            params.add(indicatorInfo.getParam8() >= 0 ? indicatorInfo.getParam8() : AppConstants.smaParam8);
        } else if ("MV".equals(name)) {
            params.add(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.mvParam1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.mvParam2);
        } else if ("VR".equals(name)) {
            params.add(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.vrParam1);
        } else if ("RSI".equals(name)) {
            params.add(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.rsiParam1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.rsiParam2);
        } else if ("BIAS".equals(name)) {
            params.add(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.biasParam1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.biasParam2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : AppConstants.biasParam3);
        } else if ("MACD".equals(name)) {
            params.add(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.macdParam1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.macdParam2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : AppConstants.macdParam3);
        } else if ("WR".equals(name)) {
            params.add(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.wrParam);
        } else if ("KDJ".equals(name)) {
            params.add(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.kdjParam1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.kdjParam2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : AppConstants.kdjParam3);
        } else if ("ATR".equals(name)) {
            params.add(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.atrParam1);
        } else if ("DMI".equals(name)) {
            params.add(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.dmiParam1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.dmiParam2);
        } else if ("CCI".equals(name)) {
            params.add(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.cciParam1);
        } else if ("PSY".equals(name)) {
            params.add(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.psyParam1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.psyParam2);
        } else if ("ROC".equals(name)) {
            params.add(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.rocParam1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.rocParam2);
        } else if ("MTM".equals(name)) {
            params.add(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.mtmParam1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.mtmParam2);
        } else if ("KD".equals(name)) {
            params.add(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.kdParam1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.kdParam2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : AppConstants.kdParam3);
        } else if ("SLOWKD".equals(name)) {
            params.add(AppUtils.addThirdParam(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.slowkdParam1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.slowkdParam2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : AppConstants.slowkdParam3, params, indicatorInfo) >= 0 ? indicatorInfo.getParam4() : AppConstants.slowkdParam4);
        } else if ("CR".equals(name)) {
            params.add(AppUtils.addThirdParam(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.crParam1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.crParam2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : AppConstants.crParam3, params, indicatorInfo) >= 0 ? indicatorInfo.getParam4() : AppConstants.crParam4);
            params.add(indicatorInfo.getParam5() >= 0 ? indicatorInfo.getParam5() : AppConstants.crParam5);
        } else if ("DDI".equals(name)) {
            params.add(AppUtils.addThirdParam(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.ddiParam1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.ddiParam2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : AppConstants.ddiParam3, params, indicatorInfo) >= 0 ? indicatorInfo.getParam4() : AppConstants.ddiParam4);
        } else if ("DMA".equals(name)) {
            params.add(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.dmaParam1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.dmaParam2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : AppConstants.dmaParam3);
        } else if ("ADTM".equals(name)) {
            params.add(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.adtmParam1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.adtmParam2);
        } else if ("ARBR".equals(name)) {
            params.add(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.arbrParam1);
        } else if ("SRDM".equals(name)) {
            params.add(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.srdmParam1);
        } else if ("MI".equals(name)) {
            params.add(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.miParam1);
        } else if ("SHORT".equals(name)) {
            params.add(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.shortParam1);
        } else if ("LON".equals(name)) {
            params.add(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.lonParam1);
        } else if ("ENV".equals(name)) {
            params.add(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.envParam1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.envParam2);
        } else if ("TRMA".equals(name)) {
            params.add(AppUtils.addThirdParam(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.trmaParam1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.trmaParam2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : AppConstants.trmaParam3, params, indicatorInfo) >= 0 ? indicatorInfo.getParam4() : AppConstants.trmaParam4);
            params.add(indicatorInfo.getParam5() >= 0 ? indicatorInfo.getParam5() : AppConstants.trmaParam5);
            params.add(indicatorInfo.getParam6() >= 0 ? indicatorInfo.getParam6() : AppConstants.trmaParam6);
            params.add(indicatorInfo.getParam7() >= 0 ? indicatorInfo.getParam7() : AppConstants.trmaParam7);
            params.add(indicatorInfo.getParam8() >= 0 ? indicatorInfo.getParam8() : AppConstants.trmaParam8);
        } else if ("TSMA".equals(name)) {
            params.add(AppUtils.addThirdParam(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.tsmaParam1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.tsmaParam2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : AppConstants.tsmaParam3, params, indicatorInfo) >= 0 ? indicatorInfo.getParam4() : AppConstants.tsmaParam4);
            params.add(indicatorInfo.getParam5() >= 0 ? indicatorInfo.getParam5() : AppConstants.tsmaParam5);
            params.add(indicatorInfo.getParam6() >= 0 ? indicatorInfo.getParam6() : AppConstants.tsmaParam6);
            params.add(indicatorInfo.getParam7() >= 0 ? indicatorInfo.getParam7() : AppConstants.tsmaParam7);
            params.add(indicatorInfo.getParam8() >= 0 ? indicatorInfo.getParam8() : AppConstants.tsmaParam8);
        }
        // maList is shared by several branches below as the line produced for the current period.
        ArrayList<ChartAttribute> maList;
        if (sessionId.equals("MA")) {
            if (maCache == null) {
                maCache = new HashMap<String,ArrayList<ChartAttribute>>();
            }
            int colorIdx = 0;
            // colorIdx numbers the lines, and it is part of each cache key, so two lines with the
            // same period keep separate cache entries.
            for (int period : params) {
                maList = cachedMovingAverage(period,maCache, calcMode, refresh,colorIdx);
                if (maList != null) {
                    caculate.add(maList);
                }
                colorIdx++;
            }
        }
        else if(sessionId.equals("EXPMA")){
			if( expmaCache == null ) {
				expmaCache = new HashMap<String,ArrayList<ChartAttribute>>();
			}
			int colorIdx = 0;
			for(int period : params) {
				maList = cachedSmoothedSeries(period,expmaCache, calcMode, refresh, colorIdx);
				if(maList != null) {
					caculate.add( maList );
				}
				colorIdx++;
			} 
		} else if(sessionId.equals("SAR")){
			// SAR is added only when it produced points, so a starting bar at or beyond the bar
			// count yields no line at all.
			if( params.size() == 3 ) {
				maList = calcSarPoints(params.get(0),params.get(1),params.get(2));
				if(maList.size() > 0) {
					caculate.add(maList);
				}
			}
		} else if(sessionId.equals("BOLL")){
			if( params.size() == 3 ) {
				// A null cache forces cachedMovingAverage down its full path, so the BOLL middle
				// line is rebuilt on every call. bandOffset then adds and subtracts param3
				// standard deviations of the close over a window of param2.
				ArrayList<ChartAttribute> ma = cachedMovingAverage(params.get(0),null, calcMode, refresh,0);
				caculate.add(ma);
				caculate.add( bandOffset(ma,params.get(1),params.get(2),0) );
				caculate.add( bandOffset(ma,params.get(1),params.get(2),1) );
			}
		} else if("PUBU".equals(sessionId)) {
			// Each PUBU period gives one averaged line; these lines are rebuilt on every call with
			// no cache.
			for(int period : params) {
				caculate.add( buildAverageSeries(period) );
			}
		} else if("HCL".equals(sessionId)) {
			if(params.size() == 1) {
				// HCL draws averages of the highs, the lows and the closes, all over the same
				// period; only the close average uses a keyed cache.
				ArrayList<ChartAttribute> ma1 = rollingSumAverage(params.get(0),calcMode,refresh);
				ArrayList<ChartAttribute> ma2 = calcLowMovingAverage( params.get(0),calcMode,refresh);
				if( hclCache == null ){
					hclCache = new HashMap<String,ArrayList<ChartAttribute>>();
				}
				ArrayList<ChartAttribute> ma3 = cachedMovingAverage(params.get(0),hclCache,calcMode,refresh,0);
				caculate.add(ma1);
				caculate.add(ma2);
				caculate.add(ma3);
			}
		} else if("CDP".equals(sessionId)) {
			
			// CDP draws five lines in this order: the typical price, typical price plus the
			// previous range, typical price minus the previous range, and the two pivot-style
			// lines. Each line has its own cache.
			ArrayList<ChartAttribute> ahl = typicalPriceMomentum( calcMode,refresh);
			ArrayList<ChartAttribute> alw = calcTypicalPrice( calcMode,refresh);
			ArrayList<ChartAttribute> NAH = computePivot( calcMode,refresh);
			ArrayList<ChartAttribute> NAL = buildMidSeries( calcMode,refresh);
			
			caculate.add(computeTypicalPrice(calcMode, refresh));
			caculate.add(ahl);
			caculate.add(alw);
			caculate.add(NAH);
			caculate.add(NAL);
		} else if("BBIBOLL".equals(sessionId)) {
			if(params.size() == 2 ) {
				// BBIBOLL builds BBI from the fixed periods 3, 6, 12 and 24, then puts bands
				// around it with the two parameters as window and multiplier.
				ArrayList<ChartAttribute> bbi = calcBbi( calcMode, refresh );
				caculate.add(bbi);
				caculate.addAll( calcBollBands( bbi,params.get(0),params.get(1)) );
			}
		} else if ("DONCHIAN".equals(sessionId)) {
			if(params.size() == 2) {
				caculate.addAll( highLowExtremes(params.get(0), params.get(1)) );
			}
		} else if("MIKE".equals(sessionId)) {
			if(params.size() == 1) {
				caculate.addAll(buildBandSeries(params.get(0),calcMode,refresh));
			}
		} else if("BBI".equals(sessionId)) {
			if(params.size() == 4) {
				// bbiCache is only created here; averageOfFourSeries reads the field when it
				// builds the four averages.
				if( bbiCache == null) {
					bbiCache = new HashMap<String,ArrayList<ChartAttribute>>();
				}
				caculate.add(averageOfFourSeries(params.get(0),params.get(1),params.get(2),params.get(3),calcMode,refresh) );
			}
		} else if("DKX".equals(sessionId)) {
			if(params.size() == 1) {
				// DKX is a 20-bar weighted average of the weighted closes, followed by a simple
				// average of that line. averageOfValues only reads averageCache and never writes
				// it, so the assignment below lets the next mode-2 call extend this list.
				ArrayList<ChartAttribute> dkx = weightedMovingAverage(computeWeightedClose( calcMode,refresh),calcMode,refresh);
				ArrayList<ChartAttribute> dkxMa = averageOfValues(dkx,params.get(0),calcMode,refresh);
				averageCache = dkxMa;
				caculate.add(dkx);
				caculate.add(dkxMa);
			}
		} else if("SP".equals(sessionId)) {
            ArrayList<ChartAttribute> cache;
            // Reuse needs the same bar count and the same first-bar time as the previous SP call,
            // and a cache with more than one entry; only then can updateLastValue rewrite the
            // newest entry in place. rangeStart, rangeEnd and maxValue arrive in both helpers as
            // cycleId, marketId and typeId.
            if (klineBeans.size() > 0 && klineBeans.size() == cursor && klineBeans.get(0).getTime() == counter && (cache = this.ampCache) != null && cache.size() > 1) {
                updateLastValue(cache, klineBeans, lastClose, rangeStart, rangeEnd, maxValue);
            } else {
                // A rebuild also refreshes lastClose through the this argument, and a later
                // in-place update depends on that value.
                this.ampCache = computeWeightedSeries(this, klineBeans, rangeStart, rangeEnd, maxValue);
            }
            caculate.add(this.ampCache);
            // These two fields are the key for the reuse test above, so they must be written after
            // every SP call, whichever branch ran. Example: after a call with 300 bars starting at
            // time T, cursor is 300 and counter is T. A later call with 300 bars starting at T
            // updates the cache; one with 301 bars rebuilds it. counter is only written when
            // there is at least one bar.
            if (this.klineBeans.size() > 0) {
                this.counter = this.klineBeans.get(0).getTime();
            }
            this.cursor = this.klineBeans.size();
        } else if("EMA2".equals(sessionId)) {
			if( ema2Cache == null ) {
				ema2Cache = new HashMap<String,ArrayList<ChartAttribute>>();
			}
            int colorIdx = 0;
			for(int period : params) {
				// EMA2 lines are linearly weighted averages of the close, one per period, cached
				// in ema2Cache under period and line index.
				maList = computeCachedWeightedAverage(klineBeans,period,ema2Cache, calcMode,refresh,colorIdx);
				if( maList != null ) {
					caculate.add(maList);
				}
                colorIdx++;
			}
		} else if("SMA".equals(sessionId)) {
			if(envelopeCacheMap == null) {
				envelopeCacheMap = new HashMap<String,ArrayList<ChartAttribute>>();
			}
            int colorIdx = 0;
			// getExtraParams must hold at least as many entries as params, because it is indexed
			// with every colorIdx. A weight of 0 or less falls back to SMA_DEFAULT_WEIGHT.
			int[] extraParams = indicatorInfo.getExtraParams();
			for(int period : params) {
                int weight = extraParams[colorIdx];
                weight = (weight > 0) ? weight : AppConstants.SMA_DEFAULT_WEIGHT;
                maList = computeCachedAverage(klineBeans,period, weight, envelopeCacheMap,calcMode,refresh,colorIdx);
				if( maList != null ) {
					caculate.add(maList);
				}
                colorIdx++;
			}
		} else if("CJL".equals(sessionId)) {
			// CJL passes rangeStart and rangeEnd on as marketId and typeId, which decide whether
			// volumes are divided by 100.
			buildVolumeSeries(caculate,calcMode,refresh,rangeStart,rangeEnd);
		} else if("CCL".equals(sessionId)) {
			buildDiffAndCandleSeries(caculate,calcMode,refresh);
		} else if("MV".equals(sessionId)) {
			if( params.size() == 2) {
				// MV uses the buildBandSeries overload that takes the parameter list, whose first
				// two entries set the two smoothing lengths.
				buildBandSeries(caculate,params,calcMode,refresh);
			}
		} else if("OBV".equals(sessionId)) {
			buildSignedVolumeSeries(caculate,calcMode,refresh);
		} else if("VR".equals(sessionId)) {
			int param = 0;
			if(params.size() == 1) {
				param = params.get( 0 );
				
				// VR is the ratio of up-day volume to down-day volume over the period, times 100.
				caculate.add(computeRsi(param,calcMode,refresh));
			}
		} else if("OPI".equals(sessionId)) {
			fillCandleStates(caculate,calcMode,refresh);
		} else if("RSI".equals(sessionId)) {
			if( params.size() == 2 ) {
				// The two RSI lines differ only in the smoothing period, and they are recomputed
				// in full on every call.
				ArrayList<ChartAttribute> rsi1 = relativeStrengthIndex(params.get(0));
				ArrayList<ChartAttribute> rsi2 = relativeStrengthIndex(params.get(1));
				
				caculate.add( rsi1 );
				caculate.add( rsi2 );
			}
		} else if("BIAS".equals(sessionId)) {
			if( params.size() == 3 ) {
				ArrayList<ChartAttribute> bias1 = calcBias(params.get(0));
				ArrayList<ChartAttribute> bias2 = calcBias(params.get(1));
				ArrayList<ChartAttribute> bias3 = calcBias(params.get(2));
				
				caculate.add( bias1 );
				caculate.add( bias2 );
				caculate.add( bias3 );
			}
		} else if("MACD".equals(sessionId)) {
			if( params.size() == 3 ){
				// MACD: diff is the difference of two close EMAs, dea smooths diff with the third
				// parameter, and the bars are twice their difference. All three lists have one
				// entry per bar.
				ArrayList<ChartAttribute> diff = calcMaDiff(params.get(0),params.get(1));
				ArrayList<ChartAttribute> dea = exponentialSmooth(diff,params.get(2));
				ArrayList<ChartAttribute> macd = calcMacdBars(diff,dea);
				caculate.add(diff);
				caculate.add(dea);
				caculate.add(macd);
			}
		} else if("WR".equals(sessionId)) {
			if(params.size() == 1) {
				caculate.add(computeWilliamsR(params.get(0),calcMode,refresh));
			}
		} else if("KDJ".equals(sessionId)) {
			if(params.size() == 3) {
				Map<String,ArrayList<ChartAttribute>> kdj = calcKdj(params.get(0),params.get(1),params.get(2),calcMode,refresh);
				caculate.add(kdj.get("K"));
				caculate.add(kdj.get("D"));
				caculate.add(kdj.get("J"));
			}
		} else if("ATR".equals(sessionId)) {
			if(params.size() == 1) {
				// ATR returns the true range itself and its average; updateMovingAverage skips the
				// first true-range entry, so the average is one entry shorter.
				ArrayList<ChartAttribute> tr = computeTrueRange(calcMode,refresh);
				ArrayList<ChartAttribute> atr = updateMovingAverage(params.get(0),tr,calcMode,refresh);
				caculate.add(tr);
				caculate.add(atr);
			}
		} else if("DMI".equals(sessionId)) {
			if( params.size() == 2 ) {
				// DMI chain: true range, plus-DM and minus-DM are each summed over the first
				// period, and the DM sums are turned into percentages of the range sum. The second
				// period averages their difference ratio into dx, and adx averages each dx with
				// the one that many entries earlier. Each sum list has one entry per bar, so the
				// ratios line up by index.
				ArrayList<ChartAttribute> tr = computeTrueRange(calcMode,refresh);
				ArrayList<ChartAttribute> atr = validAverage(params.get(0),tr,calcMode,refresh);
				ArrayList<ChartAttribute> pdi = computePlusDm(params.get(0));
				ArrayList<ChartAttribute> ndi = computeMinusDm(params.get(0));
				ArrayList<ChartAttribute> pdi2 = calcPercentRatio(pdi,atr);
				ArrayList<ChartAttribute> ndi2 = calcPercentRatio(ndi,atr);
				// The difference ratio uses |a - b| and a + b, so passing ndi2 before pdi2 gives
				// the same values as the reverse order.
				ArrayList<ChartAttribute> dx = calcDifferenceRatio(ndi2,pdi2,params.get(1));
				ArrayList<ChartAttribute> adx = computePairAverage(dx,params.get(1));
				caculate.add( pdi2 );
				caculate.add( ndi2 );
				caculate.add( dx );
				caculate.add( adx );
			}
		} else if("CCI".equals(sessionId)) {
			if(params.size() == 1) {
				// CCI chain: typical price, its period average through the overload that takes the
				// period first, the mean absolute deviation from that average, then the CCI
				// itself; the last three lists start at the same bar.
				ArrayList<ChartAttribute> tp = typicalPrices(calcMode,refresh);
				ArrayList<ChartAttribute> ma = movingAverage(params.get(0),tp,calcMode,refresh);
				ArrayList<ChartAttribute> maq = calcMeanDeviation(tp,ma,params.get(0),calcMode,refresh);
				caculate.add(calcCci(tp,ma,maq,params.get(0),calcMode,refresh));
			}
		} else if("PSY".equals(sessionId)) {
			if(params.size() == 2) {
				// PSY draws the up-day percentage and its moving average, whose window shrinks for
				// the first bars instead of skipping them.
				ArrayList<ChartAttribute> psy = upDayRatio(params.get(0),calcMode,refresh);
				ArrayList<ChartAttribute> psyma = rollingMean(psy,params.get(1),calcMode,refresh);
				caculate.add(psy);
				caculate.add(psyma);
			}
		} else if("ROC".equals(sessionId)) {
			if(params.size() == 2) {
				ArrayList<ChartAttribute> roc = computeRoc(params.get(0),calcMode,refresh);
				// This overload takes the list first and stores its result in maList.
				ArrayList<ChartAttribute> rocma = movingAverage(roc,params.get(1),calcMode,refresh);
				caculate.add(roc);
				caculate.add(rocma);
			}
		} else if("MTM".equals(sessionId)) {
			if(params.size() == 2) {
				ArrayList<ChartAttribute> mtm = momentum(params.get(0),calcMode,refresh);
				// The MTM average uses the cachedMovingAverage overload whose cache is avgSeries.
				ArrayList<ChartAttribute> mtmma = cachedMovingAverage(mtm,params.get(1),calcMode,refresh);
				caculate.add(mtm);
				caculate.add(mtmma);
			}
		} else if("KD".equals(sessionId)) {
			if(params.size() == 3) {
				// KD returns only the K and D lists of calcStochastic.
				Map<String,ArrayList<ChartAttribute>> kd = calcStochastic(params.get(0),params.get(1),params.get(2),calcMode,refresh);
				caculate.add(kd.get("K"));
				caculate.add(kd.get("D"));
			}
		} else if("SLOWKD".equals(sessionId)) {
			if(params.size() == 4) {
				// The six-argument calcKdj smooths three times; K and D here are its second and
				// third smoothings.
				Map<String,ArrayList<ChartAttribute>> slowkd = calcKdj(params.get(0),params.get(1),params.get(2),params.get(3),calcMode,refresh);
				caculate.add(slowkd.get("K"));
				caculate.add(slowkd.get("D"));
			}
		} else if("CR".equals(sessionId)) {
			if(params.size() == 5) {
				// CR: the ratio line plus four averages of it. The two-argument movingAverage also
				// trims the end of each average by an amount that depends on its period.
				ArrayList<ChartAttribute> m = buildRatioSeries(params.get(0));
				ArrayList<ChartAttribute> maq1 = movingAverage(m,params.get(1));
				ArrayList<ChartAttribute> maq2 = movingAverage(m,params.get(2));
				ArrayList<ChartAttribute> maq3 = movingAverage(m,params.get(3));
				ArrayList<ChartAttribute> maq4 = movingAverage(m,params.get(4));
				caculate.add(m);
				caculate.add(maq1);
				caculate.add(maq2);
				caculate.add(maq3);
				caculate.add(maq4);
			}
		} else if("DDI".equals(sessionId)) {
			if(params.size() == 4) {
				// DDI: ddi.get(0) is the raw directional ratio and ddi.get(1) its smoothed form.
				// The fourth parameter averages the smoothed line once more.
				List<ArrayList<ChartAttribute>> ddi = calcSmoothedPair(params.get(0),params.get(1),params.get(2));
				ArrayList<ChartAttribute> pdi2 = ddi.get(0);
				ArrayList<ChartAttribute> mdi2 = ddi.get(1);
				ArrayList<ChartAttribute> ddi2 = rollingAverage(mdi2,params.get(3));
				caculate.add(pdi2);
				caculate.add(mdi2);
				caculate.add(ddi2);
			}
		} else if("DMA".equals(sessionId)) {
			if( params.size() == 3 ) {
				ArrayList<ChartAttribute> d1 = cachedMovingAverage(params.get(0),null, calcMode, refresh,0);
				ArrayList<ChartAttribute> d2 = cachedMovingAverage(params.get(1),null, calcMode, refresh,0);
				// The two averages start at different bars, so they are aligned at their ends.
				// Example: 100 bars with periods 10 and 50 give 91 and 51 entries, so size is 51,
				// d1 is read from index 40, and 49 leading placeholders keep dma at 100 entries.
				int size = Math.min(d1.size(), d2.size());
				int fromIndex1 = d1.size() - size;
				int fromIndex2 = d2.size() - size;
				ArrayList<ChartAttribute> dma = new ArrayList<ChartAttribute>();
				for(int index = 0; index < klineBeans.size() - size;index ++ ) {
					dma.add( new ChartAttribute(Float.NEGATIVE_INFINITY) );
				}
				for(int index = 0;index < size; index ++ ) {
					dma.add( new ChartAttribute( d1.get(index+fromIndex1).getValue() - d2.get(index+fromIndex2).getValue() ) );
				}
				// tick 0 keeps this average on the full path of averageOfValues, away from the DKX
				// cache.
				ArrayList<ChartAttribute> ddd = averageOfValues(dma,params.get(2),0,false);
				caculate.add(dma);
				caculate.add(ddd);
			}
		} else if("ADTM".equals(sessionId)) {
			if(params.size() == 2) {
				List<ArrayList<ChartAttribute>> adtm = calcSignalPair(params.get(0),params.get(1));
				ArrayList<ChartAttribute> dtm = adtm.get(0);
				ArrayList<ChartAttribute> adtm2 = adtm.get(1);
				caculate.add(dtm);
				caculate.add(adtm2);
			}
		} else if("ARBR".equals(sessionId)) {
			if(params.size() == 1) {
				// ARBR returns two lists, AR with one entry per bar and BR starting at bar 1.
				caculate.addAll( calcArBr(params.get(0)) );
			}
		} else if("SRDM".equals(sessionId)) {
			if(params.size() == 1) {
				caculate.addAll(computeDirectionalLists(params.get(0)));
			}
		} else if("LON".equals(sessionId)) {
			if(params.size() == 1) {
				// LON passes rangeStart and rangeEnd as the market and name ids that decide
				// whether volumes are divided by 100.
				caculate.addAll( buildTrendSeries(params.get(0),rangeStart,rangeEnd) );
			}
		} else if("MI".equals(sessionId)) {
			if(params.size() == 1) {
				// MI returns the momentum line and its smoothed form.
				caculate.addAll(computeMomentum( params.get(0),calcMode,refresh));
			}
		} else if("SHORT".equals(sessionId)) {
			if(params.size() == 1) {
				// SHORT ignores the mode; computeMultiLine has no cache.
				caculate.addAll( computeMultiLine( params.get(0) ) );
			}
		} else if("DPO".equals(sessionId)) {
			// The DPO and ASI helpers take the mode as their index argument and the refresh flag
			// as their append flag.
			caculate.add( bias(calcMode,refresh ) );
		} else if("ASI".equals(sessionId)) {
			caculate.add( accumulationSwingIndex(calcMode,refresh ) );
		} else if("ENV".equals(sessionId)) {
			// ENV reads params.get(0) and params.get(1) without a size check, so the ENV parameter
			// chain must always yield two entries.
			caculate.addAll( stdDevBands(params.get(0),params.get(1),calcMode,refresh ) );
		} else if("TRMA".equals(sessionId)) {
			if(stochasticCacheMap == null) {
				stochasticCacheMap = new HashMap<String,ArrayList<ChartAttribute>>();
			}
			if(maCache2 == null) {
				maCache2 = new HashMap<String,ArrayList<ChartAttribute>>();
			}
            int colorIdx = 0;
			for(int period : params) {
				// TRMA averages each period twice; the first stage is cached in stochasticCacheMap
				// and the second in maCache2.
				maList = calcCachedMa(period, stochasticCacheMap, calcMode, refresh, colorIdx);
				if( maList != null ) {
					caculate.add(maList);
				}
                colorIdx++;
			}
		} else if("TSMA".equals(sessionId)) {
			if(maDiffCacheMap == null) {
				maDiffCacheMap = new HashMap<String,ArrayList<ChartAttribute>>();
			}
			if(dayRangeCacheMap == null) {
				dayRangeCacheMap = new HashMap<String,ArrayList<RawValueAttribute>>();
			}
            int colorIdx = 0;
			for(int period : params) {
				maList = null;
				// A period of 0 or less produces no TSMA line. regressionSlopeCached gets refresh
				// as its append flag; the mode only acts through clearCaches, which drops both
				// maps when it is not 2.
				if(period > 0) {
					maList = regressionSlopeCached(period, this.dayRangeCacheMap, maDiffCacheMap, refresh, colorIdx);
				}
				if( maList != null ) {
					caculate.add(maList);
				}
                colorIdx++;
			}
		}
		
		return caculate;
	}

    /**
     * brCache holds the CCL OpI values, trixCache the WR line, obvCache the CDP typical price,
     * dpoCache the true range and bbiCache2 the OPI candle states, each rewritten in place on mode
     * 2.
     */
    private ArrayList<ChartAttribute> brCache;

    private ArrayList<ChartAttribute> trixCache;

    private ArrayList<ChartAttribute> obvCache;

    private ArrayList<ChartAttribute> closeDiffCache; //价格变动速度缓存

    private ArrayList<ChartAttribute> dpoCache;

    private ArrayList<ChartAttribute> pivot;//枢轴线

    private ArrayList<ChartAttribute> bbiCache2;

    private ArrayList<ChartAttribute> momentum; //momentum缓存

    /**
     * N日内上涨日成交量之和 / N日内非上涨日成交量之和 * 100
     * @param period
     * 天数N
     */
    private ArrayList<ChartAttribute> computeRsi(int period, int period2, boolean isLastIndex) {

        // period2 carries the mode and isLastIndex decides between append and replace. A cache
        // with no entries is left unchanged on replace.
        if (period2 == 2 && ladderCache != null && klineBeans.size() > 1) {

            int tempIndex = klineBeans.size() - 1;
            float upCloseSumValue = 0f;
            float downCloseSumValue = 0f;
            // The window is the period bars ending at the newest bar. preIndex 0 is skipped
            // because bar 0 has no previous close, and an unchanged close counts as down. Example
            // with period 3 and volumes 100 up, 50 unchanged and 200 down: up 100, down 250, value
            // 40.
            for (int i = 0; i < period; i++) {
                int preIndex = tempIndex - i;
                if (preIndex >= 1) {
                    float nowCloseValue = klineBeans.get(preIndex).getClose();
                    float nowVolume = klineBeans.get(preIndex).getVolume();
                    float preCloseValue = klineBeans.get(preIndex - 1).getClose();
                    upCloseSumValue = (nowCloseValue > preCloseValue ? nowVolume : 0f) + upCloseSumValue;
                    downCloseSumValue = (nowCloseValue <= preCloseValue ? nowVolume : 0f) + downCloseSumValue;
                }
            }

            float rsiValue = 0f;

            // When the down volume in the window is zero the value is 0 rather than a division by
            // zero.
            if (!(downCloseSumValue <= 0)) {
                rsiValue = (upCloseSumValue / downCloseSumValue) * 100f;
            }

            ChartAttribute item = new ChartAttribute(rsiValue);
            if (!isLastIndex) {
                if (ladderCache.size() > 0) {
                    AppUtils.setFromEnd(ladderCache, 1, item);
                }
            } else {
                ladderCache.add(item);
            }

            return this.ladderCache;
        }

        ArrayList<ChartAttribute> rsiArrayList = new ArrayList<>();

        int size = klineBeans.size();

        for (int index = 0; index < size; index++) {
            if (index == 0) {
                // Bar 0 gets the no-value marker, so the full list has one entry per bar.
                AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, rsiArrayList);
                continue;
            }

            float upCloseSumValue = 0f;
            float downCloseSumValue = 0f;
            for (int i = 0; i < period; i++) {
                int preIndex = index - i;
                if (preIndex >= 1) {
                    float nowCloseValue = klineBeans.get(preIndex).getClose();
                    float nowVolume = klineBeans.get(preIndex).getVolume();
                    float preCloseValue = klineBeans.get(preIndex - 1).getClose();
                    upCloseSumValue = (nowCloseValue > preCloseValue ? nowVolume : 0f) + upCloseSumValue;
                    downCloseSumValue = (nowCloseValue <= preCloseValue ? nowVolume : 0f) + downCloseSumValue;
                }
            }

            if (downCloseSumValue <= 0) {
                AppUtils.addKlineItem(0f, rsiArrayList);
            } else {
                ChartAttribute rsiItem = new ChartAttribute((upCloseSumValue / downCloseSumValue) * 100f);
                rsiArrayList.add(rsiItem);
            }
        }

        this.ladderCache = rsiArrayList;
        return rsiArrayList;
    }

    /**
     * HD = 最高价-昨日最高价，
     *    仅当其大于0且大于 昨日最低价-最低价 时取该值，否则为0
     *
     * 返回 HD 在N日内的累加和
     * @param days 天数
     */
    private ArrayList<ChartAttribute> computePlusDm(int days) {

        ArrayList<ChartAttribute> hdArrayList = new ArrayList<>();
        ArrayList<ChartAttribute> mdArrayList = new ArrayList<>();

        if (klineBeans != null && klineBeans.size() > 0) {

            // Bar 0 gets a placeholder that the window sum below skips.
            AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, hdArrayList);

            for (int i = 1; i < klineBeans.size(); i++) {

                float nowHeightValue = klineBeans.get(i).getHigh();
                float nowLowValue = klineBeans.get(i).getLow();
                float preHeightValue = klineBeans.get(i - 1).getHigh();
                float preLowValue = klineBeans.get(i - 1).getLow();

                // Example: the high rises by 2 and the low falls by 1; the rise is positive and
                // larger, so hd is 2. A rise of 1 against a fall of 2 gives 0.
                float hdValue = (nowHeightValue - preHeightValue) > 0 && (nowHeightValue - preHeightValue) > (preLowValue - nowLowValue) ?
                        (nowHeightValue - preHeightValue) : 0;

                ChartAttribute hdValueItem = new ChartAttribute(hdValue);
                hdArrayList.add(hdValueItem);
            }
        }

        if (days > 0) {

            for (int i = 0; i < hdArrayList.size(); i++) {

                // Early windows shrink to the bars available. At bar 0 the window holds only the
                // placeholder, so the first output is NEGATIVE_INFINITY; after that every window
                // has at least one real value.
                int dayCount = i < days - 1 ? i + 1 : days;
                int startIndex = i - dayCount + 1;
                int hdCountNum = 0;//有效数据个数
                float dayTotalValue = 0f;

                for (int startDay = startIndex; startDay <= i; startDay++) {
                    if (hdArrayList.get(startDay).getValue() != Float.NEGATIVE_INFINITY
                            && hdArrayList.get(startDay).getValue() != Float.POSITIVE_INFINITY) {
                        hdCountNum++;
                        dayTotalValue += hdArrayList.get(startDay).getValue();
                    }
                }

                if (hdCountNum > 0) {
                    AppUtils.addKlineItem(dayTotalValue, mdArrayList);
                } else {
                    AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, mdArrayList);
                }
            }
        }

        return mdArrayList;
    }

    /**
     * 计算EMA (指数平均数) EMA
     *
     * @param period
     * 计算周期
     */
    private List<Float> computeEma(int period) {

        List<Float> items = new ArrayList<>();

        if (klineBeans != null && klineBeans.size() > 0) {

            float preEmaValue = klineBeans.get(0).getClose();//初始值为第一个收盘价
            items.add(preEmaValue);

            for (int i = 1; i < klineBeans.size(); i++) {

                float newEmaValue = ChartMath.smoothDouble(klineBeans.get(i).getClose(),//当日收盘价
                        period, preEmaValue  //传入周期与前一日的数据
                );
                items.add(newEmaValue);
                //更新
                preEmaValue = newEmaValue;
            }
        }

        return items;
    }

    /**
     * LD = 昨日最低价-最低价，
     *    仅当其大于0且大于 最高价-昨日最高价 时取该值，否则为0
     *
     * 返回 LD 在N日内的累加和
     * @param days
     * 以N天为一个周期
     */
    private ArrayList<ChartAttribute> computeMinusDm(int days) {

        ArrayList<ChartAttribute> hdArrayList = new ArrayList<>();
        ArrayList<ChartAttribute> mdArrayList = new ArrayList<>();

        if (klineBeans != null && klineBeans.size() > 0) {

            AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, hdArrayList);

            for (int i = 1; i < klineBeans.size(); i++) {

                float nowHeightValue = klineBeans.get(i).getHigh();
                float nowLowValue = klineBeans.get(i).getLow();
                float preHeightValue = klineBeans.get(i - 1).getHigh();
                float preLowValue = klineBeans.get(i - 1).getLow();

                // Mirror of the plus-DM rule: the fall of the low counts only if positive and
                // larger than the rise of the high. Example: a low down 2 with a high up 1 gives
                // 2.
                float hdValue = (preLowValue - nowLowValue) > 0 && (preLowValue - nowLowValue) > (nowHeightValue - preHeightValue) ?
                        (preLowValue - nowLowValue) : 0;

                ChartAttribute hdValueItem = new ChartAttribute(hdValue);
                hdArrayList.add(hdValueItem);
            }
        }

        if (days > 0) {
            for (int i = 0; i < hdArrayList.size(); i++) {
                // As with plus-DM, the first output is NEGATIVE_INFINITY and every later window
                // sums its real values.
                int dayCount = i < days - 1 ? i + 1 : days;
                int startIndex = i - dayCount + 1;
                int hdCountNum = 0;//有效数据个数
                float dayTotalValue = 0f;

                for (int startDay = startIndex; startDay <= i; startDay++) {
                    if (hdArrayList.get(startDay).getValue() != Float.NEGATIVE_INFINITY
                            && hdArrayList.get(startDay).getValue() != Float.POSITIVE_INFINITY) {
                        hdCountNum++;
                        dayTotalValue += hdArrayList.get(startDay).getValue();
                    }
                }

                if (hdCountNum > 0) {
                    AppUtils.addKlineItem(dayTotalValue, mdArrayList);
                } else {
                    AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, mdArrayList);
                }
            }
        }

        return mdArrayList;
    }

    /**
     * 加权收盘价
     * = (收盘价 * 3 + 最高价 + 最低价 + 开盘价) / 6
     */
    private List<Float> computeWeightedClose(int period2, boolean isLastIndex) {

        // The incremental path needs both a non-empty cache and more than one bar, and it returns
        // the cache list itself. Example: close 10, high 12, low 9 and open 9 give (30 + 12 + 9 +
        // 9) / 6 = 10.
        if (period2 == 2 && closeValues != null && closeValues.size() > 0 && klineBeans.size() > 1) {

            KLineBean kLineBean = (KLineBean) AppUtils.getFromEnd(klineBeans, 1);

            float tempCloseValue = (kLineBean.getClose() * 3 + kLineBean.getHigh() + kLineBean.getLow() + kLineBean.getOpen()) / 6;

            if (!isLastIndex) {
                closeValues.set(closeValues.size() - 1, tempCloseValue);
            } else {
                closeValues.add(tempCloseValue);
            }

            return closeValues;
        }

        List<Float> weightCloseArrays = new ArrayList<>();

        if (klineBeans != null && klineBeans.size() > 0) {

            for (int i = 0; i < klineBeans.size(); i++) {
                float tempCloseValue = (klineBeans.get(i).getClose() * 3 + klineBeans.get(i).getHigh() + klineBeans.get(i).getLow() + klineBeans.get(i).getOpen()) / 6;
                weightCloseArrays.add(tempCloseValue);
            }
        }

        closeValues = weightCloseArrays;

        return closeValues;
    }

    /**
     * 输出公式：(股票当天收盘价 - N日前股票当天收盘价) / N日前股票当日收盘价 * 100
     */
    private ArrayList<ChartAttribute> computeRoc(int days, int period2, boolean isLastIndex) {

        // The incremental path needs more than days bars so that the older close exists. The
        // division is float, so a zero close days back yields an infinite or NaN value rather than
        // an exception.
        if (period2 == 2 && closeDiffCache != null && days > 0 && klineBeans.size() > days) {

            KLineBean preKlineBean = klineBeans.get(klineBeans.size() - 1);
            KLineBean dayKlineBean = klineBeans.get(klineBeans.size() - days - 1);

            if (!isLastIndex) {
                if (closeDiffCache.size() > 0) {
                    closeDiffCache.set(closeDiffCache.size() - 1, new ChartAttribute(((preKlineBean.getClose() - dayKlineBean.getClose()) / dayKlineBean.getClose()) * 100f));
                }
            } else {
                closeDiffCache.add(new ChartAttribute(((preKlineBean.getClose() - dayKlineBean.getClose()) / dayKlineBean.getClose()) * 100f));
            }

            return closeDiffCache;
        }

        ArrayList<ChartAttribute> closeArrayList = new ArrayList<>();

        if (days > 0 && klineBeans != null && klineBeans.size() > 0) {

            for (int i = 0; i < klineBeans.size(); i++) {
                // The first days bars get the no-value marker, which keeps the list aligned with
                // the bars. Example with days 2 and closes 10, 11, 12: marker, marker, 20.
                if (i < days) {
                    AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, closeArrayList);
                } else {
                    ChartAttribute closeItem = new ChartAttribute(((klineBeans.get(i).getClose() - klineBeans.get(i - days).getClose()) /
                            klineBeans.get(i - days).getClose()) * 100f);
                    closeArrayList.add(closeItem);
                }
            }
        }

        this.closeDiffCache = closeArrayList;

        return closeArrayList;
    }

    /**
     * 计算威廉指数
     * 公式：W&R=(Hn-C)/(Hn-Ln)×(-100)
     * Hn ---n日内最高价
     * Ln ---n日内最低价
     * C  ---当日收盘价
     */
    private ArrayList<ChartAttribute> computeWilliamsR(int days, int period2, boolean isLastIndex) {

        if (period2 == 2 && trixCache != null && klineBeans.size() > 1) {

            int tempIndex = klineBeans.size() - 1;

            float currentClose = klineBeans.get(tempIndex).getClose();

            float Hn = Float.NEGATIVE_INFINITY;
            float Ln = Float.POSITIVE_INFINITY;

            // The window holds the days bars ending at the newest one, or all bars while fewer
            // exist.
            int dayCount = tempIndex < days - 1 ? tempIndex + 1 : days;
            int startIndex = tempIndex - dayCount + 1;

            for (int i = startIndex; i <= tempIndex; i++) {

                Hn = Math.max(klineBeans.get(i).getHigh(), Hn);//最高价
                Ln = Math.min(klineBeans.get(i).getLow(), Ln);//最低价
            }

            float lastTemp = Hn - Ln;

            // A flat window (highest equal to lowest) gives NEGATIVE_INFINITY instead of dividing
            // by zero. Example: highest 12, lowest 8 and close 11 give (12 - 11) * -100 / 4 = -25.
            float temp = lastTemp <= 0 ? Float.NEGATIVE_INFINITY : (Hn - currentClose) * (-100f) / lastTemp;

            if (!isLastIndex) {
                if (trixCache.size() > 0) {
                    trixCache.set(trixCache.size() - 1, new ChartAttribute(temp));
                }
            } else {
                AppUtils.addKlineItem(temp, trixCache);
            }

            return trixCache;
        }

        ArrayList<ChartAttribute> trixArrays = new ArrayList<>();

        if (klineBeans != null && klineBeans.size() > 0) {

            for (int i = 0; i < klineBeans.size(); i++) {

                float currentClose = klineBeans.get(i).getClose();

                float Hn = Float.NEGATIVE_INFINITY;
                float Ln = Float.POSITIVE_INFINITY;

                int dayCount = i < days - 1 ? i + 1 : days;
                int startIndex = i - dayCount + 1;

                for (int j = startIndex; j <= i; j++) {

                    Hn = Math.max(klineBeans.get(j).getHigh(), Hn);//最高价
                    Ln = Math.min(klineBeans.get(j).getLow(), Ln);//最低价
                }

                float lastTemp = Hn - Ln;//最高价与最低价的差值,不能为0

                if (lastTemp <= 0) {
                    AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, trixArrays);
                } else {
                    float temp = (Hn - currentClose) * (-100f) / lastTemp;
                    ChartAttribute wrItem = new ChartAttribute(temp);
                    trixArrays.add(wrItem);
                }
            }
        }

        this.trixCache = trixArrays;

        return trixArrays;
    }

    /**
     * 枢轴点
     * = (收盘价 + 最高价 + 最低价) * 2 / 3 - 最低价
     */
    private ArrayList<ChartAttribute> computePivot(int period2, boolean isLastIndex) {

        // This path needs more than one cached entry because it writes through setFromEnd without
        // a size check. Example: close 10, high 12 and low 9 give 31 * 2 / 3 - 9, about 11.67.
        if (period2 == 2 && pivot != null && pivot.size() > 1 && klineBeans.size() > 1) {

            int tempIndex = klineBeans.size() - 1;

            float lowValue = klineBeans.get(tempIndex).getLow();
            float highValue = klineBeans.get(tempIndex).getHigh();
            float closeValue = klineBeans.get(tempIndex).getClose();

            //Calculate SmmpPrice
            float smmpPrice = (closeValue + (highValue + lowValue)) * 2 / 3 - lowValue;

            ChartAttribute smmpItem = new ChartAttribute();
            smmpItem.value = smmpPrice;

            if (!isLastIndex) {
                AppUtils.setFromEnd(pivot, 1, smmpItem);
            } else {
                pivot.add(smmpItem);
            }

            return this.pivot;
        }

        ArrayList<ChartAttribute> smmpPriceArrays = new ArrayList<>();

        if (klineBeans != null && klineBeans.size() > 0) {

            for (int i = 0; i < klineBeans.size(); i++) {

                float lowValue = klineBeans.get(i).getLow();
                float highValue = klineBeans.get(i).getHigh();
                float closeValue = klineBeans.get(i).getClose();

                //Calculate SmmpPrice
                float smmpPrice = (closeValue + (highValue + lowValue)) * 2 / 3 - lowValue;

                ChartAttribute smmpItem = new ChartAttribute();
                smmpItem.value = smmpPrice;
                smmpPriceArrays.add(smmpItem);
            }
        }

        this.pivot = smmpPriceArrays;

        return smmpPriceArrays;
    }

    /**
     * 价格均价 = (最高价 + 最低价 + 收盘价) / 3
     */
    private ArrayList<ChartAttribute> computeTypicalPrice(int period2, boolean isLastIndex) {

        // Same incremental rule as computePivot. Example: close 10, high 12 and low 9 give 31 / 3,
        // about 10.33.
        if (period2 == 2 && obvCache != null && obvCache.size() > 1 && klineBeans.size() > 1) {

            int tempIndex = klineBeans.size() - 1;

            float lowValue = klineBeans.get(tempIndex).getLow();
            float highValue = klineBeans.get(tempIndex).getHigh();
            float closeValue = klineBeans.get(tempIndex).getClose();

            //Calculate SmmpPrice
            float smmpPrice = (closeValue + (highValue + lowValue)) / 3;

            ChartAttribute smmpItem = new ChartAttribute();
            smmpItem.value = smmpPrice;

            if (!isLastIndex) {
                AppUtils.setFromEnd(obvCache, 1, smmpItem);
            } else {
                obvCache.add(smmpItem);
            }

            return this.obvCache;
        }

        ArrayList<ChartAttribute> smmpPriceArrays = new ArrayList<>();

        if (klineBeans != null && klineBeans.size() > 0) {

            for (int i = 0; i < klineBeans.size(); i++) {

                float lowValue = klineBeans.get(i).getLow();
                float highValue = klineBeans.get(i).getHigh();
                float closeValue = klineBeans.get(i).getClose();

                //Calculate SmmpPrice
                float smmpPrice = (closeValue + (highValue + lowValue)) / 3;

                ChartAttribute smmpItem = new ChartAttribute();
                smmpItem.value = smmpPrice;
                smmpPriceArrays.add(smmpItem);
            }
        }

        this.obvCache = smmpPriceArrays;

        return smmpPriceArrays;
    }

    /**
     * 真实波幅
     * = max(最高价-最低价, |昨日收盘价-最高价|, |昨日收盘价-最低价|)
     */
    private ArrayList<ChartAttribute> computeTrueRange(int period2, boolean isLastIndex) {

        if (period2 == 2 && dpoCache != null && klineBeans.size() > 1) {

            KLineBean nowKlineBean = (KLineBean) AppUtils.getFromEnd(klineBeans, 1);
            KLineBean preKlineBean = (KLineBean) AppUtils.getFromEnd(klineBeans, 2);

            float highValue = nowKlineBean.getHigh();
            float lowValue = nowKlineBean.getLow();
            float closeValue = preKlineBean.getClose();

            // Example: high 12, low 10 and previous close 9 give max(2, 3, 1) = 3; a gap below the
            // previous close is caught by the |close - low| term instead.
            float maxTemp1 = Math.max((highValue - lowValue), Math.abs(closeValue - highValue));
            float maxTemp2 = Math.max(maxTemp1, Math.abs(closeValue - lowValue));

            ChartAttribute daysValueItem = new ChartAttribute(maxTemp2);
            if (!isLastIndex) {
                if (dpoCache.size() > 0) {
                    AppUtils.setFromEnd(dpoCache, 1, daysValueItem);
                }
            } else {
                dpoCache.add(daysValueItem);
            }

            return this.dpoCache;
        }

        ArrayList<ChartAttribute> daysLineArrays = new ArrayList<>();

        if (klineBeans != null && klineBeans.size() > 0) {

            AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, daysLineArrays);//第一根没有昨日收盘价，无值

            for (int i = 1; i < klineBeans.size(); i++) {
                float highValue = klineBeans.get(i).getHigh();
                float lowValue = klineBeans.get(i).getLow();
                float closeValue = klineBeans.get(i - 1).getClose();//昨日收盘价

                float maxTemp1 = Math.max((highValue - lowValue), Math.abs(closeValue - highValue));
                float maxTemp2 = Math.max(maxTemp1, Math.abs(closeValue - lowValue));

                ChartAttribute daysValueItem = new ChartAttribute(maxTemp2);
                daysLineArrays.add(daysValueItem);
            }
        }

        this.dpoCache = daysLineArrays;

        return daysLineArrays;
    }

    /**
     * M = (收盘价 - N 日前的收盘价)
     * 返回 M 序列及其平滑序列
     *
     * @param days
     */
    private List<ArrayList<ChartAttribute>> computeMomentum(int days, int period2, boolean isLastIndex) {

        List<ArrayList<ChartAttribute>> momentumLists = new ArrayList<>();

        ArrayList<ChartAttribute> mmaResult = new ArrayList<>();

        // The incremental path rewrites or appends only the raw momentum, then smooths the whole
        // cached list again, so the second list is always recomputed in full.
        if (period2 == 2 && momentum != null && klineBeans.size() > days) {

            KLineBean nowKlineBean = (KLineBean) AppUtils.getFromEnd(klineBeans, 1);
            KLineBean preKlineBean = klineBeans.get(klineBeans.size() - days - 1);

            if (!isLastIndex) {
                if (momentum.size() > 0) {
                    momentum.set(momentum.size() - 1, new ChartAttribute(nowKlineBean.getClose() - preKlineBean.getClose()));
                }
            } else {
                momentum.add(new ChartAttribute(nowKlineBean.getClose() - preKlineBean.getClose()));
            }

            //Calculate MMAPrice list
            ArrayList<ChartAttribute> mmaArrayList = smooth(momentum, days, 1);

            momentumLists.add(momentum);
            momentumLists.add(mmaArrayList);

            return momentumLists;
        }

        ArrayList<ChartAttribute> momentumArrays = new ArrayList<>();

        if (klineBeans != null && klineBeans.size() > 0) {
            for (int i = 0; i < klineBeans.size(); i++) {
                KLineBean kLineBean = klineBeans.get(i);
                // Bars before days are skipped outright, with no placeholder, so this list is
                // max(days, 1) entries shorter than the bars. With days 0 every bar from 1 on
                // gives 0.
                if (i == 0) { //第一个，没有值
                    continue;
                }
                if (i < days) { //天数不够用,没有值
                    continue;
                }
                ChartAttribute momentumItem = new ChartAttribute(kLineBean.getClose() - klineBeans.get(i - days).getClose());
                momentumArrays.add(momentumItem);
            }

            //Calculate MMAPrice list
            mmaResult = smooth(momentumArrays, days, 1);
        }

        momentumLists.add(momentumArrays);
        momentumLists.add(mmaResult);

        momentum = momentumArrays;

        return momentumLists;
    }

    /**
     * 当前值与 x 个之前的值的平均值，任一为无效值时记为无值
     *
     * @param pairArray
     * @param x
     */
    private ArrayList<ChartAttribute> computePairAverage(ArrayList<ChartAttribute> pairArray, int x) {

        ArrayList<ChartAttribute> items = new ArrayList<>();

        if (x > 0 && pairArray != null && pairArray.size() > 0) {

            // The output starts at input index x, so it is x entries shorter. Example with x 3:
            // the first value is (in[3] + in[0]) / 2.
            for (int it = x; it < pairArray.size(); it++) {

                if (pairArray.get(it).getValue() != Float.NEGATIVE_INFINITY
                        && pairArray.get(it).getValue() != Float.POSITIVE_INFINITY
                        && pairArray.get(it - x).getValue() != Float.NEGATIVE_INFINITY
                        && pairArray.get(it - x).getValue() != Float.POSITIVE_INFINITY) {

                    ChartAttribute value = new ChartAttribute((pairArray.get(it).getValue() + pairArray.get(it - x).getValue()) / 2);
                    items.add(value);
                } else {
                    AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, items);
                }
            }
        }

        return items;
    }

    /**
     * typicalPriceCache holds the last CDP line from buildMidSeries; bandSeries holds the six MIKE
     * lists; avgSeries holds the MTM average.
     */
    private ArrayList<ChartAttribute> typicalPriceCache;

    private ArrayList<ArrayList<ChartAttribute>> bandSeries;

    private ArrayList<ChartAttribute> avgSeries;

    private ArrayList<ChartAttribute> buildMidSeries(int calcMode, boolean isAdd) {
        ArrayList<ChartAttribute> series = new ArrayList<>();
        // Incremental only when calcMode is 2 and the cache has more than one entry. Any other calcMode
        // recomputes the whole series and replaces the cache.
        if (calcMode != 2 || this.typicalPriceCache == null || this.typicalPriceCache.size() <= 1 || this.klineBeans.size() <= 1) {
            if (this.klineBeans != null && this.klineBeans.size() > 0) {
                for (int i = 0; i < this.klineBeans.size(); i++) {
                    ChartAttribute chartAttribute = new ChartAttribute();
                    // Each value is (C + H + L) * 2 / 3 minus the high. Example: close 10, high 12
                    // and low 9 give 20.67 - 12 = 8.67.
                    chartAttribute.value = ((this.klineBeans.get(i).getClose() + (this.klineBeans.get(i).getHigh() + this.klineBeans.get(i).getLow())) * 2.0f) / 3.0f;
                    chartAttribute.value -= this.klineBeans.get(i).getHigh();
                    series.add(chartAttribute);
                }
            }
            this.typicalPriceCache = series;
            return series;
        }
        // size is the index of the newest bar.
        int size = this.klineBeans.size() - 1;
        float low = this.klineBeans.get(size - 0).getLow();
        float highPlusLow = this.klineBeans.get(size - 0).getHigh() + low;
        float close = this.klineBeans.get(size - 0).getClose();
        ChartAttribute chartAttribute2 = new ChartAttribute();
        chartAttribute2.value = (((highPlusLow + close) * 2.0f) / 3.0f) - this.klineBeans.get(size - 0).getHigh();
        // isAdd true appends a value for a new bar; false writes the latest bar's value through
        // setFromEnd.
        if (!isAdd) {
            AppUtils.setFromEnd(this.typicalPriceCache, 1, chartAttribute2);
        } else {
            this.typicalPriceCache.add(chartAttribute2);
        }
        return this.typicalPriceCache;
    }

    // Six bands built from the typical price and the highest high / lowest low of the last period bars.
    private ArrayList<ArrayList<ChartAttribute>> buildBandSeries(int period, int calcMode, boolean isAdd) {
        ArrayList<ArrayList<ChartAttribute>> series = new ArrayList<>();
        // A rebuild happens unless the mode is 2 and all six lists from an earlier run exist,
        // because the incremental path writes all six together.
        if (calcMode != 2 || this.bandSeries == null || this.bandSeries.size() != 6 || this.klineBeans.size() <= 1) {
            ArrayList<ChartAttribute> chartAttr01 = new ArrayList<>();
            ArrayList<ChartAttribute> chartAttr11 = new ArrayList<>();
            ArrayList<ChartAttribute> chartAttr21 = new ArrayList<>();
            ArrayList<ChartAttribute> chartAttr3 = new ArrayList<>();
            ArrayList<ChartAttribute> chartAttrN1 = new ArrayList<>();
            ArrayList<ChartAttribute> chartAttrN0 = new ArrayList<>();
            if (this.klineBeans != null && this.klineBeans.size() > 0) {
                int i = 0;
                while (i < this.klineBeans.size()) {
                    float highPlusClose = this.klineBeans.get(i).getHigh() + this.klineBeans.get(i).getClose();
                    float typicalPrice = (this.klineBeans.get(i).getLow() + highPlusClose) / 3.0f;
                    // The window shrinks to the bars available, min(period, i + 1), so early bars use
                    // fewer than period bars instead of being skipped.
                    int span = i >= period + -1 ? period : i + 1;
                    float windowHigh = Float.NEGATIVE_INFINITY;
                    float windowLow = Float.POSITIVE_INFINITY;
                    for (int j = 0; j < span; j++) {
                        int index = (i + j) - span + 1;
                        if (this.klineBeans.get(index).getHigh() > windowHigh) {
                            windowHigh = this.klineBeans.get(index).getHigh();
                        }
                        if (this.klineBeans.get(index).getLow() < windowLow) {
                            windowLow = this.klineBeans.get(index).getLow();
                        }
                    }
                    // Take typicalPrice = (H + L + C) / 3, the window's high windowHigh and its low windowLow.
                    // For example, H 11, L 9, C 10, windowHigh 12 and windowLow 8 give typicalPrice = 10 and bands 12, 14,
                    // 16, 8, 6, 4 in list order.
                    float f3 = (typicalPrice - windowLow) + typicalPrice;
                    float f5 = typicalPrice + (windowHigh - windowLow);
                    float f7 = typicalPrice - (windowHigh - windowLow);
                    chartAttr01.add(new ChartAttribute(f3));
                    chartAttr11.add(new ChartAttribute(f5));
                    chartAttr21.add(new ChartAttribute((windowHigh * 2.0f) - windowLow));
                    chartAttr3.add(new ChartAttribute(typicalPrice - (windowHigh - typicalPrice)));
                    chartAttrN1.add(new ChartAttribute(f7));
                    chartAttrN0.add(new ChartAttribute((windowLow * 2.0f) - windowHigh));
                    i++;
                }
            }
            series.add(chartAttr01);
            series.add(chartAttr11);
            series.add(chartAttr21);
            series.add(chartAttr3);
            series.add(chartAttrN1);
            series.add(chartAttrN0);
            this.bandSeries = series;
        } else {
            ArrayList<ChartAttribute> chartAttr0 = this.bandSeries.get(0);
            ArrayList<ChartAttribute> chartAttr1 = this.bandSeries.get(1);
            ArrayList<ChartAttribute> chartAttr2 = this.bandSeries.get(2);
            ArrayList<ChartAttribute> chartAttr3 = this.bandSeries.get(3);
            ArrayList<ChartAttribute> chartAttrN1 = this.bandSeries.get(4);
            ArrayList<ChartAttribute> chartAttrN0 = this.bandSeries.get(5);
            int latest = this.klineBeans.size() - 1;
            float highPlusClose = this.klineBeans.get(latest - 0).getHigh() + this.klineBeans.get(latest - 0).getClose();
            float typicalPrice = (this.klineBeans.get(latest - 0).getLow() + highPlusClose) / 3.0f;
            // Same window clamp as the full build: with fewer than period bars, all bars are used.
            if(latest < period + -1)
                period = latest + 1;
            float windowHigh = Float.NEGATIVE_INFINITY;
            float windowLow = Float.POSITIVE_INFINITY;
            for (int i = 0; i < period; i++) {
                if (this.klineBeans.get((latest + i) - period + 1).getHigh() > windowHigh) {
                    windowHigh = this.klineBeans.get((latest + i) - period + 1).getHigh();
                }
                if (this.klineBeans.get((latest + i) - period + 1).getLow() < windowLow) {
                    windowLow = this.klineBeans.get((latest + i) - period + 1).getLow();
                }
            }
            float f3 = typicalPrice - windowLow;
            float f4 = (f3 + typicalPrice);
            float f6 = typicalPrice + (windowHigh - windowLow);
            float f7 = (windowHigh * 2.0f) - windowLow;
            float f8 = typicalPrice - (windowHigh - windowLow);
            float f9 = typicalPrice - (windowHigh - typicalPrice);
            float f10 = (windowLow * 2.0f) - windowHigh;
            ChartAttribute chartAttribute = new ChartAttribute(f4);
            ChartAttribute chartAttribute2 = new ChartAttribute(f6);
            ChartAttribute chartAttribute3 = new ChartAttribute(f7);
            ChartAttribute chartAttribute4 = new ChartAttribute(f9);
            ChartAttribute chartAttribute5 = new ChartAttribute(f8);
            ChartAttribute chartAttribute6 = new ChartAttribute(f10);
            // All six lists are built together and have the same length, so indexing each list by
            // the size of the first is valid for all of them.
            if (!isAdd) {
                if (chartAttr0.size() > 0) {
                    chartAttr0.set(chartAttr0.size() - 1, chartAttribute);
                    chartAttr1.set(chartAttr0.size() - 1, chartAttribute2);
                    chartAttr2.set(chartAttr0.size() - 1, chartAttribute3);
                    chartAttr3.set(chartAttr0.size() - 1, chartAttribute4);
                    chartAttrN1.set(chartAttr0.size() - 1, chartAttribute5);
                    chartAttrN0.set(chartAttr0.size() - 1, chartAttribute6);
                }
            } else {
                chartAttr0.add(chartAttribute);
                chartAttr1.add(chartAttribute2);
                chartAttr2.add(chartAttribute3);
                chartAttr3.add(chartAttribute4);
                chartAttrN1.add(chartAttribute5);
                chartAttrN0.add(chartAttribute6);
            }
        }
        return this.bandSeries;
    }

    /**
     * PUBU line for parameter i: the average of three values per bar. One is a
     * ChartMath.smoothTriple recursion of the close, one is the mean of the last 2i closes and one
     * is the mean of the last 4i closes. A value appears only once all three exist, from bar 4i -
     * 1 on. Example: i 2 over 10 bars gives three entries, at bars 7, 8 and 9.
     */
    private ArrayList<ChartAttribute> buildAverageSeries(int i) {
        float f;
        float f2;
        float f3;
        ArrayList<ChartAttribute> series = new ArrayList<>();
        if (i > 0) {
            int i2 = i * 2;
            int i3 = i * 4;
            if (this.klineBeans != null && this.klineBeans.size() > 0) {
                float f4 = Float.NEGATIVE_INFINITY;
                float f5 = Float.NEGATIVE_INFINITY;
                float f6 = 0.0f;
                float f7 = 0.0f;
                float f8 = Float.NEGATIVE_INFINITY;
                for (int i4 = 0; i4 < this.klineBeans.size(); i4++) {
                    if (i4 == 0) {
                        // The recursion is seeded with the first close, so f6 exists from bar 0
                        // and never blocks the output.
                        f6 = this.klineBeans.get(0).getClose();
                    } else {
                        f6 = ChartMath.smoothTriple(this.klineBeans.get(i4).getClose(), i, f6);
                    }
                    // f4 holds the previous 2i-bar sum. The first full window is summed directly,
                    // and later ones add the newest close and drop the one 2i bars back.
                    if (i4 >= i2 - 1) {
                        if (i4 == i2 - 1) {
                            float f9 = 0.0f;
                            for (int i5 = (i4 - i2) + 1; i5 <= i4; i5++) {
                                f9 += this.klineBeans.get(i5).getClose();
                            }
                            f = f9;
                        } else {
                            f = ((this.klineBeans.get(i4).getClose() + f4) - this.klineBeans.get(i4 - i2).getClose());
                        }
                        f5 = f / i2;
                        f4 = f;
                    }
                    // The same running sum over 4i bars, kept in f7; until that window fills, f2
                    // repeats f8, which is still NEGATIVE_INFINITY.
                    if (i4 >= i3 - 1) {
                        if (i4 == i3 - 1) {
                            float f10 = 0.0f;
                            for (int i6 = (i4 - i3) + 1; i6 <= i4; i6++) {
                                f10 += this.klineBeans.get(i6).getClose();
                            }
                            f3 = f10;
                        } else {
                            f3 = (this.klineBeans.get(i4).getClose() + f7) - this.klineBeans.get(i4 - i3).getClose();
                        }
                        float f11 = f3 / i3;
                        f8 = f11;
                        f7 = f3;
                        f2 = f11;
                    } else {
                        f2 = f8;
                    }
                    // The NEGATIVE_INFINITY checks hold back output until the 2i and 4i averages
                    // have started, so no placeholder entries are added.
                    if (f6 != Float.NEGATIVE_INFINITY && f5 != Float.NEGATIVE_INFINITY && f2 != Float.NEGATIVE_INFINITY) {
                        ChartAttribute chartAttribute = new ChartAttribute();
                        chartAttribute.value = (f6 + f5 + f2) / 3.0f;
                        series.add(chartAttribute);
                    }
                }
            }
        }
        return series;
    }

    /**
     * LON lines: a running total of volume-weighted close changes is followed by two
     * exponential-style averages with weights 1/10 and 1/20, both seeded from the first total, and
     * their difference is emitted per bar. The second list averages the differences over period.
     * marketId and nameId only decide, through TradeUtils, whether volumes are divided by 100.
     */
    private List<ArrayList<ChartAttribute>> buildTrendSeries(int period, int marketId, int nameId) {
        List<ArrayList<ChartAttribute>> arrayList = new ArrayList<>();
        ArrayList<ChartAttribute> differences = new ArrayList<>();
        ArrayList<ChartAttribute> averages = new ArrayList<>();
        boolean isSpecialCode = TradeUtils.isPresetContract(marketId, nameId);
        float change = 0.0f;
        if (this.klineBeans != null && this.klineBeans.size() > 0) {
            float previousTotal = 0.0f;
            float fastAverage = 0.0f;
            float slowAverage = 0.0f;
            for (int i = 0; i < this.klineBeans.size(); i++) {
                KLineBean kLineBean = this.klineBeans.get(i);
                // Bar 0 has no previous close. Its change stays 0, since change is only set for
                // i > 0.
                float prevClose = i > 0 ? this.klineBeans.get(i - 1).getClose() : 0.0f;
                float volume = kLineBean.getVolume();
                if (isSpecialCode) {
                    volume /= 100.0f;
                }
                float volumeWeight = 0.0f;
                if (i == 0) {
                    float range = kLineBean.getHigh() - kLineBean.getLow();
                    if (range != 0.0f) {
                        // Volume per unit of range; a zero range leaves volumeWeight at 0 instead of
                        // dividing by zero. Later bars use both bars' volumes over their combined
                        // high-low span.
                        volumeWeight = volume / (100.0f * range);
                    }
                } else {
                    float combinedRange = Math.max(kLineBean.getHigh(), this.klineBeans.get(i - 1).getHigh()) - Math.min(kLineBean.getLow(), this.klineBeans.get(i - 1).getLow());
                    float prevVolume = this.klineBeans.get(i - 1).getVolume();
                    if (isSpecialCode) {
                        prevVolume /= 100.0f;
                    }
                    if (combinedRange != 0.0f) {
                        volumeWeight = (volume + prevVolume) / (100.0f * combinedRange);
                    }
                }
                if (i > 0) {
                    // Price change weighted by volumeWeight. For example, a close of 10.5 after 10 with volumeWeight =
                    // 2 adds 1 to runningTotal.
                    change = (kLineBean.getClose() - prevClose) * volumeWeight;
                }
                float runningTotal = previousTotal + change;
                if (i == 0) {
                    fastAverage = runningTotal;
                    slowAverage = fastAverage;
                } else {
                    // Example: a running total of 10 and a previous fast average of 0 give 1, and
                    // the slow average moves to 0.5 from the same start.
                    fastAverage = ((runningTotal * 1.0f) / 10.0f) + ((fastAverage * 9.0f) / 10.0f);
                    slowAverage = ((runningTotal * 1.0f) / 20.0f) + ((slowAverage * 19.0f) / 20.0f);
                }
                previousTotal = runningTotal;
                differences.add(new ChartAttribute(fastAverage - slowAverage));
            }
        }
        arrayList.add(differences);
        // Second list: averageOfValues over the difference series with the given period.
        averages = averageOfValues(differences, period, 0, false);
        arrayList.add(averages);
        return arrayList;
    }

    /**
     * CR line. For each bar from the second, upMove is the high's rise above the previous typical
     * price and downMove is the previous typical price's excess over the low, both floored at 0.
     * Their sums over up to period bars give upSum / downSum * 100. A leading placeholder keeps
     * one entry per bar. Example: sums of 6 and 4 give 150.
     */
    private ArrayList<ChartAttribute> buildRatioSeries(int period) {
        ArrayList<ChartAttribute> list = new ArrayList<>();
        ArrayList upMoves = new ArrayList();
        ArrayList downMoves = new ArrayList();
        ArrayList<KLineBean> list4 = this.klineBeans;
        if (list4 != null && list4.size() > 0) {
            for (int i = 1; i < this.klineBeans.size(); i++) {
                float prevTypicalPrice = (this.klineBeans.get(i - 1).getHigh() + this.klineBeans.get(i - 1).getLow() + this.klineBeans.get(i - 1).getClose()) / 3;
                float upMove = Math.max(0.0f, this.klineBeans.get(i).getHigh() - prevTypicalPrice);
                float downMove = Math.max(0.0f, prevTypicalPrice - this.klineBeans.get(i).getLow());
                upMoves.add(new ChartAttribute(upMove));
                downMoves.add(new ChartAttribute(downMove));
            }
        }
        // A single bar produces no moves, and the list stays empty without a placeholder.
        if (upMoves.size() <= 0 || downMoves.size() <= 0) {
            return list;
        }
        AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, list);
        for (int i = 0; i < Math.min(upMoves.size(), downMoves.size()); i++) {
            int span;
            // Window is min(period, i + 1). A nonpositive period gives an empty window, so every ratio
            // becomes NEGATIVE_INFINITY.
            if (i < period - 1) {
                span = i + 1;
            } else {
                span = period;
            }
            float upSum = 0.0f;
            float downSum = 0.0f;
            for (int j = 0; j < span; j++) {
                upSum += ((ChartAttribute) upMoves.get((i + j) - span + 1)).getValue();
                downSum += ((ChartAttribute) downMoves.get((i + j) - span + 1)).getValue();
            }
            // A zero down sum gives NEGATIVE_INFINITY instead of a division by zero.
            list.add(new ChartAttribute(downSum == 0.0f ? Float.NEGATIVE_INFINITY : (upSum / downSum) * 100.0f));
        }
        return list;
    }

    /**
     * CR average: a simple average over i values that skips infinite entries, with the result then
     * cut short at its end. i3 = (int) (i / 2.5 + 1) entries are dropped from the end, and the
     * first ones are kept. Example: i 10 over 30 inputs gives 21 averages, i3 5, and the first 16
     * are returned.
     */
    private ArrayList<ChartAttribute> movingAverage(ArrayList<ChartAttribute> list, int i) {
        ArrayList<ChartAttribute> list2 = new ArrayList<>();
        ArrayList<ChartAttribute> list3 = new ArrayList<>();
        int i3 = (int) (((float) i / 2.5d) + 1.0d);
        if (i > 0 && list != null && list.size() > 0) {
            for (int i4 = i - 1; i4 < list.size(); i4++) {
                float f = 0.0f;
                int i5 = 0;
                for (int i6 = i4 - i + 1; i6 <= i4; i6++) {
                    if(list.get(i6).getValue() != Float.NEGATIVE_INFINITY && list.get(i6).getValue() != Float.POSITIVE_INFINITY) {
                        i5++;
                        f += list.get(i6).getValue();
                    }
                }
                if (i5 > 0) {
                    list3.add(new ChartAttribute(f / i5));
                } else {
                    AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, list3);
                }
            }
        }
        if (i3 > 0 && list3.size() > 0) {
            for (int i7 = i3; i7 < list3.size(); i7++) {
                list2.add(list3.get(i7 - i3));
            }
        }
        return list2;
    }

    private ArrayList<ChartAttribute> cachedMovingAverage(ArrayList<ChartAttribute> list, int i, int i2, boolean z) {
        float b;
        float f = 0.0f;
        // MTM average over the last i entries, cached in avgSeries. The incremental path needs
        // list.size() of at least i so that the window fits, and it skips infinite entries like
        // the full path.
        if (i2 == 2 && this.avgSeries != null && this.klineBeans.size() > 1 && i > 0 && list.size() >= i) {
            ChartAttribute chartAttribute = new ChartAttribute();
            int size = list.size() - 1;
            int i5 = size - i;
            int i6 = i5 + 1;
            int i7 = 0;
            while (i6 <= size) {
                if(list.get(i6).getValue() != Float.NEGATIVE_INFINITY && list.get(i6).getValue() != Float.POSITIVE_INFINITY) {
                    f += list.get(i6).getValue();
                    i7++;
                }
                i6++;
            }
            // An all-infinite window gives NEGATIVE_INFINITY.
            if (i7 > 0) {
                b = f / i7;
            } else {
                b = Float.NEGATIVE_INFINITY;
            }
            chartAttribute.value = b;
            if (!z) {
                if (this.avgSeries.size() > 0) {
                    AppUtils.setFromEnd(this.avgSeries, 1, chartAttribute);
                }
            } else {
                this.avgSeries.add(chartAttribute);
            }
            return this.avgSeries;
        }
        ArrayList<ChartAttribute> series = new ArrayList<>();
        if (i > 0 && list != null && list.size() > 0) {
            // The full path emits one average per window ending at index i - 1 and later, so it is
            // i - 1 entries shorter than list.
            for (int i8 = i - 1; i8 < list.size(); i8++) {
                float f2 = 0.0f;
                int i9 = 0;
                for (int i10 = i8 - i + 1; i10 <= i8; i10++) {
                    if(list.get(i10).getValue() != Float.NEGATIVE_INFINITY && list.get(i10).getValue() != Float.POSITIVE_INFINITY) {
                        i9++;
                        f2 += list.get(i10).getValue();
                    }
                }
                if (i9 > 0) {
                    series.add(new ChartAttribute(f2 / i9));
                } else {
                    AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, series);
                }
            }
        }
        this.avgSeries = series;
        return series;
    }

    /**
     * biasPeriodCacheMap holds the SLOWKD lists under F, K and D; cmoCache holds validAverage
     * sums; bollWidthCache holds the CCI average; rangeAverageCache holds the PSY average.
     */
    private Map<String, ArrayList<ChartAttribute>> biasPeriodCacheMap;

    private ArrayList<ChartAttribute> cmoCache;

    private ArrayList<ChartAttribute> bollWidthCache;

    private ArrayList<ChartAttribute> rangeAverageCache;

    /**
     * F 为 RSV 的一次平滑，K 为二次平滑，D 为三次平滑
     */
    private Map<String, ArrayList<ChartAttribute>> calcKdj(int period, int k1, int k2,
                                                           int k3, int type,boolean isAddData) {
        Map<String, ArrayList<ChartAttribute>> map = new HashMap<>();
        // A rebuild happens unless the mode is 2, all three lists exist with more than one entry
        // each, and there is more than one bar, since the incremental path reads the entry before
        // the last.
        if (type != 2||this.biasPeriodCacheMap==null || this.biasPeriodCacheMap.get("K") == null ||this.biasPeriodCacheMap.get("K").size()<=1||this.biasPeriodCacheMap.get("D") == null || this.biasPeriodCacheMap.get("D").size()<=1 ||
                this.biasPeriodCacheMap.get("F") == null || this.biasPeriodCacheMap.get("F").size()<=1 || this.klineBeans.size()<=1){
            if(this.klineBeans!=null && this.klineBeans.size()>0){
                float klClose = 0;
                float highMax = Float.NEGATIVE_INFINITY;
                float klLow;
                float value = 0;
                float yesterday_k = 0;
                boolean isNull_k = true;
                float yesterday_d = 0;
                boolean isNull_d = true;
                float yesterday_j = 0;
                boolean isNull_j = true;
                int head;
                ArrayList<ChartAttribute> list = new ArrayList<>();
                ArrayList<ChartAttribute> listk = new ArrayList<>();
                ArrayList<ChartAttribute> listd = new ArrayList<>();
                for(int index=0;index<this.klineBeans.size();index++){
                    klClose = this.klineBeans.get(index).getClose();
                    highMax = Float.NEGATIVE_INFINITY;
                    klLow = Float.POSITIVE_INFINITY;
                    // head clamps the window to the bars available, so early bars use every bar so
                    // far.
                    head = index + 1 < period ? index + 1 : period;
                    for (int i = index-head+1; i <= index; i++){
                        highMax = Math.max(this.klineBeans.get(i).getHigh(), highMax);
                        klLow = Math.min(this.klineBeans.get(i).getLow(), klLow);
                    }
                    // A flat window leaves all three recursions unchanged, and the bar repeats the
                    // previous values; before the first non-flat bar, all three stay 0.
                    if(highMax != klLow){
                        value = ChartMath.percentOf(klClose,highMax,klLow);
                        if(isNull_k){
                            yesterday_k = value;
                            isNull_k = false;
                        }else{
                            yesterday_k = ChartMath.smooth(value, yesterday_k, k1);
                        }
                        if(isNull_d){
                            yesterday_d = yesterday_k;
                            isNull_d = false;
                        }else {
                            yesterday_d = ChartMath.smooth(yesterday_k, yesterday_d, k2);
                        }
                        if(isNull_j){
                            // On the first valid bar all three recursions start from the same raw
                            // value, so the seeding order does not matter.
                            yesterday_j = value;
                            isNull_j = false;
                        }else {
                            yesterday_j = ChartMath.smooth(yesterday_d, yesterday_j, k3);
                        }
                    }
                    listk.add(new ChartAttribute(yesterday_d));
                    listd.add(new ChartAttribute(yesterday_j));
                    list.add(new ChartAttribute(yesterday_k));
                }
                map.put("K",listk);
                map.put("D",listd);
                map.put("F",list);
            }
        }else {
            int index = this.klineBeans.size() - 1;
            float klClose = this.klineBeans.get(index).getClose();
            float highMax;
            float klLow;
            float yesterday;
            // The local names differ from the map keys: list is K (second smoothing), listk is D
            // (third) and listd is F (first). The reads and writes below use them consistently
            // with the full build.
            ArrayList<ChartAttribute> list = this.biasPeriodCacheMap.get("K");
            ArrayList<ChartAttribute> listk = this.biasPeriodCacheMap.get("D");
            ArrayList<ChartAttribute> listd = this.biasPeriodCacheMap.get("F");
            float yesterdayk;
            float yesterdayd;
            float yesterdayf;
            if(!isAddData){
                // A replace starts from the entries before the last (getFromEnd with 2) so that
                // the newest bar is not smoothed on top of its own earlier value; an append starts
                // from the last entries.
                yesterdayk = ((ChartAttribute) AppUtils.getFromEnd(list, 2)).getValue();
                yesterdayd = ((ChartAttribute) AppUtils.getFromEnd(listk, 2)).getValue();
                yesterdayf = ((ChartAttribute) AppUtils.getFromEnd(listd, 2)).getValue();
            }else{
                yesterdayk = ((ChartAttribute) AppUtils.getFromEnd(list, 1)).getValue();
                yesterdayd = ((ChartAttribute) AppUtils.getFromEnd(listk, 1)).getValue();
                yesterdayf = ((ChartAttribute) AppUtils.getFromEnd(listd, 1)).getValue();
            }

            highMax = Float.NEGATIVE_INFINITY;
            klLow = Float.POSITIVE_INFINITY;
            int head = index + 1 < period ? index + 1 : period;
            for (int i = index-head+1; i <= index; i++){
                highMax = Math.max(this.klineBeans.get(i).getHigh(), highMax);
                klLow = Math.min(this.klineBeans.get(i).getLow(), klLow);
            }
            // The recursion runs F from the raw value with k1, then K from F with k2, then D from
            // K with k3. A flat window writes nothing, so an append adds no entry in that case.
            if(highMax != klLow){
                yesterday = ChartMath.percentOf(klClose,highMax,klLow);
                yesterdayf = ChartMath.smooth(yesterday, yesterdayf, k1);
                yesterdayk = ChartMath.smooth(yesterdayf, yesterdayk, k2);
                yesterdayd = ChartMath.smooth(yesterdayk, yesterdayd, k3);
                if(!isAddData){
                    list.set(list.size() - 1,new ChartAttribute(yesterdayk));
                    listk.set(listk.size() - 1,new ChartAttribute(yesterdayd));
                    listd.set(listd.size() - 1,new ChartAttribute(yesterdayf));
                }else {
                    list.add(new ChartAttribute(yesterdayk));
                    listk.add(new ChartAttribute(yesterdayd));
                    listd.add(new ChartAttribute(yesterdayf));
                }
            }
            return this.biasPeriodCacheMap;
        }
        this.biasPeriodCacheMap = map;
        return map;
    }

    /**
     * 简单移动平均，从第 period 条开始输出
     */
    private ArrayList<ChartAttribute> movingAverage(int period,ArrayList<ChartAttribute> list,int mark,boolean isAddData) {
        /**
         * 判断 移动平均
         * */
        if(mark != 2 || this.bollWidthCache == null || this.klineBeans.size() <= 1 || list.size() < period){
            // CCI average over exactly period values with no infinity filter. The output starts at
            // index period - 1, so it is period - 1 entries shorter. Example: period 3 over 10,
            // 11, 13 gives 11.33.
            ArrayList<ChartAttribute> result = new ArrayList<>();
            if(period <= 0 || list == null || list.size() <= 0){
                this.bollWidthCache = result;
                return result;
            }else{
                for (int index = period - 1; index < list.size(); index++) {
                    int head = period;
                    float sum = 0f;
                    for (int i = index - head + 1; i <= index; i++) {
                        sum += list.get(i).getValue();
                    }
                    ChartAttribute ChartAttribute = new ChartAttribute(sum / head);
                    result.add(ChartAttribute);
                }
                this.bollWidthCache = result;
                return result;
            }
        }else{
            /**
             * 动态计算移动平均*/
            int index = list.size() - 1;
            int head = period;
            float sum = 0;
            for (int i = index - head + 1; i <= index; i++) {
                sum += list.get(i).getValue();
            }
            ChartAttribute ChartAttribute = new ChartAttribute(sum / head);
            if(!isAddData){
                if(this.bollWidthCache.size() > 0){
                    AppUtils.setFromEnd(this.bollWidthCache, 1,ChartAttribute);
                }
            }else {
                this.bollWidthCache.add(ChartAttribute);
            }
            return this.bollWidthCache;
        }
    }

    /**
     * 3、6、12、24 周期均线的平均值
     */
    private ArrayList<ChartAttribute> calcBbi(int period,boolean isAddData) {
        ArrayList<ChartAttribute> result = new ArrayList<>();
        if(this.klineBeans!=null && this.klineBeans.size()>0){
            float data;
            // The four averages get null caches, so they are rebuilt in full on every call
            // whatever the mode, and the append flag has no effect on them.
            ArrayList<ChartAttribute> ma3 = cachedMovingAverage(3, null, period,isAddData,0);
            ArrayList<ChartAttribute> ma6 = cachedMovingAverage(6, null, period,isAddData,1);
            ArrayList<ChartAttribute> ma12 = cachedMovingAverage(12, null, period,isAddData,2);
            ArrayList<ChartAttribute> ma24 = cachedMovingAverage(24, null, period,isAddData,3);
            // Fewer than 24 bars leave the 24-bar average empty, so no BBI values are produced.
            if(ma24.size()<=0){
                return result;
            }
            for (int i = 0; i < ma24.size(); i++) {
                // The offsets line the four averages up on the same bar: the 3-bar list has 21
                // more entries than the 24-bar list, the 6-bar list 18 and the 12-bar list 12.
                // Example: 30 bars give 28, 25, 19 and 7 entries, so the first BBI value averages
                // ma3[21], ma6[18], ma12[12] and ma24[0].
                data = ma3.get(i + 3 * 7).getValue() + ma6.get(i + 3 * 6).getValue()
                        + ma12.get(i + 12).getValue() + ma24.get(i).getValue();
                ChartAttribute ChartAttribute = new ChartAttribute();
                ChartAttribute.value = data / 4;
                result.add(ChartAttribute);
            }
        }
        return result;
    }

    /**
     * 指数滑动平均值
     */
    private ArrayList<ChartAttribute> exponentialSmooth(ArrayList<ChartAttribute> valueList, int days) {
        ArrayList<ChartAttribute> result = new ArrayList<ChartAttribute>();
        if(valueList!=null && valueList.size()>0){
            float previousResult = valueList.get(0).getValue();
            AppUtils.addKlineItem(previousResult, result);
            for (int index = 1; index < valueList.size(); index++) {
                float dataValue = valueList.get(index).getValue();
                previousResult = ChartMath.smoothDouble(dataValue, days + 1, previousResult);
                result.add(new ChartAttribute(previousResult));
            }
        }
        return result;
    }

    /**
     * 相邻两条的 OpI 差值（按收盘涨跌标记）与 OpI 序列
     */
    private void buildDiffAndCandleSeries(ArrayList<ArrayList<ChartAttribute>> result, int point,boolean isAddData) {
        // Empty bars add nothing to result and leave both caches as they were.
        if(point != 2  || this.diffSeries == null || this.brCache == null || this.klineBeans.size()<=1){
            ArrayList<ChartAttribute> diffList = new ArrayList<>();
            ArrayList<ChartAttribute> brList = new ArrayList<>();
            if(this.klineBeans!=null && this.klineBeans.size()>0){
                boolean isNegativeInfinity = true;
                float preOpen = 0;
                float preClose = 0;
                for(int index = 0;index<this.klineBeans.size();index++){
                    KLineBean kLineBean = this.klineBeans.get(index);
                    float closePrice = kLineBean.getClose();
                    // openPrice holds getOpI, not the open, so the difference below is between
                    // successive OpI values.
                    float openPrice = kLineBean.getOpI();
                    CheckedAttribute diff = new CheckedAttribute();
                    ChartAttribute amount = new ChartAttribute();
                    amount.value = openPrice;
                    float diffValue = openPrice - preOpen;
                    // The first bar has no previous OpI, so its difference is POSITIVE_INFINITY.
                    if (isNegativeInfinity) {
                        diffValue = Float.POSITIVE_INFINITY;
                        isNegativeInfinity = false;
                    }
                    diff.value = diffValue;
                    // The flag is true unless the close fell; bar 0 compares against a previous
                    // close of 0. Example: OpI 500 then 520 while the close drops gives a
                    // difference of 20 with the flag false.
                    if (preClose > closePrice) {
                        diff.setChecked(false);
                    } else {
                        diff.setChecked(true);
                    }
                    diffList.add(diff);
                    brList.add(amount);
                    preOpen = openPrice;
                    preClose = closePrice;
                }
                this.diffSeries = diffList;
                this.brCache = brList;
                result.add(diffList);
                result.add(brList);
            }
        }else{
            // The incremental path takes both the previous OpI and the previous close from the bar
            // before the newest, as the full loop does.
            KLineBean kLineBean = (KLineBean) AppUtils.getFromEnd(this.klineBeans, 1);
            KLineBean preKlineBean = (KLineBean) AppUtils.getFromEnd(this.klineBeans, 2);
            float closePrice = kLineBean.getClose();
            float openPrice = kLineBean.getOpI();
            float preClose = preKlineBean.getClose();
            float preOpen = preKlineBean.getOpI();
            CheckedAttribute diff = new CheckedAttribute();
            ChartAttribute amount = new ChartAttribute();
            amount.value = openPrice;
            float diffValue = openPrice - preOpen;
            diff.value = diffValue;
            if (preClose > closePrice) {
                diff.setChecked(false);
            } else {
                diff.setChecked(true);
            }
            /**
             * 增量处理，处理旧数据*/
            if(!isAddData){
                if(this.diffSeries.size()>0 && this.brCache.size() > 0){
                    AppUtils.setFromEnd(this.diffSeries, 1,diff);
                    AppUtils.setFromEnd(this.brCache, 1,amount);
                }
            }else {
                this.diffSeries.add(diff);
                this.brCache.add(amount);
            }
            result.add(this.diffSeries);
            result.add(this.brCache);
        }
    }

    /**
     * 移动变化平均值
     */
    private ArrayList<ChartAttribute> rollingMean(ArrayList<ChartAttribute> rawValues, int dayCount,int mark,boolean isAddData) {
        /**
         * 判断 移动平均
         * */
        if(mark != 2  || this.rangeAverageCache == null || this.klineBeans.size()<=dayCount || dayCount <=0){
            // A rebuild happens unless the mode is 2, a cache exists and there are more than
            // dayCount bars. Every input counts, infinite ones included. Example: dayCount 3 over
            // 20, 40, 60, 80 gives 20, 30, 40 and 60.
            ArrayList<ChartAttribute> result = new ArrayList<>();
            if(dayCount <= 0 || rawValues == null || rawValues.size() <= 0){
                this.rangeAverageCache = result;
                return result;
            }
            for (int index = 0; index < rawValues.size(); index++) {
                int head = dayCount;
                // The window shrinks to index + 1 values for the first bars, so the output has one
                // entry per input.
                if (index < dayCount - 1) {
                    head = index + 1;
                }
                float sum = 0f;
                for (int i = index - head + 1; i <= index; i++) {
                    sum += rawValues.get(i).getValue();
                }
                ChartAttribute ChartAttribute = new ChartAttribute(sum / head);
                result.add(ChartAttribute);
            }
            this.rangeAverageCache = result;
            return result;
        }else{
            /**
             * 动态计算移动平均*/
            int index = rawValues.size() - 1;
            int head = index + 1 < dayCount ? index + 1 : dayCount;
            float sum = 0;
            for (int i = index - head + 1; i <= index; i++) {
                sum += rawValues.get(i).getValue();
            }
            ChartAttribute ChartAttribute = new ChartAttribute(sum / head);
            if(!isAddData){
                int position = -1;
                if(this.rangeAverageCache.size() > 0){
                    // position -1 targets the last entry.
                    this.rangeAverageCache.set(this.rangeAverageCache.size()+position,ChartAttribute);
                }
            }else {
                this.rangeAverageCache.add(ChartAttribute);
            }
            return this.rangeAverageCache;
        }

    }

    /**
     * 最近 recentDays 个有限值之和，窗口内没有有限值时为负无穷
     */
    private ArrayList<ChartAttribute> validAverage(int recentDays, ArrayList<ChartAttribute> list,int mark,boolean isAddData) {
        // The incremental path is skipped for nonpositive periods, and the full path then caches
        // and returns an empty list.
        if(mark != 2  || this.cmoCache == null || this.klineBeans.size() <= 1 || recentDays<=0 ){
            ArrayList<ChartAttribute> result = new ArrayList<>();
            if(recentDays <= 0 || list == null || list.size() <= 0){
                this.cmoCache = result;
                return result;
            }
            float total;
            float data;
            int head;
            int total2;
            // Each value is the sum of the finite entries in the window of up to recentDays
            // entries ending there. Example: recentDays 3 over NEGATIVE_INFINITY, 2, 3, 4 gives
            // NEGATIVE_INFINITY, 2, 5 and 9.
            for (int index = 0; index < list.size(); index++) {
                head = recentDays;
                if (index + 1 < recentDays) {
                    head = index + 1;
                }
                total = 0;
                total2 = 0;
                for (int i = index - head + 1; i <= index; i++) {
                    data = list.get(i).getValue();
                    if(data == Float.NEGATIVE_INFINITY || data == Float.POSITIVE_INFINITY){
                        continue;
                    }
                    total2++;
                    total = data + total;
                }
                if (total2 > 0) {
                    AppUtils.addKlineItem(total, result);
                } else {
                    AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, result);
                }
            }
            this.cmoCache = result;
            return result;
        }else{
            /**
             * 动态计算最新一条*/
            int index = list.size() - 1;
            int head = recentDays;
            float sum = 0;
            float data = 0;
            int total2 = 0;
            if (index + 1 < head) {
                head = index + 1;
            }
            for (int i = index - head + 1; i <= index; i++) {
                data = list.get(i).getValue();
                if(data == Float.NEGATIVE_INFINITY || data == Float.POSITIVE_INFINITY){
                    continue;
                }
                total2++;
                sum = data + sum;
            }
            if (total2 <= 0) {
                sum = Float.NEGATIVE_INFINITY;
            }
            if(!isAddData){
                if(this.cmoCache.size() > 0){
                    this.cmoCache.set(this.cmoCache.size() - 1,new ChartAttribute(sum));
                }
            }else {
                AppUtils.addKlineItem(sum, this.cmoCache);
            }
            return this.cmoCache;
        }

    }

    /**
     * 最高值/最低值
     */
    private ArrayList<ArrayList<ChartAttribute>> highLowExtremes(int highestDays, int lowestDays) {
        ArrayList<ChartAttribute> highestList = new ArrayList<>();
        ArrayList<ChartAttribute> lowestList = new ArrayList<>();
        Float highestValue = 0f;
        Float lowestValue = Float.POSITIVE_INFINITY;
        KLineBean kLineBean;
        if(this.klineBeans!=null && this.klineBeans.size()>0){
            int highestIndex = 0;
            int lowestIndex = 0;
            for (int index = 0; index < this.klineBeans.size(); index++) {
                if (highestDays > 0) {
                    // Example with highestDays 3 and highs 5, 7, 6, 4, 3: the running maximum
                    // reaches 7 at bar 1 and holds through bar 3, then at bar 4 the rescan of bars
                    // 2 to 4 gives 6.
                    if(index-highestIndex<highestDays){
                        // Using >= moves the tracked index to the newest equal high, which keeps
                        // that extreme in the window longer before a rescan is needed.
                        if(this.klineBeans.get(index).getHigh()>=highestValue){
                            highestValue = this.klineBeans.get(index).getHigh();
                            highestIndex = index;
                        }
                    }else{
                        highestIndex = 0;
                        highestValue = 0f;
                        for (int i = index - highestDays + 1; i <= index; i++) {
                            kLineBean = this.klineBeans.get(i);
                            if (kLineBean.getHigh() >= highestValue) {
                                highestValue = kLineBean.getHigh();
                                highestIndex = i;
                            }
                        }
                    }
                    ChartAttribute ChartAttribute = new ChartAttribute();
                    ChartAttribute.value = highestValue;
                    highestList.add(ChartAttribute);
                }
                if (lowestDays > 0) {
                    if(index-lowestIndex<lowestDays){
                        if(this.klineBeans.get(index).getLow()<=lowestValue){
                            lowestValue = this.klineBeans.get(index).getLow();
                            lowestIndex = index;
                        }
                    }else{
                        lowestIndex = 0;
                        lowestValue = Float.POSITIVE_INFINITY;
                        for (int i = index - lowestDays + 1; i <= index; i++) {
                            kLineBean = this.klineBeans.get(i);
                            if (kLineBean.getLow() <= lowestValue) {
                                lowestValue = kLineBean.getLow();
                                lowestIndex = i;
                            }
                        }
                    }
                    ChartAttribute ChartAttribute = new ChartAttribute();
                    ChartAttribute.value = lowestValue;
                    lowestList.add(ChartAttribute);
                }
            }
        }
        ArrayList<ArrayList<ChartAttribute>> result = new ArrayList<>();
        result.add(highestList);
        result.add(lowestList);
        return result;
    }

	private Map<String, ArrayList<ChartAttribute>> kdjMap;

	// cacheMode 为 2 且缓存可用时，只更新最后一根K线的值
	private Map<String, ArrayList<ChartAttribute>> calcKdj(int calcCycle,
			int kPeriod, int dPeriod, int cacheMode, boolean isLatest) {
		// A rebuild happens unless the mode is 2, all three lists hold more than one entry and
		// there is more than one bar, because a replace reads the entry before the last.
		if (cacheMode != 2
				|| kdjMap == null
				|| kdjMap.get("K") == null
				|| kdjMap.get("K").size() <= 1
				|| kdjMap.get("D") == null
				|| kdjMap.get("D").size() <= 1
				|| kdjMap.get("J") == null
				|| kdjMap.get("J").size() <= 1
				|| klineBeans.size() <= 1) {
			Map<String, ArrayList<ChartAttribute>> kdjTempMap = new HashMap<String, ArrayList<ChartAttribute>>();
			if (klineBeans != null && klineBeans.size() > 0) {
				ArrayList<ChartAttribute> kList = new ArrayList<ChartAttribute>();
				ArrayList<ChartAttribute> dList = new ArrayList<ChartAttribute>();
				ArrayList<ChartAttribute> jList = new ArrayList<ChartAttribute>();

				boolean isKInit = true;
				boolean isDInit = true;
				float rsv = 0;
				float d = 0;
				float k = 0;
				for (int i = 0; i < this.klineBeans.size(); i++) {
					float cItem = this.klineBeans.get(i).getClose();
					float lMin = Float.POSITIVE_INFINITY;
					float hMax = Float.NEGATIVE_INFINITY;

					// n clamps the window to the bars available, so early bars use all bars so
					// far.
					int n = i < calcCycle - 1 ? i + 1 : calcCycle;
					int begin = i - n + 1;
					for (int j = begin; j <= i; j++) {
						hMax = Math.max(this.klineBeans.get(j).getHigh(), hMax);
						lMin = Math.min(this.klineBeans.get(j).getLow(), lMin);
					}

					// A flat window keeps the previous k and d, and before the first non-flat bar
					// they stay 0; J is still written for every bar.
					if (hMax != lMin) {
						rsv = ChartMath.percentOf(cItem, hMax, lMin);
						if (isKInit) {
							isKInit = false;
							k = rsv;
						} else {
							k = ChartMath.smooth(rsv, k, kPeriod);
						}
						if (isDInit) {
							isDInit = false;
							d = rsv;
						} else {
							d = ChartMath.smooth(k, d, dPeriod);
						}
					}
					// Example: k 60 and d 50 give j = 180 - 100 = 80.
					float j = 3 * k - 2 * d;
					kList.add(new ChartAttribute(k));
					dList.add(new ChartAttribute(d));
					jList.add(new ChartAttribute(j));
				}
				kdjTempMap.put("K", kList);
				kdjTempMap.put("D", dList);
				kdjTempMap.put("J", jList);
			}
			kdjMap = kdjTempMap;
			return kdjTempMap;
		} else {
			int kLine = klineBeans.size() - 1;
			float cItem = klineBeans.get(kLine).getClose();
			ArrayList<ChartAttribute> kList = kdjMap.get("K");
			ArrayList<ChartAttribute> dList = kdjMap.get("D");
			ArrayList<ChartAttribute> jList = kdjMap.get("J");
			float lastK;
			float lastD;
			// A replace smooths from the entries before the last (getFromEnd with 2); an append
			// smooths from the last entries.
			if (!isLatest) {
				lastK = ((ChartAttribute) AppUtils.getFromEnd(kList, 2)).getValue();
				lastD = ((ChartAttribute) AppUtils.getFromEnd(dList, 2)).getValue();
			} else {
				lastK = ((ChartAttribute) AppUtils.getFromEnd(kList, 1)).getValue();
				lastD = ((ChartAttribute) AppUtils.getFromEnd(dList, 1)).getValue();
			}
			float lMin = Float.POSITIVE_INFINITY;
			float hMax = Float.NEGATIVE_INFINITY;
			int n = kLine < calcCycle - 1 ? kLine + 1 : calcCycle;
			int begin = kLine - n + 1;
			for (int j = begin; j <= kLine; j++) {
				hMax = Math.max(this.klineBeans.get(j).getHigh(), hMax);
				lMin = Math.min(this.klineBeans.get(j).getLow(), lMin);
			}

			// diffValue 3 reproduces the 3k - 2d of the full build.
			float diffValue = 3.0f;
			float d, k;
			// A flat window writes nothing, so an append adds no entry and a replace keeps the old
			// values.
			if (hMax != lMin) {
				k = ChartMath.smooth(ChartMath.percentOf(cItem, hMax, lMin), lastK, kPeriod);
				d = ChartMath.smooth(k, lastD, dPeriod);
				float j = diffValue * k - (diffValue - 1) * d;

				if (!isLatest) {
					kList.set(kList.size() - 1, new ChartAttribute(k));
					dList.set(dList.size() - 1, new ChartAttribute(d));
					jList.set(jList.size() - 1, new ChartAttribute(j));
				} else {
					kList.add(new ChartAttribute(k));
					dList.add(new ChartAttribute(d));
					jList.add(new ChartAttribute(j));
				}
			}

			return kdjMap;
		}
	}

	private ArrayList<ChartAttribute> kList;

	// 对均线再求一次均线，结果缓存在 maCache2 中
	private ArrayList<ChartAttribute> calcCachedMa(int n,
			Map<String, ArrayList<ChartAttribute>> cache, int cacheMode,
			boolean isLatest, int indexNo) {
		// The period n is split into two averaging lengths: odd n 5 gives 3 and 3, even n 6 gives
		// 3 and 4.
		int avgCount1 = 1;
		int avgCount2 = 1;
		if (n % 2 == 1) {
			avgCount1 = (n + 1) / 2;
			avgCount2 = avgCount1;
		} else {
			avgCount1 = n / 2;
			avgCount2 = avgCount1 + 1;
		}

		// Passing 1 as the mode forces the first stage to rebuild in full on every call and store
		// its result in cache under key1.
		cachedMovingAverage(avgCount1, cache, 1, isLatest,
				indexNo);
		String key1 = AppUtils.concatIntStringInt(avgCount1, ",", indexNo);
		ArrayList<ChartAttribute> kList = cache.get(key1);
		// The incremental path needs a list of more than one entry in maCache2 under key1 and more
		// than avgCount2 entries in the map; the list it updates is the one stored under avgCount2
		// and indexNo.
		if (cacheMode == 2
				&& maCache2.get(key1) != null
				&& maCache2.get(key1).size() > 1
				&& maCache2.size() > avgCount2) {
			int kInput = kList.size() - 1;
			ArrayList<ChartAttribute> maList = (ArrayList<ChartAttribute>) AppUtils
					.getConcatMapValue(avgCount2, ",", indexNo, maCache2);
			float lastSum;
			lastSum = !isLatest ? (((ChartAttribute) AppUtils.getFromEnd(maList, 2)).getValue() * avgCount2)
					: (((ChartAttribute) AppUtils.getFromEnd(maList, 1)).getValue() * avgCount2);
			// Running-sum update: the base average times avgCount2 gives the previous sum, the
			// newest first-stage value is added and the one avgCount2 back is dropped. Example
			// with avgCount2 3: a previous average of 10 (sum 30), a new value of 13 and a dropped
			// value of 7 give 36 / 3 = 12.
			float sum = lastSum + kList.get(kInput).getValue()
					- kList.get(kInput - avgCount2).getValue();
			sum /= avgCount2;
			ChartAttribute chartAttribute = new ChartAttribute(sum);
			if (!isLatest) {
				AppUtils.setFromEnd(maList, 1, chartAttribute);
			} else {
				maList.add(chartAttribute);
			}
			return maList;
		} else {
			ArrayList<ChartAttribute> resultList = new ArrayList<ChartAttribute>();
			// The second stage starts at first-stage index avgCount2 - 1, so it is that many
			// entries shorter than its input.
			int firstLine = avgCount2 - 1;
			if (avgCount2 > 0 && kList != null && kList.size() > 0) {
				float sum = 0;
				for (int i = firstLine; i < kList.size(); i++) {
					if (i == firstLine) {
						int begin = i - avgCount2 + 1;
						for (int j = begin; j <= i; j++) {
							sum += kList.get(j).getValue();
						}
					} else {
						sum = sum + kList.get(i).getValue()
								- kList.get(i - avgCount2).getValue();
					}
					ChartAttribute chartAttribute = new ChartAttribute();
					chartAttribute.value = sum / avgCount2;
					resultList.add(chartAttribute);
				}
			}
			// The key written here is avgCount2 and indexNo, the same form getConcatMapValue is
			// given above.
			if (maCache2 != null) {
				maCache2.put(avgCount2 + ","+indexNo, resultList);
			}
			return resultList;
		}
	}

	private ArrayList<ChartAttribute> emaCache;

	// 最低价移动平均
	private ArrayList<ChartAttribute> calcLowMovingAverage(int days,
			int cacheMode, boolean isLatest) {
		// The incremental path needs more than days bars so that the low days back exists. Example
		// with days 3 and lows 9, 8, 10, 11: the averages are 9 and 9.67.
		if (cacheMode == 2 && emaCache != null
				&& emaCache.size() > 1 && klineBeans.size() > days) {
			int kInput = klineBeans.size() - 1;
			float lastSum;
			lastSum = !isLatest ? (((ChartAttribute) AppUtils.getFromEnd(emaCache, 2)).getValue() * days)
					: (((ChartAttribute) AppUtils.getFromEnd(emaCache, 1)).getValue() * days);
			// The base average times days restores the previous sum; the newest low is added and
			// the low days bars back is dropped.
			float sum = lastSum + klineBeans.get(kInput).getLow()
					- klineBeans.get(kInput - days).getLow();
			sum /= days;
			ChartAttribute chartAttribute = new ChartAttribute(sum);
			if (!isLatest) {
				AppUtils.setFromEnd(emaCache, 1, chartAttribute);
			} else {
				emaCache.add(chartAttribute);
			}
			return emaCache;
		} else {
			ArrayList<ChartAttribute> resultList = new ArrayList<ChartAttribute>();

			int firstLine = days - 1;
			if (days > 0 && klineBeans != null && klineBeans.size() > 0) {
				float sum = 0;

				for (int i = firstLine; i < klineBeans.size(); i++) {
					if (i == firstLine) {
						int begin = i - days + 1;
						for (int j = begin; j <= i; j++) {
							sum += klineBeans.get(j).getLow();
						}
					} else {
						sum = sum + klineBeans.get(i).getLow()
								- klineBeans.get(i - days).getLow();
					}
					ChartAttribute chartAttribute = new ChartAttribute();
					chartAttribute.value = sum / days;
					resultList.add(chartAttribute);
				}

			}
			emaCache = resultList;
			return resultList;
		}
	}

	private ArrayList<ChartAttribute> calcMaDiff(int days1, int days2) {
		ArrayList<ChartAttribute> maIndicators = new ArrayList<ChartAttribute>();
		if (klineBeans != null && klineBeans.size() > 0) {
			// Both EMAs have one entry per bar, so the difference also has one entry per bar.
			List<Float> list1 = computeEma(days1 + 1);
			List<Float> list2 = computeEma(days2 + 1);
			int size;
			size = list1.size();
			for (int i = 0; i < size; i++) {
				float temp = list1.get(i) - list2.get(i);
				maIndicators.add(new ChartAttribute(temp));
			}
		}
		return maIndicators;
	}

	// SAR
	private ArrayList<ChartAttribute> calcSarPoints(int accInit, int accStep,
			int accLimit) {
		float af; // 当前加速因子
		boolean isLong = false; // 是否多头
		boolean bReverse; // 是否反转

		int begin = accInit;
		float afAdd = accStep / 100.0f;
		afAdd = afAdd > 1 ? afAdd / 100 : afAdd;
		float afLimit = accLimit / 100.0f;
		afLimit = afLimit > 1 ? afLimit / 100 : afLimit;
		af = afAdd;

		ArrayList<ChartAttribute> points = new ArrayList<ChartAttribute>();
		// The starting sar lies below -10000, which marks the first pass of the loop; every later
		// value is a price.
		float sar = -10000 * 100f;
		if (klineBeans != null && klineBeans.size() > 0) {
			int startLine = 0;
			float low = 0;
			float high = 0;
			for (int i = begin; i < klineBeans.size(); i++) {
				bReverse = false; // 默认不变
				if (i == begin) {
					low = this.klineBeans.get(i).getLow();
					high = this.klineBeans.get(i).getHigh();

					// The first window covers bars 0 to begin, and afterwards startLine equals
					// begin.
					for (startLine = 0; startLine < begin; startLine++) {
						int k = i - 1 - startLine;
						if (this.klineBeans.get(k).getLow() < low) {
							low = this.klineBeans.get(k).getLow();
						}
						if (this.klineBeans.get(k).getHigh() > high) {
							high = this.klineBeans.get(k).getHigh();
						}
					}
					bReverse = true;
				}
				if (sar < -10000) // 刚进入循环的第一个sar
				{
					// The first direction compares the close at begin with the close at bar 0: a
					// higher close starts long at the window low, otherwise short at the window
					// high.
					if (this.klineBeans.get(i).getClose() > this.klineBeans
							.get(i - startLine).getClose()) {
						sar = low;
						isLong = true;
					} else {
						sar = high;
						isLong = false;
					}
				} else {
					// Later points come from the previous bar's high (long) or low (short), the
					// previous sar and the current factor, through AppUtils.scaleAndOffset.
					sar = AppUtils.scaleAndOffset(isLong ? this.klineBeans
							.get(i - 1).getHigh() : this.klineBeans.get(i - 1)
							.getLow(), sar, af, sar); // 新点
					// high and low track the extremes since the last reversal; a reversal restarts
					// them from the reversing bar.
					if (high < this.klineBeans.get(i).getHigh()) {
						high = this.klineBeans.get(i).getHigh();
					}
					if (low > this.klineBeans.get(i).getLow()) {
						low = this.klineBeans.get(i).getLow();
					}
					// 判断转折
					if (isLong) {
						// A long trend reverses when the low breaks below sar, and the new sar is
						// the highest high of the finished trend; the short case mirrors this with
						// the lowest low.
						if (this.klineBeans.get(i).getLow() < sar) {
							isLong = false;
							bReverse = true;
							sar = high;
							high = this.klineBeans.get(i).getHigh();
							low = this.klineBeans.get(i).getLow();
						}
					} else {
						if (this.klineBeans.get(i).getHigh() > sar) {
							isLong = true;
							bReverse = true;
							sar = low;
							low = this.klineBeans.get(i).getLow();
							high = this.klineBeans.get(i).getHigh();
						}
					}
				}
				if (bReverse == true) // 反转
				{
					af = afAdd;
				} else {
					// Example with step 0.02 and limit 0.2: the test is af < 0.198, so af climbs
					// 0.02, 0.04 and so on to 0.18, then 0.20, and stays there until a reversal
					// resets it.
					if (af < afLimit - afAdd / 10)
						af += afAdd;
				}
				ActiveAttribute attribute = new ActiveAttribute();
				attribute.value = sar;
				attribute.setActive(isLong);
				points.add(attribute);
			}
		}

		return points;
	}

	// macd,
	private ArrayList<ChartAttribute> calcMacdBars(
			ArrayList<ChartAttribute> diffList,
			ArrayList<ChartAttribute> deaList) {
		ArrayList<ChartAttribute> resultList = new ArrayList<ChartAttribute>();
		if (diffList != null && diffList.size() > 0 && deaList != null
				&& deaList.size() > 0) {
			// The bars are (diff - dea) * 2; dea comes from exponentialSmooth over diff and has
			// the same length.
			for (int i = 0; i < diffList.size(); i++) {
				float temp = (diffList.get(i).getValue() - deaList.get(i)
						.getValue()) * 2;
				resultList.add(new ChartAttribute(temp));
			}
		}
		return resultList;
	}

	// BIAS
	private ArrayList<ChartAttribute> calcBias(int days) {
		ArrayList<ChartAttribute> resultList = new ArrayList<ChartAttribute>();
		if (klineBeans != null && klineBeans.size() > 0) {
			// The first value belongs to bar days - 1. The inner loop pre-increments j, so it
			// covers bars i - days + 1 to i. Example: days 3 with closes 10, 11, 12 give a mean of
			// 11 and a bias of 9.09 percent.
			for (int i = days - 1; i < klineBeans.size(); i++) {
				float sum = 0;
				for (int j = i - days; ++j <= i;) {
					sum += klineBeans.get(j).getClose();
				}
				float mean = sum / days;
				float temp = (klineBeans.get(i).getClose() - mean) / mean * 100;
				resultList.add(new ChartAttribute(temp));
			}
		}
		return resultList;

	}

	// BOLL
	private ArrayList<ArrayList<ChartAttribute>> calcBollBands(
			ArrayList<ChartAttribute> MBListValue, int days, int times) {
		ArrayList<ChartAttribute> UPList = new ArrayList<ChartAttribute>();
		ArrayList<ChartAttribute> DOWNList = new ArrayList<ChartAttribute>();
		if (MBListValue != null && MBListValue.size() > 0) {
			int firstLine = days - 1;
			for (int i = firstLine; i < MBListValue.size(); i++) {
				int begin = i - days + 1;
				float sum = 0;
				float mean = 0;
				for (int j = begin; j <= i; j++) {
					sum += MBListValue.get(j).getValue();
				}
				mean = sum / days;

				float variance = 0;
				for (int j = begin; j <= i; j++) {
					variance += (MBListValue.get(j).getValue() - mean) * (MBListValue.get(j).getValue() - mean);
				}
				float AD = (float) Math.sqrt(variance / (days - 1));

				ChartAttribute UPItem = new ChartAttribute();
				UPItem.value = MBListValue.get(i).getValue() + times * AD;
				UPList.add(UPItem);

				ChartAttribute DOWNItem = new ChartAttribute();
				DOWNItem.value = MBListValue.get(i).getValue() - times * AD;
				DOWNList.add(DOWNItem);

			}

		}
		ArrayList<ArrayList<ChartAttribute>> BOLLResult = new ArrayList<ArrayList<ChartAttribute>>();
		BOLLResult.add(UPList);
		BOLLResult.add(DOWNList);
		return BOLLResult;
	}

	private ArrayList<ChartAttribute> alCache;

	// 典型价减去前一根K线的振幅
	private ArrayList<ChartAttribute> calcTypicalPrice(int cacheMode, boolean isLatest) {
		// This path needs more than one cached entry because it writes through setFromEnd without
		// a size check. Example: high 12, low 9 and close 10.5 after a bar with high 11 and low 10
		// give 10.5 - 1 = 9.5.
		if (cacheMode == 2
				&& alCache != null
				&& alCache.size() > 1 && klineBeans.size() > 1) {
			int klineIndex = klineBeans.size() - 1;
			float lastTypicalPrice = klineBeans.get(klineIndex).getLow()
					+ klineBeans.get(klineIndex).getHigh()
					+ klineBeans.get(klineIndex).getClose();
			lastTypicalPrice /= 3;
			lastTypicalPrice = lastTypicalPrice
					- (klineBeans.get(klineIndex - 1).getHigh() - klineBeans
							.get(klineIndex - 1).getLow());
			ChartAttribute chartAttribute = new ChartAttribute();
			chartAttribute.value = lastTypicalPrice;
			if (!isLatest) {
				AppUtils.setFromEnd(alCache, 1, chartAttribute);
			} else {
				alCache.add(chartAttribute);
			}
			return alCache;
		} else {
			ArrayList<ChartAttribute> resultList = new ArrayList<ChartAttribute>();
			if (klineBeans != null && klineBeans.size() > 0) {
				// The list starts at bar 1 because each value needs the previous bar's range.
				for (int i = 1; i < klineBeans.size(); i++) {
					float temp = klineBeans.get(i).getLow() + klineBeans.get(i).getHigh() + klineBeans.get(i).getClose();
					temp /= 3;
					temp = temp
							- (klineBeans.get(i - 1).getHigh() - klineBeans.get(i - 1).getLow());
					ChartAttribute chartAttribute = new ChartAttribute();
					chartAttribute.value = temp;
					resultList.add(chartAttribute);
				}
			}
			alCache = resultList;
			return resultList;
		}
	}

	// K线类型
	private void fillCandleStates(
			ArrayList<ArrayList<ChartAttribute>> resultList,
			int cacheMode, boolean isLatest) {
		// OPI states: each entry carries the OpI value and is enabled unless the open is above the
		// close. Only the newest state is computed on mode 2.
		if (cacheMode == 2 && bbiCache2 != null
				&& bbiCache2.size() > 0) {

			KLineBean kLineBean = (KLineBean) AppUtils.getFromEnd(klineBeans,
					1);
			EnabledAttribute enabledAttribute = new EnabledAttribute();
			float open = kLineBean.getOpen();
			float close = kLineBean.getClose();
			enabledAttribute.value = kLineBean.getOpI();
			if (open > close) {
				enabledAttribute.setEnabled(false);
			} else {
				enabledAttribute.setEnabled(true);
			}
			if (!isLatest) {
				if (bbiCache2.size() > 0) {
					AppUtils.setFromEnd(bbiCache2, 1, enabledAttribute);
				}
			} else {
				bbiCache2.add(enabledAttribute);
			}
			resultList.add(bbiCache2);

		} else {
			ArrayList<ChartAttribute> stateList = new ArrayList<ChartAttribute>();
			if (klineBeans != null && klineBeans.size() > 0) {

				for (KLineBean kLineBean : klineBeans) {
					EnabledAttribute enabledAttribute = new EnabledAttribute();
					float open = kLineBean.getOpen();
					float close = kLineBean.getClose();
					enabledAttribute.value = kLineBean.getOpI();
					if (open > close) {
						enabledAttribute.setEnabled(false);
					} else {
						enabledAttribute.setEnabled(true);
					}
					stateList.add(enabledAttribute);
				}
			}
			this.bbiCache2 = stateList;
			resultList.add(stateList);
		}

	}

    /**
     * cachedCci holds the CCI line and kdCache holds the KD lists.
     */
    private ArrayList<ChartAttribute> cachedCci;

    private Map<String, ArrayList<ChartAttribute>> kdCache;

    private ArrayList<ChartAttribute> cachedMovingAverage(int len, Map<String, ArrayList<ChartAttribute> > cache,int lines,boolean isFirstInit,int index) {
        // The key combines the length and the line index, so the same length on two lines is
        // cached separately.
        String key = len + "," + index;
        // below sets optimize the computation of MA indicator
        // 优化MA指标计算部分
        if (lines == 2) {
            if ((cache != null) && (cache.get(key) != null) && (cache.get(key).size() > 1)) {
                // 数据足够时只在缓存基础上更新最后一个值
                if (klineBeans.size() > len) {
                    int i = klineBeans.size() - 1;
                    ArrayList<ChartAttribute> attributes = cache.get(key);
                    float newAvg = 0;
                    // A replace takes the entry before the last as its base average, so the newest
                    // bar is not counted twice; an append takes the last entry. Example with len
                    // 5: a base of 10 (sum 50), a new close of 14 and a close of 9 five bars back
                    // give 55 / 5 = 11.
                    if(!isFirstInit) {
                        newAvg = attributes.get(attributes.size() - 2).getValue() * len;
                    }else{
                        newAvg = attributes.get(attributes.size() - 1).getValue() * len;
                    }

                    ChartAttribute newAttribute = new ChartAttribute(
                            (newAvg + klineBeans.get(i).getClose() - klineBeans.get(i - len).getClose()) / len);
                    if(!isFirstInit) {
                        attributes.set(attributes.size() - 1, newAttribute);
                    }else{
                        attributes.add(newAttribute);
                    }

                    return attributes;
                }
            }
        }
        ArrayList<ChartAttribute> MAResult = new ArrayList<ChartAttribute>();
        if ((len > 0) && (klineBeans != null) && (klineBeans.size() > 0)) {
            int base = len -1;
            float sum = 0;
            // The running sum starts at bar len - 1, so the result is len - 1 entries shorter than
            // the bars.
            for (int i = base; i < klineBeans.size(); i++) {
                if (i == base) {
                    for (int j = i - len + 1; j <= i; j++) {

                        sum += klineBeans.get(j).getClose();
                    }
                } else {
                    sum += klineBeans.get(i).getClose() - klineBeans.get(i - len).getClose();
                }
                ChartAttribute ca = new ChartAttribute();
                ca.value = sum / len;
                MAResult.add(ca);

            }
        }

        // A null cache means nothing is stored, and such a caller never gets the incremental path.
        if (cache != null)
            cache.put(key, MAResult);
        return MAResult;
    }

    /**
     * Recursive smoothing: the first value is copied and each later one is (previous * (divisor -
     * multiplier) + value * multiplier) / divisor. Example with divisor 3 and multiplier 1 over
     * 10, 13: the result is 10, 11. Empty input gives an empty list, and a divisor of 0 gives
     * null.
     */
    private ArrayList<ChartAttribute> smooth(ArrayList<ChartAttribute> data, int divisor, int multiplier) {
        if (divisor == 0)
            return null;
        ArrayList<ChartAttribute> ret = new ArrayList<ChartAttribute>();
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                ret.add(new ChartAttribute(data.get(0).getValue()));
            } else {

                float macd = (ret.get(i - 1).getValue() * (divisor - multiplier)
                        + data.get(i).getValue() * multiplier) / (float) divisor;
                ret.add(new ChartAttribute(macd));
            }
        }
        return ret;
    }

    /**
     * AR and BR over N bars with running sums. AR is sum(H - O) / sum(O - L) * 100; BR is
     * sum(max(H - previous close, 0)) / sum(max(previous close - L, 0)) * 100. Sums grow until N
     * bars exist, then slide. AR has one entry per bar and BR starts at bar 1; a zero denominator
     * gives NEGATIVE_INFINITY. Example: AR sums of 6 and 4 give 150.
     */
    private List<ArrayList<ChartAttribute>> calcArBr(int N) {
        List<ArrayList<ChartAttribute>> result = new ArrayList<>();
        ArrayList<ChartAttribute> AR = new ArrayList<>();
        ArrayList<ChartAttribute> BR = new ArrayList<>();

        if (klineBeans != null && klineBeans.size() > 0) {
            float sumAP1_OPpartial = 0f;
            float sumOP_AP2partial = 0f;
            float sumBPWpartial = 0f;
            float sumBPMpartial = 0f;
            for (int i = 0; i < klineBeans.size(); i++) {
                KLineBean bean = klineBeans.get(i);
                if (i < N) {
                    sumAP1_OPpartial += (bean.getHigh() - bean.getOpen());
                    sumOP_AP2partial += (bean.getOpen() - bean.getLow());
                    if (i != 0) {
                         sumBPWpartial += Math.max(bean.getHigh() - klineBeans.get(i-1).getClose(), 0);
                        sumBPMpartial += Math.max(klineBeans.get(i-1).getClose() - bean.getLow(), 0);
                    }
                } else {
                    KLineBean bean1 = klineBeans.get(i-N);
                    sumAP1_OPpartial += (bean.getHigh() - bean.getOpen()) - (bean1.getHigh() - bean1.getOpen());
                    sumOP_AP2partial += (bean.getOpen() - bean.getLow()) - (bean1.getOpen() - bean1.getLow());
                    // Bar 0 never added a BR term, so at i == N nothing leaves the BR window.
                    if (i == N) {
                         sumBPWpartial += Math.max(bean.getHigh() - klineBeans.get(i-1).getClose(), 0);
                         sumBPMpartial += Math.max(klineBeans.get(i-1).getClose() - bean.getLow(), 0);
                    }else{
                        sumBPWpartial += Math.max(bean.getHigh() - klineBeans.get(i-1).getClose(), 0)
                                - Math.max(bean1.getHigh() - klineBeans.get(i-N-1).getClose(), 0);
                        sumBPMpartial += Math.max(klineBeans.get(i-1).getClose() - bean.getLow(), 0)
                                - Math.max(klineBeans.get(i-N-1).getClose() - bean1.getLow(), 0);
                    }
                }

                // AR
                if (sumOP_AP2partial == 0){
                    AR.add(new ChartAttribute(Float.NEGATIVE_INFINITY));
                } else {
                    AR.add(new ChartAttribute(sumAP1_OPpartial / sumOP_AP2partial * 100));
                }
                // BR
                if (i > 0){
                    if (sumBPMpartial == 0){
                        BR.add(new ChartAttribute(Float.NEGATIVE_INFINITY));
                    } else {
                        BR.add(new ChartAttribute(sumBPWpartial / sumBPMpartial * 100));
                    }
                }
            }
        }
        result.add(AR);
        result.add(BR);
        return result;
    }

    /**
     * ADTM lines. When the open rises, DMP is the larger of high minus open and the open's rise;
     * when it falls, DMM is the larger of open minus low and the open's fall; otherwise both are
     * 0. MS compares their sums over periodMS bars and stays within -1 to 1. The second list
     * averages MS over mavgPeriod with placeholders before the first full window. Example: an open
     * from 10 to 11 with high 13 gives DMP 2.
     */
    private List<ArrayList<ChartAttribute>> calcSignalPair(int periodMS, int mavgPeriod)
    {
        List<ArrayList<ChartAttribute> > multiFuctionKlineBeanList = new ArrayList<ArrayList<ChartAttribute> >();
        ArrayList<ChartAttribute> MS = new ArrayList<ChartAttribute>();
        ArrayList<ChartAttribute> mavgMS = new ArrayList<ChartAttribute>();
        List<Float> DMP = new ArrayList<Float>();
        List<Float> DMM = new ArrayList<Float>();
        int length = klineBeans.size();
        for (int i = 0; i < length; i++) {
            // MS
            if (i == 0) {
                DMP.add(0.f);
                DMM.add(0.f);
            } else {
                float todayOpen = (float)klineBeans.get(i).getOpen();
                float todayHigh = (float)klineBeans.get(i).getHigh();
                float todayLow = (float)klineBeans.get(i).getLow();
                float lastOpen = (float)klineBeans.get(i-1).getOpen();

                float MAXP = todayOpen > lastOpen ? Math.max(todayHigh - todayOpen, todayOpen - lastOpen) : 0.f;
                float MAXM = todayOpen < lastOpen ? Math.max(todayOpen - todayLow, lastOpen - todayOpen) : 0.f;

                DMP.add(MAXP);
                DMM.add(MAXM);
            }
        }

        for (int i = 0; i < DMP.size(); i++) {
            float sumDMP = 0.f;
            float sumDMM = 0.f;
            // Indexes before 0 are skipped, so early sums cover fewer bars.
            for (int j = 0; j < periodMS; j++) {
                int idx = i - j;
                if (idx >= 0) {
                    sumDMP = sumDMP + DMP.get(idx);
                    sumDMM = sumDMM + DMM.get(idx);
                }
            }
            float ms = 0.f;
            // The difference is divided by the larger sum, and equal sums give 0 rather than 0 /
            // 0.
            if (sumDMP > sumDMM) {
                ms = (sumDMP - sumDMM) / sumDMP;
            } else if (sumDMP != sumDMM) {
                ms = (sumDMP - sumDMM) / sumDMM;
            } else {
                ms = 0.f;
            }

            MS.add(new ChartAttribute(ms));
        }

        multiFuctionKlineBeanList.add(MS);
        // mavgMS
        for (int i = 0; i < MS.size(); i++) {
            if (i < mavgPeriod - 1) {
                mavgMS.add(new ChartAttribute(Float.NEGATIVE_INFINITY));
            } else {
                float  sum = 0;
                for (int j = 0; j < mavgPeriod; j++) {
                    sum += (float)MS.get(i - j).getValue();
                }
                mavgMS.add(new ChartAttribute(sum / mavgPeriod));
            }
        }
        multiFuctionKlineBeanList.add(mavgMS);
        return multiFuctionKlineBeanList;
    }

    /**
     * DDI lines. Directional moves as in SRDM are summed over a sliding N-bar window. DMI1 is (DMP
     * - DMM) / (DMP + DMM) per bar, and DMI2 smooths it as (previous * (M1 - M2) + M2 * DMI) / M1.
     * Both lists have one entry per bar, with a no-value marker at bar 0. Nonpositive parameters
     * or no bars give two empty lists.
     */
    private List<ArrayList<ChartAttribute>> calcSmoothedPair(int N, int M1, int M2) {
        List<ArrayList<ChartAttribute>> pair = new ArrayList<>();
        ArrayList<ChartAttribute> DMI1 = new ArrayList<>(); // 原始 DMI
        ArrayList<ChartAttribute> DMI2 = new ArrayList<>(); // 平滑 DMI
        pair.add(DMI1);
        pair.add(DMI2);

        if (N <= 0 || M1 <= 0 || M2 <= 0) return pair;
        if (klineBeans == null || klineBeans.size() == 0) return pair;

        float DMP = 0.f;       // +DM 前 N 日累计
        float DMM = 0.f;       // -DM 前 N 日累计
        float DMI_last = 0.f;  // DMI2 递推

        List<Float> dmps = new ArrayList<>();
        List<Float> dmms = new ArrayList<>();

        for (int i = 0; i < klineBeans.size(); i++) {
            float DMIAls0 = 0.f, DMIAlm0 = 0.f, DMI = 0.f;

            if (i == 0) {
                dmps.add(0.f);
                dmms.add(0.f);
            } else {
                float h = (float)klineBeans.get(i).getHigh();
                float l = (float)klineBeans.get(i).getLow();
                float ph = (float)klineBeans.get(i-1).getHigh();
                float pl = (float)klineBeans.get(i-1).getLow();
                float mx = Math.max(Math.abs(h - ph), Math.abs(l - pl));

                if (h + l > ph + pl) {
                    DMIAls0 = mx;
                } else if (h + l < ph + pl) {
                    DMIAlm0 = mx;
                }

                dmps.add(DMIAls0);
                dmms.add(DMIAlm0);

                DMP += DMIAls0;
                DMM += DMIAlm0;

                // 滑动 N 日窗口：超出窗口时，减去离开窗口的那天
                if (i >= N) {
                    DMP -= dmps.get(i - N);
                    DMM -= dmms.get(i - N);
                }

                float den = DMP + DMM;
                if (den != 0) {
                    DMI = DMP / den - DMM / den;
                    // Seeding DMI_last with DMI makes the formula on the next line return DMI
                    // unchanged at bar 1. When both sums are 0, DMI_last keeps its previous value
                    // and DMI2 repeats it.
                    if (i == 1) DMI_last = DMI;                  // 初始化
                    DMI_last = (DMI_last * (M1 - M2) + M2 * DMI) / M1; // SMA(DMI, M1, M2)
                }
            }

            // 写入DMI1
            if (i == 0 || (DMP + DMM) == 0) {
                DMI1.add(new ChartAttribute(Float.NEGATIVE_INFINITY));
            } else {
                DMI1.add(new ChartAttribute(DMP / (DMP + DMM) - DMM / (DMP + DMM)));
            }

            // 写入DMI2（前 1 天不输出）
            if (i == 0) {
                DMI2.add(new ChartAttribute(Float.NEGATIVE_INFINITY));
            } else {
                DMI2.add(new ChartAttribute(DMI_last));
            }
        }

        return pair;
    }

    private ArrayList<ChartAttribute> rollingAverage(ArrayList<ChartAttribute> sourceData,
                                                     int averagePeriod) {
        // 忽略无穷值，对有效值求 averagePeriod 日均值
        ArrayList<ChartAttribute> kdSlow = new ArrayList<ChartAttribute>();
        if ((averagePeriod > 0) && (sourceData != null) && (sourceData.size() > 0)) {
            // The output starts at index averagePeriod - 1, so it is that many entries shorter
            // than the input.
            for (int i = (averagePeriod - 1); i < sourceData.size(); i++) {
                float sum = 0;
                int numberOfValidValues = 0;
                for (int counter = i - averagePeriod + 1; counter <= i; counter++) {
                    if (sourceData.get(counter).getValue() == Float.NEGATIVE_INFINITY
                            || sourceData.get(counter).getValue() == Float.POSITIVE_INFINITY) {
                        continue;
                    }
                    sum += sourceData.get(counter).getValue();
                    numberOfValidValues++;
                }
                if (numberOfValidValues > 0) {
                    kdSlow.add(new ChartAttribute(sum / numberOfValidValues));
                } else {
                    kdSlow.add(new ChartAttribute(Float.NEGATIVE_INFINITY));
                }
            }
        }
        return kdSlow;
    }

    private Map<String, ArrayList<ChartAttribute> > calcStochastic(int N, int SMK, int SMD, int lines, boolean isFirstInit) {
        // N: 周期数，SMK: K线域值(平滑系数1)，SMD：D线域值(平滑系数2)
        // 返回值依次是：K、D
        // 优化 KDJ指标计算部分
        if (lines == 2) {
            if (kdCache != null) {
                if (kdCache.get("K") != null && kdCache.get("K").size() > 1) {
                    if (kdCache.get("D") != null && kdCache.get("D").size() > 1) {
                        if (klineBeans.size() > 1) {
                            int i = klineBeans.size() - 1;
                            float close = klineBeans.get(i).getClose();
                            float lastSmoothK = 0;
                            float lastSmoothD = 0;
                            ArrayList<ChartAttribute> K = kdCache.get("K");
                            ArrayList<ChartAttribute> D = kdCache.get("D");
                            // A replace smooths from the entries before the last, and an append
                            // from the last ones; the guards above ensure both lists have at least
                            // two entries.
                            if(!isFirstInit) {
                                lastSmoothK = K.get(K.size() - 2).getValue();
                                lastSmoothD = D.get(D.size() - 2).getValue();
                            }else
                            {
                                lastSmoothK = K.get(K.size() - 1).getValue();
                                lastSmoothD = D.get(D.size() - 1).getValue();
                            }
                            float maxPrice = Float.NEGATIVE_INFINITY, minPrice = Float.POSITIVE_INFINITY;
                            // The window covers up to N bars ending at i, fewer while the bars run
                            // short.
                            int numberOfPartsToLeft = i < N - 1 ? i : N - 1;
                            for (int j = i - numberOfPartsToLeft; j <= i; j++) {
                                maxPrice = Math.max(klineBeans.get(j).getHigh(), maxPrice);

                                minPrice = Math.min(klineBeans.get(j).getLow(), minPrice);
                            }

                            // A flat window writes nothing on this path, so an append adds no
                            // entry.
                            if (maxPrice != minPrice) {
                                float smoothK = ChartMath.percentOf(close, maxPrice, minPrice);
                                smoothK = ChartMath.smooth(smoothK, lastSmoothK, SMK);
                                float smoothD = ChartMath.smooth(smoothK, lastSmoothD, SMD);
                                if(!isFirstInit) {
                                    K.set(K.size() - 1, new ChartAttribute(smoothK));  // 因为K.size()>1
                                    D.set(D.size() - 1, new ChartAttribute(smoothD));
                                }else
                                {
                                    K.add(new ChartAttribute(smoothK));
                                    D.add(new ChartAttribute(smoothD));
                                }
                            }
                            return kdCache;
                        }
                    }
                }
            }
        }

        // init
        Map<String, ArrayList<ChartAttribute>> newKDJMapList = new HashMap<String, ArrayList<ChartAttribute>>();
        if ((klineBeans != null) && (klineBeans.size() > 0)) {
            ArrayList<ChartAttribute> K = new ArrayList<ChartAttribute>();
            ArrayList<ChartAttribute> D = new ArrayList<ChartAttribute>();
            newKDJMapList.put("K", K);
            newKDJMapList.put("D", D);

            float smoothK = 0;
            float smoothD = 0;
            boolean shouldInitK = true;
            boolean shouldInitD = true;
            for (int i = 0; i < klineBeans.size(); i++) {
                float close = klineBeans.get(i).getClose();
                float maxPrice = Float.NEGATIVE_INFINITY, minPrice = Float.POSITIVE_INFINITY;
                int numberOfPartsToLeft = i < N - 1 ? i : N - 1;
                for (int j = i - numberOfPartsToLeft; j <= i; j++) {
                    maxPrice = Math.max(klineBeans.get(j).getHigh(), maxPrice);
                    minPrice = Math.min(klineBeans.get(j).getLow(), minPrice);
                }
                // A flat window keeps the previous K and D; D is seeded from the raw value, not
                // from K.
                if (maxPrice != minPrice) {
                    float rsv = ChartMath.percentOf(close, maxPrice, minPrice);
                    if (shouldInitK) {
                        shouldInitK = false;
                        smoothK = rsv;
                    } else {
                        smoothK = ChartMath.smooth(rsv, smoothK, SMK);
                    }
                    if (shouldInitD) {
                        smoothD = rsv;
                        shouldInitD = false;
                    } else {
                        smoothD = ChartMath.smooth(smoothK, smoothD, SMD);
                    }

                }


                K.add(new ChartAttribute(smoothK));
                D.add(new ChartAttribute(smoothD));

            }
        }
        kdCache = newKDJMapList;
        return newKDJMapList;
    }

    private ArrayList<ChartAttribute> calcMeanDeviation(ArrayList<ChartAttribute> dataList, ArrayList<ChartAttribute> averageList, int deviationParameter,int lines ,boolean isFirstInit) {
        // 优化平均偏差MD的部分
        float sum = 0;
        // The incremental path needs more than one bar, a positive period and at least that many
        // input values. It measures the deviation of the last period values from the newest
        // average only.
        if ((lines == 2) && (cachedDeviation != null)) {
            if ((klineBeans.size() > 1) && (deviationParameter > 0)) {
                if (dataList.size() >= deviationParameter) {
                    int i = dataList.size() - 1;
                    for (int j = i - deviationParameter + 1; j <= i; j++) {
                        sum += Math.abs(dataList.get(j).getValue() - averageList.get(averageList.size() - 1).getValue());
                    }
                    ChartAttribute newAttribute = new ChartAttribute(sum / deviationParameter);
                    if (!isFirstInit) {
                        if (cachedDeviation.size() > 0) {
                            cachedDeviation.set(cachedDeviation.size() - 1, newAttribute);
                        }
                    } else {
                        cachedDeviation.add(newAttribute);
                    }
                    return cachedDeviation;
                }
            }
        }
        ArrayList<ChartAttribute> MD = new ArrayList<ChartAttribute>();
        int index = 0;
        if (deviationParameter > 0) {
            // index counts windows, so window i is paired with average entry i - (period - 1), the
            // average of that same window. Example with period 3: typical prices 10, 11 and 12
            // around an average of 11 give (1 + 0 + 1) / 3 = 0.67.
            for (int i = deviationParameter - 1; i < dataList.size(); i++) {
                sum = 0;
                for (int j = i - deviationParameter + 1; j <= i; j++) {
                    sum += Math.abs(dataList.get(j).getValue() - averageList.get(index).getValue());
                }
                index++;
                MD.add(new ChartAttribute(sum / deviationParameter));
            }
        }
        cachedDeviation = MD;
        return MD;
    }

    private ArrayList<ChartAttribute> calcCci(ArrayList<ChartAttribute> dataList, ArrayList<ChartAttribute> averageList, ArrayList<ChartAttribute> MDList, int CCIParameter,int lines ,boolean isFirstInit) {
        // 优化CCI指标的部分
        if ((lines == 2) && (cachedCci != null)) {
            if (klineBeans.size() > 1) {
                if (dataList.size() > 0 && averageList.size() > 0 && MDList.size() > 0) {
                    ChartAttribute CCI = new ChartAttribute();
                    // A zero mean deviation gives NEGATIVE_INFINITY instead of dividing by zero.
                    if (MDList.get(MDList.size() - 1).getValue() == 0) {
                        CCI.value = Float.NEGATIVE_INFINITY;
                    } else {
                        CCI.value = (float) ((dataList.get(dataList.size() - 1).getValue()
                                        - averageList.get(averageList.size() - 1).getValue()) / (0.015 * MDList.get(MDList.size() - 1).getValue()));
                    }

                    if (!isFirstInit) {
                        if (cachedCci.size() > 0) {
                            cachedCci.set(cachedCci.size() - 1, CCI);
                        }
                    } else {
                        cachedCci.add(CCI);
                    }
                    return cachedCci;
                }
            }
        }
        ArrayList<ChartAttribute> CCI = new ArrayList<ChartAttribute>();

        int index = 0;
        // The output starts at typical-price index CCIParameter - 1, matching index 0 of the
        // average and deviation lists. Example: typical 12, average 11 and deviation 0.667 give 1
        // / 0.01 = 100.
        for (int i = CCIParameter - 1; i < dataList.size(); i++) {
            if (MDList.get(index).getValue() == 0) {
                CCI.add(new ChartAttribute(Float.NEGATIVE_INFINITY));
            } else {
                CCI.add(new ChartAttribute((float) ((dataList.get(i).getValue() - averageList.get(index).getValue()) / (0.015 * MDList.get(index).getValue()))));
            }
            index++;
        }
        cachedCci = CCI;
        return CCI;
    }

    private ArrayList<ChartAttribute> calcPercentRatio(ArrayList<ChartAttribute> parent, ArrayList<ChartAttribute> child) {
        ArrayList<ChartAttribute> result = new ArrayList<ChartAttribute>();
        // The loop runs over parent's length, so child must be at least as long. A zero child or
        // an infinite parent gives NEGATIVE_INFINITY. Example: 3 over 12 gives 25.
        for (int i = 0; i < parent.size(); i++) {
            if (child.get(i).getValue() == 0
                    || parent.get(i).getValue() == Float.NEGATIVE_INFINITY
                    || parent.get(i).getValue() == Float.POSITIVE_INFINITY) {
                result.add(new ChartAttribute(Float.NEGATIVE_INFINITY));
            } else {
                result.add(new ChartAttribute(parent.get(i).getValue() * 100 / child.get(i).getValue()));
            }
        }
        return result;
    }

    private int curIndCount = 0;

    // Rolling average of |a - b| / (a + b) * 100 over dayNum points.
    private ArrayList<ChartAttribute> calcDifferenceRatio(ArrayList<ChartAttribute> array1, ArrayList<ChartAttribute> array2, int dayNum) {
        ArrayList<ChartAttribute> differenceRatio = new ArrayList<>();
        ArrayList<ChartAttribute> resultArray = new ArrayList<>();
        for (int i = 0; i < array1.size(); i++) {
            // A point is skipped when either side is infinite or both are 0, which avoids 0 / 0.
            // Example: 30 and 10 give 20 / 40 * 100 = 50.
            if (array1.get(i).getValue() != Float.NEGATIVE_INFINITY && array1.get(i).getValue() != Float.POSITIVE_INFINITY
                    && array2.get(i).getValue() != Float.NEGATIVE_INFINITY && array2.get(i).getValue() != Float.POSITIVE_INFINITY
                    && (array1.get(i).getValue() != 0 || array2.get(i).getValue() != 0)) {
                float temp = Math.abs(array1.get(i).getValue() - array2.get(i).getValue()) / (array2.get(i).getValue() + array1.get(i).getValue()) * 100F;
                differenceRatio.add(new ChartAttribute(temp));
            }
            else {
                AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, differenceRatio);
            }
        }
        if (dayNum > 0 && differenceRatio.size() > 0) {
            // The averaged list starts at index dayNum - 1, and its windows skip the no-value
            // entries.
            for (int z = dayNum - 1; z < differenceRatio.size(); z++) {
                float total = 0;
                int count = 0;
                for (int x = z - dayNum + 1; x <= z; x++) {
                    if (differenceRatio.get(x).getValue() != Float.NEGATIVE_INFINITY && differenceRatio.get(x).getValue() != Float.POSITIVE_INFINITY) {
                        count++;
                        total += differenceRatio.get(x).getValue();
                    }
                }
                if (count > 0) {
                    resultArray.add(new ChartAttribute(total / count));
                }
                else {
                    AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, resultArray);
                }
            }
        }
        return resultArray;
    }

    private ArrayList<ChartAttribute> updateMovingAverage(int dayNum, ArrayList<ChartAttribute> prices, int cycleId, boolean isAdd) {
        // The incremental path needs more than dayNum bars, so the window of the newest price has
        // dayNum entries.
        if (cycleId == 2 && averageSeries != null && klineBeans.size() > dayNum && dayNum > 0) {
            // Only the last value is recomputed: replaced, or appended when isAdd is set.
            float total = 0;
            ArrayList<ChartAttribute> ret = averageSeries;
            int count = 0;
            int len = prices.size() - 1;
            for (int index = len - dayNum + 1; index <= len; index++) {
                if (prices.get(index).getValue() != Float.NEGATIVE_INFINITY && prices.get(index).getValue() != Float.POSITIVE_INFINITY) {
                    total += prices.get(index).getValue();
                    count++;
                }
            }
            ChartAttribute price = new ChartAttribute();
            if (count > 0) {
                price.value = total / count;
            }
            else {
                price.value = Float.NEGATIVE_INFINITY;
            }
            if (!isAdd) {
                if (ret.size() > 0) {
                    AppUtils.setFromEnd(ret, 1, price);
                }
            }
            else {
                ret.add(price);
            }
            return ret;
        }
        else {
            float total = 0;
            int count = 0;
            ArrayList<ChartAttribute> ret = new ArrayList<>();
            if (dayNum > 0 && prices != null && prices.size() > 1) {
                // Index 0 holds the true-range placeholder and is skipped, so the output is one
                // entry shorter than prices.
                for (int index = 1; index < prices.size(); index++) {
                    // Before index dayNum - 1 the value is a running average from index 1; from
                    // there on, it is a full window of dayNum entries. Example with dayNum 3 over
                    // NEGATIVE_INFINITY, 2, 4, 6: the results are 2, (2 + 4) / 2 = 3 and (2 + 4 +
                    // 6) / 3 = 4.
                    if (index < dayNum - 1) {
                        if (prices.get(index).getValue() != Float.NEGATIVE_INFINITY && prices.get(index).getValue() != Float.POSITIVE_INFINITY) {
                            total += prices.get(index).getValue();
                            count++;
                        }
                        if (count > 0) {
                            ret.add(new ChartAttribute(total / count));
                        }
                        else {
                            AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, ret);
                        }
                    }
                    else {
                        int newCount = 0;
                        float newTotal = 0;
                        for (int x = index - dayNum + 1; x <= index; x++) {
                            if (prices.get(x).getValue() != Float.NEGATIVE_INFINITY && prices.get(x).getValue() != Float.POSITIVE_INFINITY) {
                                newTotal += prices.get(x).getValue();
                                newCount++;
                            }
                        }
                        if (newCount > 0) {
                            ret.add(new ChartAttribute(newTotal / newCount));
                        }
                        else {
                            AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, ret);
                        }
                    }
                }
            }
            averageSeries = ret;
            return ret;
        }
    }

    // Recursive smoothing Y = (close * dayNum2 + Y' * (dayNum1 - dayNum2)) / dayNum1, cached per key.
    private ArrayList<ChartAttribute> computeCachedAverage(ArrayList<KLineBean> klineBeans, int dayNum1, int dayNum2, Map<String, ArrayList<ChartAttribute>> cacheMap, int cycleId, boolean isAdd, int chartId) {
        if (dayNum1 == 0) {
            return new ArrayList<>();
        }
        String key = AppUtils.concatIntStringInt(dayNum1, ",", chartId);
        // A replace starts from the entry before the last (getFromEnd with 2) and an append from
        // the last. Example: dayNum1 10, dayNum2 1, a base of 10 and a close of 20 give (90 + 20)
        // / 10 = 11.
        if (cycleId == 2 && cacheMap.get(key) != null && cacheMap.get(key).size() > 1 && klineBeans.size() > 1) {
            ArrayList<ChartAttribute> ret = cacheMap.get(key);
            int len = klineBeans.size() - 1;
            float value = (!isAdd ? ((ChartAttribute) AppUtils.getFromEnd(ret, 2)).getValue() * (dayNum1 - dayNum2) +
                    klineBeans.get(len).getClose() * dayNum2 : ((ChartAttribute) AppUtils.getFromEnd(ret, 1)).getValue() *
                    (dayNum1 - dayNum2) + klineBeans.get(len).getClose() * dayNum2) / (float)dayNum1;
            if (!isAdd) {
                ret.set(ret.size() - 1, new ChartAttribute(value));
            }
            else {
                AppUtils.addKlineItem(value, ret);
            }
            return ret;
        }
        else {
            ArrayList<ChartAttribute> newCacheList = new ArrayList<>();
            int beansCount = klineBeans.size() > 0 ? klineBeans.size() : 0;
            // The first close seeds the recursion, so the full list has one entry per bar.
            for (int z = 0; z < beansCount; z++) {
                if (z == 0) {
                    newCacheList.add(new ChartAttribute(klineBeans.get(0).getClose()));
                }
                else {
                    float value = (newCacheList.get(z - 1).getValue() * (dayNum1 - dayNum2) +
                            klineBeans.get(z).getClose() * dayNum2) / (float)dayNum1;
                    AppUtils.addKlineItem(value, newCacheList);
                }
            }
            cacheMap.put(key, newCacheList);
            return newCacheList;
        }
    }

    // Linearly weighted moving average of the close, cached per key.
    private ArrayList<ChartAttribute> computeCachedWeightedAverage(ArrayList<KLineBean> klineBeans, int dayNum, Map<String, ArrayList<ChartAttribute>> cacheMap, int cycleId, boolean isAdd, int chartId) {
        if (dayNum == 0) {
            return new ArrayList<>();
        }
        String key = AppUtils.concatIntStringInt(dayNum, ",", chartId);
        float denominator, numerator = 0;
        int cnt = 0;
        if (cycleId == 2 && cacheMap.get(key) != null && cacheMap.get(key).size() > 0 && klineBeans.size() > dayNum) {
            ArrayList<ChartAttribute> ret = cacheMap.get(key);
            int len = klineBeans.size() - 1;
            // The denominator starts at dayNum and adds 0 to dayNum - 1, which equals dayNum *
            // (dayNum + 1) / 2, the sum of the weights. Example with dayNum 3 and closes 10, 11,
            // 12: (36 + 22 + 10) / 6 = 11.33.
            denominator = dayNum;
            for (int z = 0; z < dayNum; z++) {
                int index = len - z;
                if (index >= 0) {
                    numerator += klineBeans.get(index).getClose() * (dayNum - z);
                    denominator += z;
                }
            }
            ChartAttribute result = new ChartAttribute(numerator / denominator);
            if (!isAdd) {
                ret.set(ret.size() - 1, result);
            }
            else {
                ret.add(result);
            }
            return ret;
        }
        else {
            ArrayList<ChartAttribute> newCacheList = new ArrayList<>();
            int beansCount = klineBeans.size() > 0 ? klineBeans.size() : 0;
            for (cnt = 0; cnt < beansCount; cnt++) {
                // Bars before index dayNum get the no-value marker, so the list stays aligned with
                // the bars.
                if (cnt >= dayNum) {
                    denominator = dayNum;
                    numerator = 0;
                    for (int z = 0; z < dayNum; z++) {
                        int index = cnt - z;
                        if (index >= 0) {
                            numerator += klineBeans.get(index).getClose() * (dayNum - z);
                            denominator += z;
                        }
                    }
                    float value = numerator / denominator;
                    newCacheList.add(new ChartAttribute(value));
                }
                else {
                    AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, newCacheList);
                }
            }
            cacheMap.put(key, newCacheList);
            return newCacheList;
        }
    }

    // Volume-weighted average price; bars of the same period accumulate their volume.
    private ArrayList<ChartAttribute> computeWeightedSeries(IndicatorCalculator indicatorCalculator, ArrayList<KLineBean> klineBeans, int cycleId, int marketId, int typeId) {
        ArrayList<ChartAttribute> ret = new ArrayList<>();
        // cycleId 6 copies each bar's average price as it is; other values build the
        // volume-weighted series.
        if (cycleId == 6) {
            for (int i = 0; i < klineBeans.size(); i++) {
                ret.add(new ChartAttribute(klineBeans.get(i).getAvPrice()));
            }
        }
        else {
            ArrayList<Float> bindChartId = new ArrayList<>();
            float sum = 0;
            boolean isNew = true;
            int beansCount = klineBeans.size();
            if (beansCount < 1) {
                return ret;
            }
            for (int i = 0; i < beansCount; i++) {
                KLineBean kLineBean = klineBeans.get(i);
                float averagePrice = kLineBean.getAvPrice();
                float weight = kLineBean.getVolume();
                // Bars with a missing or zero average price, or zero volume, plot their close and
                // carry the cumulative volume forward unchanged.
                if (Float.isNaN(averagePrice) || averagePrice == 0 || weight == 0) {
                    bindChartId.add(sum);
                    ret.add(new ChartAttribute(kLineBean.getClose()));
                    if (i == beansCount - 2) {
                        indicatorCalculator.lastClose = sum;
                    }
                    continue;
                }
                float useWeight, useAvPrice;
                if (i == 0) {
                    useAvPrice = averagePrice * weight;
                    useWeight = weight;
                    sum += useWeight;
                }
                else {
                    // Within one period, the new average is the previous average weighted by the
                    // accumulated volume, blended with this bar. Example: a previous average of 10
                    // on 100 volume and a bar at 12 with 50 volume give (600 + 1000) / 150 =
                    // 10.67.
                    if (KLineCalculator.isSameBar(klineBeans, i, cycleId, marketId, typeId, isNew)) {
                        useAvPrice = averagePrice * weight + bindChartId.get(i - 1) * ret.get(i - 1).getValue();
                        useWeight = weight + sum;
                        sum = useWeight;
                        isNew = false;
                    }
                    else {
                        useAvPrice = averagePrice * weight;
                        useWeight = weight;
                        sum = useWeight;
                    }
                }
                // The accumulated volume at the second-to-last bar goes into lastClose, the base
                // that updateLastValue later merges with the newest bar.
                if (i == beansCount - 2) {
                    indicatorCalculator.lastClose = sum;
                }
                bindChartId.add(sum);
                ret.add(new ChartAttribute(useAvPrice / useWeight));
            }
        }
        return ret;
    }

    private void buildSignedVolumeSeries(ArrayList<ArrayList<ChartAttribute>> ret, int cycleId, boolean isAdd) {
        // Incremental OBV needs two cached totals, because a replace adds the newest signed volume
        // to the entry before the last.
        if (cycleId == 2 && cumulativeSeries != null && klineBeans.size() > 1 && cumulativeSeries.size() > 1) {
            float result = 0;
            KLineBean ins1 = (KLineBean) AppUtils.getFromEnd(klineBeans, 1);
            KLineBean ins2 = (KLineBean) AppUtils.getFromEnd(klineBeans, 2);
            float out = ins1.getClose();
            float volume = ins1.getVolume();
            float preClose = ins2.getClose();
            if (out > preClose) {
                result = volume;
            }
            else if (out < preClose) {
                result = -volume;
            }
            if (!isAdd) {
                float res = ((ChartAttribute) AppUtils.getFromEnd(cumulativeSeries, 2)).getValue() + result;
                ChartAttribute re = new ChartAttribute(res);
                AppUtils.setFromEnd(cumulativeSeries, 1, re);
            }
            else {
                float res = ((ChartAttribute) AppUtils.getFromEnd(cumulativeSeries, 1)).getValue() + result;
                ChartAttribute re = new ChartAttribute(res);
                cumulativeSeries.add(re);
            }
            ret.add(cumulativeSeries);
        }
        else {
            ArrayList<ChartAttribute> list = new ArrayList<>();
            if (klineBeans != null && klineBeans.size() > 0) {
                float preClose = 0;
                float total = 0;
                for (int i = 0; i < klineBeans.size(); i++) {
                    KLineBean ins = klineBeans.get(i);
                    float out = ins.getClose();
                    float volume = ins.getVolume();
                    float result = 0;
                    if (i != 0) {
                        // A higher close adds the volume, a lower one subtracts it and an
                        // unchanged close adds 0; bar 0 always adds 0. Example: 100 on an up bar,
                        // then 50 on a down bar, gives 100 and 50.
                        if (out > preClose) {
                            result = volume;
                        }
                        else if (out < preClose) {
                            result = -volume;
                        }
                    }
                    float res = total + result;
                    ChartAttribute re = new ChartAttribute(res);
                    list.add(re);
                    preClose = out;
                    total = res;
                }
            }
            cumulativeSeries = list;
            ret.add(cumulativeSeries);
        }
    }

    private void buildBandSeries(ArrayList<ArrayList<ChartAttribute>> ret, ArrayList<Integer> list, int cycleId, boolean isAdd) {
        // MV draws volume bars plus two volume lines smoothed with list.get(0) and list.get(1).
        // The incremental path needs both lines to hold two entries, because a replace smooths
        // from the entry before the last.
        if (cycleId == 2 && arCache != null && bandMiddle != null && bandLower != null && klineBeans.size() > 1 && bandMiddle.size() > 1 && bandLower.size() > 1) {
            KLineBean re = (KLineBean) AppUtils.getFromEnd(klineBeans, 1);
            LineAttribute lineAttribute = new LineAttribute();
            ChartAttribute chartAttrMiddle = new ChartAttribute();
            ChartAttribute chartAttrLower = new ChartAttribute();
            float open = re.getOpen();
            float close = re.getClose();
            float volume = re.getVolume();
            float frequency = re.getScale();
            float value;
            lineAttribute.value = volume;
            // Each bar's width is its scale times 100, and it is visible only when the close is
            // not below the open.
            lineAttribute.setWidth(frequency * 100);
            if (open > close) {
                lineAttribute.setVisible(false);
            }
            else {
                lineAttribute.setVisible(true);
            }
            if (!isAdd) {
                value = ChartMath.smooth(volume, ((ChartAttribute) AppUtils.getFromEnd(bandMiddle, 2))
                        .getValue(), list.get(0));
                chartAttrMiddle.value = value;
                value = ChartMath.smooth(volume, ((ChartAttribute) AppUtils.getFromEnd(bandLower, 2))
                        .getValue(), list.get(1));
                chartAttrLower.value = value;
                AppUtils.setFromEnd(arCache, 1, lineAttribute);
                AppUtils.setFromEnd(bandMiddle, 1, chartAttrMiddle);
                AppUtils.setFromEnd(bandLower, 1, chartAttrLower);
            }
            else {
                value = ChartMath.smooth(volume, ((ChartAttribute) AppUtils.getFromEnd(bandMiddle, 1))
                        .getValue(), list.get(0));
                chartAttrMiddle.value = value;
                value = ChartMath.smooth(volume, ((ChartAttribute) AppUtils.getFromEnd(bandLower, 1))
                        .getValue(), list.get(1));
                chartAttrLower.value = value;
                arCache.add(lineAttribute);
                bandMiddle.add(chartAttrMiddle);
                bandLower.add(chartAttrLower);
            }
            ret.add(arCache);
            ret.add(bandMiddle);
            ret.add(bandLower);
        }
        else {
            // These locals shadow the fields of the same names; the this assignments below publish
            // them.
            ArrayList<ChartAttribute> arCache = new ArrayList<>();
            ArrayList<ChartAttribute> bandMiddle = new ArrayList<>();
            ArrayList<ChartAttribute> bandLower = new ArrayList<>();
            if (klineBeans != null && klineBeans.size() > 0) {
                float valueMiddle = 0, valueLower = 0;
                for (int i = 0; i < klineBeans.size(); i++) {
                    KLineBean re = klineBeans.get(i);
                    LineAttribute lineAttribute = new LineAttribute();
                    ChartAttribute chartAttrMiddle = new ChartAttribute();
                    ChartAttribute chartAttrLower = new ChartAttribute();
                    float open = re.getOpen();
                    float close = re.getClose();
                    float volume = re.getVolume();
                    float frequency = re.getScale();
                    lineAttribute.value = volume;
                    lineAttribute.setWidth(frequency * 100);
                    if (open > close) {
                        lineAttribute.setVisible(false);
                    }
                    else {
                        lineAttribute.setVisible(true);
                    }
                    if (i == 0) {
                        // Both lines are seeded with the first bar's volume.
                        valueMiddle = volume;
                        valueLower = volume;
                    }
                    else {
                        valueMiddle = ChartMath.smooth(volume, valueMiddle, list.get(0));
                        valueLower = ChartMath.smooth(volume, valueLower, list.get(1));
                    }
                    chartAttrMiddle.value = valueMiddle;
                    chartAttrLower.value = valueLower;
                    arCache.add(lineAttribute);
                    bandMiddle.add(chartAttrMiddle);
                    bandLower.add(chartAttrLower);
                }
            }
            this.arCache = arCache;
            this.bandMiddle = bandMiddle;
            this.bandLower = bandLower;
            ret.add(arCache);
            ret.add(bandMiddle);
            ret.add(bandLower);
        }
    }

    private void buildVolumeSeries(ArrayList<ArrayList<ChartAttribute>> ret, int cycleId, boolean isAdd, int marketId, int typeId) {
        // CJL draws volume bars and the OpI line, storing them in averagePriceSeries and
        // closeSeries; the locals named arCache and bandMiddle in the full path are separate from
        // the fields with those names.
        if (cycleId == 2 && closeSeries != null && averagePriceSeries != null && klineBeans.size() > 1) {
            KLineBean re = (KLineBean) AppUtils.getFromEnd(klineBeans, 1);
            OpacityAttribute opacityAttribute = new OpacityAttribute();
            ChartAttribute chartAttr = new ChartAttribute();
            float open = re.getOpen();
            float close = re.getClose();
            float volume = re.getVolume();
            // Volumes of contracts that TradeUtils.isPresetContract reports are divided by 100,
            // both here and in the full path.
            if (TradeUtils.isPresetContract(marketId, typeId)) {
                volume /= 100;
            }
            float frequency = re.getScale();
            float opi = re.getOpI();
            chartAttr.value = opi;
            opacityAttribute.value = volume;
            opacityAttribute.setAlpha(frequency * 100);
            if (open > close) {
                opacityAttribute.setVisible(false);
            }
            else {
                opacityAttribute.setVisible(true);
            }
            if (!isAdd) {
                if (averagePriceSeries.size() > 0 && closeSeries.size() > 0) {
                    AppUtils.setFromEnd(averagePriceSeries, 1, opacityAttribute);
                    AppUtils.setFromEnd(closeSeries, 1, chartAttr);
                }
            }
            else {
                averagePriceSeries.add(opacityAttribute);
                closeSeries.add(chartAttr);
            }
            ret.add(averagePriceSeries);
            ret.add(closeSeries);
        }
        else {
            ArrayList<ChartAttribute> arCache = new ArrayList<>();
            ArrayList<ChartAttribute> bandMiddle = new ArrayList<>();
            if (klineBeans != null && klineBeans.size() > 0) {
                for (KLineBean re : klineBeans) {
                    OpacityAttribute opacityAttribute = new OpacityAttribute();
                    ChartAttribute chartAttr = new ChartAttribute();
                    float open = re.getOpen();
                    float close = re.getClose();
                    float volume = re.getVolume();
                    if (TradeUtils.isPresetContract(marketId, typeId)) {
                        volume /= 100;
                    }
                    float frequency = re.getScale();
                    float opi = re.getOpI();
                    chartAttr.value = opi;
                    opacityAttribute.value = volume;
                    opacityAttribute.setAlpha(frequency * 100);
                    if (open > close) {
                        opacityAttribute.setVisible(false);
                    }
                    else {
                        opacityAttribute.setVisible(true);
                    }
                    arCache.add(opacityAttribute);
                    bandMiddle.add(chartAttr);
                }
            }
            averagePriceSeries = arCache;
            closeSeries = bandMiddle;
            ret.add(arCache);
            ret.add(bandMiddle);
        }
    }

    // Recomputes the last entry of a series built by computeWeightedSeries.
    private void updateLastValue(ArrayList<ChartAttribute> chartCacheList, ArrayList<KLineBean> klineBeans, float lastClose, int cycleId, int marketId, int typeId) {
        int chartCacheCount = chartCacheList.size();
        // If the cache is longer than the bars there is no matching bar, and nothing is changed.
        if (chartCacheCount > klineBeans.size()) {
            return;
        }
        // calculate only calls this when the cache size and the bar count agree, so the last cache
        // entry belongs to the newest bar.
        int index = chartCacheCount - 1;
        KLineBean kLineBean = klineBeans.get(index);
        if (cycleId == 6) {
            chartCacheList.set(index, new ChartAttribute(kLineBean.getAvPrice()));
        }
        else {
            float averagePrice = kLineBean.getAvPrice();
            float weight = kLineBean.getVolume();
            if (Float.isNaN(averagePrice) || averagePrice == 0 || weight == 0) {
                chartCacheList.set(index, new ChartAttribute(kLineBean.getClose()));
            }
            else {
                float useAvPrice, useWeight;
                int curTimeStamp = kLineBean.getTime();
                int preTimeStamp = klineBeans.get(chartCacheCount - 2).getTime();
                // The same-period test uses the timestamps of the newest bar and the one before
                // it.
                boolean isTheSameBar = KLineCalculator.isSameBarPeriod(curTimeStamp, preTimeStamp, cycleId, marketId, typeId, false);
                if (isTheSameBar) {
                    // The entry before the last, weighted by lastClose (the accumulated volume
                    // before the newest bar), is merged with the newest bar, as
                    // computeWeightedSeries does for its final bar.
                    useAvPrice = averagePrice * weight + lastClose * chartCacheList.get(chartCacheCount - 2).getValue();
                    useWeight = weight + lastClose;
                }
                else {
                    useAvPrice = averagePrice * weight;
                    useWeight = weight;
                }
                chartCacheList.set(index, new ChartAttribute(useAvPrice / useWeight));
            }
        }
    }

    /**
     * bollCacheMap holds the ENV average, atrCache the HCL high average and macdCache the CDP
     * typical price plus previous range.
     */
    private Map<String, ArrayList<ChartAttribute>> bollCacheMap;

    private ArrayList<ChartAttribute> atrCache;

    private ArrayList<ChartAttribute> macdCache;

    private ArrayList<ChartAttribute> seriesCache;

    /**
     * 均线--averageResultVector
     */
    private ArrayList<ChartAttribute> averageOfValues(ArrayList<ChartAttribute> prices, int n, int tick, boolean isHistory) {
        ArrayList<ChartAttribute> result;
        int i;
        int j;
        // Only DKX reaches this path with tick 2; every other caller passes 0, so it cannot extend
        // the DKX cache. The path needs more than n prices so that the window fits.
        if (tick == 2 && averageCache != null && averageCache.size() > 1 && prices.size() > n) {
            i = prices.size() - 1;
            float sum = 0;
            int k = 0;
            for (j = i - n + 1; j <= i; j++) {
                if (prices.get(j).getValue() != Float.NEGATIVE_INFINITY && prices.get(j).getValue() != Float.POSITIVE_INFINITY) {
                    sum += prices.get(j).getValue();
                    k++;
                }
            }
            float avgPrice = k > 0 ? (sum / k) : Float.NEGATIVE_INFINITY;
            ChartAttribute chartAttribute = new ChartAttribute(avgPrice);
            if (!isHistory) {
                AppUtils.setFromEnd(averageCache, 1, chartAttribute);
            } else {
                averageCache.add(chartAttribute);
            }
            return averageCache;
        }
        result = new ArrayList<>();
        // The full path matches the other simple averages: windows end at index n - 1 and later,
        // and infinite entries are skipped.
        if (n > 0 && prices != null && prices.size() > 0) {
            for (i = n - 1; i < prices.size(); i++) {
                float sum = 0;
                int k = 0;
                for (j = i - n + 1; j <= i; j++) {
                    if (prices.get(j).getValue() != Float.NEGATIVE_INFINITY && prices.get(j).getValue() != Float.POSITIVE_INFINITY) {
                        sum += prices.get(j).getValue();
                        k++;
                    }

                }
                if (k > 0) {
                    float avgPrice = sum / k;
                    result.add(new ChartAttribute(avgPrice));
                } else {
                    AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, result);
                }
            }
        }
        return result;
    }

    /**
     * 20周期加权移动平均，权重之和为210
     *
     * @param tick      为2时在缓存结果上增量计算
     * @param isHistory 为true追加一项，为false更新最后一项
     */
    private ArrayList<ChartAttribute> weightedMovingAverage(List<Float> list, int tick, boolean isHistory) {

        // The incremental path needs more than 20 cached values and more than 20 inputs, because
        // each value reaches 20 entries back.
        if (tick == 2 && ddCache != null && ddCache.size() > 20 && list.size() > 20) {
            int curIndex = list.size() - 1;
            int total = 20 * (20 + 1) / 2;
            float v = 0;
            // The newest value weighs 20, and the weights used add up to 210, the divisor.
            for (int i = 20; i > 0; i--) {
                if (i == 1) {
                    v += list.get(curIndex - 20);
                } else {
                    v += list.get(curIndex + i - 20) * i;
                }
            }
            v /= total;
            if (!isHistory) {
                ddCache.set(ddCache.size() - 1, new ChartAttribute(v));
            } else {
                AppUtils.addKlineItem(v, ddCache);
            }
            return ddCache;
        }
        ArrayList<ChartAttribute> result;
        result = new ArrayList<>();

        if (list != null && list.size() > 0) {
            for (int k = 0; k < list.size(); k++) {
                // The first 20 entries get the no-value marker, so the list stays aligned with its
                // input.
                if (k < 20) {
                    AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, result);
                } else {
                    int total = 20 * (20 + 1) / 2;
                    float v = 0;
                    for (int i = 20; i > 0; i--) {
                        if (i == 1) {
                            v += list.get(k - 20);
                        } else {
                            v += list.get(k + i - 20) * i;
                        }
                    }
                    v /= total;
                    AppUtils.addKlineItem(v, result);
                }
            }
        }

        ddCache = result;
        return result;
    }

    // 四条不同周期均线的平均值
    private ArrayList<ChartAttribute> averageOfFourSeries(int n1, int n2, int n3, int n4, int tick, boolean isHistory) {

        ArrayList<ChartAttribute> result = new ArrayList<>();

        // Each period must be covered by the bars; otherwise the result and the cache are left
        // empty.
        if (klineBeans.size() > n1 - 1 && klineBeans.size() > n2 - 1 && klineBeans.size() > n3 - 1 && klineBeans.size() > n4 - 1) {

            ArrayList<ChartAttribute> vector1 = cachedMovingAverage(n1, bbiCache, tick, isHistory,0);
            ArrayList<ChartAttribute> vector2 = cachedMovingAverage(n2, bbiCache, tick, isHistory,1);
            ArrayList<ChartAttribute> vector3 = cachedMovingAverage(n3, bbiCache, tick, isHistory,2);
            ArrayList<ChartAttribute> vector4 = cachedMovingAverage(n4, bbiCache, tick, isHistory,3);

            // The four averages are aligned at their ends. Example: periods 3, 6, 12 and 24 over
            // 30 bars give 28, 25, 19 and 7 entries, so minCount is 7 and the starts are 21, 18,
            // 12 and 0.
            int minCount = Math.min(Math.min(Math.min(vector1.size(), vector2.size()), vector3.size()), vector4.size());
            int startIndex1 = vector1.size() - minCount;
            int startIndex2 = vector2.size() - minCount;
            int startIndex3 = vector3.size() - minCount;
            int startIndex4 = vector4.size() - minCount;

            // By this point the four cachedMovingAverage calls have already updated their own
            // newest entries, so only the last BBI value is rebuilt from them.
            if (tick == 2 && averageOfFourCache != null && averageOfFourCache.size() > 0) {
                int i = minCount - 1;
                float v1 = vector1.get(i + startIndex1).getValue();
                float v2 = vector2.get(i + startIndex2).getValue();
                float v3 = vector3.get(i + startIndex3).getValue();
                float v4 = vector4.get(i + startIndex4).getValue();
                float v = (v1 + v2 + v3 + v4) / 4;
                if (!isHistory) {
                    averageOfFourCache.set(averageOfFourCache.size() - 1, new ChartAttribute(v));
                } else {
                    AppUtils.addKlineItem(v, averageOfFourCache);
                }
                return averageOfFourCache;
            }

            for (int i = 0; i < minCount; i++) {
                float v1 = vector1.get(i + startIndex1).getValue();
                float v2 = vector2.get(i + startIndex2).getValue();
                float v3 = vector3.get(i + startIndex3).getValue();
                float v4 = vector4.get(i + startIndex4).getValue();
                float v = (v1 + v2 + v3 + v4) / 4;
                result.add(new ChartAttribute(v));

            }
        }

        averageOfFourCache = result;
        return result;
    }

    private ArrayList<ChartAttribute> averageOfFourCache;

    /**
     * @param tick      为2时在缓存结果上增量计算
     * @param isHistory 为true插入一个新的tick，为false更新最后一个tick
     * @return
     */
    private ArrayList<ChartAttribute> typicalPriceMomentum(int tick, boolean isHistory) {

        // The incremental path needs more than one cached entry because it writes through
        // setFromEnd without a size check. Example: high 12, low 9 and close 10.5 after a bar with
        // high 11 and low 10 give 11.5.
        if (tick == 2 && macdCache != null && macdCache.size() > 1 && klineBeans.size() > 1) {
            ChartAttribute chartAttribute;
            int i = klineBeans.size() - 1;
            float typicalPrice = (klineBeans.get(i).getLow() + klineBeans.get(i).getHigh() + klineBeans.get(i).getClose()) /
                                 3F;
            float averPrice = typicalPrice + klineBeans.get(i - 1).getHigh() - klineBeans.get(i - 1).getLow();
            chartAttribute = new ChartAttribute();
            chartAttribute.value = averPrice;
            if (!isHistory) {
                AppUtils.setFromEnd(macdCache, 1, chartAttribute);
            } else {
                macdCache.add(chartAttribute);
            }
            return macdCache;
        }
        ArrayList<ChartAttribute> typicResultVector = new ArrayList<>();
        if (klineBeans != null && klineBeans.size() > 0) {
            // The list starts at bar 1 because each value needs the previous bar's range.
            for (int i = 1; i < klineBeans.size(); i++) {
                float typicalPrice = (klineBeans.get(i).getLow() + klineBeans.get(i).getHigh() + klineBeans.get(i).getClose
                        ()) / 3F;
                float averPrice = typicalPrice + klineBeans.get(i - 1).getHigh() - klineBeans.get(i - 1).getLow();
                ChartAttribute chartAttribute = new ChartAttribute();
                chartAttribute.value = averPrice;
                typicResultVector.add(chartAttribute);
            }
        }
        macdCache = typicResultVector;
        return typicResultVector;
    }

    // 最高价的滚动求和平均
    private ArrayList<ChartAttribute> rollingSumAverage(int n1, int tick, boolean isHistory) {
        ArrayList<ChartAttribute> typicResultVector = null;

        // The incremental path needs more than n1 bars so that the high n1 bars back exists.
        // Example with n1 3 and highs 12, 13, 14, 15: the averages are 13 and 14.
        if (tick == 2 && atrCache != null && atrCache.size() > 1 && klineBeans.size() > n1) {
            int i = klineBeans.size() - 1;


            float prevAver = !isHistory ? ((ChartAttribute) AppUtils.getFromEnd(atrCache, 2)).getValue() :
                    ((ChartAttribute) AppUtils.getFromEnd(atrCache, 1)).getValue();
            float totalPrice = prevAver * n1 + klineBeans.get(i).getHigh() - klineBeans.get(i - n1).getHigh();
            ChartAttribute chartAttribute = new ChartAttribute(totalPrice / n1);
            if (!isHistory) {
                AppUtils.setFromEnd(atrCache, 1, chartAttribute);
            } else {
                atrCache.add(chartAttribute);
            }
            return atrCache;
        }

        typicResultVector = new ArrayList<>();
        if (n1 > 0 && klineBeans != null && klineBeans.size() > 0) {
            float sum = 0;
            for (int i = (n1 - 1); i < klineBeans.size(); i++) {
                if (i == (n1 - 1)) {
                    for (int k = i - n1 + 1; k <= i; k++) {
                        sum += klineBeans.get(k).getHigh();
                    }
                } else {
                    sum = sum + klineBeans.get(i).getHigh() - klineBeans.get(i - n1).getHigh();
                }
                ChartAttribute chartAttribute = new ChartAttribute();
                chartAttribute.value = sum / n1;
                typicResultVector.add(chartAttribute);
            }
        }
        atrCache = typicResultVector;
        return typicResultVector;
    }

    // 均线上下按百分比p偏移的两条带
    private ArrayList<ArrayList<ChartAttribute>> stdDevBands(int n, int p, int tick, boolean isHistory) {
        if (bollCacheMap == null) {
            bollCacheMap = new HashMap<>();
        }

        // The bands follow the cached average one for one. Example: an average of 100 with p 5
        // gives 105 and 95.
        ArrayList<ChartAttribute> period_ma = cachedMovingAverage(n, bollCacheMap, tick, isHistory,0);

        int bandExtent = p;
        ArrayList<ArrayList<ChartAttribute>> result = new ArrayList<>();
        ArrayList<ChartAttribute> periodBupUseIndex = new ArrayList<>();
        ArrayList<ChartAttribute> periodBdpUseIndex = new ArrayList<>();
        for (ChartAttribute period : period_ma) {
            ChartAttribute mb = period;

            ChartAttribute up = new ChartAttribute((1 + bandExtent / 100F) * mb.getValue());
            ChartAttribute dn = new ChartAttribute((1 - bandExtent / 100F) * mb.getValue());

            periodBupUseIndex.add(up);
            periodBdpUseIndex.add(dn);
        }
        result.add(periodBupUseIndex);
        result.add(periodBdpUseIndex);

        return result;
    }

    /**
     * 收盘价的线性回归值，中间和（xSum、ySum、xxSum、xySum）与结果按 周期,tick, 为前缀缓存
     *
     * @param isHistory 为true追加一项，为false更新最后一项
     */
    private ArrayList<ChartAttribute> regressionSlopeCached(int period,Map<String, ArrayList<RawValueAttribute>>cache,Map<String, ArrayList<ChartAttribute>>cacheResult, boolean isHistory,int tick) {
        // Every running sum and the result list share the prefix period,tick, with a suffix per
        // kind of sum.
        String key = period + "," +tick+","+ "";
        ArrayList<RawValueAttribute> xSumCache;
        ArrayList<RawValueAttribute> ySumCache;
        ArrayList<RawValueAttribute> xxSumCache;
        ArrayList<RawValueAttribute> xySumCache;

        if (cache.containsKey(key+"xSum")) {
            xSumCache = cache.get(key+"xSum");
        } else {
            xSumCache = new ArrayList<>();
        }

        if (cache.containsKey(key+"ySum")) {
            ySumCache = cache.get(key+"ySum");
        } else {
            ySumCache = new ArrayList<>();
        }

        if (cache.containsKey(key+"xxSum")) {
            xxSumCache = cache.get(key+"xxSum");
        } else {
            xxSumCache = new ArrayList<>();
        }

        if (cache.containsKey(key+"xySum")) {
            xySumCache = cache.get(key+"xySum");
        } else {
            xySumCache = new ArrayList<>();
        }

        ArrayList cacheResultSet = new ArrayList<>();
        if (cacheResult.containsKey(key+"result")){
            cacheResultSet = cacheResult.get(key+"result");
        }

        // The incremental path needs more than period stored sums of each kind. A replace starts
        // from the sums before the last entry and an append from the last.
        if (xSumCache.size() > period && ySumCache.size() > period && xxSumCache.size() > period && xySumCache.size() > period) {
            double xSum;
            double ySum;
            double xxSum;
            double xySum;

            int xIndex = xSumCache.size() - 1;
            if (!isHistory) {
                xSum = xSumCache.get(xIndex - 1).getRawValue();
                ySum = ySumCache.get(xIndex - 1).getRawValue();
                xxSum = xxSumCache.get(xIndex - 1).getRawValue();
                xySum = xySumCache.get(xIndex - 1).getRawValue();
            } else {
                xSum = xSumCache.get(xIndex).getRawValue();
                ySum = ySumCache.get(xIndex).getRawValue();
                xxSum = xxSumCache.get(xIndex).getRawValue();
                xySum = xySumCache.get(xIndex).getRawValue();
            }

            int startIndex = klineBeans.size() - 1;
            // Moving the window one bar raises every x by one, so xSum grows by period.
            xSum = xSum + period;
            ySum = ySum - klineBeans.get(startIndex - period).getClose() + klineBeans.get(startIndex).getClose();

            // x is the 1-based bar position, so the dropped bar contributes (startIndex - period +
            // 1) squared and the new one (startIndex + 1) squared.
            xxSum = xxSum - (startIndex - period + 1) * (startIndex - period + 1) + (startIndex + 1) * (startIndex + 1);
            xySum = xySum - klineBeans.get(startIndex - period).getClose() * (startIndex - period + 1) + klineBeans.get(startIndex).getClose() * (startIndex + 1);

            // 斜率 = (Σxy - Σy/n*Σx) / (Σx² - Σx/n*Σx)，截距 = Σy/n - 斜率*Σx/n
            double slope = (xySum - ySum / period * xSum) / (xxSum - xSum / period * xSum);
            double intercept = (ySum / period) - (slope * xSum) / period;

            // The fitted line is evaluated one bar past the window: (startIndex + 1) * slope +
            // intercept + slope.
            double yRet = (startIndex + 1) * slope + intercept + slope;
            RawValueAttribute chartAttribute = new RawValueAttribute(yRet);
            if (!isHistory) {
                xSumCache.set(cacheResultSet.size() - 1, new RawValueAttribute(xSum));
                ySumCache.set(cacheResultSet.size() - 1, new RawValueAttribute(ySum));
                xxSumCache.set(cacheResultSet.size() - 1, new RawValueAttribute(xxSum));
                xySumCache.set(cacheResultSet.size() - 1, new RawValueAttribute(xySum));
                cacheResultSet.set(cacheResultSet.size() - 1, chartAttribute);
            } else {
                xSumCache.add(new RawValueAttribute(xSum));
                ySumCache.add(new RawValueAttribute(ySum));
                xxSumCache.add(new RawValueAttribute(xxSum));
                xySumCache.add(new RawValueAttribute(xySum));
                cacheResultSet.add(chartAttribute);
            }
            return cacheResultSet;
        }

        if (klineBeans != null && klineBeans.size() > period) {
            double xSum = 0;
            double ySum = 0;
            double xxSum = 0;
            double xySum = 0;
            // i is the 1-based position of the window's last bar, so the first window covers bars
            // 0 to period - 1 and the list has size - period + 1 entries. Example with period 3
            // and closes 10, 11, 12: the sums are 6, 33, 14 and 68, the slope 1, the intercept 9
            // and the result 3 + 9 + 1 = 13.
            for (int i = period; i <= klineBeans.size(); i++) {
                // xSum is 0 only before the first window, because every later x is at least 1.
                if (xSum == 0) {
                    for (int k = 0; k < period; k++) {
                        xSum += (i - k);
                        ySum += klineBeans.get((i - k) - 1).getClose();
                        xxSum += (i - k) * (i - k);
                        xySum += klineBeans.get((i - k) - 1).getClose() * (i - k);
                    }
                } else {
                    xSum += period;
                    ySum = ySum + klineBeans.get(i - 1).getClose() - klineBeans.get(i - period - 1).getClose();
                    xxSum = xxSum + i * i - (i - period) * (i - period);
                    xySum = xySum + klineBeans.get(i - 1).getClose() * i - klineBeans.get(i - period - 1).getClose() * (i - period);
                }

                double slope = (xySum - ySum / period * xSum) / (xxSum - xSum / period * xSum);
                double intercept = (ySum / period) - (slope * xSum) / period;

                xSumCache.add(new RawValueAttribute(xSum));
                ySumCache.add(new RawValueAttribute(ySum));
                xxSumCache.add(new RawValueAttribute(xxSum));
                xySumCache.add(new RawValueAttribute(xySum));

                double yRet = i * slope + intercept + slope;
                cacheResultSet.add(new ChartAttribute((float) yRet));
            }
        }

        // The sums are stored even when too few bars were present, so later calls find the same
        // lists.
        cache.put(key + "xSum", xSumCache);
        cache.put(key + "ySum", ySumCache);
        cache.put(key + "xxSum", xxSumCache);
        cache.put(key + "xySum", xySumCache);
        cacheResult.put(key + "result", cacheResultSet);


        
        return cacheResultSet;
    }

    // 在linearReg上加(tick为0)或减(tick为1) p倍的收盘价标准差
    private ArrayList<ChartAttribute> bandOffset(ArrayList<ChartAttribute> linearReg, int n1, int p, int tick) {
        ArrayList<ChartAttribute> result = new ArrayList<>();


        List<Float> smStdResultVector = new ArrayList<>();
        if (n1 > 0 && klineBeans != null && klineBeans.size() > 0) {
            // Windows end at bar n1 and later, so the first window covers bars 1 to n1, and each
            // variance divides by n1 - 1.
            for (int i = n1; i < klineBeans.size(); i++) {
                int k = i - n1 + 1;
                float sum = 0;
                float ysum = 0;
                for (int k1 = k; k1 <= i; k1++) {
                    ysum += (klineBeans.get(k1).getClose());
                }
                float dataAver = ysum / n1;
                for (int k2 = k; k2 <= i; k2++) {
                    sum += (klineBeans.get(k2).getClose() - dataAver) * (klineBeans.get(k2).getClose() - dataAver);
                }
                sum = sum / (n1 - 1);
                smStdResultVector.add(sum);

            }
        }
        // The average and the variance list are aligned at their ends. Example: 30 bars with n1 26
        // give 5 average entries and 4 variances, so diff is 1 and the first average gets no band.
        int diff = linearReg.size() - smStdResultVector.size();
        int i = 0;
        int k = 0;
        if (diff < 0) {
            k = Math.abs(diff);
        } else {
            i = diff;
        }
        // tick 0 draws the upper band, 1 the lower band, and any other value an empty list.
        // Example: closes 9, 10 and 11 give a variance of 1, so p 2 around 10 gives 12 and 8.
        switch (tick) {


            case 1: {
                for (; i < linearReg.size(); i++, k++) {
                    ChartAttribute chartAttribute = new ChartAttribute();
                    chartAttribute.value = linearReg.get(i).getValue() - (float) Math.sqrt(smStdResultVector.get(k)) * p;
                    result.add(chartAttribute);
                }
                break;
            }
            case 0: {
                for (; i < linearReg.size(); i++, k++) {
                    ChartAttribute chartAttribute = new ChartAttribute();
                    float v = linearReg.get(i).getValue();
                    chartAttribute.value = v + (float) Math.sqrt(smStdResultVector.get(k)) * p;
                    result.add(chartAttribute);
                }
                break;
            }
            default: {

                break;
            }
        }

        return result;
    }

    /**
     * 平滑移动序列，结果按 周期,mapKey 存入resultCache
     *
     * @param tick      为2时在缓存结果上增量计算
     * @param isHistory 为true追加一项，为false更新最后一项
     */
    private ArrayList<ChartAttribute> cachedSmoothedSeries(int n1, Map<String, ArrayList<ChartAttribute>> resultCache,
                                                           int tick, boolean isHistory, int mapKey) {

        String key = AppUtils.concat(n1, ",", mapKey);
        ArrayList<ChartAttribute> typicResultVector;
        // The incremental path needs more than one cached entry and more than one bar. A replace
        // smooths the newest close from the entry before the last, and an append from the last.
        if (tick == 2 && resultCache != null && resultCache.get(key) != null && klineBeans
                .size() > 1 && resultCache.get(key).size() > 1) {
            typicResultVector = resultCache.get(key);
            ChartAttribute chartAttribute = new ChartAttribute();
            float prevAv = !isHistory ? ((ChartAttribute) AppUtils.getFromEnd(typicResultVector, 2)).getValue() :
                    ((ChartAttribute) AppUtils.getFromEnd(typicResultVector, 1)).getValue();

            float close = ((KLineBean) AppUtils.getFromEnd(klineBeans, 1)).getClose();
            chartAttribute.value = ChartMath.smoothTriple(close, n1, prevAv);
            if (!isHistory) {
                AppUtils.setFromEnd(typicResultVector, 1, chartAttribute);
            } else {
                typicResultVector.add(chartAttribute);
            }
            return typicResultVector;
        }

        typicResultVector = new ArrayList<>();
        // The first close seeds the recursion, so the list has one entry per bar; a nonpositive n1
        // gives an empty list, which is still cached.
        if (n1 > 0 && klineBeans != null && klineBeans.size() > 0) {
            float sma = 0;
            for (int i = 0; i < klineBeans.size(); i++) {
                if (i == 0) {
                    sma = klineBeans.get(0).getClose();
                } else {
                    float close = klineBeans.get(i).getClose();

                    sma = ChartMath.smoothTriple(close, n1, sma);
                }
                ChartAttribute chartAttribute = new ChartAttribute();
                chartAttribute.value = sma;
                typicResultVector.add(chartAttribute);
            }
        }
        if (resultCache != null) {
            resultCache.put(key, typicResultVector);
        }
        return typicResultVector;
    }

    /**
     * Dropping the SP cache and zeroing its key means the next SP call cannot match cursor and
     * counter, so it rebuilds the series.
     */
    public void reset() {
        ampCache = null;

        counter = 0;
        cursor = 0;
    }
}
