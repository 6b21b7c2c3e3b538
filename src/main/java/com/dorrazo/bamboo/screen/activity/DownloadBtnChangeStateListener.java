package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.CustomButtonWithGIF;

/**
 * 下载自选合约执行中时停用同一文件的其他按钮，结束后再启用
 */
class DownloadBtnChangeStateListener implements CustomButtonWithGIF.ButtonStateListener {
    final DorrazoCloudStorageActivity activity;

    DownloadBtnChangeStateListener(DorrazoCloudStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean checked) {
        activity.uploadZixuanBtn.setButtonEnabled(!checked);
        activity.loadFormPcBtn.setButtonEnabled(!checked);
    }
}
