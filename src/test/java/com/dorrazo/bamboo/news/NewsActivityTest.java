package com.dorrazo.bamboo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.webkit.WebViewClient;

import app.market.option.MabiaoManager;
import app.market.option.OptionManager;

import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.FavoriteNewsCache;
import com.dorrazo.base.greendao.GreenDaoManager;
import com.dorrazo.base.greendao.news.bean.NewsCaption;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.VideoPlatformActivity;
import com.dorrazo.bamboo.sets.ConfigSettingActivity;
import com.dorrazo.bamboo.trans.option.OptionMessageHandler;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;


@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    /** The news screen loads its page, whose Cordova scripts come from the app's assets; the page's "ready" and "list" calls reach the plugins config.xml names; the list subscribes its class on the quote connection and the stand-in's news of that class come back through the page's callback. */
    @Test
    public void pageLoadsAndListAnswersThroughItsCallback() throws Exception {
        connectQuotes();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class);
        intent.putExtra("page", NewsActivity.PAGE_CATEGORY_LIST);
        ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class, intent).setup();
        NewsActivity activity = controller.get();
        assertEquals(NewsActivity.buildWebUrl(), shadowOf(activity.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        assertTrue(new String(client.shouldInterceptRequest(activity.webView, NewsActivity.buildWebUrl() + "cordova_plugins.js").getData().readAllBytes()).contains("newsactivitynewsplugin.js"));
        assertTrue(new String(client.shouldInterceptRequest(activity.webView, NewsActivity.buildWebUrl() + "cordova.js").getData().readAllBytes()).contains("cordova/exec"));

        List<PluginResult> results = new ArrayList<>();
        CallbackContext page = new CallbackContext("News1", activity.webView.getCordovaWebView()) {
            @Override
            public void sendPluginResult(PluginResult result) {
                results.add(result);
            }
        };
        PluginManager plugins = activity.webView.getCordovaWebView().getPluginManager();
        plugins.getPlugin("NewsActivityBasePlugin").execute("ready", "[]", page);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.root_noConnect).getVisibility());

        plugins.getPlugin("NewsActivityNewsPlugin").execute("list", "[{\"variety\":\"2\"}]", page);
        PluginResult list = results.get(results.size() - 1);
        assertEquals(PluginResult.Status.OK.ordinal(), list.getStatus());
        assertTrue(new JSONObject(list.getMessage()).getBoolean("hasRequest"));
        for (int i = 0; i < 100 && new JSONObject(results.get(results.size() - 1).getMessage()).getJSONArray("list").length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        JSONObject news = new JSONObject(results.get(results.size() - 1).getMessage());
        assertEquals(2, news.getJSONArray("list").length());
        assertEquals("螺纹钢震荡整理", news.getJSONArray("list").getJSONObject(0).getString("title"));
        controller.pause().stop().destroy();
        OptionManager.getInstance().killStockHandler("test");
    }

    /** A shared news link opens the article screen: the titles by id and then the content come over the quote connection, and the article reaches the page's "read" callback. */
    @Test
    public void articleComesBackToThePage() throws Exception {
        List<PluginResult> results = new ArrayList<>();
        ActivityController<NewsActivity> controller = readArticle(results);
        JSONObject article = new JSONObject(results.get(0).getMessage());
        assertEquals("沪铜早盘走强", article.getString("title"));
        assertEquals("<p>沪铜主力合约早盘上涨1.2%，库存继续下降。</p>", article.getString("content"));
        controller.pause().stop().destroy();
        OptionManager.getInstance().killStockHandler("test");
    }

    /** The page collects the article it shows; its collection list then carries it (kept on the device), and un-collecting empties the list again. */
    @Test
    public void collectedArticleIsInTheCollectionList() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new FavoriteNewsCache(RuntimeEnvironment.getApplication()); // the store keeps the storage state of its first use in this JVM
        List<PluginResult> results = new ArrayList<>();
        ActivityController<NewsActivity> controller = readArticle(results);
        NewsActivity activity = controller.get();
        PluginManager plugins = activity.webView.getCordovaWebView().getPluginManager();
        CallbackContext page = new CallbackContext("News3", activity.webView.getCordovaWebView()) {
            @Override
            public void sendPluginResult(PluginResult result) {
                results.add(result);
            }
        };
        plugins.getPlugin("NewsActivityNewsPlugin").execute("collection", "[{\"newsId\":[\"2612150001\"],\"isCollection\":\"1\"}]", page);
        plugins.getPlugin("NewsActivityNewsPlugin").execute("getCollectionList", "[]", page);
        JSONArray list = new JSONObject(results.get(results.size() - 1).getMessage()).getJSONArray("collectionList");
        assertEquals(1, list.length());
        assertEquals("沪铜早盘走强", list.getJSONObject(0).getString("title"));
        plugins.getPlugin("NewsActivityNewsPlugin").execute("collection", "[{\"newsId\":[\"2612150001\"],\"isCollection\":\"0\"}]", page);
        plugins.getPlugin("NewsActivityNewsPlugin").execute("getCollectionList", "[]", page);
        assertEquals(0, new JSONObject(results.get(results.size() - 1).getMessage()).getJSONArray("collectionList").length());
        controller.pause().stop().destroy();
        OptionManager.getInstance().killStockHandler("test");
    }

    /** Collecting an article other than the one the screen was opened on keeps that article's own caption. */
    @Test
    public void collectedArticleIsTheOneNamed() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new FavoriteNewsCache(RuntimeEnvironment.getApplication());
        GreenDaoManager.addOneNewsCaptionToDB(new NewsCaption(null, "2612150009", "豆粕需求回暖", "1765760400", "", 1,
                "2", "", false, "", "", "false", "", false, false, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("page", NewsActivity.PAGE_DETAIL).putExtra("id", "2612150008");
        ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class, intent).setup();
        controller.get().collection(new JSONObject("{\"newsId\":[\"2612150009\"],\"isCollection\":\"1\"}"));
        assertTrue(FavoriteNewsCache.getInstance().isFavorite("2612150009"));
        FavoriteNewsCache.getInstance().removeNews("2612150009");
        controller.pause().stop().destroy();
    }

    /** The page's comment switch follows the "显示资讯评论" row of the settings hub that the page's news-setting button opens. */
    @Test
    public void commentSwitchFollowsItsSettingsRow() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("page", NewsActivity.PAGE_DETAIL);
        ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class, intent).setup();
        NewsActivity activity = controller.get();
        List<PluginResult> results = new ArrayList<>();
        CallbackContext page = new CallbackContext("News4", activity.webView.getCordovaWebView()) {
            @Override
            public void sendPluginResult(PluginResult result) {
                results.add(result);
            }
        };
        CordovaPlugin base = activity.webView.getCordovaWebView().getPluginManager().getPlugin("NewsActivityBasePlugin");
        base.execute("enterNewsSetting", "[]", page);
        ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView settings = hub.findViewById(R.id.settingList);
        int row = 0;
        while (!"showNewsComment".equals(((Map<?, ?>) settings.getAdapter().getItem(row)).get("saveKey"))) {
            row++;
        }
        boolean shown = AppUtils.getBoolean("showNewsComment", true);
        settings.getAdapter().getView(row, null, settings).findViewById(R.id.toggle).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        base.execute("showNewsComment", "[]", page);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown ? 0 : 1, new JSONObject(results.get(results.size() - 1).getMessage()).getInt("showNewsComment"));
        controller.pause().stop().destroy();
    }

    /** The article's comment bar (editor "NewsComment") opens the news keyboard; the comment typed and sent goes back to the page's "editor" callback, which posts it. */
    @Test
    public void typedCommentGoesBackToThePage() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("page", NewsActivity.PAGE_DETAIL);
        ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class, intent).setup();
        NewsActivity activity = controller.get();
        List<PluginResult> results = new ArrayList<>();
        CallbackContext page = new CallbackContext("News5", activity.webView.getCordovaWebView()) {
            @Override
            public void sendPluginResult(PluginResult result) {
                results.add(result);
            }
        };
        activity.webView.getCordovaWebView().getPluginManager().getPlugin("EditorPlugin")
                .execute("editor", "[{\"state\":3,\"funID\":\"NewsComment\",\"funName\":\"评论\",\"shareParam\":{}}]", page);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.keyboard_bar_edit_text_news)).setText("库存下降利多");
        activity.findViewById(R.id.keyboard_bar_send_news).performClick();
        JSONObject sent = new JSONObject(results.get(results.size() - 1).getMessage());
        assertEquals("库存下降利多", sent.getString("content"));
        assertEquals("NewsComment", sent.getString("funID"));
        controller.pause().stop().destroy();
    }

    /** The page's video button opens the video platform; its back key returns to the news screen with an intent that names no page, which the news screen opens without failing. */
    @Test
    public void backFromVideoReturnsToNews() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        ShadowChoreographer.setPaused(true); // the video platform's waiting circle turns for ever: frames come only as the clock moves
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("page", NewsActivity.PAGE_DETAIL);
        ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class, intent).setup();
        NewsActivity activity = controller.get();
        CallbackContext page = new CallbackContext("News6", activity.webView.getCordovaWebView());
        activity.webView.getCordovaWebView().getPluginManager().getPlugin("NewsActivityBasePlugin").execute("enterVideo", "[{\"goto\":\"list\"}]", page);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlatformActivity.class.getName(), video.getComponent().getClassName());
        ActivityController<VideoPlatformActivity> platform = Robolectric.buildActivity(VideoPlatformActivity.class, video).setup();
        platform.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(platform.get().isFinishing());
        Intent back = shadowOf(platform.get()).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), back.getComponent().getClassName());
        ActivityController<NewsActivity> news = Robolectric.buildActivity(NewsActivity.class, back).setup();
        assertEquals(NewsActivity.buildWebUrl(), shadowOf(news.get().webView).getLastLoadedUrl());
        news.pause().stop().destroy();
        platform.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    /** Opens a shared news link's article screen and has its page read the article; the page's results go to {@code results}. */
    private static ActivityController<NewsActivity> readArticle(List<PluginResult> results) throws Exception {
        connectQuotes();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class);
        intent.putExtra("page", NewsActivity.PAGE_DETAIL);
        intent.putExtra("id", "2612150001");
        intent.putExtra("from", 2);
        ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class, intent).setup();
        NewsActivity activity = controller.get();
        CallbackContext page = new CallbackContext("News2", activity.webView.getCordovaWebView()) {
            @Override
            public void sendPluginResult(PluginResult result) {
                results.add(result);
            }
        };
        activity.webView.getCordovaWebView().getPluginManager().getPlugin("NewsActivityNewsPlugin")
                .execute("read", "[{\"id\":\"2612150001\",\"isTopNews\":false}]", page);
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return controller;
    }

    /** Starts the stand-in quote server and logs the quote connection in (code table complete), with the news answers going to the news thread as LogoActivity sets it up. */
    private static void connectQuotes() throws Exception {
        TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
        OptionManager.getInstance().addListener(OptionMessageHandler.getInstance(RuntimeEnvironment.getApplication()));
        OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
        for (int i = 0; i < 200 && (MabiaoManager.getContractByKey("m2605") == null || OptionManager.getInstance().getStockHandler().clientSocket == null
                || !OptionManager.isConnected()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
    }
}
