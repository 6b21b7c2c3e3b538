/*
 * Fetches the upgrade configuration file in the background and reports the outcome. doInBackground
 * stores the upgrade type in UpdateManager.STATUS_NORMAL, then calls the fetch with a 5000 ms
 * argument, and posts update event 27 only on success. A false fetch or any exception counts as
 * failure.
 */
package app.update;

import android.os.Bundle;

import app.quote.bean.BundleRequest;
import app.common.log.AppLogger;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.ParallelTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 取升级配置文件后发送升级文件事件，并通知执行结果
 */
public class UpgradeFileTask extends ParallelTask {

    private int upgradeType;

    public UpgradeFileTask(int type) {
        upgradeType = type;
    }

    @Override
    protected Boolean doInBackground(Object... arg0) {
        try {
            UpdateManager.STATUS_NORMAL = upgradeType;
            if (!UpdateManager.fetchUpdateFile(5 * 1000)) {
                return false;
            }
            UpdateManager.postUpdateEvent(27);
        } catch (final Exception e) {
            // Callers must pass at least one argument, because arg0[0] forms the log prefix here.
            AppLogger.logException(arg0[0] + "-下载升级文件出错:", e, false);
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The boolean reaches subscribers as "getFileResult" in the bundle of update event 13, for
        // success and failure alike.
        Boolean result2 = (Boolean)result;
        Bundle bundle = new Bundle();
        bundle.putBoolean("getFileResult", result2);

        BundleRequest request = new BundleRequest(AppConstants.UPDATE_EVENT, 13);
        request.setBundle(bundle);
        EventBus.getDefault().post(request);
    }
}
