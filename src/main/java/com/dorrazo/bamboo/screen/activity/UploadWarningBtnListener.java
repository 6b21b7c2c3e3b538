package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.CustomButtonWithGIF;

/**
 * 上传价格预警按钮：执行中点击为取消（之后的应答不再处理），否则先确认再执行
 */
class UploadWarningBtnListener implements CustomButtonWithGIF.ButtonClickListener {
    final DorrazoCloudStorageActivity activity;

    UploadWarningBtnListener(DorrazoCloudStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean checked) {
        if (checked) {
            activity.uploadWarningBtn.setChecked(false);
            return;
        }
        activity.reqUpDateTimeFlag = 1;
        activity.requestUpdateTime(DorrazoCloudStorageActivity.WHICH_FILE_WARNING);
    }
}
