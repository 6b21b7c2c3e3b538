package com.dorrazo.advanced.drawchart.kline.indicator;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.drawchart.kline.ChartMath;
import com.dorrazo.advanced.drawchart.kline.KLineCalculator;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;
import com.dorrazo.advanced.drawchart.kline.model.LineAttribute;
import com.dorrazo.advanced.drawchart.kline.model.OpacityAttribute;

import java.util.ArrayList;
import java.util.Map;

// Builds indicator series (averages, volume and band series) from K-line data.
public class IndicatorCalculator {

    private int counter = 0;
    private int curIndCount = 0;
    private float lastClose = 0;
    /**
     * These caches hold the last full build so the cycleId == 2 paths can update only the newest
     * entry. They are handed to callers and then changed in place, so a caller's list changes on
     * the next update.
     */
    private ArrayList<ChartAttribute> cumulativeSeries;
    private ArrayList<ChartAttribute> averagePriceSeries;
    private ArrayList<ChartAttribute> closeSeries;
    private ArrayList<ChartAttribute> arCache;
    private ArrayList<ChartAttribute> bandMiddle;
    private ArrayList<ChartAttribute> bandLower;
    private ArrayList<ChartAttribute> closeDiffCache;
    private ArrayList<ChartAttribute> bbiCache2;
    private ArrayList<ChartAttribute> averageSeries;
    private ArrayList<ChartAttribute> avgSeries;
    /**
     * Must be non-null whenever one of the caches is, since the incremental checks read its size
     * right after the cache check.
     */
    private ArrayList<KLineBean> klineBeans;

