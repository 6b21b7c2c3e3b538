package com.beldavia.app.sjkh;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.beldavia.app.sjkh.util.ToastUtil;

/**
 * 开户界面的主线程消息：404 为页面加载失败
 */
class PostHandler extends Handler {
    final SjkhMainActivity activity;

    PostHandler(SjkhMainActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 404) {
            activity.closeSplash();
            ToastUtil.showToast(activity, "无法连接开户服务器：" + msg.obj, Toast.LENGTH_LONG);
        }
    }
}
