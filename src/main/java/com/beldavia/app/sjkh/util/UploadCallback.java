package com.beldavia.app.sjkh.util;

import com.beldavia.app.sjkh.SjkhMainActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 图片上传结果：隐藏等待框，把识别结果（失败时为 -1）回传页面事件 eventId
 */
class UploadCallback implements Callback {
    final FileUploader uploader;
    final String eventId;

    UploadCallback(FileUploader uploader, String eventId) {
        this.uploader = uploader;
        this.eventId = eventId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        uploader.uploadState = 0;
        SjkhMainActivity activity = (SjkhMainActivity) uploader.context;
        activity.hideProgress();
        activity.evaluateScript(eventId + "('-1','')");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        uploader.uploadState = 0;
        SjkhMainActivity activity = (SjkhMainActivity) uploader.context;
        activity.hideProgress();
        String body = response.body().string().replace("\\", "\\\\").replace("'", "\\'");
        activity.evaluateScript(eventId + "('" + (response.isSuccessful() ? "0" : "-1") + "','" + body + "')");
    }
}
