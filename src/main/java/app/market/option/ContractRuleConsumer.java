/*
 * Drains option contract code-table boxes from the handler's contractQueue on a pool thread. Each
 * box has its codes sorted, goes to OptionMaBiaoManager, and decrements its rule key's expected
 * count in contractCountMap. When a key's count reaches zero, the key leaves the static
 * pendingRequests set. When that set is empty, the consumer notifies QuoteConnectionMonitor once
 * per activation. If OptionMaBiaoManager.retryLimit equals the box's session id, it also posts the
 * completion events and clears isStopped. The handler's queue, count map and flags are therefore
 * shared with whoever fills them and must be set before boxes arrive.
 */
package app.market.option;

import android.os.Bundle;

import app.common.log.AppLogger;
import app.connect.handler.QuoteConnectionMonitor;
import app.quote.bean.BundleRequest;
import app.quote.bean.SimpleRequest;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.response.OptionContractResBeanBox;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * 从队列中取出合约码表并处理
 */
class ContractRuleConsumer implements Runnable {

    final MarketRequestHandler handler;

    ContractRuleConsumer(MarketRequestHandler marketRequestHandler) {
        handler = marketRequestHandler;
    }

    @Override
    public void run() {
        // Loops while isStopped is set or boxes remain; an empty queue is waited on a second at a
        // time, so a handler stopped mid-load (stop clears isStopped) ends its consumer and frees
        // the pool thread.
        while (handler.isStopped || !handler.contractQueue.isEmpty()) {
            try {
                // Waits at most one second, so a null return only means the queue stayed empty and
                // the loop condition is checked again.
                OptionContractResBeanBox re = (OptionContractResBeanBox) handler.contractQueue.poll(1, TimeUnit.SECONDS);
                if (re == null) {
                    continue;
                }
                OptionRuleBean rule = re.getRule();
                ArrayList codes = (ArrayList) re.getCodes();
                // Sorts the codes in natural order in place and stores the list back before the
                // manager sees the box, so the elements must be mutually comparable.
                Collections.sort(codes);
                re.setCodes(codes);
                OptionMaBiaoManager.getInstance().onMaBiaoReceived(re);
                String key = rule.getKey();
                String[] strRe = TradeUtils.getContractInfo(
                        rule.getMarketID(), rule.getNameID());
                // Gives a three-element fallback so that strRe[2], used only in the log line
                // below, can always be indexed.
                if (strRe == null || strRe.length < 3) {
                    strRe = new String[]{"", "", ""};
                }
                // Boxes whose key has no entry change no count. An entry of 3 needs three boxes
                // with that key before the completion path runs.
                if (handler.contractCountMap.containsKey(key)) {
                    int count = ((Integer) handler.contractCountMap
                            .get(key)).intValue();
                    count = count - 1;
                    handler.contractCountMap.put(key, Integer.valueOf(count));
                    if (count == 0) {
                        if (OptionMaBiaoManager.pendingRequests.size() > 0) {
                            String strErrorMssae = "当前返回的是哪个标的物的合约码表：";
                            strErrorMssae = strErrorMssae + strRe[2];
                            AppLogger.enqueueLog("Quote", "Other", strErrorMssae);
                            OptionMaBiaoManager.pendingRequests.remove(rule.getKey());
                            if (OptionMaBiaoManager.pendingRequests.size() == 0) {
                                // isActive is cleared right after the notification, so the monitor
                                // hears about login success only once until something sets it
                                // again.
                                if (handler.isActive) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("messgefrom", 1);
                                    QuoteConnectionMonitor.onNetworkStatusChanged(
                                            1, 1, bundle);
                                    QuoteConnectionMonitor.onBackgroundChanged(false);
                                    handler.isActive = false;
                                    AppLogger.enqueueLog("Quote", "Mabiao",
                                            "期权行情登录成功，所有需要码表信息的标的物都全部返回。");
                                }
                                // Compares the manager's static retryLimit with the session id in
                                // the box's sub-frame head. Only a match posts event 49 with
                                // formReceiverOver, then event 103.
                                if (OptionMaBiaoManager.retryLimit == re.getSubFrameHead().getSessionId()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("formReceiverOver", true);
                                    SimpleRequest request = new SimpleRequest(
                                            AppConstants.QUOTE_EVENT_TAG, 49);
                                    request.setBundle(bundle);
                                    EventBus.getDefault().post(request);
                                    BundleRequest req = new BundleRequest(
                                            AppConstants.MARKET_EVENT_TAG, 103);
                                    EventBus.getDefault().post(req);
                                    // With isStopped false, the loop ends as soon as the queue is
                                    // empty.
                                    handler.isStopped = false;
                                }
                            }
                        }
                        // The key is dropped at zero, so a later box with the same key is ignored
                        // unless a new count is put for it.
                        handler.contractCountMap.remove(key);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interruption also clears isStopped, so the consumer finishes the remaining
                // boxes and then exits.
                handler.isStopped = false;
            }
        }
    }
}
