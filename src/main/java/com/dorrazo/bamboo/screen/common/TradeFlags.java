/*
 * Holds public static switches read and written across the app; enabled starts false.
 */
package com.dorrazo.bamboo.screen.common;

public class TradeFlags {
    public static boolean enabled = false;

    /** 行情推送到达时按新价刷新持仓浮动盈亏与资金显示 */
    public static boolean quoteRefreshEnabled = true;
}
