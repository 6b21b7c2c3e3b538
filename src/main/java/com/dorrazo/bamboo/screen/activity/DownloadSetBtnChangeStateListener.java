package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.CustomButtonWithGIF;

/**
 * 下载系统设置执行中时停用同一文件的其他按钮，结束后再启用
 */
class DownloadSetBtnChangeStateListener implements CustomButtonWithGIF.ButtonStateListener {
    final DorrazoCloudStorageActivity activity;

    DownloadSetBtnChangeStateListener(DorrazoCloudStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean checked) {
        activity.uploadSetBtn.setButtonEnabled(!checked);
    }
}
