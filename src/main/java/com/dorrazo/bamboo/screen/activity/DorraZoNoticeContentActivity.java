/*
 * Shows one notice in a WebViewFragment. onCreate parses the notice JSON from the "notice" extra,
 * and showNoticeContent reads a dark or light HTML template from assets, fills its NEWSCONTENT,
 * NEWSTITLE and NEWSTIME placeholders and hands the page to the fragment. initColor picks the
 * template and colours from the stored theme and must run before the content is built or the More
 * button is styled; onResume repeats these steps after a theme switch. Links tapped in the page
 * either open tel: URLs through ACTION_VIEW or launch OpenAccountActivity for result with request
 * code 1, and a successful return shows a toast. An ad statistic with type 4 is sent when the
 * notice opens and one with type 5 when its content is clicked.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.NoticeInfoBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.fragment.WebViewFragment;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Description: 公告内容界面
 */
public class DorraZoNoticeContentActivity extends BaseActivity implements CordovaInterface, WebViewFragment.WebViewListener {
    /**
     * Tag for this screen's logs, also passed to OpenAccountActivity in the ACTIVITY_FLAG extra.
     */
    String ACTIVITY_FLAG = "Z";
    private TextView titleView;
    private CustomButtonWithAnimationBg btn_title_left;
    private String title = AppUtils.getAppString(R.string.notice);
    private Intent intent;
    private WebSettings.TextSize[] TEXT_SIZE = {WebSettings.TextSize.SMALLEST, WebSettings.TextSize.SMALLER, WebSettings.TextSize.NORMAL, WebSettings.TextSize.LARGER, WebSettings.TextSize.LARGEST};
    private Button moreButton;
    /**
     * These five defaults match the dark theme and are overwritten by initColor.
     */
    private int webViewBgRes = R.color.color_dark_414141;
    /**
     * Full file URL of the template, used as the first entry of the load array in
     * showNoticeContent; htmlPathParamStr below names the same file as an AssetManager path and is
     * the one actually read.
     */
    private String htmlStr = "file:///android_asset/html/notice_model.html";
    private String htmlPathParamStr = "html/notice_model.html";
    private int btnMoreBgRes = R.drawable.selector_btn_more;
    private int btnMoreText = R.color.color_white;
    private WebViewFragment webFragment;
    private NoticeInfoBean infoJson;

