package com.dorrazo.advanced.drawchart.kline.indicator;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.drawchart.kline.ChartMath;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;
import com.dorrazo.advanced.drawchart.kline.model.LineAttribute;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Builds indicator series from the loaded K-line beans and caches each result, so that an
// incremental update (index == 2) only recalculates the newest point.
public class IndicatorCalculator {
    /**
     * A null cache means the series was never built or has been cleared; each incremental branch
     * tests its own cache for null and otherwise rebuilds from every bean.
     */
    private ArrayList<ChartAttribute> ddCache;
    private ArrayList<ChartAttribute> maList;
    private ArrayList<ChartAttribute> emaList;
    private ArrayList<ChartAttribute> ladderCache;
    private Map<String, ArrayList<ChartAttribute>> averageSeriesByKey;
    private Map<String, ArrayList<ChartAttribute>> emaSeriesByKey;
    private ArrayList<ChartAttribute> diffSeries;
    private ArrayList<ChartAttribute> rangeList1;
    private ArrayList<ChartAttribute> accumulateList;
    private Map<String, ArrayList<ChartAttribute>> bandSeriesByKey;
    private Map<String, ArrayList<ChartAttribute>> klineSeriesByKey;
    private ArrayList<ChartAttribute> averageList;
    private ArrayList<ChartAttribute> rangeList2;
    private Map<String, ArrayList<ChartAttribute>> turnoverSeriesByKey;
    private ArrayList<ChartAttribute> averagePriceSeries;
    private ArrayList<ChartAttribute> closeSeries;
    private ArrayList<ChartAttribute> tSeries;
    private ArrayList<ChartAttribute> tripleCache;
    private ArrayList<ChartAttribute> emaSeries;
    private ArrayList<ArrayList<ChartAttribute>> seriesGroups;
    private Map<String, ArrayList<ChartAttribute>> offsetSeriesByKey;
    private ArrayList<ChartAttribute> rsvSeries;
    private List<Float> closeValues;
    private ArrayList<ChartAttribute> dSeries;
    private ArrayList<ChartAttribute> rsiSeries;
    private Map<String, ArrayList<ChartAttribute>> highSeriesByKey;
    private Map<String, ArrayList<ChartAttribute>> reservePosByKey;
    private Map<String, ArrayList<ChartAttribute>> upDayRatioByKey;
    private Map<String, ArrayList<ChartAttribute>> limitupByKey;
    private ArrayList<ChartAttribute> atrList;
    private Map<String, ArrayList<ChartAttribute>> sumSeriesByKey;
    private ArrayList<KLineBean> klineBeans;
    private Map<String, ArrayList<LineAttribute>> linesByKey;
    private ArrayList<ChartAttribute> bbiSeries;
    private Map<String, ArrayList<ChartAttribute>> deviationByKey;
    private ArrayList<ChartAttribute> dateNumList;
    private ArrayList<ChartAttribute> bandMiddle;
    private ArrayList<ChartAttribute> bandLower;
    private ArrayList<ChartAttribute> bbiCandleCache;
    private ArrayList<ChartAttribute> bbiHlSeries;
    private ArrayList<ChartAttribute> klineCache;
    private ArrayList<ChartAttribute> cumulativeSeries;
    private ArrayList<ChartAttribute> dpoList;
    private ArrayList<ChartAttribute> klineList;
    private ArrayList<ChartAttribute> averageSeries;
    private Map<String, ArrayList<ChartAttribute>> seriesByKey;
    private ArrayList<ChartAttribute> sumList;
    private ArrayList<ChartAttribute> ullList;
    private ArrayList<ChartAttribute> foreignDayClose;
    private ArrayList<ChartAttribute> emaSeriesHlc;
    private ArrayList<ChartAttribute> cachedDeviation;
    private ArrayList<ChartAttribute> doublePreviousCache;
    private ArrayList<ChartAttribute> embedPosList;
    private ArrayList<ChartAttribute> upDayRatioCacheAlt;
    private ArrayList<ChartAttribute> limitupList;
    private int cursor = 0;
    private int counter = 0;
    private float lastClose = 0.0F;

