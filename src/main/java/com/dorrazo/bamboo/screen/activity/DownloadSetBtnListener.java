package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.CustomButtonWithGIF;

/**
 * 从云端下载系统设置按钮：执行中点击为取消（之后的应答不再处理），否则先确认再执行
 */
class DownloadSetBtnListener implements CustomButtonWithGIF.ButtonClickListener {
    final DorrazoCloudStorageActivity activity;

    DownloadSetBtnListener(DorrazoCloudStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean checked) {
        if (checked) {
            activity.loadSetBtn.setChecked(false);
            return;
        }
        activity.showQuerenSetDiag(2);
    }
}
