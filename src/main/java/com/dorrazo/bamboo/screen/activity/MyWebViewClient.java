/*
 * Handles page events of the news WebView for NewsContentActivity. After each page finishes, it
 * fires the activity's loadBindEvent listener. Load errors go to the error log, and link
 * navigation is taken over rather than done inside the WebView.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrazo.bamboo.common.log.LogUtil;

public class MyWebViewClient extends WebViewClient {
    final NewsContentActivity activity;

    public MyWebViewClient(NewsContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.loadBindEvent.onClick(null);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtil.writeError("加载新闻内容报错：errorCode=" + errorCode + "\ndescription="
                + description + "\nfailingUrl=" + failingUrl, null, false);
    }

    /**
     * Both branches return true, so the WebView itself never navigates. tel: links go to the
     * system handler. Any other URL, null included, opens in OpenAccountActivity with request code
     * 1, and onActivityResult answers RESULT_OK with a toast.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, OpenAccountActivity.class);
            intent.putExtra("URL", url);
            intent.putExtra("ACTIVITY_FLAG", activity.ACTIVITY_FLAG);
            activity.startActivityForResult(intent, 1);
            activity.animationPopupUp();
        }
        return true;
    }

}
