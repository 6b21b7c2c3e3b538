package app.base.common.check.util;

import app.serverip.ServerIpSelector;

/**
 * 账号通道校验：compute 取账号在期货公司下记录的特殊代码，format 取该代码的交易通道号
 * （与 TradeUtils.isCodeOne(ServerIpSelector.getSpecialCode(账号, 公司)) 同一判断）。
 */
public class CheckUtils {

    public static String compute(String account, String companyId) {
        return ServerIpSelector.getSpecialCode(account, companyId);
    }

    public static String format(String code) {
        return ServerIpSelector.getTradeChannelId(code);
    }
}
