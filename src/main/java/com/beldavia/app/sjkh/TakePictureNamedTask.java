package com.beldavia.app.sjkh;

import app.common.log.AppLogger;

/**
 * 拍照并上传（带图片种类）：弹出照片来源选择框
 */
class TakePictureNamedTask implements Runnable {
    final SjkhMainActivity.JsBridgeListener listener;
    final String pictureType;

    TakePictureNamedTask(SjkhMainActivity.JsBridgeListener listener, String pictureType) {
        this.listener = listener;
        this.pictureType = pictureType;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void run() {
        AppLogger.log("SjkhMainActivity 拍照上传：" + pictureType);
        listener.activity.showDialog(12);
    }
}
