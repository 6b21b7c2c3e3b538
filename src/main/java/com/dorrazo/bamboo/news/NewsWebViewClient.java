/*
 * Cordova WebView client for the news pages that serves bundled plugin scripts from the APK
 * assets, catches custom app URL schemes, and reports page events back through a Callback. Each
 * page-lifecycle override first calls the Cordova superclass and then notifies the listener if one
 * was given. Special URLs are turned into Intents for the wallet or login screens and handed to
 * listener.goToNextActivity, so the host activity decides how to launch them. Some branches also
 * reset shared static login state in CloudManager, WarningManager and ServerIpSelector.
 */
package com.dorrazo.bamboo.news;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.activity.DorraZoCloudWebViewAcitvity;

import java.util.ArrayList;

import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class NewsWebViewClient extends SystemWebViewClient {
    private Context context;
    private Callback listener;
    /**
     * The name at index i is served from jsFilePaths[i] + name, so the two arrays must stay the
     * same length and order.
     */
    private String[] jsFileNames = new String[]{"cordova.js", "cordova_plugins.js", "newscontentwebplugin.js", "newsimagewebplugin.js", "newsbrowserwebplugin.js", "newsnavigatorwebplugin.js", "newsactivitybaseplugin.js", "newsactivitynewsplugin.js", "editorplugin.js"};
    private String[] jsFilePaths = new String[]{"www/", "www/news/", "www/plugins/cordova-plugin-newscontentwebplugin/", "www/plugins/cordova-plugin-newsimagewebplugin/", "www/plugins/cordova-plugin-newsbrowserwebplugin/", "www/plugins/cordova-plugin-newsnavigatorwebplugin/", "www/plugins/cordova-plugin-newsactivitybaseplugin/", "www/plugins/cordova-plugin-newsactivitynewsplugin/", "www/plugins/cordova-plugin-editorplugin/"};

    /**
     * Implemented by the hosting screen. Every call site checks for null, so a listener is
     * optional.
     */
    public interface Callback {
        void goToNextActivity(Intent intent);

        void pageFinished();

        void receivedError(WebView webView, int i, String str, String str2);

        void specialUrl(String str);
    }

    public NewsWebViewClient(SystemWebViewEngine parentEngine, Context context, Callback listener) {
        super(parentEngine);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (this.listener != null) {
            this.listener.pageFinished();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (this.listener != null) {
            this.listener.receivedError(view, errorCode, description, failingUrl);
        }
        // Every load error is logged with its code, description and failing URL, whether or not a
        // listener is set.
        AppLogger.logException("加载新闻内容报错：errorCode=" + errorCode + "\ndescription=" + description + "\nfailingUrl=" + failingUrl, null, false);
        // -8 is WebViewClient.ERROR_TIMEOUT. Only timeouts trigger a ping of the failing URL.
        if (-8 == errorCode) {
            DeviceInfo2.pingUrl(failingUrl);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any SSL error cancels the load, and the page is not shown.
        handler.cancel();
    }

    // Serves the bundled plugin scripts from the app's assets.
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        try {
            // The first name that is a substring of the URL wins, checked in array order. A URL
            // containing "cordova_plugins.js" does not also match "cordova.js".
            for (int i = 0; i < this.jsFileNames.length; i++) {
                if (url.contains(this.jsFileNames[i])) {
                    return new WebResourceResponse("application/javascript", "utf-8", this.context.getAssets().open(this.jsFilePaths[i] + this.jsFileNames[i]));
                }
            }
        } catch (Exception e) {
            // If the asset cannot be opened, the exception is logged and the request falls through
            // to the superclass, which loads it normally.
            e.printStackTrace();
            AppLogger.logException("新闻网页插入js文件异常：", e, false);
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        app.draw.util.common.AppUtils.logConcatTags("shouldOverrideUrlLoading: ", url, "Web", "News");
        // The checks run in a fixed order and each matched branch returns true, meaning the
        // WebView does not load the URL itself. Only URLs that match no branch, and null URLs,
        // return false.
        if (url != null && url.startsWith("tel:")) {
            // tel: links open the system dialer through an ACTION_VIEW intent on the stored
            // context.
            this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            return true;
        } else if (url != null && url.contains("futuresforum://portal.example")) {
            if (this.listener != null) {
                this.listener.specialUrl(url);
            }
            return true;
        } else if (url != null && url.contains("walletapp://pay?whpage=ChargeGameCoin&from=qhq")) {
            // The recharge URL is always consumed, but it opens the recharge screen only when both
            // charge flags are set, so with either flag off the tap does nothing.
            if (AppConstants.isChargeEnabled && AppConstants.isQhqEnabled) {
                Intent intent = new Intent(this.context, DorraZoCloudWebViewAcitvity.class);
                intent.putExtra("WEBVIEWINTENT_title_text", this.context.getString(R.string.wallet_bean_recharge));
                // The card number is the text after "&whid=", for example "...&from=qhq&whid=123"
                // gives "123". Without that marker, the saved cloud user is used.
                intent.putExtra("intent_cardNumber", url.contains("&whid=") ? url.split("&whid=", -1)[1] : CloudManager.getSavedUser());
                intent.putExtra("isfromqhq", true);
                intent.putExtra("WEBVIEWINTENT_enter_type", "BuyBean");
                if (this.listener != null) {
                    this.listener.goToNextActivity(intent);
                }
                AppLogger.enqueueLog("Web", "News", "期货圈→充值");
            }
            return true;
        } else if (url != null && url.equals("walletapp://pay?whpage=Login&from=ChangePassword")) {
            // In warning mode 1, the contract list is emptied and the current saved user is
            // recorded before the login state is cleared.
            if (WarningManager.getWarningMode() == 1) {
                WarningManager.contractBeans = new ArrayList<>();
                WarningManager.cloudId = CloudManager.getSavedUser();
            }
            CloudManager.clearLoginState();
            CloudManager.retryCount = -2;
            CloudManager.currentUser = CloudManager.getSavedUser();
            if (ServerIpSelector.loginPrefs != null) {
                SharedPreferences.Editor prefsEditor = ServerIpSelector.loginPrefs.edit();
                // The remembered last user is removed, so the login screen does not fill it in
                // after the password change.
                prefsEditor.remove("futuresRingLastUser");
                prefsEditor.apply();
            }
            CloudManager.retryCount = 0;
            Intent intent = new Intent(this.context, DorraZoCloudWebViewAcitvity.class);
            intent.putExtra("login_from_where", 3);
            intent.putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
            intent.putExtra("backType", 2);
            if (this.listener != null) {
                this.listener.goToNextActivity(intent);
            }
            AppLogger.enqueueLog("Web", "News", "示例云修改密码成功→登录界面");
            return true;
        } else if (url == null || !url.contains("walletapp://pay?whpage=Login&from=ForgotPassword&whid=")) {
            return false;
        } else {
            String whid = "";
            if (url.contains("&whid=")) {
                // The split uses limit -1, and index 1 takes the text between the first "&whid="
                // and any later one.
                whid = url.split("&whid=", -1)[1];
            }
            if (ServerIpSelector.loginPrefs != null) {
                // If the primary stored user is empty, whid is compared with the "_2" key as
                // stored. Otherwise it is compared with the decrypted primary value.
                // CloudManager.currentUser is set only on a match, so the login screen may be
                // prefilled with that account.
                if ("".equals(ServerIpSelector.loginPrefs.getString("futuresRingLastUser", ""))) {
                    if (!"".equals(ServerIpSelector.loginPrefs.getString("futuresRingLastUser_2", "")) && whid.equals(ServerIpSelector.loginPrefs.getString("futuresRingLastUser_2", ""))) {
                        CloudManager.currentUser = whid;
                    }
                } else if (whid.equals(TradeUtils.decryptAccountInfo(ServerIpSelector.loginPrefs.getString("futuresRingLastUser", "")))) {
                    CloudManager.currentUser = whid;
                }
            }
            Intent intent = new Intent(this.context, DorraZoCloudWebViewAcitvity.class);
            intent.putExtra("login_from_where", 3);
            intent.putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
            intent.putExtra("backType", 2);
            // Only the forgot-password path adds NEW_TASK to the intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (this.listener != null) {
                this.listener.goToNextActivity(intent);
            }
            return true;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        try {
            for (int i = 0; i < this.jsFileNames.length; i++) {
                if (request.getUrl().toString().contains(this.jsFileNames[i])) {
                    return new WebResourceResponse("application/javascript", "utf-8", this.context.getAssets().open(this.jsFilePaths[i] + this.jsFileNames[i]));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logException("新闻网页插入js文件异常(version>=21)：", e, false);
        }
        return super.shouldInterceptRequest(view, request);
    }
}
