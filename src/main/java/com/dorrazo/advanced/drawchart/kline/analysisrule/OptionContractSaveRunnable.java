package com.dorrazo.advanced.drawchart.kline.analysisrule;

import java.util.Comparator;

/**
 * 黄金分割各档位的纵坐标按从小到大排序
 */
class OptionContractSaveRunnable implements Comparator<Float> {

    OptionContractSaveRunnable(GoldenRule rule) {
    }

    @Override
    public int compare(Float y1, Float y2) {
        return Float.compare(y1, y2);
    }
}
