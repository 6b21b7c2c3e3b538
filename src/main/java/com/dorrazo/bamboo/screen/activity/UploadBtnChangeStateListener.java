package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.CustomButtonWithGIF;

/**
 * 上传自选合约执行中时停用同一文件的其他按钮，结束后再启用
 */
class UploadBtnChangeStateListener implements CustomButtonWithGIF.ButtonStateListener {
    final DorrazoCloudStorageActivity activity;

    UploadBtnChangeStateListener(DorrazoCloudStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean checked) {
        activity.loadZixuanBtn.setButtonEnabled(!checked);
        activity.loadFormPcBtn.setButtonEnabled(!checked);
    }
}
