package app.core.trade.column.lme;

/**
 * LME 持仓列表的列字段（行数据 Map 的键）
 */
public class LmeColumns {

    public static final class Hand {
        /** 可点击排序的表头：合约、账号、买卖、浮动盈亏（与 LmeOpiListActivity 的表头 id 按下标对应） */
        public static final String[] SORT_KEYS = {"Text1", "Text6", "Text2", "FloatSpread"};
    }
}
