/*
 * Hosts the transaction bill analysis screen: analysis fragments stacked in R.id.container, plus a
 * Cordova MyWebView that loads the bill page in the current theme. As the CordovaInterface, the
 * activity receives the content, theme and filter CallbackContexts from web plugins, stores them
 * and passes them to the fragment tagged "report". getBillAnalysisContent streams the stored
 * report to the page as a header message followed by one message per frame. onResume pushes theme
 * changes to the fragments, the WebView and the theme callback. Sharing goes through ShareManager,
 * with a progress dialog and a timer task that shows a timeout hint.
 */
package com.dorrazo.bamboo.screen.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.TransactionsAnalysisBillUtil;
import com.dorrazo.bamboo.news.share.ShareCallback;
import com.dorrazo.bamboo.news.share.ShareManager;
import com.dorrazo.bamboo.screen.common.MyWebView;
import com.dorrazo.bamboo.screen.fragment.transactionsanalysis.BaseFragment;
import com.dorrazo.bamboo.screen.fragment.transactionsanalysis.BillAnalysisFeedbackFragment;
import com.dorrazo.bamboo.screen.fragment.transactionsanalysis.FunctionInfo;
import com.dorrazo.bamboo.screen.fragment.transactionsanalysis.TransactionsAnalysisHistoryReportFragment;
import com.dorrazo.bamboo.screen.fragment.transactionsanalysis.TransactionsAnalysisReportFragment;
import com.dorrazo.bamboo.screen.fragment.transactionsanalysis.TransactionsAnalysisSelectDateFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.common.log.AppLogger;
import c.h.c.d.theme.anim.StatusBarTheme;
import c.h.c.c.bridge.ShareBridge;
import app.dialog.ProgressDialog2;
import app.draw.util.common.AppUtils;
import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionsAnalysisActivity extends BaseActivity implements
        CordovaInterface, BaseFragment.FragmentListener, ShareCallback,ShareBridge {

    /**
     * Set by onSelectedFragment. It gets the first chance at back presses, and the fragment
     * transactions in onFragmentInteraction hide it.
     */
    private BaseFragment currentFragment;
    /**
     * Kept content callback from the page, stored by setCallbackContextContent.
     * getBillAnalysisContent returns false while it is null.
     */
    CallbackContext callbackContextContent;
    /**
     * Kept theme callback. changeTheme sends only when this is non-null.
     */
    CallbackContext callbackThemeContent;
    /**
     * Reused for every message that getBillAnalysisContent sends, and cleared once the stream has
     * finished.
     */
    PluginResult pluginResultBillContent;

    private final String ACTIVITY_FLAG = "TransactionsAnalysisActivity";

    public MyWebView webView;
    /**
     * MyWebViewClient sets this true in onPageFinished and false in onPageStarted.
     */
    public boolean hasPageFinished;
    /**
     * Set true when a load error is reported, and reset when the next page starts. needReLoadUrl
     * needs this and hasPageFinished both true.
     */
    public boolean receiveError;

    private final String URL = "https://m-bill.example";

    /**
     * Keyed by filter action, so registering the same action again replaces the earlier callback.
     */
    HashMap<String, CallbackContext> callBackMap = new HashMap<>();
    //分享相关
    private ProgressDialog2 pDialog = null;
    /**
     * True while the share progress dialog is showing; cancelProgressDialog clears it.
     */
    boolean isShare = false;
    //补充插入jsfile文件
    public String[] addJsFile = {"cordova.js", "cordova_plugins.js", "billanalysiscontentwebplugin.js"};
    public String[] addJsFilePath = {"www/", "www/bill/", "www/plugins/cordova-plugin-billanalysiscontentwebplugin/"};

    /**
     * Cached pool with no size limit, handed to Cordova through getThreadPool.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    /**
     * A theme pref of 1 (also the default) maps to "black" and any other value to "white". For
     * example, a pref of 2 gives {"color":"white"}, the same mapping that initWebView and
     * webViewLoadUrl use.
     */
    private JSONObject getCurrentTheme(){
        Boolean isWhite = !String.valueOf(ThemePrefs.getInt(
                "theme", 1)).equals("1");
        JSONObject object = new JSONObject();
        try {
            if (isWhite) {
                object.put("color", "white");
            } else {
                object.put("color", "black");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Calls the theme refresh method of each known analysis fragment type that is currently
     * attached. Fragments of any other type are left as they are.
     */
    private void resetFragmentManager() { //浅色模式切换后刷新Fragment
        FragmentManager fm = getSupportFragmentManager();
        ArrayList<Fragment> fragments = (ArrayList<Fragment>) fm.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof TransactionsAnalysisReportFragment) {
                ((TransactionsAnalysisReportFragment) fragment).applyTheme();
            } else if (fragment instanceof TransactionsAnalysisSelectDateFragment) {
                ((TransactionsAnalysisSelectDateFragment) fragment).refreshTheme();
            } else if (fragment instanceof TransactionsAnalysisHistoryReportFragment) {
                ((TransactionsAnalysisHistoryReportFragment) fragment).applyTheme();
            } else if (fragment instanceof BillAnalysisFeedbackFragment) {
                ((BillAnalysisFeedbackFragment) fragment).applyTheme();
            }
        }
    }

    /**
     * Clears the share flag, cancels any pending timeout task and closes the dialog if it is
     * showing. share and showProgressDialog call this first, so no earlier dialog or timer
     * survives into a new attempt.
     */
    public void cancelProgressDialog() {
        isShare = false;
        stopShareRequestTimeOutTask();
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.cancel();
        }
    }

    public void changeTheme() {
        if(callbackThemeContent!=null){
            PluginResult pluginResultBillTheme = new PluginResult(PluginResult.Status.OK, getCurrentTheme());
            // Keeping the callback lets later theme changes reach the page over the same JS
            // callback.
            pluginResultBillTheme.setKeepCallback(true);
            callbackThemeContent.sendPluginResult(pluginResultBillTheme);
        }
    }

    /**
     * Returns false without sending anything when there is no content callback or no report.
     * Otherwise it takes the frame array from CONTENT, stores its size as TOTLE_FRAM, empties
     * CONTENT, sends the report as a header, then sends each frame with CURRENT_FRAM and
     * TOTLE_FRAM added. With 3 frames, the page gets the header and then frames numbered 1, 2 and
     * 3, each with TOTLE_FRAM 3. Any exception makes it return false.
     */
    public boolean getBillAnalysisContent(TransactionsAnalysisReportFragment.BillAnalysisTask analysisTask) {
    	if (null == callbackContextContent|| TransactionsAnalysisBillUtil.getInstance(this).hasNoReport()) {
    		 return false;
        }
        try {

            // The return value is used as the frame array. When it is null, totalFam stays 0 and
            // only the header message is sent.
            JSONArray array = (JSONArray) TransactionsAnalysisBillUtil.getInstance(this).setReportField(1, "CONTENT", null);
            int totalFam = 0;
            if (array != null) {
            	totalFam = array.size();
                TransactionsAnalysisBillUtil.getInstance(this).setReportField(2, "TOTLE_FRAM", totalFam);
            }
            JSONArray ja = new JSONArray();
            // CONTENT is replaced by an empty array before the header string is read, so the
            // frames go out only in the loop below.
            TransactionsAnalysisBillUtil.getInstance(this).setReportField(2, "CONTENT", ja);

            String jsonStringNoData = (String) TransactionsAnalysisBillUtil.getInstance(this).getReportField(0, null);
            pluginResultBillContent = new PluginResult(PluginResult.Status.OK, jsonStringNoData);
            // Keeping the callback lets the frame messages that follow use the same JS callback.
            pluginResultBillContent.setKeepCallback(true);
            callbackContextContent.sendPluginResult(pluginResultBillContent);
            for (int i = 0; i < totalFam; i++) {

                //如果当前用户已经点击返回   中断分桢传递
                if (analysisTask != null) {
                    // Checked before each frame. Breaking out skips the remaining frames, but the
                    // cleanup below still runs and the method returns true.
                    if (analysisTask.isCancelled()) {
                        AppLogger.log("Trade", "Analysis", "TransactionsAnalysisActivity传递内容，用户中断传递");
                        break;
                    }
                }
                com.alibaba.fastjson.JSONObject json = array.getJSONObject(i);
                // The frame number is 1-based, so the last frame carries CURRENT_FRAM equal to
                // TOTLE_FRAM.
                json.put("CURRENT_FRAM", i + 1);
                json.put("TOTLE_FRAM", totalFam);
                // DisableCircularReferenceDetect makes fastjson write repeated objects out in full
                // rather than as $ref markers.
                jsonStringNoData = JSON
                        .toJSONString(
                                json,
                                SerializerFeature.DisableCircularReferenceDetect);
                pluginResultBillContent = new PluginResult(PluginResult.Status.OK, jsonStringNoData);
                pluginResultBillContent.setKeepCallback(true);
                callbackContextContent.sendPluginResult(pluginResultBillContent);
            }
            TransactionsAnalysisBillUtil.getInstance(this).setReportField(0,null,null);
            AppLogger.log("Trade", "Analysis", "TransactionsAnalysisActivity传递内容");
            pluginResultBillContent = null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Called once from onCreate, and onDestroy releases the view. It runs initCordova before the
     * user agent, theme background and settings are applied and the clients are attached, and it
     * loads the bill URL last.
     */
    public void initWebView() {
        webView = new MyWebView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setFadingEdgeLength(0);
        webView.initCordova(getActivity());
        //增加userAgent后缀
        String userAgent = AppUtils.newBuilder(webView.getSettings().getUserAgentString()).append(AppConstants.USER_AGENT_SUFFIX).toString();
        webView.getSettings().setUserAgentString(userAgent);
        // Uses the same pref test as getCurrentTheme: any value other than 1 gets
        // color_white_f6f5f3 and 1 gets color_dark_303030. onResume repeats this after a theme
        // change.
        if (ThemePrefs.getInt("theme", 1) != 1) {
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setBackgroundResource(R.color.color_white_f6f5f3);
        } else {
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setBackgroundResource(R.color.color_dark_303030);
        }
        // 支持JavaScript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // A fixed text zoom of 100 keeps the system font-size setting from scaling the page text.
        webSettings.setTextZoom(100);

        webView.setWebViewClient(new MyWebViewClient(webView.engine));
        webView.setWebChromeClient(new SystemWebChromeClient(webView.engine));

        webViewLoadUrl();

    }

    /**
     * Records load state in the activity's flags, hands tel: links to the system, and serves
     * bundled JS files from assets instead of fetching them.
     */
    public class MyWebViewClient extends SystemWebViewClient {
        public MyWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hasPageFinished = true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Both flags reset at each new load, so an error from an earlier load does not carry
            // over into needReLoadUrl.
            hasPageFinished = false;
            receiveError = false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            AppLogger.logError("加载报错：errorCode=" + errorCode + "\ndescription="
                    + description + "\nfailingUrl=" + failingUrl, null, false);
            receiveError = true;
            // Only timeout errors go to DeviceInfo2.reportLoadTimeout; all errors are logged and
            // set receiveError.
            if (errorCode == WebViewClient.ERROR_TIMEOUT) {
                DeviceInfo2.reportLoadTimeout(failingUrl);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {
            // A tel: link opens through an ACTION_VIEW intent and is not loaded in the WebView.
            // Returning false lets the WebView load every other URL itself.
            if (url != null && url.startsWith("tel:")) {
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(in);
                return true;
            }
            return false;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            try {

                // Substring match in array order, so any URL that contains "cordova.js" anywhere
                // is served from assets. If opening the asset throws, the error is logged and the
                // request falls through to super.
                for (int i = 0; i < addJsFile.length; i++) {
                    if (url.contains(addJsFile[i])) {
                        WebResourceResponse webResourceResponse = new WebResourceResponse("application/javascript", "utf-8", getBaseContext().getAssets().open(addJsFilePath[i] + addJsFile[i]));
                        return webResourceResponse;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logError("账单解析网页插入js文件异常：", e, false);
            }

            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Does the same asset matching as the String overload, but on the request's URL.
            int version = Build.VERSION.SDK_INT;
            // 对于 Lollipop 及以上版本
            if (version >= 21) {
                try {
                    for (int i = 0; i < addJsFile.length; i++) {
                        if (request.getUrl().toString().contains(addJsFile[i])) {
                            WebResourceResponse webResourceResponse = new WebResourceResponse("application/javascript", "utf-8", getBaseContext().getAssets().open(addJsFilePath[i] + addJsFile[i]));
                            return webResourceResponse;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLogger.logError("账单解析网页插入js文件异常(version>=21)：", e, false);
                }
                return super.shouldInterceptRequest(view, request);
            }

            return super.shouldInterceptRequest(view, request);
        }
    }

    /**
     * True only after a page has finished loading with an error reported during that load.
     */
    public boolean needReLoadUrl() {
        return hasPageFinished && receiveError;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returning RESULT_OK shows the openAccountWebReturn toast for 2000 ms.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            showMyCusttomToast(getResources().getString(R.string.openAccountWebReturn),2000);
        }
    }

    /**
     * The current fragment handles the back press first. If it does not consume it, one or no back
     * stack entries (the date fragment from onCreate) finishes the activity, and more entries pop
     * the top one.
     */
    @Override
    public void onBackPressed() {
        boolean isBack = false;
        if (currentFragment != null) {
            isBack = currentFragment.handleBackPressed();
        }
        if (!isBack) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            int count = fragmentManager.getBackStackEntryCount();

            if (count <= 1) {
                AppLogger.logAction("Command|TransactionsAnalysisActivity_finish");
                finishImpl();
                animationActivityGoBack();
            } else {
                AppLogger.logAction("Command|TransactionsAnalysisActivity_fragmentBackStack");
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppLogger.beginAction();
            AppLogger.logAction("Command|TransactionsAnalysisActivity_HB");
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Consuming the menu key means nothing else reacts to it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLogger.beginAction();
        AppLogger.logAction("GoPage|TransactionsAnalysisActivity");
        super.onCreate(savedInstanceState);
        // When isRestar() is true, onCreate stops right after super, before any layout, fragment
        // or WebView is set up.
        if (isRestar()) {
            return;
        }
        setContentView(R.layout.act_transactions_analysis);
        StatusBarTheme.applyStatusBarStyle(this);

        // Registers this activity as the share listener, so the result callbacks onComplete,
        // onError and onCancel arrive here.
        ShareManager.getInstance().registerSdks(this);
        ShareManager.getInstance().setListener(this);

        try {
            // 显示选择查询报告期间Fragment
            FunctionInfo functionDateInfo = AppUtils.createFunctionInfo(
                    "date", (Bundle) null);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment transactionsAnalysisFragment = BaseFragment
                    .createFragment(functionDateInfo);
            // The date fragment becomes the first back stack entry, which is why a count of 1 or
            // less finishes the activity on back.
            transaction.add(R.id.container, transactionsAnalysisFragment,
                    functionDateInfo.tag);
            transaction.addToBackStack(functionDateInfo.tag);
            transaction.commit();
        } catch (Exception e) {
            // A failure is only logged; the WebView is still initialised below.
            AppLogger.logError("显示选择报告期间界面报错", e, false);
        }

        // 初始化WebView
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Removes child views and lets Cordova tear down its web view before the reference is
            // dropped.
            webView.removeAllViews();
            webView.getCordovaWebView().handleDestroy();
            webView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When isThemeChanging is set, refreshes the fragments, the WebView background and the
        // page theme, then clears the flag so this runs once per change.
        if (isThemeChanging) {
            resetFragmentManager();
            if (ThemePrefs.getInt("theme", 1) != 1) {
                webView.setBackgroundColor(Color.TRANSPARENT);
                webView.setBackgroundResource(R.color.color_white_f6f5f3);
            } else {
                webView.setBackgroundColor(Color.TRANSPARENT);
                webView.setBackgroundResource(R.color.color_dark_303030);
            }
            changeTheme();
            isThemeChanging = false;
        }
    }

    @Override
    public void onFragmentInteraction(FunctionInfo sourceInfo,
                                      BaseFragment.FunAction action, FunctionInfo targetInfo,
                                      BaseFragment.ActionParams params) {
        // Branches on the action's ordinal value and ignores any other ordinal.
        switch (action.ordinal()) {
        // Adds the target fragment with its animations and a back stack entry, but only when no
        // added fragment already holds its tag, so repeated requests do not stack duplicates.
        case 3:
            if (targetInfo != null) {
                FragmentManager fm = getSupportFragmentManager();
                Fragment f = fm.findFragmentByTag(targetInfo.tag);
                if (f == null || !f.isAdded()) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setCustomAnimations(targetInfo.enterAnim,
                            targetInfo.exitAnim, targetInfo.popEnterAnim,
                            targetInfo.popExitAnim);
                    Fragment transactionsAnalysisFragment = BaseFragment
                            .createFragment(targetInfo);
                    transaction.add(R.id.container,
                            transactionsAnalysisFragment, targetInfo.tag);
                    // Expects currentFragment to have been set through onSelectedFragment.
                    transaction.hide(currentFragment);
                    transaction.addToBackStack(targetInfo.tag);
                    // Lets the commit go ahead even after the activity state has been saved.
                    transaction.commitAllowingStateLoss();
                }
            }
            break;
        // Adds the target fragment without checking for a duplicate tag and without a back stack
        // entry, so getBackStackEntryCount does not count it.
        case 2:
            if (targetInfo != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(targetInfo.enterAnim, targetInfo.exitAnim,
                        targetInfo.popEnterAnim, targetInfo.popExitAnim);
                Fragment transactionsAnalysisFragment = BaseFragment
                        .createFragment(targetInfo);
                transaction.add(R.id.container,
                        transactionsAnalysisFragment, targetInfo.tag);
                transaction.hide(currentFragment);
                transaction.commitAllowingStateLoss();
            }
            break;
        // Same fallback as onBackPressed: finish when at most the initial entry remains, otherwise
        // pop.
        case 1:
            int count = getSupportFragmentManager().getBackStackEntryCount();
            if (count <= 1) {
                finishImpl();
                animationActivityGoBack();
            } else {
                getSupportFragmentManager().popBackStack();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onSelectedFragment(BaseFragment current) {
        // Logs the tag of the newly selected fragment.
        currentFragment = current;
        AppUtils.appendAndLog(AppUtils.newBuilder("TransactionsAnalysisActivity_currnetSelectFragmentID = "),
                currentFragment.functionInfo.tag, "Trade", "Analysis");
    }

    @Override
    public void setThemePlugin(CallbackContext callbackContext) {
        this.callbackThemeContent = callbackContext;
    }

    @Override
    public void setCallbackContextContent(CallbackContext callbackContext) {
        // The callback is always stored. The fragment tagged "report" receives it only if that
        // fragment exists at this moment.
        this.callbackContextContent = callbackContext;
        // 将数据回调传递到对应的Fragment中
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment transactionsAnalysisReportFragment = fragmentManager.findFragmentByTag("report");
        if (transactionsAnalysisReportFragment != null) {
                ((TransactionsAnalysisReportFragment) transactionsAnalysisReportFragment).onShareRequested(callbackContext);
        }
    }

    /**
     * Builds URL + HttpConnector.buildMkey(true) + "&theme=" + black or white from the same theme
     * pref. A pref of 1 ends the URL with "&theme=black".
     */
    public void webViewLoadUrl() {
        String theme = "black";
        int th = ThemePrefs.getInt("theme", 1);
        if (th != 1) {
            theme = "white";
        }
        StringBuilder url = AppUtils.newBuilder(URL);
        url.append(HttpConnector.buildMkey(true)).append("&theme=")
                .append(theme);
        webView.loadUrl(url.toString());
    }

    /**
     * 设置回调过滤的内容
     * @param filterAction 过滤内容
     * @param callbackContext 回调
     */
    @Override
    public void setCallBackMap(String filterAction,CallbackContext callbackContext){
        // The whole map, not just the new entry, is passed on to the report fragment each time a
        // callback is registered.
        callBackMap.put(filterAction, callbackContext);
        // 将数据回调传递到对应的Fragment中
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment transactionsAnalysisReportFragment = fragmentManager.findFragmentByTag("report");
        if (transactionsAnalysisReportFragment != null) {
            ((TransactionsAnalysisReportFragment) transactionsAnalysisReportFragment).setCallbacks(callBackMap);
        }
    }

    @Override
    public Object onMessage(String id, Object data) {
        // The CordovaInterface hooks below return null or false, or do nothing. Plugins therefore
        // see no permission as granted and cannot start activities for a result through this host.
        return null;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent,
                                       int requestCode) {
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean hasPermission(String permission) {
        return false;
    }

    @Override
    public void requestPermission(CordovaPlugin plugin, int requestCode,
                                  String permission) {
    }

    @Override
    public void requestPermissions(CordovaPlugin plugin, int requestCode,
                                   String[] permissions) {

    }

    /**
     * Cancels any earlier dialog and timer, reuses a single dialog instance, attaches a new
     * ShareDismissListener and shows the dialog. It then starts the timeout task; since the timer
     * was just stopped, this always schedules a new one.
     */
    public void showProgressDialog() {
    	cancelProgressDialog();
        if (pDialog == null) {
            pDialog = new ProgressDialog2(this, "正在分享账单", true, true, true);
        }
        pDialog.setOnDismissListener(new ShareDismissListener(this));
        isShare = true;
        pDialog.show();
        startShareRequestTimeOutTask(false);
    }

	@Override
	public void onComplete(int chanel) {
		// Success and cancel results are only logged; onError also shows the message as a toast.
		AppUtils.logWithNumber("收到分享成功回调，chanel:", chanel, "Web", "Analysis");
	}

	@Override
	public void onError(int chanel, String msg) {
        showMyCusttomToast(msg, 2000);
        AppLogger.log("Web", "Analysis", "收到分享失败回调，msg:" + msg);
	}

	@Override
	public void onCancel() {
		AppLogger.log("Web", "Analysis", "收到分享取消回调");
	}

    /**
     * Closes the progress dialog first. A state of "2" shows the cancel toast, an empty url shows
     * the failure toast, and anything else shares to the channel parsed from whichChannel. A
     * missing key or a non-numeric channel throws into the catch, which also shows the failure
     * toast.
     */
    @Override
    public void share(JSONObject obj) {
        cancelProgressDialog();
        try {
            String url = obj.getString("url");
            String title = obj.getString("title");
            String summary = obj.getString("summary");
            String whichChanel = obj.getString("whichChannel");
			String state = obj.getString("state");  //2 取消
            if("2".equals(state)){
                showMyCusttomToast(getResources().getString(R.string.billShare_cancel),2000);
            }else{
                if(null == url || "".equals(url)){
                    showMyCusttomToast(getResources().getString(R.string.billShareFailure),2000);
                }else{
                    ShareManager.getInstance().shareTo(Integer.parseInt(whichChanel), title, url,
                            summary, "", this);
                }
            }
        } catch (Exception e) {
            showMyCusttomToast(getResources().getString(R.string.billShareFailure),2000);
            AppLogger.logError("交易账单分享错误。", e, false);
        }
    }

    /**
     * Holds the pending timeout task, or null when none is scheduled.
     */
    private ShareTimeoutTask shareTimeoutTipsTask = null;
    public static final int TIMEOUT_DELAY = 5000;//分享请求超时时间
    /**
     * With isReSet false, an existing pending task is left alone and no new one is added. With
     * true, it is cancelled and replaced. Tasks run on the shared AppConstants.TIMER after
     * TIMEOUT_DELAY (5000 ms).
     */
    public void startShareRequestTimeOutTask(boolean isReSet) {
        if (shareTimeoutTipsTask != null) {
            if (isReSet) {
                shareTimeoutTipsTask.cancel();
                shareTimeoutTipsTask = null;
            } else {
                return;
            }
        }
        shareTimeoutTipsTask = new ShareTimeoutTask();
        AppConstants.TIMER.schedule(shareTimeoutTipsTask, TIMEOUT_DELAY);
    }

    /**
     * Returns true only if a task was pending and has now been cancelled.
     */
    public boolean stopShareRequestTimeOutTask() {
        boolean isStoped = false;
        if (shareTimeoutTipsTask != null) {
            isStoped = true;
            shareTimeoutTipsTask.cancel();
            shareTimeoutTipsTask = null;
        }
        return isStoped;
    }

    /**
     * Runs on the timer's thread and shows the billShare_timeOutHint message for 2000 ms through
     * TradeUtils.showMinMessage. It does not close the dialog or reset isShare.
     */
    private class ShareTimeoutTask extends TimerTask {
        @Override
        public void run() {
            TradeUtils.showMinMessage(0, TransactionsAnalysisActivity.this, TransactionsAnalysisActivity.this.getString(R.string.billShare_timeOutHint), 2000, 0);
        }
    }
}
