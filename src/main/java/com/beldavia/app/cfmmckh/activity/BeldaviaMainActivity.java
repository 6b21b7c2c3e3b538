/*
 * Runs a WebView-based account-opening flow and bridges the page to native certificate, video,
 * photo, QR, file and storage features. onCreate fetches the shared helpers. Once the needed
 * runtime permissions are held, or right away below Android 6, initWebView builds the WebView,
 * registers WebJsCallback through JSHandle, builds the start URL from intent extras and hands it
 * all to MyHandle. Page scripts call WebJsCallback. Results go back as JavaScript calls built from
 * a callback name the page supplies, sent through handle.callJSFunc or callPostJSFunc. Photo and
 * QR requests park that name in jsCallback until onActivityResult answers. The processing flag
 * drops a second certificate or video command while one is running. Leaving always goes through
 * showExitDialog, whose confirm button reports backStatus and backMessage to the host callback and
 * finishes.
 */
package com.beldavia.app.cfmmckh.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.beldavia.app.cfmmckh.common.MyCallback;
import com.beldavia.app.cfmmckh.handle.BeldaviaCallback;
import com.beldavia.app.cfmmckh.handle.JSHandle;
import com.beldavia.common.handle.CertHandle;
import com.beldavia.common.handle.MyHandle;
import com.beldavia.common.handle.RunnableHandle;
import com.beldavia.common.layout.MyRelativeLayout;
import com.beldavia.common.permission.PermissionsChecker;
import com.beldavia.common.utils.FileUtils;
import com.beldavia.common.utils.SecuritySharedPreference;
import com.beldavia.common.utils.StringUitl;
import com.beldavia.common.utils.WriteLogFile;
import com.beldavia.common.view.NormalDialog;
import com.beldavia.picture.manager.PhotoManager;
import com.beldavia.video.common.VideoManager;
import com.dorrazo.bamboo.R;

import web.browser.view.widget.factory.WebViewFactory;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

public class BeldaviaMainActivity extends AppCompatActivity {
    /**
     * Null until initWebView runs; onKeyDown checks for that before using it.
     */
    WebView webView;
    /**
     * Start URL including the query built in initWebView; CookieFetcher strips the query, and
     * ClearCacheRunnable and NetworkCheckRunnable reload this value.
     */
    String url;
    MyHandle handle;
    private MyCallback callback;
    BeldaviaCallback beldaviaCallback;
    PhotoManager photoManager;
    /**
     * Counts returns with request code 601; on the second and later ones the activity finishes.
     */
    private int grantRetryCount;
    private PermissionsChecker permissionsChecker;
    private CertHandle certHandle;
    private VideoManager videoManager;
    private RunnableHandle runnableHandle = new RunnableHandle();
    /**
     * picType, picWidth and picHeight hold the values from the last takePhoto call; the initial
     * values apply only if an image result arrives before any takePhoto.
     */
    String picType = "66";
    private int picWidth = 298;
    private int picHeight = 168;
    /**
     * One slot shared by the photo and QR flows, so the latest request decides which page function
     * receives the next result.
     */
    private String jsCallback = "";
    /**
     * backMessage and backStatus are handed to beldaviaCallback on confirmed exit; only
     * backWithMessage changes them.
     */
    String backMessage = "";
    int backStatus = -9;
    private RelativeLayout rootLayout;
    /**
     * Set while a certificate or video command runs; reset on resume, stop and confirmed exit so
     * an interrupted command cannot block later ones.
     */
    boolean processing = false;

