/*
 * Displays the risk disclaimer and records the user's acceptance. initData must run before the
 * page URL is picked, because it fills the version and URL fields from
 * AppConstants.riskAgreementJson. The web view callbacks share isReLoad and failingUrl, and
 * pageFinishedListener starts the one-time button countdown only when both say the load was the
 * first clean one. The agree click writes to ServerIpSelector.loginPrefs, clears
 * AppConstants.needRiskAgreement and starts BambooDorrazoService before finishImpl leaves the
 * screen.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.util.CountDownMessageTimer;
import com.dorrazo.bamboo.screen.fragment.WebViewFragment;
import com.dorrazo.bamboo.screen.statusbar.CustomStatusBar;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;
import app.trade.util.DateUtil;
import c.h.c.d.theme.anim.StatusBarTheme;
import app.draw.util.common.AppUtils;

/**
 * Shows the disclaimer page in a WebViewFragment. The agree button stays disabled until a
 * countdown runs after the first successful page load. Agreeing records the acceptance in
 * loginPrefs, starts the Dorrazo service and returns to the owner activity. Back exits the app.
 */
public class DisclaimerDialogActivity extends BaseActivity implements WebViewFragment.WebViewListener {
    /**
     * Created in pageFinishedListener with countDownTime*1000 ms total and a 1000 ms tick,
     * delivering its messages to timeHandler.
     */
    private CountDownMessageTimer buttonTimer;
    /* 当前活动类简称 */
    private String ACTIVITY_FLAG = "T";
    /* 确定按钮 */
    Button button;
    /*网页主体*/
    private WebViewFragment webFragment;
    /*按钮倒计时秒数*/
    int countDownTime = 5;
    /**
     * These fields are filled by initData; they stay at these defaults for every key read after
     * the first failing one.
     */
    private int thisVerNum = 0;
    private String thisVerName = "";
    private String thisUrlB = "";
    private String thisUrlW = "";
    private String thistime = "";
    /**
     * Defaults to true but is forced to false whenever initData fails, and it is logged with the
     * back-key command.
     */
    private boolean thisIsMust = true;

