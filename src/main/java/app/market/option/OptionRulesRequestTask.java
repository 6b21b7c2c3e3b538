/*
 * Timer task that sends one request for the option contract classification table once
 * MabiaoManager reports ready. Until then each run returns without doing anything and the timer
 * keeps firing it. The ready run builds one OptionMarketBean per configured market id, sends them
 * in a single OptionMarketReqBean over the handler's optionSocket, and then cancels itself.
 */
package app.market.option;

import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.OptionMarketConfig;
import com.dorrazo.advanced.communication.market.request.OptionMarketBean;
import com.dorrazo.advanced.communication.market.request.OptionMarketReqBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.TimerTask;

/**
 * 定时任务：码表管理就绪后请求期权合约分类码表，请求后取消
 */
class OptionRulesRequestTask extends TimerTask {
    final MarketRequestHandler handler;

    OptionRulesRequestTask(MarketRequestHandler marketRequestHandler) {
        handler = marketRequestHandler;
    }

    @Override
    public void run() {
        if (MabiaoManager.isReady()) {
            try {
                // The manager's static saving flag is set before the request is built, whether or
                // not the send succeeds.
                OptionMaBiaoManager.saving = true;
                ArrayList<OptionMarketBean> markets = new ArrayList();
                // The market id list is loaded from the handler's context only when it is null or
                // empty. Otherwise the cached list is reused.
                if (OptionMarketConfig.optionMarkets == null || OptionMarketConfig.optionMarkets.size() == 0) {
                    OptionMarketConfig.getInstance().loadOptionMarkets(handler.context, false);
                }
                for (String id : OptionMarketConfig.optionMarkets) {
                    OptionMarketBean bean = new OptionMarketBean();
                    // Each configured id is a decimal string parsed into the bean's int market id.
                    bean.setMarketId(Integer.valueOf(id).intValue());
                    markets.add(bean);
                }
                OptionMarketReqBean optionMarketReqBean = new OptionMarketReqBean(MarketPacketEncoder.nextSequence(), markets);
                if (handler.optionSocket != null) {
                    handler.optionSocket.sendRequest(optionMarketReqBean);
                } else {
                    AppLogger.enqueueLog("Exception", "Other", "方法requestOptionRules()异常，optionSocket为null");
                }
            } catch (IOException e) {
                AppLogger.logException("申请期权合约分类码表报错：", e, false);
            }
            // Cancels after a single attempt, even when the socket was null or the send threw
            // IOException, so there is no retry.
            cancel();
        }
    }
}
