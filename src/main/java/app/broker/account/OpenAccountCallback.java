package app.broker.account;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.beldavia.app.cfmmckh.activity.BeldaviaMainActivity;
import com.beldavia.app.cfmmckh.common.HttpCallback;
import com.beldavia.app.sjkh.SjkhMainActivity;

import java.util.Map;

/**
 * Receives the result of the URL lookup and reports it using the codes documented on
 * ResultListener.
 */
final class OpenAccountCallback implements HttpCallback {

    final Context context;

    final String brokerId;

    final String channel;

    OpenAccountCallback(Context context, String brokerId, String channel) {
        this.context = context;
        this.brokerId = brokerId;
        this.channel = channel;
    }

    @Override
    public void fail(String errorMsg) {
        report(100, errorMsg);
    }

    // The listener runs on the main thread, whose Looper it can use; the calling thread (the
    // lookup's, or the main thread itself) goes on at once.
    private static void report(int code, String message) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // 处理失败回调信息
            // 防止回调为空
            if (BrokerAccountLauncher.callback != null)
                BrokerAccountLauncher.callback.onResult(code, message);
        });
    }

    @Override
    public void success(Map<String, Object> info) {
        if (info == null) {
            report(200, "info为null");
            return;
        }
        Intent intent;
        String flag = (String) info.get("flag");
        String beldaviaUrl = (String) info.get("url");
        // Flag "4" opens SjkhMainActivity and "5" opens BeldaviaMainActivity. Any other flag,
        // including null, reports code 300.
        if ("4".equals(flag)) {
            intent = new Intent(context, SjkhMainActivity.class);
        } else if ("5".equals(flag)) {
            intent = new Intent(context, BeldaviaMainActivity.class);
        } else {
            report(300, info.toString());
            return;
        }

        // 防止回调为空
        if (BrokerAccountLauncher.callback != null)
            BrokerAccountLauncher.callback.onResult(0, info.toString());

        // These extra keys match the direct launch path, so both activities read the same names.
        intent.putExtra("brokerId", brokerId);
        intent.putExtra("beldaviaUrl", beldaviaUrl);
        intent.putExtra("channel", channel);

        context.startActivity(intent);
    }

}
