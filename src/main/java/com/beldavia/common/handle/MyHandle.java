/*
 * Connects a WebView page to native code: it holds the activity, root layout, WebView and server
 * URL, runs JavaScript calls on its own looper thread, and switches the root layout between a
 * loading view and the WebView. Messages -101 (page finished) and -100 (show content) together
 * decide what is shown. Message -104 installs cookies and then loads the server URL. The setters
 * must run before these messages are handled, since the handler uses the fields without null
 * checks, apart from a webView check in -103.
 */
package com.beldavia.common.handle;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.beldavia.common.utils.EncodingUtils;
import com.beldavia.common.view.LLoading;

import org.json.JSONObject;

public class MyHandle extends Handler {

    /**
     * Shared instance used by getMyHandle and by the post calls inside the JavaScript helpers.
     */
    private static MyHandle myHandle;
    private Activity activity;
    private boolean isFinish = false;
    private boolean isLoading = false;
    private RelativeLayout layout;
    private String serverUrl;
    private String channel;
    private WebView webView;

    /**
     * Lazily creates the shared handler; Handler() binds to the looper of the thread making the
     * first call, so every later message and post runs on that thread.
     */
    public static MyHandle getMyHandle() {
        if (MyHandle.myHandle == null) {
            return MyHandle.myHandle = new MyHandle();
        }
        return MyHandle.myHandle;
    }

    public MyHandle() {
    }

    /**
     * Prefixes the script with "javascript:" and loads it in the WebView from the shared handler's
     * queue; load errors are printed, not rethrown.
     */
    public void callJSFunc(final String s) {
        final StringBuffer sb = new StringBuffer();
        sb.append("javascript:").append(s);
        MyHandle.myHandle.post((Runnable) new Runnable() {
            public void run() {
                try {
                    MyHandle.this.webView.loadUrl(sb.toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Calls the named JavaScript function with the fixed first argument '81' and the JSON text,
     * e.g. s "f" and {"a":1} load javascript:f('81',{"a":1}).
     */
    public void callJsonJSFunc(final String s, final JSONObject jsonObject) {
        MyHandle.myHandle.post((Runnable) new Runnable() {
            public void run() {
                try {
                    MyHandle.this.webView.loadUrl("javascript:" + s + "('81'," + jsonObject + ")");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the script URL as a POST with an empty UTF-8 body instead of loading it.
     */
    public void callPostJSFunc(final String s) {
        final StringBuffer sb = new StringBuffer();
        sb.append("javascript:").append(s);
        MyHandle.myHandle.post((Runnable) new Runnable() {
            public void run() {
                try {
                    MyHandle.this.webView.postUrl(sb.toString(), EncodingUtils.getBytes("", "UTF-8"));
                    // This runs on the handler's looper thread, after postUrl has been issued.
                    MyHandle.this.webView.clearHistory();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public String getChannel() {
        return this.channel;
    }

    /**
     * -101 and -100 form a small state machine: isLoading means the loading view is showing, and
     * isFinish means the page has finished loading.
     */
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // If the loading view is already showing when the page finishes, -100 is queued again
            // so the WebView replaces it.
            case -101: {
                Log.d("handle", "页面加载完成");
                this.isFinish = true;
                if (this.isLoading) {
                    this.sendEmptyMessage(-100);
                    break;
                }
                break;
            }
            case -100: {
                // The layout holds only one child at a time, so each -100 clears the previous one
                // before adding.
                this.layout.removeAllViews();
                if (this.isFinish) {
                    this.layout.addView((View) this.webView);
                    this.isLoading = false;
                    break;
                }
                // The page is not ready, so a loading view sized to the full display is shown
                // until -101 arrives.
                final WindowManager windowManager = this.activity.getWindowManager();
                final int width = windowManager.getDefaultDisplay().getWidth();
                final int height = windowManager.getDefaultDisplay().getHeight();
                final LLoading view = new LLoading(this.activity, width, height);
                view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                this.layout.addView((View) view);
                this.isLoading = true;
                break;
            }
            case -103: {
                if (this.webView != null && this.webView.getUrl().contains("register")) {
                    break;
                }
                break;
            }
            // Expects a "cookies" string in the message data, and serverUrl set through
            // setWebView.
            case -104: {
                final int sdk_INT = Build.VERSION.SDK_INT;
                final CookieManager instance = CookieManager.getInstance();
                final String string = message.getData().getString("cookies");
                // The cookie is scoped to the URL without its query, e.g. "host/app?x=1" gives
                // "host/app".
                final String s = this.serverUrl.split("\\?")[0];
                final int sdk_INT2 = Build.VERSION.SDK_INT;
                instance.setAcceptThirdPartyCookies(this.webView, true);
                instance.setAcceptCookie(true);
                // Clears every stored cookie first, so only the supplied cookie string is present
                // before the page loads.
                instance.removeAllCookie();
                instance.setCookie(s, string);
                final int sdk_INT3 = Build.VERSION.SDK_INT;
                this.webView.loadUrl(this.serverUrl);
                break;
            }
        }
    }

    public void setActivity(final Activity activity) {
        this.activity = activity;
    }

    public void setChannel(final String channel) {
        this.channel = channel;
    }

    public void setLayout(final RelativeLayout layout) {
        this.layout = layout;
    }

    /**
     * Resets both flags so the load state of the new page starts from scratch.
     */
    public void setWebView(final WebView webView, final String serverUrl) {
        this.webView = webView;
        this.isFinish = false;
        this.isLoading = false;
        this.serverUrl = serverUrl;
    }
}
