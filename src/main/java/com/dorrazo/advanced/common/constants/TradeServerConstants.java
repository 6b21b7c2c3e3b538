/*
 * Static, mostly non-final settings for the trade and condition servers: a shared string map, key
 * names for locally stored lists, notice texts about designated registration, the default server
 * address and port, and a version number.
 */
package com.dorrazo.advanced.common.constants;

import java.util.HashMap;

public class TradeServerConstants {
    public static HashMap<String, String> cache = new HashMap();
    // The condition server in use: its group, address and port. Null ip until one is chosen.
    public static int currentGroupId;
    public static String currentIp;
    public static int currentPort;
    public static String condiListKey = "localCondiList";
    public static String registerDesignate = "登记指定";
    public static String registerDesignateNotice = "登记指定是指投资者把开户券商登记并指定为自己买卖沪市股票的证券交易委托人，通过该券商在交易所的“交易单元”来参与沪市股票交易。";
    public static String serverIp = "203.0.113.10";
    public static int serverPort = 18400;
    public static String stopLoseListKey = "localStopLoseList";
    public static String unregisteredNotice = "未进行登记指定的账户，交易所不允许交易。";
    public static int version = 2;
    /**
     * Each entry sits between pipe characters, so one value can be matched whole by searching for
     * it with a pipe on each side.
     */
    public static String validYears = "|2016|2017|2018|997|";
}
