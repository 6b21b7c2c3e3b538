package com.dorrazo.advanced.bambooutils.utils;

import java.util.HashMap;

/**
 * 本地选中的主力合约，键为 "市场ID,合约ID"（TradeUtils.hasSelectedContract 查询）
 */
class CancelOrderClick {
    static HashMap<String, String> pendingOrders = new HashMap<String, String>();
}
