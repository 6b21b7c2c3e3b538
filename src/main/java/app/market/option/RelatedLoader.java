/*
 * A one-shot task that has RelatedConfig load its config with a context fixed at construction,
 * then writes a completion entry to the Quote log.
 */
package app.market.option;

import android.content.Context;

import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.RelatedConfig;
import com.dorrazo.advanced.common.utils.ParallelTask;

/**
 * Related 配置加载器
 */
class RelatedLoader extends ParallelTask<Void, Void, Object> {
    final Context context;

    RelatedLoader(OptionManager owner, Context context) {
        this.context = context;
    }

    @Override
    protected Object doInBackground(Void... params) {
        RelatedConfig.getInstance().loadConfig(context, false);
        AppLogger.enqueueLog("Quote",
                "Other", "Related\u6587\u4ef6\u5f02\u6b65\u8bfb\u53d6\u5b8c\u6210");
        // Returns null in every case, so the log entry is the only sign that the load returned.
        return null;
    }
}
