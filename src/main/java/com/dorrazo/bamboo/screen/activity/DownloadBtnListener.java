package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.CustomButtonWithGIF;

/**
 * 从云端下载自选合约按钮：执行中点击为取消（之后的应答不再处理），否则先确认再执行
 */
class DownloadBtnListener implements CustomButtonWithGIF.ButtonClickListener {
    final DorrazoCloudStorageActivity activity;

    DownloadBtnListener(DorrazoCloudStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean checked) {
        if (checked) {
            activity.loadZixuanBtn.setChecked(false);
            return;
        }
        activity.showQuerenDiag(2);
    }
}
