package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.CustomDepthDialog;
import app.trade.login.TraderManager;
import c.h.c.c.bridge.DateUtils;
import c.h.c.d.theme.anim.StatusBarTheme;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.fragment.WebViewFragment;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

/**
 * 通用网页界面（开户、风险协议、隐私政策、F10、常见问题等），页面由 WebViewFragment 加载。
 * <p>
 * Intent参数：URL 网址；Title/f10Title 标题（有则用返回型标题栏，否则用浏览器标题栏）；
 * ACTIVITY_FLAG 来源界面的日志标识（signing、medSigning、rescission 无 URL 时即所开的签约页）；VIEW_FLAG 为 news 时主题跟随资讯；ScreenOrientation 为 true 时允许横屏；
 * httpHeaders 请求头；PRIVACY 为 true 时显示撤回同意入口
 * </p>
 */
public class OpenAccountActivity extends BaseActivity implements WebViewFragment.WebViewListener {

    public String ACTIVITY_FLAG = "OpenAccount";

    private WebViewFragment webFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRestar()) {
            return;
        }
        BambooTradingService.currentContext = this;
        setContentView(R.layout.act_open_account);
        StatusBarTheme.applyStatusBarStyle(this);
        Intent intent = getIntent();
        if (intent.hasExtra("ACTIVITY_FLAG")) {
            ACTIVITY_FLAG = intent.getStringExtra("ACTIVITY_FLAG");
        }
        setRequestedOrientation(intent.getBooleanExtra("ScreenOrientation", false)
                ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        String url = intent.getStringExtra("URL");
        // 签约、签约解约、解约（SigningRescissionItemClickListener、TradingLoginTimerTask 只带 ACTIVITY_FLAG）：页址同 CustomTitleWebviewActivity
        String pfPage = "signing".equals(ACTIVITY_FLAG) ? "sign" : "medSigning".equals(ACTIVITY_FLAG) ? "signmnt" : "rescission".equals(ACTIVITY_FLAG) ? "unwd" : null;
        if (url == null && pfPage != null) {
            url = "http://pfcs.example/mobile/account/" + pfPage + "?input="
                    + HttpConnector.urlEncode(TradeUtils.encryptAccount(TraderManager.serverAddress + "|" + DateUtils.nowDateTime()));
        }
        String title = intent.hasExtra("Title") ? intent.getStringExtra("Title") : intent.getStringExtra("f10Title");
        Bundle arg = new Bundle();
        arg.putString("intent_webview_load_url", url == null ? "" : url);
        if (title != null) {
            arg.putInt("intent_webview_title_style", 2);
            arg.putString("intent_webview_title_text", title);
        } else {
            arg.putInt("intent_webview_title_style", 1);
        }
        arg.putBoolean("intent_webview_wait_window", true);
        arg.putBoolean("intent_webview_trading_channel", true);
        arg.putBoolean("intent_webview_open_software", true);
        arg.putInt("intent_webview_web_setting", 6);
        arg.putInt("intent_webview_theme_follow", "news".equals(intent.getStringExtra("VIEW_FLAG")) ? 1 : 0);
        if (intent.hasExtra("httpHeaders")) {
            arg.putBundle("intent_webview_http_header", intent.getBundleExtra("httpHeaders"));
        }
        AppLogger.logOperate("GoPage|" + ACTIVITY_FLAG + " OpenAccountActivity：" + url);

        webFragment = (WebViewFragment) getFragmentManager().findFragmentById(R.id.open_account_webview_fragment);
        webFragment.initFromBundle(arg);

        if (intent.getBooleanExtra("PRIVACY", false)) {
            View revoke = findViewById(R.id.open_account_revoke);
            revoke.setVisibility(View.VISIBLE);
            revoke.setOnClickListener(new RevocationClickListener(this));
        }
    }

    /**
     * 撤回同意的确认框：确定后撤销协议并退出程序
     */
    public void showRevocationDialog(Context context) {
        CustomDepthDialog dialog = CustomDepthDialog.createTextDialogWithTwoButtons(context,
                getString(R.string.open_account_revoke_title), getString(R.string.open_account_revoke_msg), 1,
                getString(R.string.dialog_canle), getString(R.string.sure),
                new OpenAccountDismissCallback(this), new AgreementRevokeDialogListener(this, context));
        dialog.setOnDismissListener(new OpenAccountDismissListener2(this));
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webFragment != null && webFragment.webView != null && webFragment.webView.canGoBack()
                    && !webFragment.keepLoading && !webFragment.isPaymentPage) {
                webFragment.webView.goBack();
            } else {
                finishImpl();
                animationActivityGoBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webFragment != null) {
            webFragment.destroyWebView();
        }
    }

    @Override
    public boolean pageStartedListener(String url) {
        return true;
    }

    @Override
    public boolean pageFinishedListener(String url) {
        return true;
    }

    @Override
    public boolean receivedErrorListener(int errorCode, String description, String failingUrl) {
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoadingListener(String url) {
        return true;
    }

    @Override
    public boolean btnClickListener(int index) {
        return true;
    }
}
