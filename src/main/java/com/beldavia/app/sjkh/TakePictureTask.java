package com.beldavia.app.sjkh;

import app.common.log.AppLogger;

/**
 * 拍照：弹出照片来源选择框
 */
class TakePictureTask implements Runnable {
    final SjkhMainActivity.JsBridgeListener listener;
    final String pictureType;

    TakePictureTask(SjkhMainActivity.JsBridgeListener listener, String pictureType) {
        this.listener = listener;
        this.pictureType = pictureType;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void run() {
        AppLogger.log("SjkhMainActivity 拍照：" + pictureType);
        listener.activity.showDialog(12);
    }
}
