/*
 * A one-shot task that has OtherBkConfig load its codes using the owner's context, then writes a
 * completion entry to the Quote log.
 */
package app.market.option;

import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.OtherBkConfig;
import com.dorrazo.advanced.common.utils.ParallelTask;

/**
 * otherbk 配置加载器
 */
class OtherBkLoader extends ParallelTask<Void, Void, Object> {
    /**
     * Kept so that the context is taken from the owner when the task runs.
     */
    final OptionManager owner;

    OtherBkLoader(OptionManager owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Void... params) {
        OtherBkConfig.getInstance().loadOtherBkCodes(owner.context, false);
        AppLogger.enqueueLog("Quote",
                "Other", "otherbk\u6587\u4ef6\u5f02\u6b65\u8bfb\u53d6\u5b8c\u6210");
        return null;
    }
}
