package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.CustomButtonWithGIF;

/**
 * 上传自选合约按钮：执行中点击为取消（之后的应答不再处理），否则先确认再执行
 */
class UploadBtnListener implements CustomButtonWithGIF.ButtonClickListener {
    final DorrazoCloudStorageActivity activity;

    UploadBtnListener(DorrazoCloudStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean checked) {
        if (checked) {
            activity.uploadZixuanBtn.setChecked(false);
            return;
        }
        activity.reqUpDateTimeFlag = 1;
        activity.requestUpdateTime(DorrazoCloudStorageActivity.WHICH_FILE_ZIXUAN);
    }
}
