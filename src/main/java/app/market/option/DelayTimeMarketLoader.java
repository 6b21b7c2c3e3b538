/*
 * A one-shot task that has DelayTimeMarketConfig load its config from the owner's context, then
 * logs a completion entry under the Quote and Other tags.
 */
package app.market.option;

import app.common.log.AppLogger;
import com.dorrazo.advanced.common.utils.ParallelTask;

/**
 * 异步读取DelayTimeMarket文件
 */
class DelayTimeMarketLoader extends ParallelTask<Void, Void, Object> {
    final OptionManager owner;
    DelayTimeMarketLoader(OptionManager owner) { this.owner = owner; }

    @Override protected Object doInBackground(Void... params) {
        com.dorrazo.advanced.bambooutils.utils.DelayTimeMarketConfig.getInstance().loadConfig(owner.context, false);
        AppLogger.enqueueLog("Quote", "Other", "DelayTimeMarket\u6587\u4ef6\u5f02\u6b65\u8bfb\u53d6\u5b8c\u6210");
        // Always null, so callers get no result from the task itself.
        return null;
    }
}
