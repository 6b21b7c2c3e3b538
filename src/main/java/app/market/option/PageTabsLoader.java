/*
 * A one-shot task that has PageTabConfig load its page tabs with a context captured at
 * construction, then logs completion under the Quote and Other tags.
 */
package app.market.option;

import android.content.Context;

import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.PageTabConfig;
import com.dorrazo.advanced.common.utils.ParallelTask;

/**
 * pageTabs 配置加载器
 */
class PageTabsLoader extends ParallelTask<Void, Void, Object> {
    final Context context;

    PageTabsLoader(OptionManager owner, Context context) {
        this.context = context;
    }

    @Override
    protected Object doInBackground(Void... params) {
        // Uses the stored context, not whatever context the owner holds now.
        PageTabConfig.getInstance().loadPageTabs(context, false);
        AppLogger.enqueueLog("Quote",
                "Other", "pageTabs\u6587\u4ef6\u5f02\u6b65\u8bfb\u53d6\u5b8c\u6210");
        return null;
    }
}
