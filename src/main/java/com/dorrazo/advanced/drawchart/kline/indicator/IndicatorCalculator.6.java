package com.dorrazo.advanced.drawchart.kline.indicator;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.drawchart.kline.ChartMath;
import com.dorrazo.advanced.drawchart.kline.model.CheckedAttribute;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// Turns K-line bars into technical indicator series.
public class IndicatorCalculator {

    private ArrayList<KLineBean> klineBeans;
    private int counter = 0;
    private int cursor = 0;
    private ArrayList<ChartAttribute> ampCache;
    /**
     * Holds the three KDJ smoothing series under "F", "K" and "D". Later calls with type 2 extend
     * it.
     */
    private Map<String, ArrayList<ChartAttribute>> biasPeriodCacheMap;
    private ArrayList<ChartAttribute> brCache;
    private ArrayList<ChartAttribute> closeSeries;
    private ArrayList<ChartAttribute> diffSeries;
    private ArrayList<ChartAttribute> averagePriceSeries;
    /**
     * Last output of validAverage. Its update path changes this list.
     */
    private ArrayList<ChartAttribute> cmoCache;
    /**
     * Last output of movingAverage. Its update path changes this list.
     */
    private ArrayList<ChartAttribute> bollWidthCache;
    /**
     * Last output of rollingMean. Its update path changes this list.
     */
    private ArrayList<ChartAttribute> rangeAverageCache;
    /**
     * F 为 RSV 的一次平滑，K 为二次平滑，D 为三次平滑
     */
    private Map<String, ArrayList<ChartAttribute>> calcKdj(int period, int k1, int k2,
                                                           int k3, int type,boolean isAddData) {
        Map<String, ArrayList<ChartAttribute>> map = new HashMap<>();
        // Only type 2 extends the cached series in place. Any other type, a cache series with
        // fewer than two entries, or a single bar forces a full rebuild, because the update path
        // reads the entry before the last.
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
                    // The window is clamped to the bars that exist. For example, period 9 at index
                    // 3 gives head 4, covering bars 0 to 3.
                    head = index + 1 < period ? index + 1 : period;
                    for (int i = index-head+1; i <= index; i++){
                        highMax = Math.max(this.klineBeans.get(i).getHigh(), highMax);
                        klLow = Math.min(this.klineBeans.get(i).getLow(), klLow);
                    }
                    // A flat window has no range to divide by, so the bar repeats the previous
                    // values. Bars before the first non-flat window get 0.
                    if(highMax != klLow){
                        value = ChartMath.percentOf(klClose,highMax,klLow);
                        // All three smoothings start from the first RSV rather than from a neutral
                        // value.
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
                            yesterday_j = value;
                            isNull_j = false;
                        }else {
                            yesterday_j = ChartMath.smooth(yesterday_d, yesterday_j, k3);
                        }
                    }
                    // The keys hold a different order of smoothing than the local names suggest:
                    // "F" holds the first smoothing of RSV, "K" the second and "D" the third. The
                    // update path reads them back in that order.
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
            // These are the cached lists themselves, so they are changed in place and the same map
            // is returned.
            ArrayList<ChartAttribute> list = this.biasPeriodCacheMap.get("K");
            ArrayList<ChartAttribute> listk = this.biasPeriodCacheMap.get("D");
            ArrayList<ChartAttribute> listd = this.biasPeriodCacheMap.get("F");
            float yesterdayk;
            float yesterdayd;
            float yesterdayf;
            // When the last bar was revised rather than appended, the last cache entries already
            // include it. The seeds must come from the entry before it, and the result replaces
            // the last entry.
            if(!isAddData){
                yesterdayk = AppUtils.getFromEnd(list, 2).getValue();
                yesterdayd = AppUtils.getFromEnd(listk, 2).getValue();
                yesterdayf = AppUtils.getFromEnd(listd, 2).getValue();
            }else{
                yesterdayk = AppUtils.getFromEnd(list, 1).getValue();
                yesterdayd = AppUtils.getFromEnd(listk, 1).getValue();
                yesterdayf = AppUtils.getFromEnd(listd, 1).getValue();
            }

