/*
 * A one-shot task that has SeriesToTradeConManager load its series mapping from JSON with a
 * context captured at construction, then logs completion under the Quote and Other tags.
 */
package app.market.option;

import android.content.Context;

import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.SeriesToTradeConManager;
import com.dorrazo.advanced.common.utils.ParallelTask;

/**
 * SeriesToTradeCon 品种-合约映射加载器
 */
class SeriesToTradeConLoader extends ParallelTask<Void, Void, Object> {
    final Context context;

    SeriesToTradeConLoader(OptionManager owner, Context context) {
        this.context = context;
    }

    @Override
    protected Object doInBackground(Void... params) {
        SeriesToTradeConManager.getInstance().loadSeriesFromJson(context, false);
        // Reached only if loadSeriesFromJson returns normally.
        AppLogger.enqueueLog("Quote",
                "Other", "SeriesToTradeCon\u6587\u4ef6\u5f02\u6b65\u8bfb\u53d6\u5b8c\u6210");
        return null;
    }
}