    /**
     * Set once a theme switch reloads the page, so that later finished loads never restart the
     * countdown.
     */
    private boolean isReLoad = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /** 开始加载 */
        AppLogger.logOperate(AppUtils.newLoggedBuilder("GoPage|").append(ACTIVITY_FLAG).toString());
        this.setUseCustomStatusBar(false);
        super.onCreate(savedInstanceState);
        // With the custom status bar enabled, the window is switched to full screen by clearing
        // the force-not-fullscreen flag first.
        if (CustomStatusBar.enabled) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.layout_diclaimer_dalog);
        StatusBarTheme.applyStatusBarStyle(this);

        initData();
        button = (Button) findViewById(R.id.button_right);
        // The button starts unclickable, showing the loading text in a dimmed color: 646363 for
        // theme 1 and bebebe for any other theme.
        button.setClickable(false);
        button.setText(R.string.header_hint_refresh_loading);
        button.setTextColor(ThemePrefs.getIntValue("theme", 1) == 1 ? this.getResources().getColor(R.color.color_dark_646363) : this.getResources().getColor(R.color.color_dark_bebebe));
        webFragment = (WebViewFragment) getFragmentManager().findFragmentById(R.id.risk_webview);
        Bundle bdl = new Bundle();
        // 是否显示加载对话框
        bdl.putBoolean("intent_webview_wait_window", true);
        // 设置是否跟随主题
        bdl.putInt("intent_webview_theme_follow", 0);
        // 自定义统一标题控制方式
        bdl.putInt("intent_webview_title_style", 0);
        // 设置WebView属性支持功能
        bdl.putInt("intent_webview_web_setting", 9);
        // 错误页面是否能点击刷新
        bdl.putBoolean("intent_webview_error_reload_text", true);

        // Theme 1, also the default when unset, loads urlBlack; any other theme value loads
        // urlWhite.
        bdl.putString("intent_webview_load_url", ThemePrefs.getIntValue("theme", 1)==1?thisUrlB:thisUrlW);
        webFragment.initFromBundle(bdl);
    }
    @Override
    public void onResume() {
        super.onResume();

        resetTheme();
    }
    @Override
    public void finish() {
        super.finish();
        CrashHandler.removeActivity(this);
    }
    @Override
    protected void onDestroy() {
        // The fragment's web view is torn down before the activity's own destroy runs.
        if(null != webFragment) webFragment.destroyWebView();
        super.onDestroy();
    }
    /**
     * 初始化数据
     */
    private void initData() {
        // Keys are read in order, so a missing "urlWhite" still leaves ver, verName and urlBlack
        // set while thisUrlW stays empty.
        try {
            thisVerNum = AppConstants.riskAgreementJson.getInt("ver");
            thisVerName = AppConstants.riskAgreementJson.getString("verName");
            thisUrlB = AppConstants.riskAgreementJson.getString("urlBlack");
            thisUrlW = AppConstants.riskAgreementJson.getString("urlWhite");
            thisIsMust = AppConstants.riskAgreementJson.getBoolean("isMustConfirm");
        } catch (Exception e) {
            AppLogger.logException("初始化免责声明数据异常", e,false);
            // On any failure, including absent JSON, confirmation is treated as not mandatory.
            thisIsMust = false;
        }
    }
    /**
     * 按钮点击事件
     */
    public void onButtonClick(View view) {
        int btnId = view.getId();
        // Only the agree button is handled; any other view id does nothing.
        switch (btnId) {
            case R.id.button_right://同意按钮

                AppLogger.enqueueLog("Other", "Other", AppUtils.newStringBuilder("用户同意免责声明:").append(AppConstants.riskAgreementJson.toString()).toString());
                try{
                    JSONObject itemObj = new JSONObject();
                    itemObj.put("agreement_Risk_Version", thisVerName);
                    itemObj.put("agreement_Risk_Version_Num", thisVerNum);
                    itemObj.put("agreement_Risk_Url_Black", thisUrlB);
                    itemObj.put("agreement_Risk_Url_White", thisUrlW);
                    itemObj.put("agreement_Risk_Must", thisIsMust);
                    itemObj.put("agreement_Risk_Success", true);
                    itemObj.put("agreement_Risk_Upload", false);
                    itemObj.put("agreement_Risk_Time", DateUtil.getNowDateTime());
                    // Acceptances accumulate: the stored string is an object whose
                    // "agreement_Risk_Json" array gains one entry per agreement, e.g. a second
                    // agreement yields a two-element array.
                    String tmpStr = ServerIpSelector.loginPrefs.getString("agreement_Risk_Json", null);
                    SharedPreferences.Editor editor = ServerIpSelector.loginPrefs.edit();
                    JSONObject outObj;
                    JSONArray riskArr ;
                    if(tmpStr != null){
                        // 将新的放入到原有的数组中
                        outObj = new JSONObject(tmpStr);
                        riskArr = outObj.getJSONArray("agreement_Risk_Json");

                        // If the stored string is not valid JSON or lacks the array, a
                        // JSONException skips everything below, so nothing is written at all.
                        riskArr.put(itemObj);
                    }else{
                        // 新建Json对象
                        outObj = new JSONObject();
                        // 新建Json数组
                        riskArr = new JSONArray();
                        // 将新构建的json对象放入数组中
                        riskArr.put(itemObj);
                        // Json数组放入Json对象
                        outObj.put("agreement_Risk_Json", riskArr);
                    }
                    // Besides the history, the latest version, name, success flag and time are
                    // stored as flat keys for direct lookup.
                    editor.putString("agreement_Risk_Json", String.valueOf(outObj));
                    editor.putInt("agreement_Risk_Version_Num", thisVerNum);
                    editor.putString("agreement_Risk_Version", thisVerName);
                    editor.putBoolean("agreement_Risk_Success", true);
                    editor.putString("agreement_Risk_Time", DateUtil.getNowDateTime());
                    // apply() writes asynchronously; the flow continues without waiting for the
                    // disk write.
                    editor.apply();
                } catch (JSONException e) {
                    AppLogger.logException("落地保存免责声明数据异常",e,false);
                }
                // Cleared even when saving failed above, so the disclaimer is not demanded again
                // this session.
                AppConstants.needRiskAgreement = false;

                Intent dorrazoService = new Intent(this, BambooDorrazoService.class);
                dorrazoService.putExtra("delayed", true);
                dorrazoService.putExtra("request", 43);
                startService(dorrazoService);

                AppLogger.enqueueLog("Other", "Other", "上传免责声明留痕信息:true");
                finishImpl();
                break;
        }
    }

    @Override
    public void finishImpl() {
        // When there is no owner intent, the activity simply finishes without starting anything.
        Intent targetIntent = this.backToOwnerClassIntent();
        if(targetIntent != null){
            targetIntent.putExtra("alphaOut", true);
            startActivity(targetIntent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回事件监听
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
            // Back exits the whole app rather than returning to the previous screen; the search
            // key is consumed and ignored.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                AppLogger.logOperate(AppUtils.newStringBuilder("Command|").append(ACTIVITY_FLAG).append("_HB_").append(thisIsMust).toString());
                BambooUtil.exitApp(this, 0);
            }
            return true;
        } else {
            // 其它按键交给默认相应
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Runs on every resume but acts only when isThemeChanging is set, reloading the page for the
     * new theme; the flag is cleared on both the normal and the exception path.
     */
    private void resetTheme(){
        try {
            if(isThemeChanging){
                // 切换页面
                Bundle bdl =  new Bundle();
                bdl.putString("intent_webview_load_url", ThemePrefs.getIntValue("theme",1)==1?thisUrlB:thisUrlW);
                webFragment.loadContent(bdl);
                isReLoad = true;
            }
            isThemeChanging = false;
        }catch (Exception e){
            AppLogger.logException("免责条款界面切换皮肤后onResume时报错", e,false);
            isThemeChanging = false;
        }
    }

    /**
     * Receives the ticks of buttonTimer.
     */
    private Handler timeHandler = new CountDownHandler(this);
    /**
     * Empty means no load error since the last reset; a non-empty value blocks the countdown from
     * starting.
     */
    private String failingUrl = "";
    @Override
    public boolean pageStartedListener(String url) {
        return true;
    }

    @Override
    public boolean pageFinishedListener(String url) {
        // Starts the countdown only for the first clean load: no theme reload yet, countDownTime
        // still at its initial 5, and no recorded error.
        if(!isReLoad && countDownTime == 5 && failingUrl.equals("")){
            AppLogger.enqueueLog("Other", "Other", "免责声明网页加载完成:" + url);
            // 开始计时
            buttonTimer = new CountDownMessageTimer(countDownTime*1000,1000,timeHandler, 12);
            buttonTimer.start();
        }
        return true;
    }

    @Override
    public boolean receivedErrorListener(int errorCode, String description, String failingUrl) {
        AppUtils.logAppendTwo(new StringBuilder().append("免责声明网页加载异常:")
                .append(errorCode)
                .append("|")
                .append(description)
                .append("|"), failingUrl, "Other", "Other");
        // Recording the failing URL makes the next pageFinishedListener call skip the countdown.
        this.failingUrl = failingUrl;
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoadingListener(String url) {
        return  true;
    }

    @Override
    public boolean btnClickListener(int buttonFlag) {
        // Flag 5 clears the recorded error, so the next finished load can start the countdown.
        if(buttonFlag == 5){
            failingUrl = "";
        }
        return true;
    }

}