            highMax = Float.NEGATIVE_INFINITY;
            klLow = Float.POSITIVE_INFINITY;
            int head = index + 1 < period ? index + 1 : period;
            for (int i = index-head+1; i <= index; i++){
                highMax = Math.max(this.klineBeans.get(i).getHigh(), highMax);
                klLow = Math.min(this.klineBeans.get(i).getLow(), klLow);
            }
            if(highMax != klLow){
                yesterday = ChartMath.percentOf(klClose,highMax,klLow);
                // Same chain as the full build: F from RSV with k1, K from F with k2, D from K
                // with k3.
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
            ArrayList<ChartAttribute> result = new ArrayList<>();
            // A non-positive period or an empty input clears the cache as well as returning empty.
            if(period <= 0 || list == null || list.size() <= 0){
                this.bollWidthCache = result;
                return result;
            }else{
                // Output starts at the first full window, so it has list.size() - period + 1
                // entries. For example, 10 inputs with period 5 give 6 averages, the first over
                // items 0 to 4.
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
            // A revised last bar replaces the last average. A new bar appends one.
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
            ArrayList<ChartAttribute> ma3 = cachedMovingAverage(3, null, period,isAddData,0);
            ArrayList<ChartAttribute> ma6 = cachedMovingAverage(6, null, period,isAddData,1);
            ArrayList<ChartAttribute> ma12 = cachedMovingAverage(12, null, period,isAddData,2);
            ArrayList<ChartAttribute> ma24 = cachedMovingAverage(24, null, period,isAddData,3);
            // With too few bars for the 24 average, there is nothing to combine.
            if(ma24.size()<=0){
                return result;
            }
            for (int i = 0; i < ma24.size(); i++) {
                // The offsets 21, 18 and 12 are 24 minus each period. They line up entry i of
                // every list on the same bar when each average starts at its own period - 1 bar,
                // as movingAverage does.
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
            // The first input seeds the average, so the output always has the same length as the
            // input.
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
        // The update path compares the last two bars, so it needs at least two.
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
                    float openPrice = kLineBean.getOpI();
                    CheckedAttribute diff = new CheckedAttribute();
                    ChartAttribute amount = new ChartAttribute();
                    amount.value = openPrice;
                    float diffValue = openPrice - preOpen;
                    // The first bar has no predecessor, so its difference is marked with positive
                    // infinity instead of a value taken from 0.
                    if (isNegativeInfinity) {
                        diffValue = Float.POSITIVE_INFINITY;
                        isNegativeInfinity = false;
                    }
                    diff.value = diffValue;
                    // Checked means the close did not fall from the previous bar. The first bar is
                    // compared with 0.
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
                // Callers read the result by position: the differences first, then the OpI values.
                result.add(diffList);
                result.add(brList);
            }
        }else{
            KLineBean kLineBean = AppUtils.getFromEnd(this.klineBeans, 1);
            KLineBean preKlineBean = AppUtils.getFromEnd(this.klineBeans, 2);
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
            ArrayList<ChartAttribute> result = new ArrayList<>();
            if(dayCount <= 0 || rawValues == null || rawValues.size() <= 0){
                this.rangeAverageCache = result;
                return result;
            }
            // Unlike movingAverage, the output has one entry per input. The first dayCount - 1
            // entries average only what exists, so dayCount 5 at index 2 averages items 0 to 2.
            for (int index = 0; index < rawValues.size(); index++) {
                int head = dayCount;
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
                    // Replaces the last average when the last bar was revised.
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
        // This keeps a sum, not an average. A window [+inf, 2, 3] gives 5.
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
            for (int index = 0; index < list.size(); index++) {
                head = recentDays;
                if (index + 1 < recentDays) {
                    head = index + 1;
                }
                total = 0;
                total2 = 0;
                for (int i = index - head + 1; i <= index; i++) {
                    data = list.get(i).getValue();
                    // Only infinities are skipped, so a NaN in the window makes the sum NaN.
                    if(data == Float.NEGATIVE_INFINITY || data == Float.POSITIVE_INFINITY){
                        continue;
                    }
                    total2++;
                    total = data + total;
                }
                if (total2 > 0) {
                    AppUtils.addKlineItem(total, result);
                } else {
                    // Negative infinity marks a window with no finite value. It is itself skipped
                    // if this output feeds back into this method.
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
            // Same clamping as the full build, so the last entry matches what a rebuild would
            // give.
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
            // The index of the current extreme is kept so the window is rescanned only after that
            // bar has left it. Otherwise each bar costs one comparison.
            for (int index = 0; index < this.klineBeans.size(); index++) {
                if (highestDays > 0) {
                    // The extreme is still inside the last highestDays bars, so only the new bar
                    // can replace it.
                    if(index-highestIndex<highestDays){
                        // Ties move the index to the newer bar, which keeps the extreme in the
                        // window longer and saves rescans.
                        if(this.klineBeans.get(index).getHigh()>=highestValue){
                            highestValue = this.klineBeans.get(index).getHigh();
                            highestIndex = index;
                        }
                    }else{
                        highestIndex = 0;
                        highestValue = 0f;
                        // Rescan exactly the last highestDays bars.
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
                // A non-positive day count leaves its list empty, while the other list is still
                // filled.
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
        // The highs come first, then the lows.
        ArrayList<ArrayList<ChartAttribute>> result = new ArrayList<>();
        result.add(highestList);
        result.add(lowestList);
        return result;
    }

}