    /**
     * Nulling every cache forces the next call of each indicator to rebuild from the full bean
     * list. The bean list, cursor, counter and lastClose are left untouched.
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
    }

    /**
     * One value per bean: a negative-infinity placeholder for bar 0, then a running sum of per-bar
     * increments. On the incremental path the cache must already match the bean list, minus the
     * newest bar when fromUpdate is true.
     */
    private ArrayList<ChartAttribute> accumulationSwingIndex(int index, boolean fromUpdate) {
        // Incremental path: recompute only the newest point; fromUpdate appends it, otherwise the last point is replaced.
        if (index == 2 && this.accumulateList != null && this.klineBeans.size() > 2) {
            // klineBeans must be non-null here, because size() was already called without a null
            // check.
            int three = this.klineBeans.size() - 1;
            KLineBean bean = this.klineBeans.get(three);
            ChartAttribute newChartAttribute = new ChartAttribute();
            float klc = this.klineBeans.get(three - 1).getClose();
            float ht = Math.abs(bean.getHigh() - klc);
            float lt = Math.abs(bean.getLow() - klc);
            float klo = Math.abs(bean.getHigh() - this.klineBeans.get(three - 1).getLow());
            float yo = klc - this.klineBeans.get(three - 1).getOpen();
            float k = 0.0F;
            // Ties go to the else branch, so when ht equals lt, or either equals klo, k is klo.
            if (ht > lt && ht > klo) {
                k = ht + lt / 2.0F;
            } else if (lt > klo && lt > ht) {
                k = lt + ht / 2.0F;
            } else {
                k = klo;
            }

            // Example: previous bar open 9, low 8, close 10; this bar open 10, high 12, low 9,
            // close 11. Then ht=2, lt=1, klo=4, so k=4 and kkl=4.25. term1=1.5, v=2.5, and the
            // increment is 2*(2.5*16/4.25) ≈ 18.82.
            float kkl = k + Math.abs(yo) / 4.0F;
            float term1 = (bean.getClose() - klc) + (bean.getClose() - bean.getOpen()) / 2.0F;
            float v = term1 + klc - this.klineBeans.get(three - 1).getOpen();
            if (!fromUpdate) {
                if (this.accumulateList.size() > 1) {
                    // When replacing, the base is the value two from the end. The last value
                    // already contains the old increment of the bar being replaced, so adding to
                    // it would count that bar twice.
                    float last = AppUtils.getFromEnd(this.accumulateList, 2).getValue();
                    newChartAttribute.value = kkl != 0.0F ? last + Math.max(ht, lt) * (v * 16.0F / kkl) : last;
                    AppUtils.setFromEnd(this.accumulateList, 1, newChartAttribute);
                }
            } else {
                // A new bar extends the running sum from the current last value.
                float last = AppUtils.getFromEnd(this.accumulateList, 1).getValue();
                newChartAttribute.value = kkl != 0.0F ? last + Math.max(ht, lt) * (v * 16.0F / kkl) : last;
                this.accumulateList.add(newChartAttribute);
            }

            return this.accumulateList;
        } else {
            ArrayList<ChartAttribute> out = new ArrayList<>();
            if (this.klineBeans == null || this.klineBeans.size() <= 0) {
                this.accumulateList = out;
                return out;
            }

            float sum = 0.0F;

            for (int i = 0; i < this.klineBeans.size(); ++i) {
                KLineBean bean = this.klineBeans.get(i);
                if (i == 0) {
                    // Bar 0 has no previous close, so it gets a placeholder that keeps output
                    // index equal to bean index.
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
                    // A zero denominator adds nothing, so the sum carries forward unchanged.
                    sum += kkl != (float) 0 ? Math.max(ht, lt) * (v * 16.0F / kkl) : (float) 0;
                    AppUtils.addKlineItem(sum, out);
                }
            }

            this.accumulateList = out;
            return out;
        }
    }

