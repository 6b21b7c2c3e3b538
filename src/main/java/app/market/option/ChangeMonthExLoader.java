/*
 * A one-shot task that runs ChangeMonthConfig.loadConfig with a context captured at construction,
 * then writes a completion entry to the Quote log.
 */
package app.market.option;

import android.content.Context;

import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.ChangeMonthConfig;
import com.dorrazo.advanced.common.utils.ParallelTask;

/**
 * ChangeMonthEx 换月配置加载器
 */
class ChangeMonthExLoader extends ParallelTask<Void, Void, Object> {
    final Context context;

    ChangeMonthExLoader(OptionManager owner, Context context) {
        // Only the context is kept, and the load uses this reference as fixed at construction.
        this.context = context;
    }

    @Override
    protected Object doInBackground(Void... params) {
        ChangeMonthConfig.loadConfig(context, false);
        AppLogger.enqueueLog("Quote",
                "Other", "ChangeMonthEx\u6587\u4ef6\u5f02\u6b65\u8bfb\u53d6\u5b8c\u6210");
        return null;
    }
}
