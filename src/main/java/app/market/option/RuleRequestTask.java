/*
 * Timer task that requests one underlying's code table per run from the given rule list.
 * OptionMaBiaoManager.retryCount serves as the cursor. Runs while MabiaoManager is not ready leave
 * the cursor unchanged.
 */
package app.market.option;

import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;

import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 每次执行请求列表中下一个标的物的码表，全部请求完后取消
 */
class RuleRequestTask extends TimerTask {
    final OptionMaBiaoManager manager;
    final MarketRequestHandler handler;
    final CopyOnWriteArrayList rules;

    RuleRequestTask(OptionMaBiaoManager optionMaBiaoManager, MarketRequestHandler marketRequestHandler, CopyOnWriteArrayList copyOnWriteArrayList) {
        manager = optionMaBiaoManager;
        handler = marketRequestHandler;
        rules = copyOnWriteArrayList;
    }

    @Override
    public void run() {
        // A stopped handler's task ends: it would request the rules of the shared retryCount to nowhere.
        if (!handler.isRunning()) {
            cancel();
            return;
        }
        if (MabiaoManager.isReady()) {
            // With three rules, the ready runs request indices 0, 1 and 2. The fourth ready run
            // resets the cursor to zero, so a later task starts from the beginning, and then
            // cancels.
            if (manager.retryCount >= rules.size()) {
                manager.retryCount = 0;
                cancel();
                return;
            }
            manager.requestMaBiao(handler, (OptionRuleBean) rules.get(manager.retryCount));
            OptionMaBiaoManager optionMaBiaoManager = manager;
            // The cursor advances only after the request call returns, so the next ready run moves
            // on to the following rule.
            optionMaBiaoManager.retryCount++;
        }
    }
}
