package com.dorrazo.advanced.drawchart.kline.indicator;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;

import java.util.ArrayList;
import java.util.List;

/**
 * K线指标的计算
 *
 */
public class IndicatorCalculator {
    private ArrayList<KLineBean> klineBeans;
    private int counter = 0,cursor = 0;
    private ArrayList<ChartAttribute> ckCache; // 典型价 (H+L+C)/3 的缓存
    private ArrayList<ChartAttribute> arCache;
    private ArrayList<ChartAttribute> ampCache;
    private ArrayList<ChartAttribute> averagePriceSeries;
    private ArrayList<ChartAttribute> bandMiddle;


    /**
     * Returns two lists, the ratio series and its smoothing, in that order. Both are empty when
     * there are no bars.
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

                // The first bar has no predecessor, so it gets 0 to keep one entry per bar.
                if(i==0){
                    dmpIndication.add(new ChartAttribute(0.0F));
                    dmnIndication.add(new ChartAttribute(0.0F));
                }else{
                    KLineBean iPreviewItem = klineBeans.get(i - 1);

                    // Direction is judged by the bar midpoint (H+L). The move size is the larger
                    // absolute change of high or low.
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

                    // When the midpoints are equal, both lists get 0 for this bar.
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

            dmpSeries = averageOfValues(dmpIndication, 10, 0, false);
            dmnSeries = averageOfValues(dmnIndication, 10, 0, false);

            // 计算 DMP - DMN
            for(int i=0;i<dmpSeries.size();i++){
                float dmpItem = dmpSeries.get(i).getValue();
                float dmnItem = dmnSeries.get(i).getValue();

                // The difference is divided by the larger of the two. For example, DMP=4 and DMN=1
                // gives 0.75, and DMP=1 and DMN=4 gives -0.75.
                if(dmpItem>dmnItem){
                    up.add(new ChartAttribute((dmpItem-dmnItem)/dmpItem));
                }else if(dmpItem==dmnItem){
                    AppUtils.addKlineItem(0.0F,up);
                }else{
                    up.add(new ChartAttribute((dmpItem-dmnItem)/dmnItem));
                }
            }

            dw = smooth(up,period,1);

        }

        returnValue.add(up);
        returnValue.add(dw);

        return returnValue;

    }

    private ArrayList<ChartAttribute> typicalPrices(int period,boolean changed){
        // period==2 takes the incremental path and only recomputes the last bar. It returns the
        // cache list itself, so callers share it.
        if(period==2&&ckCache!=null&&klineBeans.size()>1){
            KLineBean fc = (KLineBean) AppUtils.getFromEnd(klineBeans,1);
            // For example, H=12, L=9, C=6 gives 9.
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

        // A full rebuild replaces the cache that later incremental calls update.
        ckCache = returnValue;

        return returnValue;

    }
}
