/*
 * Runs the update-file download as a ParallelTask and reports the outcome to a Handler. what=1
 * means the download threw, 2 means it finished but parsing the saved file failed, and 3 means
 * both succeeded. onPostExecute parses the file again before choosing the code.
 */
package com.dorrazo.bamboo.ztest.update;

import android.os.Handler;
import android.os.Message;

import app.common.log.AppLogger;
import app.update.UpdateManager;

import com.dorrazo.advanced.common.utils.ParallelTask;

/**
 * 异步获取下载升级文件任务
 */
public class UpdateDownloadTask extends ParallelTask {
    private Handler handler;

    public UpdateDownloadTask(Handler handle) {
        this.handler = handle;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        // The first argument serves only as a label in the failure log.
        String[] params = (String[]) objects;
        try {
            // Posts update event 27 before the fetch. The 5000 is the connect timeout passed to
            // HttpConnector. Only an exception yields false, because the boolean from
            // fetchUpdateFile is not consulted.
            UpdateManager.postUpdateEvent(27);
            TestUpdateManager.fetchUpdateFile(5000);
            return true;
        } catch (Exception e) {
            AppLogger.logException(params[0] + "-下载升级文件出错:", e, false);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Object object) {
        boolean result = (Boolean) object;
        Message message = new Message();
        if (!result) {
            message.what = 1;
        } else {
            try {
                TestUpdateManager.parseUpdateConfig();
                message.what = 3;
            } catch (Exception e) {
                message.what = 2;
            }
        }
        handler.sendMessage(message);
    }
}
