package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.CustomButtonWithGIF;

/**
 * 从云端下载价格预警按钮：执行中点击为取消（之后的应答不再处理），否则先确认再执行
 */
class DownloadWarningBtnListener implements CustomButtonWithGIF.ButtonClickListener {
    final DorrazoCloudStorageActivity activity;

    DownloadWarningBtnListener(DorrazoCloudStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean checked) {
        if (checked) {
            activity.loadWarningBtn.setChecked(false);
            return;
        }
        activity.showQuerenWarningDiag(2);
    }
}
