/*
 * Shows a relogin message for 3000 ms, chosen by type, then resets the session state. Type 0 uses
 * the order-report text and also posts list event 93 to the order list. Type 1 uses the
 * condition-order text and type 2 the stop-loss text. Any other type shows nothing but still
 * resets.
 */
package app.trade.login;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;

import java.util.TimerTask;

class ReloginTask extends TimerTask {
    final int type;
    final TradeSessionHandler service;

    ReloginTask(TradeSessionHandler tradeSessionHandler, int type) {
        super();
        this.service = tradeSessionHandler;
        this.type = type;
    }

    @Override
    public void run() {
        if (this.type == 0) {
            // 委托回报查询线程
            this.service.showMessage(this.service.context.getString(R.string.orderout_relogin), 3000);
            service.postListEvent(93, AppConstants.orderListKey, null, 0);
        } else if (this.type == 1) {
            // 条件单查询线程
            this.service.showMessage(this.service.context.getString(R.string.addcondiout_relogin), 3000);
        } else if (this.type == 2) {
            // 止损查询线程
            this.service.showMessage(this.service.context.getString(R.string.addstloplossout_relogin), 3000);
        }
        this.service.resetState();
    }
}
