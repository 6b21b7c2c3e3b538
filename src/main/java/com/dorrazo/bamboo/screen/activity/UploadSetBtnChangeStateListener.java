package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.CustomButtonWithGIF;

/**
 * 上传系统设置执行中时停用同一文件的其他按钮，结束后再启用
 */
class UploadSetBtnChangeStateListener implements CustomButtonWithGIF.ButtonStateListener {
    final DorrazoCloudStorageActivity activity;

    UploadSetBtnChangeStateListener(DorrazoCloudStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean checked) {
        activity.loadSetBtn.setButtonEnabled(!checked);
    }
}
