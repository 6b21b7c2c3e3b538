package app.core.base.connection.trade;

/**
 * 股票交易连接的共享状态
 */
public class StockConnection {
    /**
     * 当前登录的股票资金账号
     */
    public static String accountId = "";
    /**
     * 豁免通知本次登录是否已弹出过
     */
    public static boolean exemptionNoticeShown = false;
}
