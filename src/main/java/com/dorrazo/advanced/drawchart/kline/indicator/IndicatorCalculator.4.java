package com.dorrazo.advanced.drawchart.kline.indicator;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.drawchart.kline.ChartMath;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;

import java.util.ArrayList;
import java.util.List;

// Computes technical indicator series from K-line data and caches the latest results,
// so that the last bar can be updated or appended without recomputing the whole series.
public class IndicatorCalculator {

    private int counter = 0;
    private int cursor = 0;

    private List<Float> closeValues; //加权收盘价缓存

    /**
     * The lists these methods return are the cache objects themselves, not copies. A later
     * incremental call changes a list a caller may still hold.
     */
    private ArrayList<ChartAttribute> brCache;
    private ArrayList<ChartAttribute> arCache;

    private ArrayList<KLineBean> klineBeans;
    private ArrayList<ChartAttribute> trixCache;
    private ArrayList<ChartAttribute> obvCache;
    private ArrayList<ChartAttribute> ladderCache; //rsi缓存
    private ArrayList<ChartAttribute> closeDiffCache; //价格变动速度缓存
    private ArrayList<ChartAttribute> dpoCache;
    private ArrayList<ChartAttribute> pivot;//枢轴线
    private ArrayList<ChartAttribute> ampCache;
    private ArrayList<ChartAttribute> bbiCache2;
    private ArrayList<ChartAttribute> momentum; //momentum缓存

    private ArrayList<ChartAttribute> averagePriceSeries;
    private ArrayList<ChartAttribute> closeSeries;

    /**
     * N日内上涨日成交量之和 / N日内非上涨日成交量之和 * 100
     * @param period
     * 天数N
     */
    private ArrayList<ChartAttribute> computeRsi(int period, int period2, boolean isLastIndex) {

        // Incremental path: it needs a non-null klineBeans with at least two bars, because every
        // value compares a bar with the one before it.
        if (period2 == 2 && ladderCache != null && klineBeans.size() > 1) {

            int tempIndex = klineBeans.size() - 1;
            float upCloseSumValue = 0f;
            float downCloseSumValue = 0f;
            // The window covers the last `period` bars. Index 0 is skipped since it has no
            // previous close, so early windows hold fewer terms.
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

            // A zero sum of non-rising volume yields 0, the same value the full rebuild stores.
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

        // Full rebuild: klineBeans must be non-null here, since its size is read without a check.
        ArrayList<ChartAttribute> rsiArrayList = new ArrayList<>();

        int size = klineBeans.size();

        for (int index = 0; index < size; index++) {
            // Bar 0 has no previous close and gets the no-value marker, so this series stays
            // aligned one-to-one with klineBeans.
            if (index == 0) {
                AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, rsiArrayList);
                continue;
            }

            float upCloseSumValue = 0f;
            float downCloseSumValue = 0f;
            // Example with period 2, closes 10, 11, 10.5 and volumes 100, 200, 300. At index 2 the
            // rising volume is 200 and the non-rising volume is 300 (an equal close counts as
            // non-rising), so the value is 200 / 300 * 100 ≈ 66.67.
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

            // The no-value marker at index 0 keeps hdArrayList the same length as klineBeans.
            AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, hdArrayList);

            for (int i = 1; i < klineBeans.size(); i++) {

                float nowHeightValue = klineBeans.get(i).getHigh();
                float nowLowValue = klineBeans.get(i).getLow();
                float preHeightValue = klineBeans.get(i - 1).getHigh();
                float preLowValue = klineBeans.get(i - 1).getLow();

                // Both conditions must hold, and ties give 0. Example: high 12 after 10 and low 9
                // after 10 gives HD 2 and LD 1, so HD is kept.
                float hdValue = (nowHeightValue - preHeightValue) > 0 && (nowHeightValue - preHeightValue) > (preLowValue - nowLowValue) ?
                        (nowHeightValue - preHeightValue) : 0;

                ChartAttribute hdValueItem = new ChartAttribute(hdValue);
                hdArrayList.add(hdValueItem);
            }
        }

