package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.CustomButtonWithGIF;

/**
 * 从电脑端拉取自选合约按钮：执行中点击为取消（之后的应答不再处理），否则先确认再执行
 */
class LoadFromPcListener implements CustomButtonWithGIF.ButtonClickListener {
    final DorrazoCloudStorageActivity activity;

    LoadFromPcListener(DorrazoCloudStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean checked) {
        if (checked) {
            activity.loadFormPcBtn.setChecked(false);
            return;
        }
        activity.showQuerenDiag(3);
    }
}
