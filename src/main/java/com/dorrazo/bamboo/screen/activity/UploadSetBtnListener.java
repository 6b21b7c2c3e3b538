package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.CustomButtonWithGIF;

/**
 * 上传系统设置按钮：执行中点击为取消（之后的应答不再处理），否则先确认再执行
 */
class UploadSetBtnListener implements CustomButtonWithGIF.ButtonClickListener {
    final DorrazoCloudStorageActivity activity;

    UploadSetBtnListener(DorrazoCloudStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean checked) {
        if (checked) {
            activity.uploadSetBtn.setChecked(false);
            return;
        }
        activity.reqUpDateTimeFlag = 1;
        activity.requestUpdateTime(DorrazoCloudStorageActivity.WHICH_FILE_SETTING);
    }
}