        // With days <= 0 the result is empty, not padded.
        if (days > 0) {

            for (int i = 0; i < hdArrayList.size(); i++) {

                // The window shrinks at the start. With days 3, index 0 sums [0], index 1 sums
                // [0..1], index 2 sums [0..2], and index 3 sums [1..3].
                int dayCount = i < days - 1 ? i + 1 : days;
                int startIndex = i - dayCount + 1;
                int hdCountNum = 0;//有效数据个数
                float dayTotalValue = 0f;

                for (int startDay = startIndex; startDay <= i; startDay++) {
                    // Infinite markers are left out of the sum. A window holding only markers,
                    // which is index 0, stays a no-value marker instead of 0.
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

            // The EMA is seeded with the first close, so it is defined from bar 0 and has the same
            // length as klineBeans. It is empty when there are no bars.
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

                // This mirrors computePlusDm with the roles of high and low swapped. Strict
                // comparisons mean at most one of HD and LD is nonzero on a bar.
                float hdValue = (preLowValue - nowLowValue) > 0 && (preLowValue - nowLowValue) > (nowHeightValue - preHeightValue) ?
                        (preLowValue - nowLowValue) : 0;

                ChartAttribute hdValueItem = new ChartAttribute(hdValue);
                hdArrayList.add(hdValueItem);
            }
        }

        if (days > 0) {
            for (int i = 0; i < hdArrayList.size(); i++) {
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

        // The incremental path needs an existing, non-empty cache and at least two bars. Otherwise
        // the whole list is recomputed.
        if (period2 == 2 && closeValues != null && closeValues.size() > 0 && klineBeans.size() > 1) {

            KLineBean kLineBean = (KLineBean) AppUtils.getFromEnd(klineBeans, 1);

            // The close counts three times out of six. Example: close 10, high 12, low 8, open 9
            // gives (30 + 12 + 8 + 9) / 6 ≈ 9.83.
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

        // size > days makes the bar `days` before the last one exist: its index is size - days -
        // 1, which is at least 0.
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
                // The first `days` bars have no bar that far back and get the no-value marker, so
                // the series keeps klineBeans' length.
                if (i < days) {
                    AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, closeArrayList);
                } else {
                    // Example with days 2 and closes 10, 11, 12: at index 2 the value is (12 - 10)
                    // / 10 * 100 = 20.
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

        // Williams %R is stored in trixCache. The incremental path recomputes only the window
        // ending at the last bar.
        if (period2 == 2 && trixCache != null && klineBeans.size() > 1) {

            int tempIndex = klineBeans.size() - 1;

            float currentClose = klineBeans.get(tempIndex).getClose();

            float Hn = Float.NEGATIVE_INFINITY;
            float Ln = Float.POSITIVE_INFINITY;

            // As in the full rebuild, the window holds min(index + 1, days) bars ending at the
            // current bar.
            int dayCount = tempIndex < days - 1 ? tempIndex + 1 : days;
            int startIndex = tempIndex - dayCount + 1;

            for (int i = startIndex; i <= tempIndex; i++) {

                Hn = Math.max(klineBeans.get(i).getHigh(), Hn);//最高价
                Ln = Math.min(klineBeans.get(i).getLow(), Ln);//最低价
            }

            float lastTemp = Hn - Ln;

            // A flat range (Hn == Ln) would divide by zero, so it becomes the no-value marker. The
            // valid results lie between -100 and 0.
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

                // With days <= 0 the window is empty, Hn - Ln stays negative infinity, and every
                // bar gets the no-value marker.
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
                    // Example: window high 12, window low 8, close 11 gives (12 - 11) * -100 / 4 =
                    // -25.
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

        // Unlike the other caches, this incremental path requires more than one cached value. A
        // cache of one value is rebuilt in full.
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

        // The integer literals are applied to floats, so nothing is truncated. Example: close 10,
        // high 12, low 8 gives 30 * 2 / 3 - 8 = 12.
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

        // The typical price is kept in obvCache. As with pivot, at least two cached values are
        // needed for the incremental path.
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

        // Example: close 10, high 12, low 8 gives (10 + 12 + 8) / 3 = 10.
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

        // The true range is kept in dpoCache. The incremental path reads the previous close from
        // the second-to-last bar, so two bars are required.
        if (period2 == 2 && dpoCache != null && klineBeans.size() > 1) {

            KLineBean nowKlineBean = (KLineBean) AppUtils.getFromEnd(klineBeans, 1);
            KLineBean preKlineBean = (KLineBean) AppUtils.getFromEnd(klineBeans, 2);

            float highValue = nowKlineBean.getHigh();
            float lowValue = nowKlineBean.getLow();
            float closeValue = preKlineBean.getClose();

            // Example: previous close 13, high 12, low 8 gives max(4, 1, 5) = 5, so a gap above
            // the current range widens it.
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

        // Index 0 of the result is the momentum series and index 1 is its smoothed series. Both
        // are rebuilt here, even on an incremental update.
        if (period2 == 2 && momentum != null && klineBeans.size() > days) {

            KLineBean nowKlineBean = (KLineBean) AppUtils.getFromEnd(klineBeans, 1);
            // size > days keeps index size - days - 1 at 0 or above.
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
            // Bars without enough history are skipped, not padded. This series is therefore
            // shorter than klineBeans by max(days, 1) entries and is aligned to the end of the
            // bars.
            for (int i = 0; i < klineBeans.size(); i++) {
                KLineBean kLineBean = klineBeans.get(i);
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

        // With no bars, both lists are returned empty.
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

            // Output starts at index x and is not padded, so it holds size - x entries. Example
            // with x 2 and values [1, 2, 3, 4]: the output is [2, 3].
            for (int it = x; it < pairArray.size(); it++) {

                // If either value of a pair is an infinite marker, the result is a no-value
                // marker, so gaps carry through.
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
}
