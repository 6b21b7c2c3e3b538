package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.CustomButtonWithGIF;

/**
 * 下载价格预警执行中时停用同一文件的其他按钮，结束后再启用
 */
class DownloadWarningBtnChangeStateListener implements CustomButtonWithGIF.ButtonStateListener {
    final DorrazoCloudStorageActivity activity;

    DownloadWarningBtnChangeStateListener(DorrazoCloudStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean checked) {
        activity.uploadWarningBtn.setButtonEnabled(!checked);
    }
}
