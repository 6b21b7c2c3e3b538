package com.dorrazo.bamboo.screen.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.BitmapUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.FilePathResolver;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.OpenAccountDownBean;
import com.dorrazo.bamboo.bizlogic.io.OpenAppFromWebview;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.common.util.AppHelper;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.common.util.OpenAccountOnLineManager;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.OpenAccountActivity;
import com.dorrazo.bamboo.screen.activity.DorraZoCloudWebViewAcitvity;
import com.dorrazo.bamboo.screen.activity.DorrazoCloudActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.MyWebView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorView;
import com.dorrazo.bamboo.trans.option.CloudIndexPermissionManager;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import app.dialog.CustomDepthDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * Fragment that owns one MyWebView and its title bar. A host activity that implements
 * WebViewListener can veto the fragment's default handling at several points in page loading.
 */
public class WebViewFragment extends Fragment {

    /**
     * Created in onCreateView and torn down by destroyWebView. Most methods here either assume it
     * is non-null or check it first.
     */
    public MyWebView webView;

    /**
     * Address that is loaded or posted to. initFromBundle and loadContent(bundle) replace it,
     * loadContent(null) loads it again, and onLoadTimeout copies it into errorUrl.
     */
    public String url;

    /**
     * 标题栏样式（0无标题栏，1为浏览器样式标题栏，2为带标题文字的标题栏）
     */
    int titleStyle = 0;

    /**
     * 是否显示等待窗
     */
    private boolean waitWindow = false;

    /**
     * 是否开启交易收费相关信息的处理
     */
    private boolean tradingChannel = false;

    /**
     * Outer container for both title variants. It stays GONE from onCreateView until
     * initFromBundle or setDisplayStyle picks a title style.
     */
    private LinearLayout titleLayout;

    /**
     * Title variant shown for style 1, with back, forward, close and open-in-browser buttons.
     */
    private LinearLayout browserTitleLayout;

    /**
     * Title variant shown for style 2, with a back button and fixed title text.
     */
    private RelativeLayout interfacialTitleLayout;

    public CustomButtonWithAnimationBg backButton;

    private CustomButtonWithAnimationBg forwardButton;

    ColorTextView titleTextView;

    private CustomButtonWithAnimationBg defaultBrowserButton;

    private CustomButtonWithAnimationBg closeButton;

    private CustomButtonWithAnimationBg interfacialBackButton;

    ColorTextView interfacialTitleText;

    private View titleBottomLine;

    private ImageView loadingView;

    /**
     * Drawable for the spinner, chosen by applyTheme. initFromBundle calls applyTheme before it
     * shows the spinner, so the icon matches the theme.
     */
    private int loadingIcon;

    /**
     * Rotation loaded in onCreateView with a linear interpolator. hideLoading clears it when the
     * spinner is hidden.
     */
    private Animation loadingAnimation;

    /**
     * Selects the theme source. 0 reads the global "theme" preference, 1 reads "newsThemeKey", and
     * any other value forces the dark theme in initFromBundle.
     */
    private int themeFollow = 0;

    TextView reloadButton;

    private Button goToBrowserButton;

    /**
     * Rows of {name, scheme, download URL, app id} built from the third-party app config. It is
     * filled only when openSoftware is set and stays null when the config fails to load.
     */
    private String[][] openAppList;

    /**
     * Install prompt kept so handleUnknownApp can avoid stacking a second dialog while one is
     * still showing.
     */
    private CustomDepthDialog dialog;

    private OpenAccountOnLineManager configReader;

    boolean interfacialTitle = false;

    /**
     * Page appearance mode, 9 by default. It chooses a branch of the background and listener
     * switch in initFromBundle and is also passed to MyWebView.applyModeSettings.
     */
    private int webSetting = 9;

    /**
     * When true, non-web URLs are sent to other apps as ACTION_VIEW intents instead of being
     * loaded in the WebView.
     */
    private boolean openSoftware = false;

    /**
     * 标识是否为支付页面
     */
    public boolean isPaymentPage = false;

    public boolean keepLoading = false;

    /**
     * Holds the address that failed or timed out whenever the reload button is made visible.
     */
    String errorUrl = "";

    /**
     * The four app fields below start as empty strings because handleUnknownApp and installApp
     * test for "" to detect that no matching app info was found.
     */
    private String appName = "";
    /**
     * Scheme of the last URL handed to another app. It is set before startActivity so the failure
     * path can look it up in openAppList.
     */
    private String appScheme = "";
    String appDownUrl = "";
    private String appId = "";
    /**
     * Parsed form of the config read by OpenAccountOnLineManager. openAppList is copied out of it.
     */
    private OpenAccountDownBean openAccountBean = null;

    /**
     * 存放http请求头文件
     */
    private Bundle httpHeaders = null;

    /**
     * When true, a failed load always shows the reload button with fixed text, even without the
     * browser-style title.
     */
    private boolean errorReloadText = false;