    /**
     * 按键事件
     */
    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // Goes back only when there is history, the current page is a bundled asset page and the
        // original URL is not. This leaves a local page for the remote one; every other back press
        // asks to exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String currentUrl = webView == null ? null : webView.getUrl();
            String originalUrl = webView == null ? null : webView.getOriginalUrl();
            if (webView != null && webView.canGoBack() && originalUrl != null && currentUrl != null
                    && !originalUrl.contains("android_asset") && currentUrl.contains("android_asset")) {
                webView.goBack();
            } else {
                // 页面返回事件
                showExitDialog();
            }
        }
        // Returns false for every key, so no key press is reported as consumed here.
        return false;
    }

    /**
     * 权限检查回调
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 申请返回码
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 600 is handled, and only on Android 6 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && requestCode == 600) {
            // i walks grantResults in step with permissions and stops at the first denial, so i
            // equals permissions.length only when every permission in this batch was granted.
            int i = 0;
            for (String permission : permissions) {
                if (grantResults[i] == -1) {
                    // A denial with no rationale to show sends the user to app settings; otherwise
                    // the whole permission list is requested again.
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        Toast.makeText(this, "请赐予我权限:" + permission, Toast.LENGTH_LONG).show();
                        permissionsChecker.startAppSettings();
                    } else {
                        permissionsChecker.checkPermissions(PermissionsChecker.PERMISSIONS);
                    }
                    break;
                }
                i++;
            }
            if (i == permissions.length) {
                // The full list is checked again, and the WebView is built only when nothing is
                // missing; otherwise the screen waits for a later result.
                if (permissionsChecker.lacksPermissions(PermissionsChecker.PERMISSIONS)) {

                } else {
                    this.initWebView();
                }
            }
        }
    }

    /**
     * 初始化WebView
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // 通过工厂生成默认的WebView
        webView = WebViewFactory.createWebView(getApplicationContext());
        // This local name shadows the MyCallback field; it is the bridge host the page talks to.
        WebJsCallback callback = new WebJsCallback();
        JSHandle jsHandle = new JSHandle(callback);
        // Page scripts reach the bridge under the global name jsHandle.
        webView.addJavascriptInterface(jsHandle, "jsHandle");
        handle.setLayout(rootLayout);
        // A non-blank intent extra overrides the URL from resources.
        url = getIntent().getStringExtra("beldaviaUrl");
        if (StringUitl.isBlank(url)) {
            url = this.getResources().getString(R.string.beldavia_url);
        }
        String brokerId = getIntent().getStringExtra("brokerId");
        String channel = getIntent().getStringExtra("channel");

        try {
            // beldaviaCallback stays null when the extra is missing or of another type; a failure
            // here is only logged, and setup goes on.
            Serializable sa = getIntent().getSerializableExtra("beldaviaCallback");
            if (sa != null && (sa instanceof BeldaviaCallback)) {
                beldaviaCallback = (BeldaviaCallback) sa;
            }
        } catch (Exception e) {
            WriteLogFile.witeLog("回调接口异常");
        }

        StringBuilder builder = new StringBuilder();
        builder.append(url);
        builder.append("?brokerId=").append(brokerId);
        url = builder.toString();

        if (StringUitl.isNotBlank(channel)) {
            // 渠道号不为空
            builder.append("&channel=").append(channel);
            url = builder.toString();
        }
        // The WebView, URL and activity are given to handle before message -100 is sent; the
        // channel is set only after that.
        handle.setWebView(webView, url);
        handle.setActivity(this);
        handle.sendEmptyMessage(-100);
        handle.setChannel(channel);
        // 同步cookie
        Thread cookie_thread = new Thread(new CookieFetcher(this));
        cookie_thread.start();
    }

    /**
     * 退出程序Dialog
     */
    private void showExitDialog() {
        NormalDialog.Builder builder = new NormalDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMsg("是否要退出开户流程？");
        builder.setOk("确   认");
        builder.setCancel("取   消");
        builder.setType(2);
        // Confirm runs the exit path in ExitClickListener; cancel only closes the dialog.
        builder.setOkListener(new ExitClickListener(this));
        builder.setCancelListener(new CancelClickListener(this));
        NormalDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 清除缓存
     */
    public void clearCache(int type) {
        // Posted rather than run here; type 0 only clears, and any other value also reloads url
        // afterwards.
        runnableHandle.post(new ClearCacheRunnable(this, type));
    }

    @Override
    public void finish() {
        // The video manager is released and nulled first, so a second finish does not release it
        // again.
        if (videoManager != null) {
            videoManager.anychatRelease();
            videoManager = null;
        }
        // 清除webView缓存
        this.clearCache(0);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Each return with 601 counts a retry and checks the permissions again; the WebView is
        // built only when none are missing.
        if (requestCode == 601) {
            grantRetryCount++;
            // 授权回调
            permissionsChecker.checkPermissions(PermissionsChecker.PERMISSIONS);
            if (grantRetryCount > 1) {
                Toast.makeText(this, "请重新启动应用,并赐予权限!", Toast.LENGTH_LONG).show();
                this.finish();
            }
            if (permissionsChecker.lacksPermissions(PermissionsChecker.PERMISSIONS)) {

            } else {
                this.initWebView();
            }
            return;
        } else if (requestCode == 9990 || requestCode == 9991) {
            // The 9990 and 9991 results come from photoManager; "-1" means no usable image, and
            // the page gets no call.
            String res = "-1";
            res = photoManager.getImageResultByData(requestCode, resultCode, intent, picWidth, picHeight, 1024);
            if ("-1".equals(res)) {
                Toast.makeText(this, "请选择jpg格式图片", Toast.LENGTH_LONG).show();
                return;
            }
            WriteLogFile.witeLog("图片回调：picNo=" + picType);
            // With jsCallback onPic, picType 6A and result R, the page receives onPic('6A','R').
            handle.callPostJSFunc(jsCallback + "('" + picType + "','" + res + "')");
        } else if (requestCode == 9992) {
            // A scanned code is arbitrary text, so it is escaped before being placed inside a
            // single-quoted JS argument.
            String res = "-1";
            res = photoManager.getResultByData(requestCode, resultCode, intent);
            WriteLogFile.witeLog("二维码扫描：" + res);
            Log.e("Beldavia", "res=" + res);
            handle.callJSFunc(jsCallback + "('" + escapeJs(res) + "')");
        }
    }

    /**
     * Backslashes are replaced first, so the backslashes added by later replacements are not
     * doubled. Line and paragraph separators are escaped too because they end a JS string literal.
     * For example, it's becomes it\'s. Null comes back as null, which concatenation then writes as
     * the text null.
     */
    private static String escapeJs(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for the whole activity.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        certHandle = CertHandle.getCertInstance(this);
        // These shared instances must exist before initWebView, which uses handle and is reached
        // from several entry points.
        handle = MyHandle.getMyHandle();
        callback = MyCallback.getInstance(getApplicationContext());
        photoManager = PhotoManager.initInstance(this);
        WriteLogFile.initLogFile(this);
        WriteLogFile.witeLog("启动系统。。。");
        // 图片的方式
        rootLayout = MyRelativeLayout.initLayoutImg(this);
        String s = new StringBuilder().append("手机系统版本：").append(Build.VERSION.SDK_INT).toString();
        WriteLogFile.witeLog(s);
        // android 6以上进行判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionsChecker = new PermissionsChecker(this);
            permissionsChecker.checkPermissions(PermissionsChecker.PERMISSIONS);
            if (permissionsChecker.lacksPermissions(PermissionsChecker.PERMISSIONS)) {
                return;
            }
        }
        this.initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        processing = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        processing = false;
    }

    @Override
    protected void onDestroy() {
        WriteLogFile.witeLog("程序关闭");
        super.onDestroy();

    }

    /**
     * h5调用java交互类
     */
    public class WebJsCallback implements JSHandle.WebHost {
        // 外部Activity的引用，供各Runnable使用
        final BeldaviaMainActivity activity = BeldaviaMainActivity.this;

        @Override
        public void certOperation(Map<String, String> map) {
            // 证书操作
            if (processing) {
                return;
            }
            processing = true;
            String status = map.get("status");
            String callback = map.get("callback");
            String password = map.get("password");
            String serialNo = map.get("sn");
            String cert = map.get("cert");
            String data = map.get("text");
            String result = "";
            // Status 1 to 4 pick the certificate operation; any other status leaves result empty
            // but still calls back.
            if ("1".equals(status)) {
                // 设置密码
                result = certHandle.setPassword(password);
            } else if ("2".equals(status)) {
                // 保存证书
                result = certHandle.saveCert(serialNo, cert);
            } else if ("3".equals(status)) {
                // 是否存在证书
                result = certHandle.checkSn(serialNo, 5);
            } else if ("4".equals(status)) {
                // 校验密码后签名
                String pwd = certHandle.readPassword(serialNo);
                // Signs only when the supplied password equals the stored one for that serial
                // number; blank or mismatched gives "-1".
                if (StringUitl.isBlank(password) || !password.equals(pwd)) {
                    result = "-1";
                } else {
                    result = certHandle.sign(serialNo, data);
                }
            }
            WriteLogFile.witeLog("证书回调：status=" + status + "  result=" + result);
            // Cleared before the callback so the page can issue its next command from inside it.
            processing = false;
            // The reply has the form cb('4','-1'), with the status echoed first and the result
            // second.
            handle.callJSFunc(callback + "('" + status + "','" + result + "')");
        }

        @Override
        public void scanQrCode(String method) {
            // 扫描二维码
            jsCallback = method;
            photoManager.qrCode();
        }

        @Override
        public void videoOperation(Map<String, String> map) {
            // 视频开户处理
            if (processing) {
                return;
            }
            // handleVideoCommand clears the flag when it returns normally.
            processing = true;
            handleVideoCommand(map);
        }

        @Override
        public void reloadIfConnected() {
            // 检查网络后重新加载页面
            runnableHandle.post(new NetworkCheckRunnable(this));
        }

        @Override
        public void goBack() {
            // 返回
            showExitDialog();
        }

        @Override
        public void clearCacheAndReload() {
            // 清除缓存
            clearCache(1);
        }

        @Override
        public void openUrl(String email, String url) {
            // 打开链接
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

        @Override
        public void exit() {
            // 退出按钮事件
            finish();
        }

        @Override
        public void reserved() {
        }

        @Override
        public void openFileManager() {
            // 查询SD卡文件
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Beldavia/");
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile(BeldaviaMainActivity.this, getPackageName() + ".fileprovider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
                intent.setDataAndType(uri, "*/*");
                startActivity(intent);
            } else {
                Toast.makeText(BeldaviaMainActivity.this, "无效SD卡或存储路径", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void takePhoto(String picNo, int width, int height, String method) {
            // 调用拍照
            picType = picNo;
            picWidth = width;
            picHeight = height;
            jsCallback = method;
            // Parameters are stored before the dialog is posted; the result later arrives in
            // onActivityResult with these values.
            runnableHandle.post(new PhotoSelectRunnable(this));
        }

        @Override
        public void backWithMessage(String method) {
            // 触发页面返回
            backMessage = method;
            // Marks the exit as started by the page; the host receives this status and message
            // only if the user confirms.
            backStatus = 0;
            showExitDialog();
        }

        @Override
        public void readSecretFlag(String key, String method) {
            SecuritySharedPreference sp = new SecuritySharedPreference(BeldaviaMainActivity.this, "cfmmckhy", "com.beldavia.kh", Context.MODE_PRIVATE);
            String time = "20201001";
            // The key is built as secret_, a fixed stamp, an underscore, then key. A missing entry
            // reads as "-1", and the second argument is always '1'.
            String stringValue = sp.getString("secret_" + time + "_" + key, "-1");
            handle.callJSFunc(method + "('" + stringValue + "','1')");
        }

        @Override
        public void saveSecretFlag(String key, String method) {
            SecuritySharedPreference sp = new SecuritySharedPreference(BeldaviaMainActivity.this,
                    "cfmmckhy", "com.beldavia.kh", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            String time = "20201001";
            // Writes "1" under the same key layout that readSecretFlag reads; commit writes
            // synchronously.
            editor.putString("secret_" + time + "_" + key, "1");
            editor.commit();
        }

        @Override
        public void getDeviceInfo(String method) {
            // 设备信息
            handle.callJSFunc(new StringBuilder().append(method).append("('").append(android.os.Build.MODEL)
                    .append("','").append(android.os.Build.VERSION.RELEASE).append("')").toString());
        }

        @Override
        public void saveBase64File(String data, String fileName, String method) {
            // 将Base64数据保存到SD卡
            String dir = Environment.getExternalStorageDirectory().getPath() + "/Beldavia";
            String result;
            // The file is saved only when its resolved path stays inside dir; a name such as ../x
            // resolves outside and yields "-1".
            if (isInsideDir(dir, fileName)) {
                result = FileUtils.saveBase64(data, dir, fileName);
            } else {
                result = "-1";
            }
            handle.callJSFunc(method + "('" + result + "','文件管理/手机存储(SD卡)/Cfmmc/" + fileName + "')");
        }

        /**
         * Both paths are canonicalised, and the separator is appended before the prefix test, so
         * for dir /s/Beldavia a sibling /s/BeldaviaX does not pass. A null name or an IOException
         * counts as outside.
         */
        private boolean isInsideDir(String dir, String fileName) {
            if (fileName == null) {
                return false;
            }
            try {
                String base = new File(dir).getCanonicalPath();
                String target = new File(dir, fileName).getCanonicalPath();
                return target.startsWith(base + File.separator);
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        public void sendVersionInfo(String method) {
            String access = "5";
            String date = "20201001";
            // The two values are not quoted, so the page receives them as JS numbers.
            handle.callJSFunc(method + "(" + access + "," + date + ")");
        }

        @Override
        public void checkNetwork(String callbackName) {
            // 检查网络状态
            runnableHandle.post(new NetworkStatusRunnable(this, callbackName));
        }
    }

    /**
     * 执行视频操作
     *
     * @param map 传入参数
     */
    public void handleVideoCommand(Map<String, String> map) {
        String status = map.get("status");
        String callbackName = map.get("callback");

        String serverIp = map.get("serverIp");
        String port = map.get("serverPort");
        String queueId = map.get("queueId");

        String agentName = map.get("agentName");
        String uuid = map.get("hallbuinessNum");
        String videoAppId = map.get("appId");
        String time = map.get("timeStamp");
        String sign = map.get("signStr");
        // A blank priority falls back to "10"; a blank room password falls back to a built-in
        // default.
        String priority = StringUitl.isBlank(map.get("priority")) ? "10" : map.get("priority");

        String room_password = StringUitl.isBlank(map.get("roomPassword")) ? "666666" : map.get("roomPassword");

        // The page's callback name is set on the shared MyCallback before VideoManager is fetched
        // with it, so video events reach that page function.
        callback.setCallbackName(callbackName);
        videoManager = VideoManager.getInstance(this.getApplicationContext(), callback);
        if ("0".equals(status)) {
            String str = "开始执行视频操作";
            WriteLogFile.witeLog(str);
            // 进行登陆操作
            int iPort;
            int iTime;
            int iPri;
            // Any failure in parsing port, timestamp or priority, or in the login itself, is
            // logged with the call details and reported to the page as an error.
            try {
                iPort = Integer.parseInt(port);
                iTime = Integer.parseInt(time);
                iPri = Integer.parseInt(priority);
                videoManager.loginVideo(serverIp, iPort, agentName, uuid, videoAppId, iTime, sign, iPri,
                        room_password);
            } catch (Exception e) {
                String s = "视频登录异常：   IP:" + serverIp + "   端口：" + port + "  videoAppId:" + videoAppId + "  时间戳：" + time
                        + "  签名值：" + sign + "   用户：" + agentName + "   优先级：" + priority;
                WriteLogFile.witeLog(s);
                callback.errorInfo("视频登录异常");
            }
        } else if ("1".equals(status)) {
            // 加入排队
            if (StringUitl.isBlank(queueId)) {
                callback.errorInfo("队列号为空");
            } else {
                int iNum = Integer.valueOf(queueId);
                videoManager.queue(iNum);
            }
        } else if ("2".equals(status)) {
            // 离开排队
            videoManager.queueLeave();
        } else if ("3".equals(status)) {
            // 查询排队情况
            videoManager.qryQueue();
        }
        // Clears the flag for every status, including unknown ones, which do nothing else.
        processing = false;
    }
}