    // Rolling average of |a - b| / (a + b) * 100 over dayNum points.
    private ArrayList<ChartAttribute> calcDifferenceRatio(ArrayList<ChartAttribute> array1, ArrayList<ChartAttribute> array2, int dayNum) {
        ArrayList<ChartAttribute> differenceRatio = new ArrayList<>();
        ArrayList<ChartAttribute> resultArray = new ArrayList<>();
        for (int i = 0; i < array1.size(); i++) {
            // A pair is skipped when either side is infinite or both are zero. A pair with a = -b,
            // a nonzero, gives +Infinity, which the window average leaves out. array2 must be at
            // least as long as array1.
            if (array1.get(i).getValue() != Float.NEGATIVE_INFINITY && array1.get(i).getValue() != Float.POSITIVE_INFINITY
                    && array2.get(i).getValue() != Float.NEGATIVE_INFINITY && array2.get(i).getValue() != Float.POSITIVE_INFINITY
                    && (array1.get(i).getValue() != 0 || array2.get(i).getValue() != 0)) {
                // Example: a = 12, b = 8 gives 4 / 20 * 100 = 20.
                float temp = Math.abs(array1.get(i).getValue() - array2.get(i).getValue()) / (array2.get(i).getValue() + array1.get(i).getValue()) * 100F;
                differenceRatio.add(new ChartAttribute(temp));
            }
            else {
                AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, differenceRatio);
            }
        }
        // The result starts at the first full window, so it has size - dayNum + 1 entries and is
        // empty with fewer than dayNum points or dayNum <= 0. Entry k covers points k to k +
        // dayNum - 1.
        if (dayNum > 0 && differenceRatio.size() > 0) {
            for (int z = dayNum - 1; z < differenceRatio.size(); z++) {
                float total = 0;
                int count = 0;
                for (int x = z - dayNum + 1; x <= z; x++) {
                    if (differenceRatio.get(x).getValue() != Float.NEGATIVE_INFINITY && differenceRatio.get(x).getValue() != Float.POSITIVE_INFINITY) {
                        count++;
                        total += differenceRatio.get(x).getValue();
                    }
                }
                // Infinite entries are left out of both sum and count; a window with none valid
                // yields NEGATIVE_INFINITY.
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
        // The incremental path needs a populated averageSeries and more bars than dayNum. prices
        // must then hold at least dayNum entries, since its window is the last dayNum of them.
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
            // Without isAdd the newest bar changed, so the last average is replaced; an empty
            // cache is left as is. The cached list itself is returned.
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
            // Fewer than two prices, or dayNum <= 0, produce and cache an empty list.
            if (dayNum > 0 && prices != null && prices.size() > 1) {
                // The loop starts at 1, so prices[0] gets no entry of its own: the result has
                // prices.size() - 1 entries, entry k standing for prices[k + 1].
                for (int index = 1; index < prices.size(); index++) {
                    // Before the first full window the average runs over prices[1..index]. From
                    // index dayNum - 1 on, it covers the dayNum prices ending at index, which
                    // includes prices[0] once. Example dayNum = 3: index 1 averages p1, index 2
                    // averages p0, p1, p2.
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
        // dayNum1 is the divisor, so zero returns an empty list and leaves the cache untouched.
        if (dayNum1 == 0) {
            return new ArrayList<>();
        }
        String key = AppUtils.concatIntStringInt(dayNum1, ",", chartId);
        // Updating needs two cached values, because a replaced last entry is rebuilt from the one
        // before it.
        if (cycleId == 2 && cacheMap.get(key) != null && cacheMap.get(key).size() > 1 && klineBeans.size() > 1) {
            ArrayList<ChartAttribute> ret = cacheMap.get(key);
            int len = klineBeans.size() - 1;
            // Without isAdd the newest bar changed, so its value is rebuilt from the
            // second-to-last entry; with isAdd the new value follows the last one. Example dayNum1
            // = 3, dayNum2 = 1, previous 10, close 13: (10 * 2 + 13) / 3 = 11.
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
            for (int z = 0; z < beansCount; z++) {
                // The series is seeded with the first close, so its first value equals that close.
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
        // Zero returns an empty list without touching the cache.
        if (dayNum == 0) {
            return new ArrayList<>();
        }
        String key = AppUtils.concatIntStringInt(dayNum, ",", chartId);
        float denominator, numerator = 0;
        int cnt = 0;
        // The update needs more bars than dayNum, so its window of dayNum closes is always full.
        if (cycleId == 2 && cacheMap.get(key) != null && cacheMap.get(key).size() > 0 && klineBeans.size() > dayNum) {
            ArrayList<ChartAttribute> ret = cacheMap.get(key);
            int len = klineBeans.size() - 1;
            // Weights run from dayNum for the newest close down to 1. Starting at dayNum and
            // adding z = 0..dayNum-1 gives their sum, dayNum * (dayNum + 1) / 2. Example dayNum =
            // 3, closes 10, 11, 13 (newest last): (13 * 3 + 11 * 2 + 10) / 6 = 71 / 6 ≈ 11.83.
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
                // Entries before index dayNum are NEGATIVE_INFINITY, so the first value appears
                // one bar after the first full window; there is still one entry per bar, aligned
                // with klineBeans.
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
        // For cycleId 6 each bar's own average price is used as is.
        if (cycleId == 6) {
            for (int i = 0; i < klineBeans.size(); i++) {
                ret.add(new ChartAttribute(klineBeans.get(i).getAvPrice()));
            }
        }
        else {
            // bindChartId holds, per bar, the volume accumulated in its period so far. It stays
            // index-aligned with ret because every branch appends to both.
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
                // A bar with no usable average price or no volume shows its close and carries the
                // accumulated volume unchanged. A following bar in the same period then weights
                // this close by that volume.
                if (Float.isNaN(averagePrice) || averagePrice == 0 || weight == 0) {
                    bindChartId.add(sum);
                    ret.add(new ChartAttribute(kLineBean.getClose()));
                    // The given instance's lastClose receives the accumulated volume at the
                    // second-to-last bar; updateLastValue uses a value of this kind as its
                    // lastClose weight.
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
                    // Within one period the previous average is weighted by its accumulated
                    // volume. Example: 100 lots at 10, then 50 at 13, gives (50 * 13 + 100 * 10) /
                    // 150 = 11. isNew is passed as true until the first merge, then false for the
                    // rest of the loop.
                    if (KLineCalculator.isSameBar(klineBeans, i, cycleId, marketId, typeId, isNew)) {
                        useAvPrice = averagePrice * weight + bindChartId.get(i - 1) * ret.get(i - 1).getValue();
                        useWeight = weight + sum;
                        sum = useWeight;
                        isNew = false;
                    }
                    else {
                        // A new period restarts the accumulation from this bar alone.
                        useAvPrice = averagePrice * weight;
                        useWeight = weight;
                        sum = useWeight;
                    }
                }
                if (i == beansCount - 2) {
                    indicatorCalculator.lastClose = sum;
                }
                bindChartId.add(sum);
                ret.add(new ChartAttribute(useAvPrice / useWeight));
            }
        }
        return ret;
    }

    /**
     * Each bar adds its volume when its close rises over the previous close, subtracts it when the
     * close falls, and adds nothing when equal; the first bar is 0. Example: closes 10, 11, 11, 9
     * with volumes 5, 7, 3, 4 give 0, 7, 7, 3.
     */
    private void buildSignedVolumeSeries(ArrayList<ArrayList<ChartAttribute>> ret, int cycleId, boolean isAdd) {
        // Updating needs two bars and two cached values: the delta compares the last two closes,
        // and a replaced entry builds on the one before it.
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

    /**
     * Adds three series to ret in this order: per-bar volume, volume smoothed with period
     * list.get(0), and volume smoothed with list.get(1). list must hold at least two periods.
     */
    private void buildBandSeries(ArrayList<ArrayList<ChartAttribute>> ret, ArrayList<Integer> list, int cycleId, boolean isAdd) {
        if (cycleId == 2 && arCache != null && bandMiddle != null && bandLower != null && klineBeans.size() > 1 && bandMiddle.size() > 1 && bandLower.size() > 1) {
            KLineBean re = (KLineBean) AppUtils.getFromEnd(klineBeans, 1);
            LineAttribute lineAttribute = new LineAttribute();
            ChartAttribute chartAttrMiddle = new ChartAttribute();
            ChartAttribute chartAttrLower = new ChartAttribute();
            float open = re.getOpen();
            float close = re.getClose();
            float volume = re.getVolume();
            float frequency = re.getFrequency();
            float value;
            lineAttribute.value = volume;
            // The bar is hidden when open > close; the full build sets width and visibility the
            // same way.
            lineAttribute.setWidth(frequency * 100);
            if (open > close) {
                lineAttribute.setVisible(false);
            }
            else {
                lineAttribute.setVisible(true);
            }
            // Without isAdd the newest bar changed, so both smoothed values restart from the
            // second-to-last entry and replace the last.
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
            // These locals shadow the fields until they are stored below.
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
                    float frequency = re.getFrequency();
                    lineAttribute.value = volume;
                    lineAttribute.setWidth(frequency * 100);
                    if (open > close) {
                        lineAttribute.setVisible(false);
                    }
                    else {
                        lineAttribute.setVisible(true);
                    }
                    // The first bar seeds both smoothed series with its raw volume.
                    if (i == 0) {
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

    /**
     * Adds volume bars, then open interest, to ret. They are kept in averagePriceSeries and
     * closeSeries respectively.
     */
    private void buildVolumeSeries(ArrayList<ArrayList<ChartAttribute>> ret, int cycleId, boolean isAdd, int marketId, int typeId) {
        if (cycleId == 2 && closeSeries != null && averagePriceSeries != null && klineBeans.size() > 1) {
            KLineBean re = (KLineBean) AppUtils.getFromEnd(klineBeans, 1);
            OpacityAttribute opacityAttribute = new OpacityAttribute();
            ChartAttribute chartAttr = new ChartAttribute();
            float open = re.getOpen();
            float close = re.getClose();
            float volume = re.getVolume();
            // The full build applies the same division by 100, so updated and rebuilt bars agree.
            if (TradeUtils.isSpecialCode(marketId, typeId)) {
                volume /= 100;
            }
            float frequency = re.getFrequency();
            float opi = re.getOpenInterest();
            chartAttr.value = opi;
            opacityAttribute.value = volume;
            opacityAttribute.setAlpha(frequency * 100);
            if (open > close) {
                opacityAttribute.setVisible(false);
            }
            else {
                opacityAttribute.setVisible(true);
            }
            // Both caches are replaced only when both hold an entry; otherwise they are returned
            // unchanged.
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
                    if (TradeUtils.isSpecialCode(marketId, typeId)) {
                        volume /= 100;
                    }
                    float frequency = re.getFrequency();
                    float opi = re.getOpenInterest();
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
        // A cache longer than the bar list is left as is. Otherwise the entry at the cache's last
        // index is rebuilt from the bar with that same index.
        if (chartCacheCount > klineBeans.size()) {
            return;
        }
        int index = chartCacheCount - 1;
        KLineBean kLineBean = klineBeans.get(index);
        // Matches computeWeightedSeries, which also takes the bar's own average price for cycleId
        // 6.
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
                // This path reads the entry and bar before the last, so the cache needs at least
                // two entries.
                int preTimeStamp = klineBeans.get(chartCacheCount - 2).getTime();
                boolean isTheSameBar = KLineCalculator.isSameBarPeriod(curTimeStamp, preTimeStamp, cycleId, marketId, typeId, false);
                if (isTheSameBar) {
                    // lastClose is the volume accumulated up to the previous bar of the period.
                    // Within one period it weights the previous average; otherwise this bar stands
                    // alone.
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
}
