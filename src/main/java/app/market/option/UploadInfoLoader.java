/*
 * A one-shot task that loads UploadInfoManager data with the owner's context and logs completion.
 */
package app.market.option;

import app.common.log.AppLogger;
import com.dorrazo.advanced.common.utils.ParallelTask;

/**
 * 异步读取UploadInfo文件
 */
class UploadInfoLoader extends ParallelTask<Void, Void, Object> {
    final OptionManager owner;
    UploadInfoLoader(OptionManager owner) { this.owner = owner; }

    @Override protected Object doInBackground(Void... params) {
        // Runs first so anything getInstance sets up exists before the static load; its return
        // value is not kept.
        com.dorrazo.advanced.bambooutils.utils.UploadInfoManager.getInstance();
        com.dorrazo.advanced.bambooutils.utils.UploadInfoManager.loadUploadInfo(owner.context, false);
        AppLogger.enqueueLog("Quote", "Other", "UploadInfo\u6587\u4ef6\u5f02\u6b65\u8bfb\u53d6\u5b8c\u6210");
        return null;
    }
}
