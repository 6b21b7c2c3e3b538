/*
 * Runnable that posts a BundleRequest tagged MARKET_EVENT_TAG with code 69 on the default
 * EventBus. The handler argument is not stored.
 */
package app.market.option;

import app.quote.bean.BundleRequest;
import com.dorrazo.advanced.common.constants.AppConstants;
import org.greenrobot.eventbus.EventBus;

/**
 * 发送事件码为69的行情事件
 */
class PostEventTask implements Runnable {

    PostEventTask(MarketRequestHandler marketRequestHandler) {
    }

    @Override
    public void run() {
        BundleRequest req = new BundleRequest(AppConstants.MARKET_EVENT_TAG, 69);
        EventBus.getDefault().post(req);
    }
}
