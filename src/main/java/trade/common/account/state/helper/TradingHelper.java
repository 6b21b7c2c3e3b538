package trade.common.account.state.helper;

import app.trade.login.TraderManager;

/**
 * 当前交易账号的信息，交给购买年卡的网页
 */
public class TradingHelper {

    /** 已登录的交易账号，未登录时为空串 */
    public static String getTradingInfo() {
        return TraderManager.tradeAccount;
    }
}
