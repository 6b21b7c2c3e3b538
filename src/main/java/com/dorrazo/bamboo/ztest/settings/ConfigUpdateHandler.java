/*
 * Handles the outcome of a config file request for ConfigFragment. what 0 means failure and 1
 * means success. Both cancel the progress dialog if it is showing and show a toast that names the
 * file from selectedFile.
 */
package com.dorrazo.bamboo.ztest.settings;

import android.os.Handler;
import android.os.Message;

class ConfigUpdateHandler extends Handler {
    final ConfigFragment fragment;

    ConfigUpdateHandler(ConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored, and the dialog stays up.
        switch (msg.what) {
            case 0:
                if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                    fragment.loadingDialog.cancel();
                }
                fragment.showToast("更新配置文件" + fragment.selectedFile + "失败", 2000);
                break;
            case 1:
                if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                    fragment.loadingDialog.cancel();
                }
                fragment.showToast("更新配置文件" + fragment.selectedFile + "成功", 2000);
                break;
        }
    }
}
