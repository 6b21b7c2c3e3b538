package app.trade.login;

/**
 * 交易连接最近一次关闭的原因，关闭连接时广播给界面
 */
class TradeConnectStatus {
    static String connectState = "";
}
