/*
 * A one-shot task that fills the MarketOrderSupportCache singleton from its JSON source using the
 * owner's context, then logs a completion entry.
 */
package app.market.option;

import app.common.log.AppLogger;
import com.dorrazo.advanced.common.utils.ParallelTask;

/**
 * 异步读取MarketOrderSupport文件
 */
class MarketOrderSupportLoader extends ParallelTask<Void, Void, Object> {
    final OptionManager owner;
    MarketOrderSupportLoader(OptionManager owner) { this.owner = owner; }

    @Override protected Object doInBackground(Void... params) {
        // The owner's context is read at run time rather than captured.
        com.dorrazo.advanced.bambooutils.utils.MarketOrderSupportCache.getInstance().loadFromJson(owner.context, false);
        AppLogger.enqueueLog("Quote", "Other", "MarketOrderSupport\u6587\u4ef6\u5f02\u6b65\u8bfb\u53d6\u5b8c\u6210");
        return null;
    }
}
