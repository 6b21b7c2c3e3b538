package com.dorrazo.advanced.drawchart.kline.indicator;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.drawchart.kline.ChartMath;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;
import com.dorrazo.advanced.drawchart.kline.model.RawValueAttribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each indicator keeps its last result list. With tick == 2 only the newest bar is recomputed.
 * isHistory true appends an entry, and false replaces the last one.
 */
public class IndicatorCalculator {
    /***********************
     * 临时缓存字段
     ***************************/
    private ArrayList<KLineBean> klineBeans;
    ;

    private Map<String, ArrayList<ChartAttribute>> bollCacheMap;
    private ArrayList<ChartAttribute> atrCache;
    private ArrayList<ChartAttribute> ampCache;
    private ArrayList<ChartAttribute> ddCache;
    private ArrayList<ChartAttribute> macdCache;
    private Map<String, ArrayList<ChartAttribute>> bbiCache;
    private ArrayList<ChartAttribute> averageCache;
    private ArrayList<ChartAttribute> seriesCache;


    /**
     * 计数器
     */
    private int counter = 0;
    /**
     * 游标
     */
    private int cursor = 0;


    /**
     * 均线--averageResultVector
     */
    private ArrayList<ChartAttribute> averageOfValues(ArrayList<ChartAttribute> prices, int n, int tick, boolean isHistory) {
        ArrayList<ChartAttribute> result;
        int i;
        int j;
        // prices.size() > n keeps the window start i-n+1 at index 1 or above.
        if (tick == 2 && averageCache != null && averageCache.size() > 1 && prices.size() > n) {
            i = prices.size() - 1;
            float sum = 0;
            int k = 0;
            for (j = i - n + 1; j <= i; j++) {
                // Infinite entries are skipped, and the average divides by the count of finite
                // values only. If none are finite, the entry is NEGATIVE_INFINITY.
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
        if (n > 0 && prices != null && prices.size() > 0) {
            // The first entry belongs to index n-1, so the result has prices.size()-n+1 entries.
            // Five prices with n = 3 give 3 entries.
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

        // list.size() > 20 keeps curIndex-20 at or above zero.
        if (tick == 2 && ddCache != null && ddCache.size() > 20 && list.size() > 20) {
            int curIndex = list.size() - 1;
            int total = 20 * (20 + 1) / 2;
            float v = 0;
            // Weights 20 down to 2 go to the newest 19 values. The i == 1 term takes the value 20
            // positions back with weight 1. The weights sum to 210.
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
                // The first 20 entries are NEGATIVE_INFINITY placeholders, so the result stays
                // index-aligned with list.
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

        // If any period exceeds the number of bars, an empty list is cached and returned.
        if (klineBeans.size() > n1 - 1 && klineBeans.size() > n2 - 1 && klineBeans.size() > n3 - 1 && klineBeans.size() > n4 - 1) {

            ArrayList<ChartAttribute> vector1 = cachedMovingAverage(n1, bbiCache, tick, isHistory,0);
            ArrayList<ChartAttribute> vector2 = cachedMovingAverage(n2, bbiCache, tick, isHistory,1);
            ArrayList<ChartAttribute> vector3 = cachedMovingAverage(n3, bbiCache, tick, isHistory,2);
            ArrayList<ChartAttribute> vector4 = cachedMovingAverage(n4, bbiCache, tick, isHistory,3);

            // The averages have different lengths. Taking the shortest length and offsetting each
            // start index lines up their tails on the newest bar. Sizes 98, 95, 89 and 77 give
            // minCount 77 and startIndex1 21.
            int minCount = Math.min(Math.min(Math.min(vector1.size(), vector2.size()), vector3.size()), vector4.size());
            int startIndex1 = vector1.size() - minCount;
            int startIndex2 = vector2.size() - minCount;
            int startIndex3 = vector3.size() - minCount;
            int startIndex4 = vector4.size() - minCount;

            // The incremental path recomputes only the last aligned index.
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

        // klineBeans.size() > 1 keeps i-1 valid for the previous bar.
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
            // The output starts at bar 1, so entry i belongs to bar i+1. Each value is the bar's
            // typical price plus the previous bar's high-low range. Low 10, high 14 and close 12
            // give 12, and a previous range of 3 makes 15.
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

        // klineBeans.size() > n1 keeps i-n1 at or above zero.
        if (tick == 2 && atrCache != null && atrCache.size() > 1 && klineBeans.size() > n1) {
            int i = klineBeans.size() - 1;


            // When updating the last bar, the previous average is the second-to-last entry, since
            // the last entry is being replaced. When appending, it is the last entry.
            float prevAver = !isHistory ? ((ChartAttribute) AppUtils.getFromEnd(atrCache, 2)).getValue() :
                    ((ChartAttribute) AppUtils.getFromEnd(atrCache, 1)).getValue();
            // The window sum is rebuilt as average*n1, so float rounding carries from one update
            // to the next.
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
            // The first entry sits at bar n1-1, so the output has size-n1+1 entries. With n1 = 3
            // and highs 10,11,12,13 the output is 11, then (33+13-10)/3 = 12.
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

        ArrayList<ChartAttribute> period_ma = cachedMovingAverage(n, bollCacheMap, tick, isHistory,0);

        int bandExtent = p;
        ArrayList<ArrayList<ChartAttribute>> result = new ArrayList<>();
        ArrayList<ChartAttribute> periodBupUseIndex = new ArrayList<>();
        ArrayList<ChartAttribute> periodBdpUseIndex = new ArrayList<>();
        for (ChartAttribute period : period_ma) {
            ChartAttribute mb = period;

            // p is a percentage. p = 2 gives up = 1.02*mb and dn = 0.98*mb. A p above 100 makes
            // the lower factor negative.
            ChartAttribute up = new ChartAttribute((1 + bandExtent / 100F) * mb.getValue());
            ChartAttribute dn = new ChartAttribute((1 - bandExtent / 100F) * mb.getValue());

            periodBupUseIndex.add(up);
            periodBdpUseIndex.add(dn);
        }
        // Index 0 holds the upper band and index 1 the lower. Both are rebuilt from the full
        // average list on every call.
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
        // The key prefix is "period,tick,", and each list is stored under this prefix plus a
        // suffix. Period 14 with tick 0 gives "14,0,xSum".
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

        // All four sum lists must hold more than period entries before the incremental path can
        // slide one window. Otherwise everything is recomputed below.
        if (xSumCache.size() > period && ySumCache.size() > period && xxSumCache.size() > period && xySumCache.size() > period) {
            double xSum;
            double ySum;
            double xxSum;
            double xySum;

            int xIndex = xSumCache.size() - 1;
            // When replacing the last bar, start from the sums before the last entry, because the
            // last entry already includes the bar being replaced. When appending, start from the
            // last entry.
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
            // Bar j has x = j+1. Sliding the window one bar raises every x by one, so xSum grows
            // by exactly period. With period 3, x 1,2,3 sums to 6 and x 2,3,4 sums to 9.
            xSum = xSum + period;
            ySum = ySum - klineBeans.get(startIndex - period).getClose() + klineBeans.get(startIndex).getClose();

            xxSum = xxSum - (startIndex - period + 1) * (startIndex - period + 1) + (startIndex + 1) * (startIndex + 1);
            xySum = xySum - klineBeans.get(startIndex - period).getClose() * (startIndex - period + 1) + klineBeans.get(startIndex).getClose() * (startIndex + 1);

            // 斜率 = (Σxy - Σy/n*Σx) / (Σx² - Σx/n*Σx)，截距 = Σy/n - 斜率*Σx/n
            double slope = (xySum - ySum / period * xSum) / (xxSum - xSum / period * xSum);
            double intercept = (ySum / period) - (slope * xSum) / period;

            // The returned value is slope*(x+1)+intercept, the fitted line one bar past the newest
            // close. The full pass computes the same thing with i as x.
            double yRet = (startIndex + 1) * slope + intercept + slope;
            RawValueAttribute chartAttribute = new RawValueAttribute(yRet);
            if (!isHistory) {
                // The four sum lists grow in step with the result list, so the result's last index
                // also addresses the last sum entry.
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
            // i is the 1-based x of the newest bar in the window, so the output has size-period+1
            // entries. The first pass sees xSum == 0 and sums the whole window. Later passes slide
            // it.
            for (int i = period; i <= klineBeans.size(); i++) {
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
            // The variance series starts at bar n1, not n1-1, so it is one entry shorter than a
            // full window series. The divisor n1-1 gives the sample variance. n1 == 1 yields 0/0 =
            // NaN.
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
        // Drop the head of whichever list is longer, so both tails end on the newest bar.
        int diff = linearReg.size() - smStdResultVector.size();
        int i = 0;
        int k = 0;
        if (diff < 0) {
            k = Math.abs(diff);
        } else {
            i = diff;
        }
        switch (tick) {


            case 1: {
                for (; i < linearReg.size(); i++, k++) {
                    ChartAttribute chartAttribute = new ChartAttribute();
                    // The offset is p standard deviations. Closes 1,2,3 with n1 = 3 give variance
                    // 2/2 = 1, so p = 2 shifts the line by 2.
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
            // A tick other than 0 or 1 returns an empty list.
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
        if (tick == 2 && resultCache != null && resultCache.get(key) != null && klineBeans
                .size() > 1 && resultCache.get(key).size() > 1) {
            typicResultVector = resultCache.get(key);
            ChartAttribute chartAttribute = new ChartAttribute();
            // When updating the last bar, smooth from the second-to-last value, since the last
            // value is being replaced. When appending, smooth from the last value.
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
        if (n1 > 0 && klineBeans != null && klineBeans.size() > 0) {
            float sma = 0;
            for (int i = 0; i < klineBeans.size(); i++) {
                // The series is seeded with the first close, so the output has one entry per bar.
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
        // With a null resultCache nothing is stored, and the incremental path can never be taken.
        if (resultCache != null) {
            resultCache.put(key, typicResultVector);
        }
        return typicResultVector;
    }

    public void reset() {
        // Only ampCache and the two counters are cleared here. The other caches keep their lists
        // until they are rebuilt.
        ampCache = null;

        counter = 0;
        cursor = 0;
    }
}