    /**
     * Averages the last n finite values of list. The full result starts at list index n-1, so it
     * has list.size()-n+1 entries. Output index i corresponds to input index i+n-1.
     */
    private ArrayList<ChartAttribute> movingAverage(ArrayList<ChartAttribute> list, int n, int index, boolean fromUpdate) {
        ArrayList<ChartAttribute> out = null;
        int count = 0;
        float sum = 0.0F;


        // The incremental step needs at least n input values. Like the other indicators, it relies
        // on klineBeans being non-null.
        if (index == 2 && this.maList != null && this.klineBeans.size() > 1 && n > 0 && list.size() >= n) {
            int k = list.size() - 1;

            for (int i = k - n + 1; i <= k; ++i) {
                // Infinite entries are left out of both the sum and the count. For example, n=3
                // over [-inf, 4, 6] gives 5, not an infinite value. A window with no finite values
                // yields negative infinity.
                if (list.get(i).getValue() != Float.NEGATIVE_INFINITY && list.get(i).getValue() != Float.POSITIVE_INFINITY) {
                    sum += list.get(i).getValue();
                    ++count;
                }
            }

            ChartAttribute item = new ChartAttribute();
            if (count > 0) {
                item.value = sum / (float) count;
            } else {
                item.value = Float.NEGATIVE_INFINITY;
            }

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
     * Close minus the close n bars earlier. The full result has size()-n entries, so entry j
     * belongs to bar j+n. The incremental step needs more than n beans.
     */
    private ArrayList<ChartAttribute> momentum(int n, int index, boolean fromUpdate) {
        ArrayList<ChartAttribute> out = null;
        if (index == 2 && this.emaList != null && n > 0 && this.klineBeans.size() > n) {
            KLineBean bean = this.klineBeans.get(this.klineBeans.size() - 1);
            KLineBean yesterEntity = this.klineBeans.get(this.klineBeans.size() - 1 - n);
            if (!fromUpdate) {
                if (this.emaList.size() > 0) {
                    out = this.emaList;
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
     * Percentage of up-closes among the last n bars, with one entry per bean. For example, n=5
     * with 3 rising closes in the window gives 60.
     */
    private ArrayList<ChartAttribute> upDayRatio(int n, int index, boolean fromUpdate) {
        float localCount = 0.0F;
        if (index == 2 && this.upDayRatioCacheAlt != null && this.klineBeans.size() > 1 && n > 0) {
            int k = this.klineBeans.size() - 1;

            int i;
            // The window starts at 0 until n bars exist, then at k-n+1. So a bar never looks
            // before bar 0.
            for (i = k - (k < n - 1 ? k + 1 : n) + 1; i <= k; ++i) {
                // Bar 0 has no previous close and is never counted as a rise.
                if (i != 0 && this.klineBeans.get(i).getClose() > this.klineBeans.get(i - 1).getClose()) {
                    localCount = 1.0F + localCount;
                }
            }

            // The divisor is always n, even for a partial window near the start, so early values
            // are scaled against the full window length.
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
     * Close minus an average of earlier closes. Before bar 30 the average covers every prior bar;
     * from bar 30 on it covers bars k-30 through k-11.
     */
    private ArrayList<ChartAttribute> bias(int index, boolean fromUpdate) {
        Float localPrice = 0.0F;
        Float sumPrice = 0.0F;
        ArrayList<ChartAttribute> out = null;
        if (index == 2 && this.rangeList1 != null && this.klineBeans.size() > 1) {
            int k = this.klineBeans.size() - 1;
            localPrice = this.klineBeans.get(k).getClose();
            ChartAttribute newChartAttribute = new ChartAttribute();
            // size() > 1 guarantees k >= 1, so the division by k below cannot be by zero.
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
                        // Bar 0 has no earlier closes to average, so it gets a placeholder.
                        AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, out);
                    } else {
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
     * One entry per bean after the first, so entry j belongs to bar j+1. The first change seeds
     * the smoothed up-move and total-move values; later bars smooth against them.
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
                if (i == 1) {
                    // If the first close does not change, the total move is forced to 1 so the
                    // first ratio is 0 rather than a division by zero.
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
                lastDay = this.klineBeans.get(i).getClose();
            }
        }

        return lastClose;
    }

    /**
     * Returns two series: the raw product of a 5-bar average volume change and a 24-bar close
     * bias, then that series passed through averageOfValues with period n.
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
                    // Relative volume change against the previous bar. It is 0 for bar 0 and when
                    // the previous volume is 0.
                    vrArray.add(this.klineBeans.get(i - 1).getVolume() != 0.0F ? (bean.getVolume() - this.klineBeans.get(i - 1).getVolume()) / this.klineBeans.get(i - 1).getVolume() : 0.0F);
                } else {
                    vrArray.add(0.0F);
                }

                avs += vrArray.get(i);
                // From bar 4 on, avs holds exactly the last five changes. Bars 0 to 4 are summed,
                // then the oldest is subtracted each step. Earlier bars report 0.
                if (i > 3) {
                    if (i - 5 >= 0) {
                        avs -= vrArray.get(i - 5);
                    }

                    averVrArray.add(avs / 5);
                } else {
                    averVrArray.add(0.0F);
                }

                abs += bean.getClose();
                // From bar 23 on, abs holds the last 24 closes, i.e. bars 0 to 23 first. The bias
                // is the percent distance of the close from that mean, and 0 when the mean is 0.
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
                // Before bar 23 the bias is negative infinity, so the product is infinite, or NaN
                // when the volume factor is exactly 0.
                float value2 = (averVrArray.get(i) + 1.0F) * value1;
                out.add(new ChartAttribute(value2));
            }
        }

        list = this.averageOfValues(out, n, 0, false);
        output.add(out);
        output.add(list);
        return output;
    }


}