    // 初始化色彩
    private void initColor() {
        // 深色界面
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            // A stored theme of 1 selects the dark template and colours; any other value selects
            // notice_model_light.html, a white background and dark More-button text.
            webViewBgRes = R.color.color_dark_414141;
            htmlStr = "file:///android_asset/html/notice_model.html";
            htmlPathParamStr = "html/notice_model.html";
            btnMoreBgRes = R.drawable.selector_btn_more;
            btnMoreText = R.color.color_white;
        } else {// 白色主题色
            webViewBgRes = R.color.color_white;
            htmlStr = "file:///android_asset/html/notice_model_light.html";
            htmlPathParamStr = "html/notice_model_light.html";
            btnMoreBgRes = R.drawable.selector_btn_round_corner_light2;
            btnMoreText = R.color.color_dark_414141;
        }
    }

    /**
     * Follows the same once-per-theme-switch pattern as the list screen, but also restyles the
     * More button with the values initColor chose, so onResume must call initColor first.
     */
    private void resetButton() {
        try {
            if (isThemeChanging) {
                //切换皮肤时重置标题栏按钮
                boolean isLightSkin = ThemePrefs.getIntValue("theme", 1) != 1;
                if (isLightSkin) {
                    btn_title_left.updateIcon(R.drawable.ic_back_light);
                    btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
                } else {
                    btn_title_left.updateIcon(R.drawable.ic_back);
                    btn_title_left.setColorRes(R.color.color_orange);
                }
                //重置更多按钮颜色
                moreButton.setBackgroundResource(btnMoreBgRes);
                moreButton.setTextColor(getResources().getColor(btnMoreText));
            }
            isThemeChanging = false;
        } catch (Exception e) {
            AppLogger.logException("青松公告栏-显示内容界面切换皮肤后onResume时报错", e, false);
            isThemeChanging = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 is the OpenAccountActivity launch from shouldOverrideUrlLoadingListener;
        // only RESULT_OK shows the toast, for 2000 ms.
        if (requestCode == 1) {
            // 回调成功
            if (resultCode == RESULT_OK) {
                showMyCusttomToast(getResources().getString(R.string.openAccountWebReturn), 2000);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        // 进程被重启时直接返回
        if (isRestar()) {
            return;
        }
        // Runs before anything below reads the template path or the More-button colours.
        initColor();
        BambooTradingService.currentContext = this;
        titleView = (TextView) AppUtils.setLayoutAndFindView(this, R.layout.act_dorrazo_notice_content, this, R.id.act_title);
        titleView.setText(title);
        btn_title_left =  (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        int padding = (int) (DeviceInfo2.displayMetrics.density * 10);
        btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, new NoticeBackClickListener2(this));
        boolean isLightSkin = ThemePrefs.getIntValue("theme", 1) != 1;
        if (isLightSkin) {
            btn_title_left.updateIcon(R.drawable.ic_back_light);
            btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
        }
        moreButton = (Button) findViewById(R.id.delAllZixuan);
        // The More button is 52 by 32 dp, for example 104 by 64 px at density 2.0, while its right
        // margin of 10 is in raw pixels because setMargins takes pixels.
        LinearLayout.LayoutParams moreLayoutParams = new LinearLayout.LayoutParams((int) (DeviceInfo2.displayMetrics.density * 52), (int) (DeviceInfo2.displayMetrics.density * 32));
        moreLayoutParams.setMargins(0, 0, 10, 0);
        moreButton.setLayoutParams(moreLayoutParams);
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setText(MyApplication.getAppContext().getResources().getString(R.string.setMore));
        moreButton.setBackgroundResource(btnMoreBgRes);
        moreButton.setTextColor(getResources().getColor(btnMoreText));
        moreButton.setOnClickListener(new NoticeContentBackClickListener(this));

        intent = getIntent();
        try {
            // A malformed extra throws JSONException, which is only printed; infoJson then stays
            // null, so no content is loaded and onResume skips reloading.
            JSONObject json = new JSONObject(intent.getStringExtra("notice"));
            infoJson = NoticeInfoBean.fromJson(json);
            showNoticeContent(infoJson);
            //打点统计打开公告
            if (infoJson != null){
                // The timestamp is the current Unix time in seconds, cast to int.
                TradeUtils.sendAdStatistic(4, infoJson.getNoticeID(),2, (int) (System.currentTimeMillis() / 1000));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy; webFragment is set only once
        // showNoticeContent has reached its end.
        if (webFragment != null) {
            webFragment.destroyWebView();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with a log as on the list screen, and the search key is swallowed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.finishActivityWithLog(AppUtils.appendAndLogDebug(new StringBuilder(), ACTIVITY_FLAG,"_HB", "Command|"),ACTIVITY_FLAG,"_HB",this);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            // 屏蔽搜索键
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }



    @Override
    public Object onMessage(String id, Object data) {
        // Any message id other than "exit" (compared case-insensitively) is ignored, and null is
        // always returned.
        if (id.equalsIgnoreCase("exit")) {
            super.finish();
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        BambooTradingService.currentContext = this;
        // After a theme switch, the template and colours are recomputed, the fragment is rethemed
        // and the notice is rebuilt with the new template, sending the open statistic again. This
        // must come before resetButton, which clears the flag.
        if (isThemeChanging) {
            initColor();
            webFragment.applyTheme(ThemePrefs.getIntValue("theme", 1));
            webFragment.updateNavButtons();
            if (infoJson != null) {
                showNoticeContent(infoJson);
                //打点统计打开公告
                TradeUtils.sendAdStatistic(4, infoJson.getNoticeID(),2, (int) (System.currentTimeMillis() / 1000));
            }
        }
        resetButton();
    }

    @Override
    public boolean shouldOverrideUrlLoadingListener(String url) {
        //电话拨号
        if (url != null && url.startsWith("tel:")) {
            // tel: URLs go to the system handler and return true without sending a statistic or
            // opening OpenAccountActivity.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
      //打点统计点击了公告内容
        TradeUtils.sendAdStatistic(5, infoJson.getNoticeID(),2, (int) (System.currentTimeMillis() / 1000));
        //跳转开户处理界面
        try {
            // Every other URL first sends the content-click statistic and is then opened in
            // OpenAccountActivity with the URL, this screen's flag and ScreenOrientation true; its
            // result comes back to onActivityResult under request code 1.
            Intent intent = new Intent(this, OpenAccountActivity.class);
            intent.putExtra("URL", url);
            intent.putExtra("ACTIVITY_FLAG", ACTIVITY_FLAG);
            intent.putExtra("ScreenOrientation", true);
            startActivityForResultImpl(intent, 1);
            animationPopupUp();
        } catch (Exception e) {
            // If launching throws, true is returned; after a successful launch the method returns
            // false.
            return true;
        }
        return false;
    }

    @Override
    public void showMyCusttomToast(String msg, int showTime) {
        TradeUtils.showMinMessage(0, this, msg,
                showTime, 0);
    }

    /**
     * Template lines are joined without separators because readLine drops line terminators, and
     * the reader is closed in finally. On an IOException the error is logged and the fragment is
     * left untouched.
     */
    protected void showNoticeContent(NoticeInfoBean infoJson) {
        StringBuffer htmlStrBuffer = new StringBuffer();
        BufferedReader br = null;
        try {
            InputStream ims = getResources().getAssets().open(htmlPathParamStr);
            br = new BufferedReader(new InputStreamReader(ims));
            String data = null;
            while ((data = br.readLine()) != null) {
                htmlStrBuffer.append(data);
            }
        } catch (IOException e) {
            AppLogger.logException("显示青松通知内容读取模板文件错误", e , true);
            return;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ignored) {
                }
            }
        }
        //获取赋值后的html
        String htmlStr = htmlStrBuffer.toString().replace("NEWSCONTENT", infoJson.getContent()).replace("NEWSTITLE", infoJson.getTheme());
        // String.replace above swaps every occurrence of each placeholder. For a notice dated
        // today, NEWSTIME becomes the localized "today" text, two spaces and getTimeText;
        // otherwise the full date-time text is used.
        String newsTime = infoJson.getDateTimeText();
        if (DeviceInfo2.isToday(newsTime)) {
            htmlStr = htmlStr.replace("NEWSTIME", getString(R.string.today) + "  " + infoJson.getTimeText());
        } else {
            htmlStr = htmlStr.replace("NEWSTIME", newsTime);
        }

        Bundle args = AppUtils.newBundleWithBooleans("intent_webview_trading_channel", false, "intent_webview_wait_window", true);
        args.putInt("intent_webview_title_style", 0);
        args.putInt("intent_webview_web_setting", 3);
        // this.htmlStr is the template's file URL, distinct from the local filled-in htmlStr; the
        // five entries line up with WebView.loadDataWithBaseURL's base URL, data, MIME type,
        // encoding and history URL.
        args.putStringArray("intent_webview_load_html", new String[]{this.htmlStr, htmlStr, "text/html", "utf-8", null});
        // The fragment is looked up from the layout on every call and kept in webFragment for
        // onResume and onDestroy.
        webFragment = (WebViewFragment) getFragmentManager().findFragmentById(R.id.noticeWebview);
        webFragment.initFromBundle(args);
    }

    /**
     * This and the next three WebViewListener callbacks take no action and return true.
     */
    @Override
    public boolean pageFinishedListener(String url) {
        return true;
    }

    @Override
    public boolean pageStartedListener(String url) {
        return true;
    }

    @Override
    public boolean btnClickListener(int id) {
        return true;
    }

    @Override
    public boolean receivedErrorListener(int errorCode, String description, String failingUrl) {
        return true;
    }



    /**
     * Both Cordova context getters return this activity.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    ////////////////////////////Cordova 通信库////////////////////////////
    @Override
    public void startActivityForResult(CordovaPlugin cordovaPlugin, Intent intent, int i) {

    }

    /**
     * This and startActivityForResult above are empty, and the permission methods below do
     * nothing, with hasPermission answering false for every permission.
     */
    @Override
    public void setActivityResultCallback(CordovaPlugin cordovaPlugin) {

    }

    @Override
    public boolean hasPermission(String s) {
        return false;
    }

    @Override
    public void requestPermissions(CordovaPlugin cordovaPlugin, int i, String[] strings) {

    }

    @Override
    public void requestPermission(CordovaPlugin cordovaPlugin, int i, String s) {

    }

    /**
     * One cached pool per activity instance, handed out by getThreadPool.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }
}
