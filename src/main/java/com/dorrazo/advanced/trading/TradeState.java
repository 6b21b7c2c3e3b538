package com.dorrazo.advanced.trading;

/**
 * 当前交易登录的状态：登录进度、账号与期货公司，以及登录应答带回的交易类型和版本信息
 */
public class TradeState {
    /**
     * 登录进度，5 为已登录
     */
    public static int loginState;
    public static boolean loggingIn;
    public static boolean loggedIn;
    public static boolean backgroundLogin;
    public static boolean pendingRelogin;
    public static boolean pendingLogout;
    /**
     * 结算单未确认
     */
    public static boolean settlementUnconfirmed;
    public static String loginAccount = "";
    public static String accountKey = "";
    public static String clientCode = "";
    public static String brokerCode = "";
    public static String brokerName = "";
    public static String tradeType = "";
    public static String transferTradeType = "";
    public static String serverVersion = "";
    public static String interfaceVersion = "";
    public static String marketType = "";
    public static String tradingDay = "";
    /**
     * 交易通道连接状态：0 未连接，2 断开，3 已连接可发送
     */
    public static int connectStatus;
    public static boolean unlockable;
    /**
     * 连接失败时上报并记录该服务器组的失败时间
     */
    public static boolean reportSocketFail = true;
    /**
     * 交易登录统计只上报一次
     */
    public static boolean reportLogin = true;
    /**
     * 持仓最近一次更新的日期 yyyyMMdd 与时间 HHmmss，-1 为未更新
     */
    public static int holdingUpdateDate = -1;
    public static int holdingUpdateTime = -1;
}
