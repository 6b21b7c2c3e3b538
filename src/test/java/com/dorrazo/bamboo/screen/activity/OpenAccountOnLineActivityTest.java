package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import app.broker.account.BrokerAccountLauncher;

import com.beldavia.app.sjkh.SjkhMainActivity;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.OpenAccountConfigTask;
import com.dorrazo.bamboo.screen.common.MyWebView;
import com.dorrazo.bamboo.screen.fragment.WebViewFragment;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.ztest.TestActivity;
import com.dorrazo.bamboo.ztest.update.Preferences;
import com.sun.net.httpserver.HttpServer;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class OpenAccountOnLineActivityTest {

    /** The account-opening page's openAccountSDK call goes through the router's WHOpenAccount/openAccount to the account-opening screen with the page's address, broker and branch. */
    @Test
    public void pageOpensTheAccountOpeningScreenThroughTheRouter() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenAccountOnLineActivity.class);
        intent.putExtra("is_topspeed", true);
        OpenAccountOnLineActivity activity = Robolectric.buildActivity(OpenAccountOnLineActivity.class, intent).setup().get();
        CordovaWebView web = ((MyWebView) activity.findViewById(R.id.contentView)).getCordovaWebView();
        PluginManager plugins = web.getPluginManager();
        CallbackContext page = new CallbackContext("Open1", web);
        plugins.getPlugin("OpenAccountBasePlugin").execute("ready", "[]", page);
        plugins.getPlugin("OpenAccountBasePlugin").execute("openAccountSDK",
                "[{\"url\":\"https://www.testfutures.example/open\",\"broker\":\"0123\",\"companyName\":\"测试期货\",\"salesDepartment\":\"01\"}]", page);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null
                && !SjkhMainActivity.class.getName().equals(next.getComponent().getClassName())) {
        }
        assertEquals("https://www.testfutures.example/open", next.getStringExtra("beldaviaUrl"));
        assertEquals("0123", next.getStringExtra("brokerId"));
        assertEquals("01", next.getStringExtra("channel"));
    }

    /** 先查开户地址（usingTarget 5）而地址连不上：结果 100 报给监听，送结果的线程不停在 Looper.loop 里 */
    @Test
    public void failedAddressLookupReportsWithoutHoldingItsThread() throws Exception {
        java.util.concurrent.atomic.AtomicReference<Thread> delivered = new java.util.concurrent.atomic.AtomicReference<Thread>();
        java.util.concurrent.atomic.AtomicInteger code = new java.util.concurrent.atomic.AtomicInteger(-1);
        BrokerAccountLauncher.getInstance().setCallback((c, msg) -> {
            delivered.set(Thread.currentThread());
            code.set(c);
        });
        java.util.HashMap<String, String> param = new java.util.HashMap<String, String>();
        param.put("url", "http://127.0.0.1:9"); // 不通的端口
        param.put("usingTarget", "5");
        param.put("broker", "0123");
        try {
            BrokerAccountLauncher.launch(RuntimeEnvironment.getApplication(), param);
            for (int i = 0; i < 400 && code.get() == -1; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(100, code.get());
            Thread.sleep(200);
            assertEquals(false, java.util.Arrays.toString(delivered.get().getStackTrace()).contains("Looper.loop"));
        } finally {
            BrokerAccountLauncher.getInstance().setCallback(null);
        }
    }

    /** 开户列表：OpenAccountConfigTask 问（测试接口设置指向的）服务器无更新，取安装包中的列表；公司的开户按钮在屏上，手指点它打开开户网页 */
    @Test
    public void pickingACompanyOpensItsAccountOpeningPage() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/CompanyList", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        String tag = TestActivity.configIpTag;
        try {
            TestActivity.configIpTag = tag + "Official,"; // the manifest's channel
            Preferences.prefs.edit().putInt("openAccount", 0)
                    .putString("openAccountTest", "http://127.0.0.1:" + server.getAddress().getPort() + "/CompanyList?version=").commit();
            assertEquals(true, new OpenAccountConfigTask(RuntimeEnvironment.getApplication()).start().get());
        } finally {
            TestActivity.configIpTag = tag;
            Preferences.prefs.edit().remove("openAccount").remove("openAccountTest").commit();
            server.stop(0);
        }
        OpenAccountOnLineActivity activity = Robolectric.buildActivity(OpenAccountOnLineActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_openaccoutn_online);
        Thread.sleep(600); // 500 ms 内的连点被丢弃
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        android.view.View button = list.getChildAt(0).findViewById(R.id.btn_open_accout);
        assertEquals(true, button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);
        WatchChartLinesTest.tap(list.getChildAt(0).findViewById(R.id.tv_no_bitmap)); // 无图标时按钮上显示公司名
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenAccountActivity.class.getName(), next.getComponent().getClassName());
        ShadowChoreographer.setPaused(true); // 等待圈无限旋转：帧按帧间隔走
        OpenAccountActivity screen = Robolectric.buildActivity(OpenAccountActivity.class, next).setup().get();
        WebView page = ((WebViewFragment) screen.getFragmentManager().findFragmentById(R.id.open_account_webview_fragment)).webView;
        assertEquals("https://www.testfutures.example/open", shadowOf(page).getLastLoadedUrl());
    }

    /** 新装的设备上开户列表的服务器连不上：OpenAccountConfigTask 报失败（稍后再取），仍解开安装包中的列表，放在应用自己的存储里，列表显示其公司 */
    @Test
    public void unreachableListFallsBackToTheBundledOne() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        assertEquals(false, new OpenAccountConfigTask(RuntimeEnvironment.getApplication()).start().get());
        OpenAccountOnLineActivity activity = Robolectric.buildActivity(OpenAccountOnLineActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_openaccoutn_online);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(true, new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "openAccountOnLine/download").isDirectory());
    }

    /** 开户网页在设备没有网络时问网络信息：页面收到空的网络信息，开户页面不崩溃 */
    @Test
    public void netInfoWithoutANetworkAnswersThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SjkhMainActivity.class);
        intent.putExtra("beldaviaUrl", "https://www.testfutures.example/open");
        SjkhMainActivity activity = Robolectric.buildActivity(SjkhMainActivity.class, intent).setup().get();
        WebView web = org.robolectric.util.ReflectionHelpers.getField(activity, "webView");
        shadowOf((android.net.ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        ((com.beldavia.app.sjkh.handle.JtoJHandle) shadowOf(web).getJavascriptInterface("jtoJHandle")).getNetInfo("netCb");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:netCb({})", shadowOf(web).getLastLoadedUrl());
    }

    /** 开户网页在 JavaScript 线程上调用 reset.reloadUrl：首页在界面线程上重新载入 */
    @Test
    public void resetFromThePageReloadsOnTheUiThread() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SjkhMainActivity.class);
        intent.putExtra("beldaviaUrl", "https://www.testfutures.example/open");
        SjkhMainActivity activity = Robolectric.buildActivity(SjkhMainActivity.class, intent).setup().get();
        String[] loaded = new String[1];
        WebView web = new WebView(activity) {
            @Override
            public void loadUrl(String url) {
                loaded[0] = (Looper.myLooper() == Looper.getMainLooper() ? "ui:" : "other:") + url;
            }
        };
        Thread bridge = new Thread(() -> new com.beldavia.app.sjkh.handle.ResetHandler(web, activity, "https://www.testfutures.example/open").reloadUrl());
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ui:https://www.testfutures.example/open", loaded[0]);
    }
}
