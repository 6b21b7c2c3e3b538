/*
 * Loads the option code table off the main thread and then announces the result. doInBackground
 * prefers the database. When the database is incomplete, it falls back to the local preferences,
 * copies them into the database and deletes them. onPostExecute then receives the boolean result
 * and updates the manager's connected and localLoaded flags. It also re-requests page type "C",
 * notifies listeners with message what 0 and a "success" flag, dispatches a global-search init
 * response and posts an EventBus event.
 */
package app.market.option;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import app.common.log.AppLogger;
import app.quote.bean.BundleRequest;
import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.common.utils.ParallelTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 码表加载异步任务
 */
class CodeTableLoadTask extends ParallelTask {

    private final MabiaoManager marketBase;
    private final Context context;

    CodeTableLoadTask(MabiaoManager base, Context context) {
        this.marketBase = base;
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        boolean loaded;
        if (marketBase.isDatabaseComplete()) {
            // 直接从数据库读取
            loaded = marketBase.loadFromDatabase();
        } else {
            // 检查本地缓存是否可用
            if (!marketBase.checkLocalPrefs(context)) {
                loaded = false;
            } else {
                // 从缓存读取
                AppLogger.enqueueLog("Quote", "Mabiao", "检查到本地存在码表SP");
                // If reading the preferences fails, nothing is saved or deleted and loaded stays
                // false.
                if (marketBase.loadFromLocal()) {
                    AppLogger.enqueueLog("Quote", "Mabiao", "从SP读取数据并保存到DB");
                    marketBase.saveToDatabase();
                    marketBase.deleteLocalPrefs(context);
                    loaded = true;
                } else {
                    loaded = false;
                }
            }
        }

        // Only a successful load fills the option cache and sets the static ready flag; a failed
        // load leaves ready unchanged.
        if (loaded) {
            OptionMaBiaoManager.getInstance().loadCache();
            MabiaoManager.ready = true;
        }

        // The market-id migration runs whether or not the load succeeded.
        SetInfoManager.getInstance().migrateOptionMarketIds(1);

        return loaded;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast relies on doInBackground always returning a Boolean.
        boolean success = (Boolean) result;
        marketBase.connected = true;
        marketBase.localLoaded = success;
        marketBase.requestPageType("C", false);
        Message msg = new Message();
        msg.what = 0;
        Bundle bundle = new Bundle();
        bundle.putBoolean("success", success);
        msg.setData(bundle);
        marketBase.notifyListeners(msg);

        Intent intent = new Intent();
        intent.putExtra("responseKey", EnumClasses.OPTION_RETURN_MSG.INIT_GLOBAL_SEARCH);
        // Any exception from the dispatch is swallowed, so the EventBus post below still runs.
        try {
            OptionManager.getInstance().dispatchResponse(intent);
        } catch (Exception e) {
            // ignore
        }
        BundleRequest bundleRequest = new BundleRequest(AppConstants.mabiaoEventKey, 87);
        EventBus.getDefault().post(bundleRequest);
    }
}
