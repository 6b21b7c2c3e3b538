package app.common.stats;

import app.trade.util.TradeConditionSync;

/**
 * 功能使用次数统计，同 TradeConditionSync。
 */
public class UsageStats extends TradeConditionSync {
}
