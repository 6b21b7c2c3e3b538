/*
 * A one-shot task that loads the ExtentedRightsConfig singleton's config from the owner's context
 * and then logs that the read finished.
 */
package app.market.option;

import app.common.log.AppLogger;
import com.dorrazo.advanced.common.utils.ParallelTask;

/**
 * 异步读取ExtendedRights文件
 */
class ExtendedRightsLoader extends ParallelTask<Void, Void, Object> {
    final OptionManager owner;
    ExtendedRightsLoader(OptionManager owner) { this.owner = owner; }

    @Override protected Object doInBackground(Void... params) {
        com.dorrazo.advanced.bambooutils.utils.ExtentedRightsConfig.getInstance().loadConfig(owner.context, false);
        // The log entry is written only after loadConfig returns normally.
        AppLogger.enqueueLog("Quote", "Other", "ExtendedRights\u6587\u4ef6\u5f02\u6b65\u8bfb\u53d6\u5b8c\u6210");
        return null;
    }
}
