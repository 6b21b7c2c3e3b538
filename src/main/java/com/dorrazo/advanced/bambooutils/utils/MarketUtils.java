package com.dorrazo.advanced.bambooutils.utils;

/**
 * 行情相关的工具方法
 */
public class MarketUtils {
    /**
     * 设置或清除预警条件掩码中的一位，例如 (0, 2, true) 得 4
     */
    public static int updateAlarmCondType(int condType, int bit, boolean enable) {
        return TradeUtils.setBit(condType, bit, enable);
    }
}
