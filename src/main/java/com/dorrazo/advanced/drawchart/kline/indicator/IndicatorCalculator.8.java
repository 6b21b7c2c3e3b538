package com.dorrazo.advanced.drawchart.kline.indicator;

import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.drawchart.kline.ChartMath;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds indicator series from klineBeans, marking positions without a value as
 * Float.NEGATIVE_INFINITY. Methods given lines == 2 reuse their cached result and recompute only
 * the last entry.
 */
public class IndicatorCalculator {
    private int counter = 0;
    private int cursor = 0;
    private ArrayList<KLineBean> klineBeans;
    private ArrayList<ChartAttribute> cachedDeviation;
    private ArrayList<ChartAttribute> cachedCci;
    /**
     * Holds the "K" and "D" lists last built by calcStochastic.
     */
    private Map<String, ArrayList<ChartAttribute>> kdCache;

    private ArrayList<ChartAttribute> averagePriceSeries;
    private ArrayList<ChartAttribute> brCache;
    private ArrayList<ChartAttribute> ampCache;

    /**
     * With lines == 2 and at least two cached values, only the last average is recomputed from the
     * cached one. isFirstInit true appends a value and treats the last cached average as the
     * previous window. false overwrites the last value and treats the second-to-last as the
     * previous window. The returned list is the cached list itself, changed in place.
     */
    private ArrayList<ChartAttribute> cachedMovingAverage(int len, Map<String, ArrayList<ChartAttribute> > cache,int lines,boolean isFirstInit,int index) {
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
        // The full path yields one value per bar from bar len-1 on, so entry k belongs to bar
        // k+len-1. The list is empty when there are fewer than len bars. It is cached even when
        // empty, and an empty or single-entry cache always sends the next call back here.
        ArrayList<ChartAttribute> MAResult = new ArrayList<ChartAttribute>();
        if ((len > 0) && (klineBeans != null) && (klineBeans.size() > 0)) {
            int base = len -1;
            float sum = 0;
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

        if (cache != null)
            cache.put(key, MAResult);
        return MAResult;
    }

    /**
     * This is a recursive weighted average seeded with the first input. With divisor 3, multiplier
     * 1, a previous value of 9 and input 12, the result is (9 * 2 + 12) / 3 = 10. It returns null
     * when divisor is 0 and an empty list for empty data.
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
     * AR holds one entry per bar. BR starts at bar 1 because it needs the previous close, so BR[k]
     * belongs to bar k+1. Both use sliding N-bar sums, and the removal reads bar i-N, so N must be
     * at least 1.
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
                    // The first BR term comes from bar 1, so at i == N nothing leaves yet and the
                    // window fills to N terms. From then on the term of bar i-N, built from the
                    // close of bar i-N-1, drops out.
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
                    // A zero denominator is marked with NEGATIVE_INFINITY, the no-value marker
                    // used throughout this class.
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
     * Both lists hold one entry per bar. Bar 0 has no previous open and contributes zero to both
     * sides.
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

                // The plus side counts only when the open rises, taking the larger of the bar's
                // rise above its open and the gap from the previous open. The minus side mirrors
                // this for a falling open.
                float MAXP = todayOpen > lastOpen ? Math.max(todayHigh - todayOpen, todayOpen - lastOpen) : 0.f;
                float MAXM = todayOpen < lastOpen ? Math.max(todayOpen - todayLow, lastOpen - todayOpen) : 0.f;

                DMP.add(MAXP);
                DMM.add(MAXM);
            }
        }

        for (int i = 0; i < DMP.size(); i++) {
            float sumDMP = 0.f;
            float sumDMM = 0.f;
            // Early bars sum fewer than periodMS values instead of waiting for a full window.
            for (int j = 0; j < periodMS; j++) {
                int idx = i - j;
                if (idx >= 0) {
                    sumDMP = sumDMP + DMP.get(idx);
                    sumDMM = sumDMM + DMM.get(idx);
                }
            }
            float ms = 0.f;
            // Dividing by the larger sum keeps ms within -1..1, and equal sums, including both
            // zero, give 0. With sums 6 and 2, ms is (6 - 2) / 6 = 0.67.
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
            // The first mavgPeriod-1 entries have no full window and get NEGATIVE_INFINITY.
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
     * Both lists hold one entry per bar. They come back empty when a parameter is not positive or
     * there are no bars. DMI1 is the raw window ratio and DMI2 its SMA with weight M2 out of M1.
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

                // The bar's move counts as plus when the midpoint h+l rises, as minus when it
                // falls, and as neither when it is unchanged.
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
                    // Seeding with DMI makes the first smoothed value equal DMI. If bar 1 has a
                    // zero denominator the seed is skipped and the recursion starts from 0.
                    if (i == 1) DMI_last = DMI;                  // 初始化
                    // With M1 6, M2 1, a previous value of 0.5 and DMI 0.8, the result is (0.5 * 5
                    // + 0.8) / 6 = 0.55.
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

    /**
     * There is one entry per position from index averagePeriod-1 on. Infinite values are skipped,
     * so the window [2, -inf, 4] gives 3. A window with no finite value yields NEGATIVE_INFINITY.
     */
    private ArrayList<ChartAttribute> rollingAverage(ArrayList<ChartAttribute> sourceData,
                                                     int averagePeriod) {
        // 忽略无穷值，对有效值求 averagePeriod 日均值
        ArrayList<ChartAttribute> kdSlow = new ArrayList<ChartAttribute>();
        if ((averagePeriod > 0) && (sourceData != null) && (sourceData.size() > 0)) {
            for (int i = (averagePeriod - 1); i < sourceData.size(); i++) {
                float sum = 0;
                int numberOfValidValues = 0;
                // This loop variable hides the field of the same name.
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

    /**
     * With lines == 2 and K and D each holding at least two values, only the last bar is
     * recomputed. It appends or overwrites following the same isFirstInit rule as the moving
     * average. If that bar's window has equal high and low, nothing is written, so with
     * isFirstInit true K and D stay one entry short of the bars. The map returned is kdCache
     * itself.
     */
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
                            if(!isFirstInit) {
                                lastSmoothK = K.get(K.size() - 2).getValue();
                                lastSmoothD = D.get(D.size() - 2).getValue();
                            }else
                            {
                                lastSmoothK = K.get(K.size() - 1).getValue();
                                lastSmoothD = D.get(D.size() - 1).getValue();
                            }
                            float maxPrice = Float.NEGATIVE_INFINITY, minPrice = Float.POSITIVE_INFINITY;
                            // The window is the last N bars, or bars 0..i while fewer than N
                            // exist.
                            int numberOfPartsToLeft = i < N - 1 ? i : N - 1;
                            for (int j = i - numberOfPartsToLeft; j <= i; j++) {
                                maxPrice = Math.max(klineBeans.get(j).getHigh(), maxPrice);

                                minPrice = Math.min(klineBeans.get(j).getLow(), minPrice);
                            }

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
                // A flat window leaves K and D at their previous values, or at 0 before the first
                // non-flat bar. This keeps K and D at one entry per bar.
                if (maxPrice != minPrice) {
                    float rsv = ChartMath.percentOf(close, maxPrice, minPrice);
                    // The first non-flat bar seeds both K and D with its raw value instead of
                    // smoothing it.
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
        // The map is stored even when empty. An empty map has no "K" key, so the next call
        // recomputes everything.
        kdCache = newKDJMapList;
        return newKDJMapList;
    }

    /**
     * MD[k] is the mean absolute gap between the deviationParameter data values ending at index
     * k+deviationParameter-1 and averageList[k]. averageList must therefore be aligned the same
     * way and be at least as long as the result. The lines == 2 path recomputes only the last
     * value against the last average and returns the cached list itself.
     */
    private ArrayList<ChartAttribute> calcMeanDeviation(ArrayList<ChartAttribute> dataList, ArrayList<ChartAttribute> averageList, int deviationParameter,int lines ,boolean isFirstInit) {
        // 优化平均偏差MD的部分
        float sum = 0;
        if ((lines == 2) && (cachedDeviation != null)) {
            if ((klineBeans.size() > 1) && (deviationParameter > 0)) {
                if (dataList.size() >= deviationParameter) {
                    int i = dataList.size() - 1;
                    for (int j = i - deviationParameter + 1; j <= i; j++) {
                        sum += Math.abs(dataList.get(j).getValue() - averageList.get(averageList.size() - 1).getValue());
                    }
                    ChartAttribute newAttribute = new ChartAttribute(sum / deviationParameter);
                    if (!isFirstInit) {
                        // An empty cache is returned unchanged.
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


    /**
     * CCI = (data - average) / (0.015 * MD). With data 110, average 100 and MD 5, CCI is 10 /
     * 0.075 = 133.3. Zero MD gives NEGATIVE_INFINITY. The lines == 2 path uses the last entry of
     * each input list.
     */
    private ArrayList<ChartAttribute> calcCci(ArrayList<ChartAttribute> dataList, ArrayList<ChartAttribute> averageList, ArrayList<ChartAttribute> MDList, int CCIParameter,int lines ,boolean isFirstInit) {
        // 优化CCI指标的部分
        if ((lines == 2) && (cachedCci != null)) {
            if (klineBeans.size() > 1) {
                if (dataList.size() > 0 && averageList.size() > 0 && MDList.size() > 0) {
                    ChartAttribute CCI = new ChartAttribute();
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
        // CCIParameter must equal the period used for averageList and MDList, so that entry index
        // lines up with data index i.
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

    /**
     * child must be at least as long as parent. With parent 3 and child 12 the result is 25. A
     * zero child or an infinite parent gives NEGATIVE_INFINITY.
     */
    private ArrayList<ChartAttribute> calcPercentRatio(ArrayList<ChartAttribute> parent, ArrayList<ChartAttribute> child) {
        ArrayList<ChartAttribute> result = new ArrayList<ChartAttribute>();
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

}
