/*
 * A one-shot task that has BidBondRatioConfig load its JSON config using the owner's context, then
 * logs a completion entry.
 */
package app.market.option;

import app.common.log.AppLogger;
import com.dorrazo.advanced.common.utils.ParallelTask;

/**
 * 异步读取BidBondRatioEx文件
 */
class BidBondRatioExLoader extends ParallelTask<Void, Void, Object> {
    final OptionManager owner;
    BidBondRatioExLoader(OptionManager owner) { this.owner = owner; }

    @Override protected Object doInBackground(Void... params) {
        // owner.context is read when the task runs, not when it is built.
        com.dorrazo.advanced.bambooutils.utils.BidBondRatioConfig.getInstance().loadJsonConfig(owner.context, false);
        AppLogger.enqueueLog("Quote", "Other", "BidBondRatioEx\u6587\u4ef6\u5f02\u6b65\u8bfb\u53d6\u5b8c\u6210");
        return null;
    }
}
