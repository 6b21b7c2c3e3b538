/*
 * Hosts the cloud web page in a WebViewFragment and answers calls from the page's JavaScript
 * through Cordova PluginResult callbacks. onCreate reads launch extras into inherited fields and
 * starts a spinner. It then configures the fragment with the index URL from
 * DorraZoCloudLoginManager and a DorraZoCloudWebViewClient, and enterWeb later reports those
 * extras back to the page. gotoWebView opens another screen chosen by the page's "type" value.
 * Back presses go first to the page, then to web history, and otherwise close the activity. Every
 * result sent here sets keepCallback, so the page can get later results on the same callback id.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.DorraZoCloudLoginManager;
import com.dorrazo.bamboo.screen.fragment.WebViewFragment;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

import java.util.Iterator;

import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

@BindEventBus
public class DorraZoCloudWebViewAcitvity extends BaseDorraZoCloudLoginActivity {
    /**
     * If the page registered a callback under backID, a back press is sent there and consumed.
     * Otherwise web history is walked back, while payment pages or an empty history close the
     * activity with the back animation.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only back-key (4) presses that are not ACTION_UP (1) are handled. Everything else
        // goes to the superclass.
        if (event.getKeyCode() != 4 || event.getAction() == 1) {
            return super.dispatchKeyEvent(event);
        }
        AppLogger.logOperate("Command|DorraZoCloudWebViewAcitvity:KEYCODE_BACK");
        if (getActionCallBack(backID) != null) {
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, new JSONObject());
            pluginResult.setKeepCallback(true);
            getActionCallBack(backID).sendPluginResult(pluginResult);
            return true;
        }
        WebView webView = this.webFragment.webView;
        // A null webView also closes the activity, so the goBack below never runs on a missing
        // view.
        if (webView == null || (!webView.canGoBack() && !this.webFragment.isPaymentPage)) {
            finishImpl();
            animationActivityGoBack();
            return true;
        }
        // Reaching this point means the view has history or is a payment page, and a payment page
        // closes rather than navigating back.
        if (!this.webFragment.isPaymentPage) {
            this.webFragment.webView.goBack();
        } else {
            finishImpl();
            animationActivityGoBack();
        }
        return true;
    }

    /**
     * Sends enterType, the loginStatus extra (true when absent) and AppConstants.supportCloudIndex
     * to the page as one JSON object. If no callback is registered under the given id, nothing is
     * sent. A JSON error is logged rather than thrown.
     */
    @Override
    public void enterWeb(String backID) {
        try {
            AppLogger.enqueueLog("Web", "Cloud", "enterWeb交互：" + enterType);
            JSONObject result2JS = new JSONObject();
            result2JS.put("enterType", enterType);
            result2JS.put("personSetLogin", getIntent().getBooleanExtra("loginStatus", true));
            result2JS.put("supportCloudIndex", AppConstants.supportCloudIndex);
            if (getActionCallBack(backID) != null) {
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result2JS);
                pluginResult.setKeepCallback(true);
                getActionCallBack(backID).sendPluginResult(pluginResult);
            }
        } catch (JSONException e) {
            AppLogger.logException("enterWeb交互出错!", e, false);
        }
    }

    /**
     * Types 0 and 2 open CustomTitleWebviewActivity with the url and the type as title style, and
     * type 2 also passes a title. Type 1 opens OpenAccountActivity with optional HTTP headers, and
     * any other type starts nothing. Any exception, including a missing key such as "url", is
     * caught and logged, so no screen opens.
     */
    @Override
    public void gotoWebView(JSONObject data) {
        try {
            AppLogger.enqueueLog("Web", "Cloud", "跳转其他网页交互：" + data);
            int type = data.getInt("type");
            Intent intent = new Intent();
            if (type != 0) {
                if (type != 1) {
                    if (type == 2) {
                        intent.setClass(this, CustomTitleWebviewActivity.class);
                        intent.putExtra("IntentType", "other");
                        intent.putExtra("WEBVIEWINTENT_load_url", data.getString("url"));
                        intent.putExtra("WEBVIEWINTENT_title_style", type);
                        intent.putExtra("WEBVIEWINTENT_title_text", data.getString("title"));
                        startActivtyImpl(intent, false);
                        animationActivityGoNext();
                    }
                } else {
                    intent.setClass(this, OpenAccountActivity.class);
                    intent.putExtra("URL", data.getString("url"));
                    if (data.has("headers")) {
                        JSONObject headers = data.getJSONObject("headers");
                        // Each header key becomes a Bundle string entry read with getString; for
                        // example {"a":"1"} gives a Bundle with a mapped to "1".
                        Bundle headMap = new Bundle();
                        Iterator<?> it = headers.keys();
                        while (it.hasNext()) {
                            String key = it.next().toString();
                            headMap.putString(key, headers.getString(key));
                        }
                        intent.putExtra("httpHeaders", headMap);
                    }
                    startActivtyImpl(intent, false);
                    // The open-account screen uses the pop-up animation instead of the forward
                    // slide used for the web screens.
                    animationPopupUp();
                }
            } else {
                intent.setClass(this, CustomTitleWebviewActivity.class);
                intent.putExtra("IntentType", "other");
                intent.putExtra("WEBVIEWINTENT_load_url", data.getString("url"));
                intent.putExtra("WEBVIEWINTENT_title_style", type);
                startActivtyImpl(intent, false);
                animationActivityGoNext();
            }
        } catch (Exception e) {
            AppLogger.logException("gotoWebView交互出错!", e, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a restart the method stops right after the superclass call, skipping layout, extra
        // parsing and fragment setup.
        if (isRestar()) {
            return;
        }
        BambooTradingService.currentContext = this;
        this.relativeLayout = (RelativeLayout) AppUtils.setLayoutAndFindView(this, R.layout.act_dorrazo_cloud_webview, this, R.id.dorrazo_cloud_visibility);
        this.cycle_progress = (ImageView) this.relativeLayout.findViewById(R.id.wait_gif_view);
        // A theme value of 1, which is also the default when unset, picks the plain spinner image,
        // and any other value picks the _light variant.
        boolean isDefaultTheme = ThemePrefs.getIntValue("theme", 1) == 1;
        int res_id = isDefaultTheme ? R.drawable.ic_wait_cycle : R.drawable.ic_wait_cycle_light;
        this.operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_webview_cycle_progress);
        // The linear interpolator keeps the rotation at a constant speed.
        LinearInterpolator lin = new LinearInterpolator();
        this.operatingAnim.setInterpolator(lin);
        this.cycle_progress.setImageResource(res_id);
        this.cycle_progress.startAnimation(this.operatingAnim);
        Intent startIntent = getIntent();
        // Defaults when an extra is missing: loginFromWhere 2, webReturnType -1, userEditable
        // true. changePwdGoto keeps its earlier value unless its extra is present.
        if (startIntent != null) {
            enterType = startIntent.getStringExtra("WEBVIEWINTENT_enter_type");
            loginFromWhere = startIntent.getIntExtra("login_from_where", 2);
            webReturnType = startIntent.getIntExtra("backType", -1);
            userEditable = startIntent.getBooleanExtra("editable", true);
            if (startIntent.hasExtra("changePwdGoto")) {
                changePwdGoto = startIntent.getStringExtra("changePwdGoto");
            }
        }
        prepareNoteData();
        // The fragment is found in the layout set above, so this must follow setLayoutAndFindView.
        // Its webView must already exist, because the client below is built from its engine.
        this.webFragment = (WebViewFragment) getFragmentManager().findFragmentById(R.id.dorrazo_cloud_webview);
        // Fragment settings: trading channel and wait window off, title style 0, web setting 9 and
        // the cloud index URL, all applied together by initFromBundle.
        Bundle map = AppUtils.newBundleWithBooleans("intent_webview_trading_channel", false, "intent_webview_wait_window", false);
        map.putInt("intent_webview_title_style", 0);
        map.putInt("intent_webview_web_setting", 9);
        map.putString("intent_webview_load_url", new DorraZoCloudLoginManager().getIndexUrl());
        map.putSerializable("intent_webview_webview_client", new DorraZoCloudWebViewClient(this, this.webFragment.webView.engine));
        this.webFragment.initFromBundle(map);
    }
}
