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
     * 交易页是否显示 / 被隐藏
     */
    public static boolean tradeShown;
    public static boolean tradeHidden;
}
