/*
 * Only sets TradeSessionHandler's static netBrokenEnabled flag to true; the constructor argument
 * is not stored.
 */
package app.trade.login;

import java.util.TimerTask;

class NetBrokenEnableTask extends TimerTask {
    NetBrokenEnableTask(LoginHandler loginHandler) {
        super();
    }

    @Override
    public void run() {
        // 交易断网开关
        TradeSessionHandler.netBrokenEnabled = true;
    }
}