    /**
     * Permissions that checkCameraPermission must find granted before launchCamera runs.
     */
    final static public String[]  CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA
    };

    /** 网页初始化js文件名称*/
    public String[] jsFileNames={"cordova.js","cordova_plugins.js","builtbrowserwebplugin.js"};
    /** 网页初始化js文件路径*/
    public String[] jsFileDirs={"www/","www/builtbrowser/","www/plugins/cordova-plugin-builtbrowserwebplugin/"};

    /**
     * 压缩图片的临时存放路径
     */
    String tempDir  = "";


    /**
     * Keeps the activity as the listener only if it implements WebViewListener. Each later use of
     * listener repeats that instanceof check on getActivity() before calling it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(getActivity() instanceof WebViewListener) {
            listener = (WebViewListener) activity;
        }
    }

    /**
     * Host callbacks. It is null when the host activity does not implement WebViewListener.
     */
    WebViewListener listener;

    /**
     * 网页使用的回调
     */
    public interface  WebViewListener {
        /**
         * 页面开始加载
         * @param url   页面开始加载时的网址
         * @return      true为不执行页面开始加载阻断功能 false为执行页面加载阻断功能
         */
        boolean pageStartedListener(String url);

        /**
         * 页面加载完成
         * @param url   页面加载完成时的网址
         * @return      true为不执行页面加载完成阻断功能 false为执行页面加载完成阻断功能
         */
        boolean pageFinishedListener(String url);

        /**
         * 页面加载错误
         * @param errorCode 错误码
         * @param description 错误描述
         * @param failingUrl 失败时的网址
         * @return true为不执行页面加载错误阻断功能 false为执行页面加载错误阻断功能
         */
        boolean receivedErrorListener(int errorCode, String description, String failingUrl);

        /**
         * When this returns false, FragmentWebViewClient consumes the URL by returning true and
         * runs none of its own handling.
         */
        boolean shouldOverrideUrlLoadingListener(String url);        //在webviewClient中重写的shouldOverrideUrlLoading方法过滤需要可截获的url
        boolean btnClickListener(int index);                        //在toolbar中左右.删除按钮点击的事件
    }


    /**
     * Inflates the layout, binds every view field, wires the click listeners and sets up icons. It
     * leaves the title bar hidden and loads nothing; initFromBundle does both later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.webview_title_layout, null);
        webView = (MyWebView) view.findViewById(R.id.webview_mywebview);
        // Cordova has to be attached to the activity before initFromBundle installs the clients
        // built on webView.engine.
        webView.initCordova(getActivity());
        // Key handling on the WebView itself. onResume separately binds a WebBackKeyListener on
        // the fragment's root view.
        webView.setOnKeyListener(new BackKeyListener(this));
        titleLayout = (LinearLayout) view.findViewById(R.id.webview_title);
        browserTitleLayout = (LinearLayout) view.findViewById(R.id.title_layout_browser);
        interfacialTitleLayout = (RelativeLayout) view.findViewById(R.id.title_layout_interfacial);
        backButton = (CustomButtonWithAnimationBg) view.findViewById(R.id.title_browser_left_btn);
        forwardButton = (CustomButtonWithAnimationBg) view.findViewById(R.id.title_browser_right_btn);
        titleTextView = (ColorTextView) view.findViewById(R.id.title_browser_textview);
        // The title text scrolls as an endless single-line marquee. setSelected(true) is what lets
        // the marquee run without focus, and a repeat limit of -1 means it never stops.
        titleTextView.getPaint().setFakeBoldText(true);
        titleTextView.setSelected(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleTextView.setMarqueeRepeatLimit(-1);
        titleTextView.setSingleLine(true);
        defaultBrowserButton = (CustomButtonWithAnimationBg) view.findViewById(R.id.title_browser_default_browser);
        closeButton = (CustomButtonWithAnimationBg) view.findViewById(R.id.title_browser_right_del);
        interfacialBackButton = (CustomButtonWithAnimationBg) view.findViewById(R.id.title_interfacial_left_btn);
        interfacialTitleText = (ColorTextView) view.findViewById(R.id.title_interfacial_textview);
        titleBottomLine = (ColorView) view.findViewById(R.id.title_bottom_line);
        reloadButton = (TextView) view.findViewById(R.id.webview_btn_reload);
        reloadButton.setOnClickListener(new ReloadClickListener(this));
        loadingView = (ImageView) view.findViewById(R.id.reg_req_code_gif_view);
        // A linear interpolator keeps the rotation at constant speed, so successive cycles join
        // without visible easing.
        loadingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate_webview_cycle_progress);
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setInterpolator(lin);
        goToBrowserButton = (Button) view.findViewById(R.id.go_to_brower);
        goToBrowserButton.setOnClickListener(new OpenInBrowserClickListener(this));
        titleLayout.setVisibility(View.GONE);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // A stored "theme" of 1, also the default, means the dark palette here and throughout the
        // fragment.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            webView.setBackgroundResource(R.color.color_dark_414141);
        } else {
            webView.setBackgroundResource(R.color.color_white);
        }
        // Converts 10 dp to pixels for the touch padding on each side of the title buttons. For
        // example, a density of 3.0 gives 30 px.
        int padding = (int) (10 * DeviceInfo2.displayMetrics.density);
        // 设置按钮点击范围
        backButton.setupIcon(true,R.drawable.ic_back_disabled,R.color.color_orange, padding, padding, padding, padding,new GoBackClickListener(this));
        forwardButton.setupIcon(true,R.drawable.ic_forword_disabled,R.color.color_orange, padding, padding, padding, padding,new GoForwardClickListener(this));
        closeButton.setupIcon(true,R.drawable.ic_webview_close,R.color.color_orange, padding, padding, padding, padding,new CloseActivityClickListener(this));
        defaultBrowserButton.setupIcon(true,R.drawable.webview_browser,R.color.color_orange, padding, padding, padding, padding,new OpenOriginalUrlClickListener(this));
        interfacialBackButton.setupIcon(true,R.drawable.ic_back_disabled,R.color.color_orange, padding, padding, padding, padding,new BackNavigationClickListener(this));
        return view;
    }

    /**
     * 请求权限的回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // An empty permissions array means the request was interrupted. Both pending upload
        // callbacks get null so the page is not left waiting, and onShowFileChooser accepts a new
        // request again because it refuses while uploadCallbackArray is non-null.
        if (permissions.length == 0) {
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
            if (uploadCallbackArray != null) {
                uploadCallbackArray.onReceiveValue(null);
                uploadCallbackArray = null;
            }
            return;
        }
        // Each request in this fragment asks for a single permission, so only the first entry is
        // inspected.
        String permission = permissions[0];
        switch (requestCode) {
            // Request code 2 comes from checkCameraPermission(2), which onFileSourceChosen issues
            // for the take-photo choice.
            case 2:
                // API 23以上动态申请权限
                if (Build.VERSION.SDK_INT >= 23) {
                    // 权限未授权
                    if (getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                        // 选择了 "Never ask again" 的情况
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            // 记录权限已被永久禁止
                            SharedPreferences riskData = ServerIpSelector.riskPrefs;
                            // Storing 2 under the permission name marks it as permanently refused.
                            // checkCameraPermission then finds the 2 and shows the go-to-settings
                            // dialog instead of a system prompt that would no longer appear.
                            SharedPreferences.Editor edit = riskData.edit();
                            edit.putInt(permission, 2);
                            edit.commit();
                            checkCameraPermission(requestCode);
                        } else {
                            // 禁止了 权限
                            if (uploadCallback != null) {
                                uploadCallback.onReceiveValue(null);
                                uploadCallback = null;
                            }
                            if (uploadCallbackArray != null) {
                                uploadCallbackArray.onReceiveValue(null);
                                uploadCallbackArray = null;
                            }
                        }
                    } else {
                        // Permission granted: running the check again reaches launchCamera, or the
                        // next missing camera permission if there is one.
                        checkCameraPermission(requestCode);
                    }
                }
                break;
            // Request code 3 comes from startFilePicker via showStorageDialog(3), which asks for
            // storage before the source dialog opens.
            case 3:
                // API 23以上动态申请权限
                if (Build.VERSION.SDK_INT >= 23) {
                    // 权限未授权
                    if (getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                        // 选择了 "Never ask again" 的情况
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            // 记录权限已被永久禁止
                            SharedPreferences riskData = ServerIpSelector.riskPrefs;
                            SharedPreferences.Editor edit = riskData.edit();
                            edit.putInt(permission, 2);
                            edit.commit();
                            // With the permanent-refusal mark now saved, showStorageDialog shows
                            // the settings dialog instead of asking again.
                            showStorageDialog(requestCode);
                        } else {
                            // 禁止了 权限
                            if (uploadCallback != null) {
                                uploadCallback.onReceiveValue(null);
                                uploadCallback = null;
                            }
                            if (uploadCallbackArray != null) {
                                uploadCallbackArray.onReceiveValue(null);
                                uploadCallbackArray = null;
                            }
                        }
                    } else {
                        // Storage granted: showStorageDialog now passes its permission loop and
                        // opens the photo, album or file source dialog.
                        showStorageDialog(requestCode);
                    }
                }
            default:
                break;
        }
    }

    // 检查相机权限
    public void checkCameraPermission(int requestCode) {
        // API 23以上动态申请权限
        if (Build.VERSION.SDK_INT >= 23) {
            // Stops at the first permission still denied. A stored value of 2 (permanently
            // refused) leads to the settings dialog, and any other value leads to a system request
            // under the same code so the answer returns to onRequestPermissionsResult case 2.
            for (String camera : CAMERA_PERMISSIONS) {
                // 权限未授权
                if (getActivity().checkSelfPermission(camera) == PackageManager.PERMISSION_DENIED) {
                    // 是否被禁止了权限
                    SharedPreferences riskData = ServerIpSelector.riskPrefs;
                    if (riskData != null && 2 == riskData.getInt(camera, 0)) {
                        // 显示 打开 权限的对话框
                        showPermissionDialog(camera);
                        return;
                    }
                    requestPermissions(new String[]{camera}, requestCode);
                    return;
                }
            }
        }
        // Reached when every camera permission is granted or the API level is below 23, where
        // install-time grants apply.
        launchCamera(requestCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The key listener is bound again on every resume because the root view must have focus
        // again to receive back-key events.
        bindBackKeyListener();
    }

    /**
     * 获取焦点并设置按键监听
     */
    final void bindBackKeyListener() {
        // The root view has to be focusable in touch mode and hold focus, otherwise
        // setOnKeyListener on it never receives key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new WebBackKeyListener(this) );
    }

    /**解析传入的参数*/
    public void initFromBundle(Bundle bundle) {
        // Needs onCreateView to have run, since every view field used here is bound there. Title
        // visibility is set here first and then adjusted by the title style switch below.
        titleLayout.setVisibility(View.VISIBLE);
        String titleText = "";
        String[] loadHtml = null;
        byte[] postUrl = null;
        // With a null bundle every option keeps its field value. titleStyle then stays 0 (no
        // title), whereas a bundle without the key gives style 1.
        if(null != bundle){
            url = bundle.getString("intent_webview_load_url", "");
            titleStyle = bundle.getInt("intent_webview_title_style", 1);
            waitWindow = bundle.getBoolean("intent_webview_wait_window", false);
            tradingChannel = bundle.getBoolean("intent_webview_trading_channel", false);
            webSetting = bundle.getInt("intent_webview_web_setting", 9);
            openSoftware = bundle.getBoolean("intent_webview_open_software", false);
            themeFollow = bundle.getInt("intent_webview_theme_follow", 0);
            interfacialTitle = bundle.getBoolean("intent_webview_interfacial_title", false);
            errorReloadText = bundle.getBoolean("intent_webview_error_reload_text", false);
            loadHtml = bundle.getStringArray("intent_webview_load_html");
            postUrl = bundle.getByteArray("intent_webview_post_url");
            titleText = bundle.getString("intent_webview_title_text", "");
            if(bundle.containsKey("intent_webview_webview_client")) {
                webViewClient = (WebViewClient) bundle.getSerializable("intent_webview_webview_client");
            }
            if(bundle.containsKey("intent_webview_http_header")) {
                // Extra request headers. shouldOverrideUrlLoading attaches them only to links the
                // page follows, not to the first load below.
                httpHeaders = bundle.getBundle("intent_webview_http_header");
            }
        }

        if (openSoftware) {
            //如果能加载其他app的话，读取配置文件中的第三方app信息
            try {
                // Builds openAppList from the config JSON, parsed with fastjson into
                // OpenAccountDownBean. Any failure, such as unreadable JSON or a null list, is
                // logged, and openAppList stays null or partly filled.
                configReader = new OpenAccountOnLineManager();
                String apkListJson = configReader.readConfig();
                openAccountBean = JSON.parseObject(apkListJson, OpenAccountDownBean.class);
                int chl = openAccountBean.getOpenAppFromWebview().size();
                openAppList = new String[chl][4];
                for(int i = 0; i < openAccountBean.getOpenAppFromWebview().size(); i++){
                    openAppList[i][0] = ((OpenAppFromWebview) openAccountBean.getOpenAppFromWebview().get(i)).getAppNameAndroid();
                    openAppList[i][1] = ((OpenAppFromWebview) openAccountBean.getOpenAppFromWebview().get(i)).getAppSchemeAndroid();
                    openAppList[i][2] = ((OpenAppFromWebview) openAccountBean.getOpenAppFromWebview().get(i)).getAppDownUrlAndroid();
                    openAppList[i][3] = ((OpenAppFromWebview) openAccountBean.getOpenAppFromWebview().get(i)).getAppIdAndroid();
                }
            } catch (Exception e) {
                AppLogger.logException("获取调用第三方app失败处理配置文件错误！", e, false);
            }
        }

        AppLogger.enqueueLog("Web", "Other",
                "网页地址："+ url + " 标题栏样式："+titleStyle+" 显示等待窗："+waitWindow
                        +" 交易收费相关页："+tradingChannel+" 网页设置："+webSetting+ " 允许打开第三方APP："+openSoftware+
                        " 主题跟随："+themeFollow +" 标题文字："+titleText);
        // 根据主题跟随方式确定当前主题
        String themeName;
        // Example: themeFollow 1 with a stored "newsThemeKey" of "2" gives themeWhite, so
        // applyTheme(2) takes the light branch.
        if (themeFollow == 0) {
            themeName = ThemePrefs.getIntValue("theme", 1) == 1 ? "themeBlack" : "themeWhite";
        } else if (themeFollow == 1) {
            themeName = Integer.parseInt(ThemePrefs.getCurrentThemeValue("newsThemeKey")) == 1 ? "themeBlack" : "themeWhite";
        } else {
            themeName = "themeBlack";
        }
        // The theme name only feeds this branch: black maps to 1 and white maps to 2, which
        // applyTheme treats as its default light case.
        if("themeBlack".equals(themeName)){
            applyTheme(1);
        } else {
            applyTheme(2);
        }
        // A title style other than 0, 1 or 2 matches no case, so the title bar stays visible as
        // set at the top with whichever inner layout the XML shows.
        switch (titleStyle) {
            case 0:
                // 0任何标题也不显示
                titleLayout.setVisibility(View.GONE);
                titleBottomLine.setVisibility(View.GONE);
                break;

            case 1:
                //1泛用型标题栏
                titleLayout.setVisibility(View.VISIBLE);
                titleBottomLine.setVisibility(View.VISIBLE);
                browserTitleLayout.setVisibility(View.VISIBLE);
                interfacialTitleLayout.setVisibility(View.GONE);
                break;
            case 2:
                // 2返回型标题栏
                titleLayout.setVisibility(View.VISIBLE);
                titleBottomLine.setVisibility(View.VISIBLE);
                interfacialTitleLayout.setVisibility(View.VISIBLE);
                browserTitleLayout.setVisibility(View.GONE);
                interfacialTitleText.setText(titleText);
                break;
        }
        // 显示等待窗
        if (waitWindow) {
            // loadingIcon was just set by applyTheme, so the spinner uses the icon for the current
            // theme.
            loadingView.setImageResource(loadingIcon);
            loadingView.setVisibility(View.VISIBLE);
            if (loadingAnimation != null) {
                loadingView.startAnimation(loadingAnimation);
            }
        } else {
            hideLoading();
        }

        // 设置页面外观
        switch (webSetting) {
            // Modes 1 and 2 only pick a background from the global theme, dark grey for 1 and
            // white otherwise.
            case 1:
                webView.setBackgroundColor(Color.TRANSPARENT);
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    webView.setBackgroundResource(R.color.color_dark_414141);
                } else {
                    webView.setBackgroundResource(R.color.color_white);
                }
                break;
            case 2:
                webView.setBackgroundColor(Color.TRANSPARENT);
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    webView.setBackgroundResource(R.color.color_dark_414141);
                } else {
                    webView.setBackgroundResource(R.color.color_white);
                }
                break;
            // Mode 3 keeps a transparent background and removes the overscroll glow on one
            // manufacturer's devices only. It enables downloads but no long-press handler.
            case 3:
                webView.setBackgroundColor(Color.TRANSPARENT);
                // 去除网页滚动到边界时的阴影
                if ("Meizu".equalsIgnoreCase(DeviceInfo2.getManufacturer())) {
                    webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                }
                webView.attachDownloadListener(getActivity());
                break;
            // In modes 4, 5 and 9 setBackgroundColor(WHITE) replaces the resource set on the
            // previous line, and alpha 255 makes it fully opaque.
            case 4:
                webView.setBackgroundColor(Color.TRANSPARENT);
                webView.setBackgroundResource(R.color.color_white_f6f5f3);
                webView.setBackgroundColor(Color.WHITE);
                webView.getBackground().setAlpha(255);
                webView.attachDownloadListener(getActivity());
                webView.attachLongClickListener(true, getActivity());
                break;
            case 5:
                webView.setBackgroundColor(Color.TRANSPARENT);
                webView.setBackgroundResource(R.color.color_white_f6f5f3);
                webView.setBackgroundColor(Color.WHITE);
                webView.getBackground().setAlpha(255);
                webView.attachDownloadListener(getActivity());
                webView.attachLongClickListener(true, getActivity());
                break;

            // Mode 6 uses the theme background, starts at 120 percent zoom, and enables both the
            // download and long-press handlers.
            case 6:
                webView.setBackgroundColor(Color.TRANSPARENT);
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    webView.setBackgroundResource(R.color.color_dark_414141);
                } else {
                    webView.setBackgroundResource(R.color.color_white);
                }
                webView.getBackground().setAlpha(255);
                webView.requestFocus();
                webView.setInitialScale(120);
                webView.attachDownloadListener(getActivity());
                webView.attachLongClickListener(true, getActivity());
                break;

            // Mode 7 starts at 120 percent zoom but does not enable the download or long-press
            // handlers.
            case 7:
                webView.setBackgroundColor(Color.TRANSPARENT);
                webView.setBackgroundResource(R.color.color_white_f6f5f3);
                webView.requestFocus();
                webView.setInitialScale(120);
                break;

            case 8:
                webView.setBackgroundColor(Color.TRANSPARENT);
                break;

            // Mode 11 is fully transparent (alpha 0) and has the same handlers and zoom as mode 9.
            case 11:
                webView.setBackgroundResource(R.color.color_transparent);
                webView.getBackground().setAlpha(0);
                webView.attachDownloadListener(getActivity());
                webView.requestFocus();
                webView.setInitialScale(120);
                webView.attachLongClickListener(true, getActivity());
                break;

            // Mode 9, the default, gives an opaque white page at 120 percent zoom with download
            // and long-press handling.
            case 9:
                webView.setBackgroundColor(Color.TRANSPARENT);
                webView.setBackgroundResource(R.color.color_white_f6f5f3);
                webView.setBackgroundColor(Color.WHITE);
                webView.getBackground().setAlpha(255);
                webView.attachDownloadListener(getActivity());
                webView.requestFocus();
                webView.setInitialScale(120);
                webView.attachLongClickListener(true, getActivity());
                break;
        }
        // Runs for every mode, including values that match no case above, such as 10.
        webView.applyModeSettings(webSetting);
        // 使用传入的WebViewClient，没有则使用默认的
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        } else {
            // The default client is built on webView.engine so the Cordova engine still receives
            // its callbacks.
            webView.setWebViewClient(new FragmentWebViewClient(webView.engine));
        }
        // The chrome client is always this fragment's own, even when a custom WebViewClient was
        // supplied, so titles and file choosers are always handled here.
        webView.setWebChromeClient(new FragmentChromeClient(webView.engine));
        // Inline HTML wins over a POST body, which wins over a plain GET. loadHtml must hold five
        // entries in loadDataWithBaseURL order: base URL, data, MIME type, encoding and history
        // URL.
        if (null != loadHtml) {
            webView.loadDataWithBaseURL(loadHtml[0], loadHtml[1], loadHtml[2], loadHtml[3], loadHtml[4]);
        } else if (null != postUrl) {
            webView.postUrl(url, postUrl);
        } else {
            webView.loadUrl(url);
        }
        // Turns the reload text into a spanned string where the first "x" in the click_reload
        // string is drawn as a small browser icon. The string resource is expected to contain that
        // character.
        if (reloadButton != null) {
            //用图标代替"x"
            ImageSpan spanBrowser = new ImageSpan(getActivity(), R.drawable.ic_webview_browser_small);
            SpannableString spanString = new SpannableString(getString(R.string.click_reload));
            int index = getString(R.string.click_reload).indexOf("x");
            spanString.setSpan(spanBrowser, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            reloadButton.setText(spanString);
        }
    }

    // 切换主题的方法(1为黑色 其他为白色)
    public void applyTheme(int i) {
        // 1 selects the dark palette and any other value the light one. It sets the back and
        // forward icons to their disabled forms; updateNavButtons later enables them from the
        // WebView history.
        switch (i) {
            case 1://黑色主题
                webView.setBackgroundResource(R.color.color_dark_414141);
                interfacialBackButton.updateIcon(R.drawable.ic_back);
                interfacialBackButton.setColorRes(R.color.color_orange);
                backButton.updateIcon(R.drawable.ic_back_disabled);
                backButton.setColorRes(R.color.color_orange);
                forwardButton.updateIcon(R.drawable.ic_forword_disabled);
                forwardButton.setColorRes(R.color.color_orange);
                closeButton.updateIcon(R.drawable.ic_webview_close);
                closeButton.setColorRes(R.color.color_orange);
                defaultBrowserButton.updateIcon(R.drawable.webview_browser);
                defaultBrowserButton.setColorRes(R.color.color_orange);
                titleLayout.setBackgroundResource(R.color.act_title_bg);
                // The spinner icon is stored rather than applied because the spinner is shown
                // afterwards, in initFromBundle.
                loadingIcon = R.drawable.ic_wait_cycle;
                break;
            default://白色主题
                webView.setBackgroundResource(R.color.color_white);
                interfacialBackButton.updateIcon(R.drawable.ic_back_light);
                interfacialBackButton.setColorRes(R.color.color_orange_fc7f4d);
                backButton.updateIcon(R.drawable.ic_back_disabled_light);
                backButton.setColorRes(R.color.color_orange_fc7f4d);
                forwardButton.updateIcon(R.drawable.ic_forword_disabled_light);
                forwardButton.setColorRes(R.color.color_orange_fc7f4d);
                closeButton.updateIcon(R.drawable.ic_webview_close_light);
                closeButton.setColorRes(R.color.color_orange_fc7f4d);
                defaultBrowserButton.updateIcon(R.drawable.webview_browser_light);
                defaultBrowserButton.setColorRes(R.color.color_orange_fc7f4d);
                titleLayout.setBackgroundResource(R.color.color_white_f8f8f8);
                loadingIcon = R.drawable.ic_wait_cycle_light;
                break;
        }
    }
    /**
     * Optional client passed in through the bundle. When null, initFromBundle installs
     * FragmentWebViewClient.
     */
    private WebViewClient webViewClient;

    /**
     * Cordova chrome client that shows page titles in the title bar and routes every file chooser
     * variant into startFilePicker.
     */
    class FragmentChromeClient extends SystemWebChromeClient {

        final WebViewFragment fragment = WebViewFragment.this;

        public FragmentChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onProgressChanged(WebView webView, int progress){
            super.onProgressChanged(webView, progress);
        }

        @Override
        public void onReceivedTitle (WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            try{

                // The title update is posted to the UI thread. Any exception is swallowed, for
                // example when getActivity() returns null after the fragment is detached.
                getActivity().runOnUiThread(new SetTextRunnable(this, title));
            } catch (Exception e){}
        }

        // For Android > 5.0
        @Override
        public boolean onShowFileChooser (WebView webView, ValueCallback<Uri[]> uploadFile, WebChromeClient.FileChooserParams fileChooserParams) {
            // If callback exists, finish it.
            if (uploadCallbackArray != null) {
                // Returning false while an earlier chooser is unanswered tells the WebView no
                // chooser was opened, so the new callback is not kept.
                return false;
            }
            // Set the callback object.
            uploadCallbackArray = uploadFile;
            // Take file.
            startFilePicker();

            // Returning true means this fragment now owns uploadFile and has to answer it through
            // onReceiveValue, which happens in onActivityResult or the permission handlers.
            return true;
        }

        // Andorid < 3.0
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            // The oldest form passes an empty accept type to the two-argument overload.
            openFileChooser(uploadFile, "");
        }

        // Android 3.0+
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
            // If callback exists, finish it.
            if (uploadCallback != null) {
                // The legacy single-URI callback follows the same one-at-a-time rule, but without
                // a return value it simply ignores the new request.
                return;
            }
            // Set the callback object.
            uploadCallback = uploadFile;
            // Take file.
            startFilePicker();
        }

        // Android 4.1+
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            // The capture hint is dropped; the accept type is also unused, since startFilePicker
            // always offers the same three sources.
            openFileChooser(uploadFile, acceptType);
        }
    }

    /**
     * Sets the public keepLoading flag; no code in this fragment reads it.
     */
    public void setKeepLoading(boolean keepLoading) {
        this.keepLoading = keepLoading;
    }

    /**
     * Reset to false by onPageStarted for any page other than the asset error page and set to true
     * by onReceivedError, so it reports whether the error page is showing.
     */
    boolean errorPageShown;
    static public boolean ignoreAppNotFound;
    /**
     * Static, so one fragment's freshLoadWeb command affects whichever instance records history
     * next. doUpdateVisitedHistory consumes it once.
     */
    static public boolean clearHistoryOnReload;
    /** 本次运行是否已清过WebView缓存 */
    static public boolean cacheCleared;
    /**
     * Cordova client that handles in-app commands, third-party app schemes and custom headers,
     * builds the error page, and serves bundled scripts.
     */
    public class FragmentWebViewClient extends SystemWebViewClient {

        final WebViewFragment fragment = WebViewFragment.this;

        public FragmentWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        /**
         * Set when startActivity for an app scheme fails. The next onReceivedError reads it to
         * show the app-not-installed message, then resets it.
         */
        boolean appNotFoundError = false;

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // The flag is cleared before clearHistory so only the first history entry recorded
            // after a reload command drops the earlier history.
            super.doUpdateVisitedHistory(view, url, isReload);
            // 重新加载网页后清除历史记录
            if (clearHistoryOnReload) {
                clearHistoryOnReload = false;
                webView.clearHistory();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                AppLogger.enqueueLog("Web", "Other", "WebViewFragment_Load:" + url);
                if (getActivity() instanceof WebViewListener) {
                    if (!(listener.shouldOverrideUrlLoadingListener(url))) {
                        return true;
                    }
                }

                //截获拨打电话的连接
                if (url != null && url.startsWith("tel:")) {
                    Intent callPhone = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(callPhone);
                    return true;
                }
                // On this address the WebView steps back, but the URL still goes on to the default
                // handling at the end.
                if (url != null && url.contains("http://wskh.example/phoneppcview")) {
                    webView.goBack();
                } else {
                    // Closes the host activity with its back animation and consumes the URL.
                    if (url != null && url.equals("dorrazo://webViewExit")) {
                        getActivity().finish();
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).animationActivityGoBack();
                        }
                        AppLogger.enqueueLog("Web", "Other", "退出网页");
                        return true;
                    }
                    // Steps back only when there is history. The command is consumed either way so
                    // it never loads as a page.
                    if (url != null && url.equals("dorrazo://webViewGoBack")) {
                        if (webView != null && webView.canGoBack()) {
                            webView.goBack();
                        }
                        AppLogger.enqueueLog("Web", "Other", "返回上一网页");
                        return true;
                    }
                    //跳转云界面指令
                    if ("dorrazo://gotoDorrazoCloud".equals(url)) {
                        Intent intent = new Intent(getActivity(), DorrazoCloudActivity.class);
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).startActivtyImpl(intent, false);
                            ((BaseActivity) getActivity()).animationActivityGoNext();
                        }
                        AppLogger.enqueueLog("Web", "Cloud", "跳转示例云界面指令");
                        //监听电池优化地址
                    } else if ("dorrazo://searchBatteryWhitelist".equals(url)) {
                        requestIgnoreBatteryOptimization();
                    } else {
                        //打开内置浏览器显示当前传进来的连接
                        if (url != null && url.contains("dorrazo://openBuiltInBrowser?address=")) {
                            String url_web = url.split("address=")[1];
                            Intent intent = new Intent(getActivity(), OpenAccountActivity.class);
                            intent.putExtra("URL", url_web);
                            // Started from BambooTradingService.currentContext rather than the
                            // fragment's activity.
                            AppForegroundUtil.startActivitySafely(BambooTradingService.currentContext, intent, false);
                            if (getActivity() instanceof BaseActivity) {
                                ((BaseActivity) getActivity()).animationPopupUp();
                            }
                            AppLogger.enqueueLog("Web", "Other", "打开内置浏览器显示网页:" + url_web);
                            return true;
                        }
                        //根据当前连接类型并判断是否立即进行重新加载
                        if (url != null && url.contains("dorrazo://freshLoadWeb?type=")) {
                            String type = url.split("type=")[1];
                            clearHistoryOnReload = true;
                            if ("immediately".equals(type)) {
                                loadContent(null);
                            }
                            AppLogger.enqueueLog("Web", "Other", "重新加载网页:" + url);
                            return true;
                        }
                        //点击打开个人中心界面
                        if (url != null && url.equals("dorrazo://openPhoneVC?type=personalCenter")) {
                            if (AppConstants.cloudIndexEnabled) {
                                CloudIndexPermissionManager.getInstance().queryPermission(2);
                            }
                            // Iterating a toArray snapshot lets removeActivity change
                            // activityStack during the loop without affecting the iteration.
                            Object[] object = CrashHandler.activityStack.toArray(new Context[0]);
                            for (Object activity : object) {
                                if (activity instanceof DorraZoCloudWebViewAcitvity) {//关闭云界面
                                    CrashHandler.removeActivity((Context) activity);
                                    ((Activity) activity).finish();
                                    break;
                                }
                            }
                            Intent intent = new Intent(getActivity(), DorrazoCloudActivity.class);
                            AppForegroundUtil.startActivitySafely(getActivity(), intent, false);
                            getActivity().finish();
                            return true;
                        }
                        // 拦截启动第三方app
                        if (openSoftware && !TradeUtils.isUrl(url)) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                appScheme = intent.getScheme();
                                startActivity(intent);
                                return true;
                            } catch (Exception e) {
                                AppLogger.logException("跳转其他app异常", e, false);
                                appNotFoundError = true;
                                e.printStackTrace();
                                // If the app cannot be opened and a scheme was parsed,
                                // handleUnknownApp may show an install prompt and consume the URL.
                                // Otherwise control falls through to the default handling.
                                if (!appScheme.equals("") && handleUnknownApp(url))
                                    return true;
                            }
                        } else if (httpHeaders != null) {
                            // 如果有自定义的header 则按照自定义方式添加header
                            Map<String, String> extraHeaders = new HashMap<String, String>();
                            for(String key : httpHeaders.keySet()) {
                                extraHeaders.put(key, httpHeaders.get(key).toString());
                            }
                            view.loadUrl(url, extraHeaders);
                            return true;
                        }
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            } catch(Exception e){
                AppUtils.logConcatException("超链接异常 = ", url, e, true);
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Marks the page as a payment cashier when its address contains one of two fixed
            // cashier hosts. A null URL leaves the previous value unchanged.
            super.onPageFinished(view, url);
            // 判断是否为银联支付页面
            if (null != url) {
                if (url.contains("mcashier.95516.com") || url.contains("mcashiermd.95516.com"))
                    isPaymentPage = true;
                else
                    isPaymentPage = false;
            }
            if (getActivity() instanceof WebViewListener) {
                // A host veto returns before the spinner is hidden and the background made opaque,
                // leaving both to the host.
                if (!(listener.pageFinishedListener(url))) return;
            }
            webView.getBackground().setAlpha(255);
            hideLoading();
            // Only the browser-style title has back and forward buttons to refresh from the
            // history.
            if(titleStyle == 1){
                updateNavButtons();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Loading the asset error page itself does not reset the flag, so the error state
            // survives the error page's own onPageStarted.
            if(!"file:///android_asset/html/show_error_info.html".equals(url)){
                errorPageShown = false;
            }
            // The host's return value is ignored here; page start has no default handling to veto.
            if (getActivity() instanceof WebViewListener) {
                listener.pageStartedListener(url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The spinner is hidden before the host veto, so it stops even when the host takes
            // over error handling.
            hideLoading();
            if (getActivity() instanceof WebViewListener) {
                if (!(listener.receivedErrorListener(errorCode, description, failingUrl))) return;
            }
            //刷新类web将错误信息清除
            if(errorCode == 200){
                reloadButton.setVisibility(View.GONE);
                goToBrowserButton.setVisibility(View.GONE);
            }else{
                errorPageShown = true;
                StringBuilder html = new StringBuilder();
                String line ="";
                //取得解析错误页面模板
                try {
                    //错误页面模板存放在assets/html中的show_error_info.html中
                    //获取Asset文件中的文件流
                    InputStream in = getResources().getAssets().open("html/show_error_info.html");
                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    // Reads the template line by line, which drops the line breaks; that is
                    // harmless for HTML.
                    while((line=br.readLine())!=null){html.append(line);}
                    br.close();
                    //替换模板中的占位字符
                    String template = html.toString().replaceAll("COLORSUFFIX", "red");
                    if (appNotFoundError) {
                        line=template.replaceAll("CONTENT", getResources().getString(R.string.find_notapp));
                        appNotFoundError = false;
                    } else {
                        // The message is the connection-error string followed by the code, so code
                        // -2 gives that string followed by "-2".
                        line=template.replaceAll("CONTENT",MyApplication.getAppContext().getResources().getString(R.string.cannotConnectServer_errorNumber) + errorCode);
                        // The browser-style title or errorReloadText records the failing address
                        // and shows the reload button, and the trading-channel check below is then
                        // skipped.
                        if (titleStyle == 1 || errorReloadText) {
                            //刷新类web将错误信息保存
                            errorUrl = failingUrl;
                            reloadButton.setVisibility(View.VISIBLE);
                            if (errorReloadText) {
                                reloadButton.setText("点击屏幕重新加载");
                            }
                        }
                        else if (tradingChannel && (errorCode == -1 || errorCode == -6)) {
                            AppLogger.enqueueLog("Web", "Other", "无法连接到服务器，错误代码:" + errorCode + "，显示使用外部浏览器打开入口");
                            line = template.replaceAll("CONTENT", "当前网页与您的内置浏览器不兼容，\n请点击下方按钮，使用外置浏览器打开");
                            goToBrowserButton.setVisibility(View.VISIBLE);
                        } else {
                            line = line.replaceAll("CONTENT", MyApplication.getAppContext().getResources().getString(R.string.cannotConnectServer_errorNumber) + errorCode);
                        }
                    }
                    if (null != webView) {
                        // The asset address is used as the base URL so onPageStarted recognises
                        // the error page and keeps errorPageShown set.
                        webView.loadDataWithBaseURL("file:///android_asset/html/show_error_info.html", line, "text/html","utf-8",null);
                        if (titleStyle != 1) {
                            // 延迟处理错误页面的历史记录
                            webView.postDelayed(new ClearHistoryRunnable(this), 500);
                        }
                    }
                    // -8 is WebViewClient.ERROR_TIMEOUT. In that case the failing URL is passed to
                    // DeviceInfo2.pingUrl.
                    if (errorCode == -8) {
                        DeviceInfo2.pingUrl(failingUrl);
                    }
                } catch (Exception e) {
                    AppLogger.logException("读取新闻error模板并替换其中部分代码时报错", e, false);
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError){
            // Every certificate error cancels the request, so such pages never load and the user
            // is not asked.
            handler.cancel();
        }


        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view,String url){
            // Any request whose URL contains one of jsFileNames is answered from the asset at the
            // same index in jsFileDirs. For example, a URL ending in "cordova.js" is served from
            // "www/cordova.js". The two arrays must stay the same length and in the same order.
            WebResourceResponse response=null;
            try {
                for (int t = 0; t < jsFileNames.length; t++) {
                    if (url.contains(jsFileNames[t])) {
                        response = new WebResourceResponse("application/javascript", "utf-8", getActivity().getBaseContext().getAssets().open(jsFileDirs[t] + jsFileNames[t]));
                        return response;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                AppLogger.logException("内置浏览器网页插入js文件异常：", e, false);
            }
            return super.shouldInterceptRequest(view,url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            int sdkVersion = Build.VERSION.SDK_INT;
            WebResourceResponse response=null;
            try{
                for(int t=0;t<jsFileNames.length;t++){
                    if(request.getUrl().toString().contains(jsFileNames[t])){
                        response=new WebResourceResponse("application/javascript", "utf-8", getActivity().getBaseContext().getAssets().open(jsFileDirs[t]+jsFileNames[t]));
                        return response;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                AppLogger.logException("内置浏览器网页插入js文件异常(version>=21)：", e, false);
            }
            return super.shouldInterceptRequest(view,request);
        }
    }

    /**
     * Delegates to TradeUtils.showMinMessage with the caller's context and duration.
     */
    final void showToast(final String msg, final int duration, final Context context) {
        TradeUtils.showMinMessage(0,context,msg,duration,0);
    }

    /** 检查SDCard是否存在*/
    public final boolean isExternalStorageMounted() {
        // Returns false and shows a toast when external storage is not mounted, which blocks the
        // file chooser flow in startFilePicker.
        boolean mounted = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (!mounted) {
            Toast.makeText(
                    getActivity(),
                    MyApplication.getAppContext().getResources().getString(R.string.pleaseInterjectMemoryCard_useFunction),
                    Toast.LENGTH_SHORT).show();
        }
        return mounted;
    }

    /**
     * Target file for the camera. onFileSourceChosen(0) sets it before the camera permission
     * check, and launchCamera, onActivityResult and buildPhotoUri all read it.
     */
    protected String cameraImagePath;

    protected void launchCamera(int PICKFROMCAMERA) {
        // The request code is passed through so onActivityResult can recognise a camera result;
        // onFileSourceChosen always arrives here with 2.
        Intent galleryIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imgUrl = null;
        File file = new File(this.cameraImagePath);
        // Creates the folder for a new file or deletes a stale one. onActivityResult then treats
        // an empty or missing file as a cancelled capture.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        } else if(file.exists()){
            file.delete();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0以上
            imgUrl=FileProvider.getUriForFile(MyApplication.getAppContext(), "com.dorrazo.bamboo.fileprovider", file);
            galleryIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else{//7.0以下
            imgUrl=Uri.fromFile(file);
        }
        // "output" is the value of MediaStore.EXTRA_OUTPUT, telling the camera app where to write
        // the full-size image.
        galleryIntent.putExtra("output", imgUrl);
        startActivityForResult(galleryIntent, PICKFROMCAMERA);
    }

    protected final void startFilePicker(){
        // Request code 3 sends the storage permission result to onRequestPermissionsResult case 3.
        if (!isExternalStorageMounted()) return;
        showStorageDialog(3);
    }

    /**
     * 显示获取权限的提示框
     */
    private void showPermissionDialog(String camera) {
        // Chooses the explanation text by permission. Any permission other than storage or camera
        // gets empty text.
        String content = "";
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(camera)) {
            content = getResources().getString(R.string.WRITE_EXTERNAL_STORAGE2);
        } else if (Manifest.permission.CAMERA.equals(camera)) {
            content = getResources().getString(R.string.CAMERA2);
        }
        // Cancel goes to FileChooserCancelCallback and the confirm button opens app settings for
        // this permission through GotoAppSettingsClick.
        CustomDepthDialog dialog = CustomDepthDialog.createTextDialogWithTwoButtons(getActivity(), getString(R.string.permission_request), content, 1, "取消", "现在去开启", new FileChooserCancelCallback(this), new GotoAppSettingsClick(this, camera));
        dialog.setOnDismissListener(new EmptyDismissListener(this));
        // The dialog cannot be cancelled, so it closes only through one of its two buttons.
        dialog.setCancelable(false);
        dialog.showWithDepth();
    }

    /**
     * Handles a result from the any-file picker (request 5). It accepts only paths ending in png,
     * jpg or jpeg in lower or upper case, so "a.JPG" passes and "a.gif" gets a toast and null. It
     * then compresses the image into tempDir under a timestamped name.
     */
    private Uri pickImageUriFromResult(Intent intent){
        Uri temp = intent.getData();
        String filePath = new FilePathResolver().getPathFromUri(getActivity(), temp);
        if ((filePath == null) || ((!filePath.endsWith(".png")) && (!filePath.endsWith(".PNG")) && (!filePath.endsWith(".jpg")) && (!filePath.endsWith(".JPG")) && (!filePath.endsWith(".jpeg") && (!filePath.endsWith(".JPEG"))))) {
            Toast.makeText(getActivity(),MyApplication.getAppContext().getResources().getString(R.string.support_png_jpg_jpeg), Toast.LENGTH_SHORT).show();
            return null;
        }
        File file = BitmapUtils.compressImage(filePath,tempDir + "compress" + System.currentTimeMillis() + ".jpg",0);
        // A failed compression returns null, which onActivityResult passes on to the page as no
        // selection.
        if (file == null) return null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0以上
            temp=FileProvider.getUriForFile(MyApplication.getAppContext(), "com.dorrazo.bamboo.fileprovider", file);
        }else{//7.0以下
            temp=Uri.fromFile(file);
        }
        return temp;
    }

    /**
     * Same filtering, compression and URI conversion as pickImageUriFromResult, used for the
     * gallery result (request 4).
     */
    private Uri pickImageUriFromIntent(Intent intent){
        Uri temp = intent.getData();
        String filePath = new FilePathResolver().getPathFromUri(getActivity(), temp);
        if ((filePath == null) || ((!filePath.endsWith(".png")) && (!filePath.endsWith(".PNG")) && (!filePath.endsWith(".jpg")) && (!filePath.endsWith(".JPG")) && (!filePath.endsWith(".jpeg") && (!filePath.endsWith(".JPEG"))))) {
            Toast.makeText(getActivity(),MyApplication.getAppContext().getResources().getString(R.string.support_png_jpg_jpeg), Toast.LENGTH_SHORT).show();
            return null;
        }
        File file = BitmapUtils.compressImage(filePath, tempDir + "compress" + System.currentTimeMillis() + ".jpg", 0);
        if (file == null) return null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0以上
            temp=FileProvider.getUriForFile(MyApplication.getAppContext(), "com.dorrazo.bamboo.fileprovider", file);
        }else{//7.0以下
            temp=Uri.fromFile(file);
        }
        return temp;
    }

    /**
     * 将拍照得到的图片插入媒体库并压缩，返回压缩后图片的地址
     */
    private Uri buildPhotoUri() {
        // Registers the captured file in MediaStore through its DATA path, then compresses a copy
        // into tempDir and returns a URI for that copy.
        File file = new File(cameraImagePath);
        Uri temp;
        ContentValues values=new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        ContentResolver contentResolver = getActivity().getContentResolver();
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
        file = BitmapUtils.compressImage(file.getPath(), tempDir + "compress" + System.currentTimeMillis() + ".jpg", 0);
        if (file == null) return null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0以上
            temp=FileProvider.getUriForFile(MyApplication.getAppContext(), "com.dorrazo.bamboo.fileprovider", file);
        }else{//7.0以下
            temp=Uri.fromFile(file);
        }
        return temp;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Returns early when no array-style callback is pending.
        if (uploadCallbackArray == null) return;
        Uri[] uris = null;
        // A missing or empty file means the camera returned nothing, so the page receives null.
        // resultCode is not checked; the file contents decide.
        if(requestCode == 2) {
            try (FileInputStream inputStream = new FileInputStream(cameraImagePath)) {
                if(inputStream.available() == 0){
                    uploadCallbackArray.onReceiveValue(null);
                    uploadCallbackArray = null;
                    return;
                }
            } catch (FileNotFoundException e) {
                uploadCallbackArray.onReceiveValue(null);
                uploadCallbackArray = null;
                return ;
            } catch (IOException e) {
                uploadCallbackArray.onReceiveValue(null);
                uploadCallbackArray = null;
                return ;
            }
            uris = new Uri[] {buildPhotoUri()};
        } else if (requestCode == 4) {
            if (intent == null) {
                uploadCallbackArray.onReceiveValue(null);
                uploadCallbackArray = null;
                return;
            }
            Uri picked = pickImageUriFromIntent(intent);
            uris = picked == null ? null : new Uri[] {picked};
        }else if(requestCode == 5){
            if(intent == null){
                uploadCallbackArray.onReceiveValue(null);
                uploadCallbackArray = null;
                return;
            }
            Uri picked = pickImageUriFromResult(intent);
            uris = picked == null ? null : new Uri[] {picked};
        }
        // The callback is always answered and then cleared, so onShowFileChooser can accept the
        // next request. Any other request code answers null.
        uploadCallbackArray.onReceiveValue(uris);
        uploadCallbackArray = null;
        super.onActivityResult(requestCode, resultCode,intent);
    }

    /**
     * Permissions showStorageDialog requires before it opens the source dialog.
     */
    private String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Set to true when the source dialog opens and to false when a source is chosen in
     * onFileSourceChosen.
     */
    boolean storageGranted = true;
    /**
     * Works like checkCameraPermission. The first denied storage permission either opens the
     * settings dialog, when stored as permanently refused, or a system request using type as the
     * request code. The source dialog opens only when every permission is granted.
     */
    public void showStorageDialog(int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String storagePermission : storagePermissions) {
                if (getActivity().checkSelfPermission(storagePermission) == PackageManager.PERMISSION_DENIED) {
                    SharedPreferences riskData = ServerIpSelector.riskPrefs;
                    if (riskData != null && 2 == riskData.getInt(storagePermission, 0)) {
                        // 显示 打开 权限的对话框
                        showPermissionDialog(storagePermission);
                    } else {
                        requestPermissions(new String[]{storagePermission}, type);
                    }
                    // Returns in both cases; the flow resumes in onRequestPermissionsResult or in
                    // the settings dialog.
                    return;
                }
            }
        }
        storageGranted = true;
        // Bottom sheet with take-photo, choose-album and cancel rows. Each row gets its own click
        // listener, and dismissal goes to FileChooserDismissListener.
        final View antFView = this.getActivity().getLayoutInflater().inflate(R.layout.layout_ask_storage_dialog, null);
        final Dialog mCustomDialog = new Dialog(this.getActivity(), R.style.custom_dialog2);
        mCustomDialog.setContentView(antFView);
        Window win = mCustomDialog.getWindow();
        // START, END and BOTTOM gravity stretches the dialog across the width and anchors it at
        // the bottom of the screen.
        win.setGravity(Gravity.START | Gravity.END | Gravity.BOTTOM);
        ColorLinearLayout take_picture_layout = (ColorLinearLayout) antFView.findViewById(R.id.take_picture_layout);
        ColorLinearLayout choose_album_layout = (ColorLinearLayout) antFView.findViewById(R.id.choose_album_layout);
        ColorLinearLayout text_cancel_layout = (ColorLinearLayout) antFView.findViewById(R.id.text_cancel_layout);
        take_picture_layout.setOnClickListener(new ChoiceZeroClickListener(this,mCustomDialog));
        choose_album_layout.setOnClickListener(new ChoiceOneClickListener(this,mCustomDialog));
        text_cancel_layout.setOnClickListener(new DismissClickListener(this,mCustomDialog));
        mCustomDialog.setOnDismissListener(new FileChooserDismissListener(this));
        mCustomDialog.show();
    }

    // Android 5.0以上的文件选择回调
    ValueCallback<Uri[]> uploadCallbackArray;

    // Android 5.0以下的文件选择回调
    ValueCallback<Uri> uploadCallback;

    /**
     * The WebView is removed from its parent before destroy. Exceptions from destroy are ignored.
     */
    public void destroyWebView(){
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            try {
                webView.destroy();
            }catch (Exception e){

            }
        }
    }

    /**
     * Opens the store page for appId through a market URI and falls back to a vendor store
     * activity. It returns false only when both attempts throw; the first exception is the one
     * logged.
     */
    final boolean openAppStore(){
        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id="+appId));
            startActivity(intent);
        } catch (Exception e) {
            try{
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setClassName("com.sec.android.app.samsungapps","com.sec.android.app.samsungapps.Main");
                intent.setData(Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId="+appId));
                startActivity(intent);
            } catch (Exception e1) {
                AppLogger.logException("使用appId下载第三方app时报错", e, false);
                return false;
            }
        }
        return true;
    }

    /**
     * Looks up appScheme in openAppList to fill appName, appDownUrl and appId. If several rows
     * match, the last one wins; if none matches, the fields keep earlier values. It returns false
     * when neither an id nor a download URL is known, so the caller falls back to default loading.
     */
    private boolean handleUnknownApp(String url) {
        boolean handled = true;
        if(openAppList!=null){
            for(int i = 0; i < openAppList.length; i++){
                if(openAppList[i][1].equals(appScheme)){
                    this.appName = openAppList[i][0];
                    this.appDownUrl = openAppList[i][2];
                    this.appId = openAppList[i][3];
                }
                AppLogger.enqueueLog("Web", "Other", "appName:" + this.openAppList[i][0] + "  appDownUrl:" + this.openAppList[i][2] + "  appId:" + this.openAppList[i][3]);
            }
        }
        // 以alipays:开头的链接不提示安装
        if (!url.startsWith("alipays:") || !url.startsWith("alipay")) {
            String notInstall = "";
            // With no app name the generic not-installed message is used; otherwise the name is
            // put into the message and logged.
            if ("".equals(appName)) {
                notInstall = getString(R.string.yourPhone_notInstall_please_install);
            } else {
                notInstall = getString(R.string.yourPhone_notInstall) + "“" + appName + "”app" + getString(R.string.please_install);
                AppUtils.logAppendTwo(AppUtils.newStringBuilder("应用名称:").append(appName)
                                .append("  应用下载地址:").append(appDownUrl)
                                .append("  应用包名:"), appId,
                        "Web", "Other");
            }
            if(appId.equals("")&&appDownUrl.equals(""))
            {
                handled = false;
            }
            else {
                ErrorInfoDialogCallback click = new ErrorInfoDialogCallback(this);
                DismissDialogCallback dismissDialogCallback = new DismissDialogCallback(this);
                // A new prompt is created only when none is showing, so repeated failed links do
                // not stack dialogs.
                if (dialog == null || !dialog.isShowing()) {
                    dialog = CustomDepthDialog.createTextDialogWithTwoButtons(getActivity(), getString(R.string.custom_dialog_commontitle), notInstall, R.drawable.ic_futures_ring_notice, getString(R.string.dialog_canle), getString(R.string.install), dismissDialogCallback, click);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.showWithDepth();
                }
            }
        }
        return handled;
    }

    /**
     * 使用appDownUrl下载第三方app
     */
    final boolean installApp(){
        // Opens appDownUrl with ACTION_VIEW. It returns false when the URL is empty or
        // startActivity throws.
        boolean started = false;
        if (!appDownUrl.equals("")) {
            try {
                Intent localIntent = new Intent("android.intent.action.VIEW");
                localIntent.setData(Uri.parse(this.appDownUrl));
                startActivity(localIntent);
                started = true;
            } catch (Exception e) {
                AppLogger.logException("使用appDownUrl下载第三方app时报错", e, false);
            }
        }
        return started;
    }

    /**
     * 处理文件来源的选择（0拍照，1选择图片，2选择文件）
     */
    final void onFileSourceChosen(int choice) {
        // Choice 0 creates a timestamped target for the camera and goes through the camera
        // permission check under code 2. Choice 1 opens the image picker under code 4 and choice 2
        // the any-file picker under code 5; both first empty the previous temp folder. Other
        // values start nothing.
        storageGranted = false;
        File externalFilesDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (choice == 0) {
            if (externalFilesDir != null) {
                cameraImagePath = externalFilesDir.getAbsolutePath() + "/fuiou_wmp/temp/" + System.currentTimeMillis() + ".jpg";
            } else {
                cameraImagePath = Environment.getExternalStorageDirectory().getPath() + "/fuiou_wmp/temp/" + System.currentTimeMillis() + ".jpg";
            }
            checkCameraPermission(2);
        } else if (choice == 1) {
            OpenAccountOnLineManager.clearDirectory(tempDir);
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, null), 4);
        } else if (choice == 2) {
            OpenAccountOnLineManager.clearDirectory(tempDir);
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, null), 5);
        }
        // tempDir is recomputed after the intents start; their results arrive later in
        // onActivityResult, which compresses into this new value.
        if (externalFilesDir != null) {
            tempDir = externalFilesDir.getAbsolutePath() + "/fuiou_wmp/temp";
        } else {
            tempDir = Environment.getExternalStorageDirectory().getPath() + "/fuiou_wmp/temp";
        }
        new File(tempDir).mkdirs();
        // The trailing separator lets callers append a file name directly, as in tempDir +
        // "compress" + time + ".jpg".
        tempDir = tempDir + File.separator;
    }

    /**
     * Uses the same precedence as initFromBundle: HTML, then POST, then GET. With a null bundle it
     * loads the current url again, which is how the freshLoadWeb command reloads.
     */
    public void loadContent(Bundle bundle) {
        // 将传入界面的参数提取出来
        byte[] postUrl = null;
        String[] loadHtml = null;
        if(null != bundle){
            url = bundle.getString("intent_webview_load_url", "");
            loadHtml = bundle.getStringArray("intent_webview_load_html");
            postUrl = bundle.getByteArray("intent_webview_post_url");
        }

        // 将获取到的网址加载到内置webview中
        if (null != loadHtml) {
            webView.loadDataWithBaseURL(loadHtml[0], loadHtml[1], loadHtml[2], loadHtml[3], loadHtml[4]);
        } else if (null != postUrl) {
            webView.postUrl(url, postUrl);
        } else {
            webView.loadUrl(url);
        }
    }

    public void updateToolbarIcon(int index, boolean enable) {
        // Index 0 is back, 1 is forward and 2 is close, each with a light and a dark form chosen
        // from the global theme preference. Other indexes change nothing.
        switch(index) {
            case 0:
                //显示后退按钮
                if (enable) {
                    if (ThemePrefs.getIntValue("theme", 1) == 1) {
                        backButton.updateIcon(R.drawable.ic_back);
                    } else {
                        backButton.updateIcon(R.drawable.ic_back_light);
                    }
                } else {
                    if (ThemePrefs.getIntValue("theme", 1) == 1) {
                        backButton.updateIcon(R.drawable.ic_back_disabled);
                    } else {
                        backButton.updateIcon(R.drawable.ic_back_disabled_light);
                    }
                }
                break;
            case 1:
                //显示前进按钮
                if (enable) {
                    if (ThemePrefs.getIntValue("theme", 1) == 1) {
                        forwardButton.updateIcon(R.drawable.ic_forword);
                    } else {
                        forwardButton.updateIcon(R.drawable.ic_forword_light);
                    }
                } else {
                    if (ThemePrefs.getIntValue("theme", 1) == 1) {
                        forwardButton.updateIcon(R.drawable.ic_forword_disabled);
                    } else {
                        forwardButton.updateIcon(R.drawable.ic_forword_disabled_light);
                    }
                }
                break;
            case 2:
                if (enable) {
                    if (ThemePrefs.getIntValue("theme", 1) == 1) {
                        closeButton.updateIcon(R.drawable.ic_webview_close);
                    } else {
                        closeButton.updateIcon(R.drawable.ic_webview_close_light);
                    }
                } else {
                    if (ThemePrefs.getIntValue("theme", 1) == 1) {
                        closeButton.updateIcon(R.drawable.ic_webview_close_disable);
                    } else {
                        closeButton.updateIcon(R.drawable.ic_webview_close_disable_light);
                    }
                }
                break;
        }
        return;
    }

    /**
     * Safe to call before onCreateView, because loadingView is checked for null first.
     */
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            if (loadingAnimation != null) {
                loadingView.clearAnimation();
            }
        }
    }

    /**
     * 更换标题栏样式（取值同 intent_webview_title_style）及是否显示等待窗
     */
    public void setDisplayStyle(int style, boolean showWait) {
        // Applies the same visibility rules as the title switch in initFromBundle, but leaves the
        // style-2 title text unchanged.
        titleStyle = style;
        titleLayout.setVisibility(style == 0 ? View.GONE : View.VISIBLE);
        titleBottomLine.setVisibility(style == 0 ? View.GONE : View.VISIBLE);
        browserTitleLayout.setVisibility(style == 1 ? View.VISIBLE : View.GONE);
        interfacialTitleLayout.setVisibility(style == 2 ? View.VISIBLE : View.GONE);
        // Only records showWait. Passing true does not start the spinner; passing false hides it
        // immediately.
        waitWindow = showWait;
        if (!showWait) {
            hideLoading();
        }
    }

    /**
     * 宿主界面onStop时暂停网页（视频、动画、定时器）
     */
    public void onHostStop() {
        // Pauses the WebView when the host stops; the resume call must come from the host.
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * 加载超时：停止加载，显示点击重新加载
     */
    public void onLoadTimeout() {
        // Stops the load and shows the reload button, with errorUrl set to the current url.
        hideLoading();
        if (webView != null) {
            webView.stopLoading();
        }
        errorUrl = url;
        reloadButton.setVisibility(View.VISIBLE);
    }

    // 切换后退/前进按钮样式
    public void updateNavButtons() {
        // themeFollow 1 reads "newsThemeKey" and every other value reads the global "theme". This
        // differs from initFromBundle, where values above 1 force the dark theme.
        int currentTheme = themeFollow == 1 ? Integer.parseInt(ThemePrefs.getCurrentThemeValue("newsThemeKey")) :ThemePrefs.getIntValue("theme", 1);
        if (currentTheme == 1) {//黑色主题
            if (webView != null && webView.canGoBack()) {
                // The buttons' touch state and icon follow canGoBack and canGoForward, so they
                // look disabled at either end of the history.
                backButton.setTouchState(true, false);
                backButton.updateIcon(R.drawable.ic_back);
            } else {
                backButton.setTouchState(false, false);
                backButton.updateIcon(R.drawable.ic_back_disabled);
            }
            if (webView != null && webView.canGoForward()) {
                forwardButton.setTouchState(true, false);
                forwardButton.updateIcon(R.drawable.ic_forword);
            } else {
                forwardButton.setTouchState(false, false);
                forwardButton.updateIcon(R.drawable.ic_forword_disabled);
            }
            if (webView != null) {
                closeButton.updateIcon(R.drawable.ic_webview_close);
            }
        } else {//白色主题
            if (webView != null && webView.canGoBack()) {
                backButton.setTouchState(true, false);
                backButton.updateIcon(R.drawable.ic_back_light);
            } else {
                backButton.setTouchState(false, false);
                backButton.updateIcon(R.drawable.ic_back_disabled_light);
            }
            if (webView != null && webView.canGoForward()) {
                forwardButton.setTouchState(true, false);
                forwardButton.updateIcon(R.drawable.ic_forword_light);
            } else {
                forwardButton.setTouchState(false, false);
                forwardButton.updateIcon(R.drawable.ic_forword_disabled_light);
            }
            if (webView != null) {
                closeButton.updateIcon(R.drawable.ic_webview_close_light);
            }
        }
    }

    /**
     * 监听电池优化按钮并申请加入电池白名单
     */
    private void requestIgnoreBatteryOptimization() {
        // Runs only on API 23 and above and not on devices AppHelper.isBlackShark reports. If the
        // app is already exempt from battery optimisation it shows a toast; otherwise it opens the
        // system request for this package.
        if (!AppHelper.isBlackShark() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasIgnored = NotificationUtil.getPowerManager().isIgnoringBatteryOptimizations(getActivity().getPackageName());
            if (hasIgnored) {
                // 已经在白名单里了,弹toast
                AppLogger.enqueueLog("App", "Other", "示例应用已添加至电池优化白名单，取消提示对话框");
                TradeUtils.showMinMessage(0, getActivity(), getResources().getString(R.string.batteryWhitelist),
                        2000, 0);
            }
            if (!hasIgnored) {
                try {
                    AppLogger.enqueueLog("App", "Other", "弹出申请添加电池优化白名单对话框");
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    startActivity(intent);
                } catch (Exception e) {
                    AppLogger.logException("web_跳转电池优化界面错误", e, false);
                }
            }
        }
    }

}
