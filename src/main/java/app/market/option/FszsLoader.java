/*
 * A one-shot task that loads MarketConfigManager's config with a context fixed at construction,
 * then logs completion under Quote.
 */
package app.market.option;

import android.content.Context;

import app.common.log.AppLogger;
import com.dorrazo.advanced.common.utils.ParallelTask;

/**
 * Fszs 配置加载器
 */
class FszsLoader extends ParallelTask<Void, Void, Object> {
    final Context context;

    FszsLoader(OptionManager owner, Context context) {
        this.context = context;
    }

    @Override
    protected Object doInBackground(Void... params) {
        com.dorrazo.advanced.bambooutils.utils.MarketConfigManager
                .getInstance().loadConfig(context, false);
        AppLogger.enqueueLog("Quote",
                "Other", "Fszs\u6587\u4ef6\u5f02\u6b65\u8bfb\u53d6\u5b8c\u6210");
        // No result is produced, so the log entry is the only completion signal.
        return null;
    }
}
