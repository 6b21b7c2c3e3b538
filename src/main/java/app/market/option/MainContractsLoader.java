/*
 * A one-shot task that has MainContractsStore load its contracts using a context stored at
 * construction, then writes a completion entry to the Quote log.
 */
package app.market.option;

import android.content.Context;

import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.MainContractsStore;
import com.dorrazo.advanced.common.utils.ParallelTask;

/**
 * mainContracts 主力合约配置加载器
 */
class MainContractsLoader extends ParallelTask<Void, Void, Object> {
    final Context context;

    MainContractsLoader(OptionManager owner, Context context) {
        this.context = context;
    }

    @Override
    protected Object doInBackground(Void... params) {
        MainContractsStore.getInstance().loadMainContracts(context, false);
        AppLogger.enqueueLog("Quote",
                "Other", "mainContracts\u6587\u4ef6\u5f02\u6b65\u8bfb\u53d6\u5b8c\u6210");
        // Always null, so the log entry marks completion, and it is written only if the load
        // returns normally.
        return null;
    }
}
