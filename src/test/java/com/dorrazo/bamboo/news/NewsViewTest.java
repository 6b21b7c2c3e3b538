package com.dorrazo.bamboo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.channel.dialog.DialogUtil;
import app.market.option.MabiaoManager;
import app.market.option.OptionManager;
import app.serverip.ServerIpSelector;

import com.dorrazo.advanced.communication.market.response.MobileDynamicNewsResBean;
import com.dorrazo.advanced.communication.market.struct.MobileNewsCaptionBeanJson;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.OptionMessageHandler;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewsViewTest {

    /** The chart screen's news page of a futures contract: its variety's news class comes from the news classifications, the news of that class are asked for on the quote connection, and once answered the page's list gets the contract and the class's news with no request pending. */
    @Test
    public void chartNewsPageAsksForItsVarietysClass() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        DialogUtil.captionList = BambooUtil.loadNewsClassifications(RuntimeEnvironment.getApplication(), false);
        ServerIpSelector.counters.remove("2"); // class 2 may have been asked for by other tests of this JVM (and is freed at the end)
        TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
        OptionManager.getInstance().addListener(OptionMessageHandler.getInstance(RuntimeEnvironment.getApplication()));
        OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
        TestMyApplication.await(() -> MabiaoManager.getContractByKey("cu2603") != null && OptionManager.isConnected());
        MarketOptionActivity.initMenuColor();
        Intent row = new Intent(RuntimeEnvironment.getApplication(), WatchChartTakeOrderActivity.class)
                .putExtra("goNext", true).putExtra("marketId", 4).putExtra("nameId", 101)
                .putExtra("pageId", -5).putExtra("rootFrom", "marketTotakeOrder");
        ActivityController<WatchChartTakeOrderActivity> controller = Robolectric.buildActivity(WatchChartTakeOrderActivity.class, row).setup();
        WatchChartTakeOrderActivity screen = controller.get();
        screen.setCurrentView("news");
        assertTrue(TestMyApplication.await(() -> ServerIpSelector.counters.get("2") != null && ServerIpSelector.counters.get("2") >= 2)); // asked and answered (class 2's time-point and keyword-group answers share the key "2")
        NewsView news = screen.findViewById(R.id.watchchart_news);
        List<PluginResult> results = new ArrayList<>();
        CallbackContext page = new CallbackContext("News1", news.getWebView().getCordovaWebView()) {
            @Override
            public void sendPluginResult(PluginResult result) {
                results.add(result);
            }
        };
        PluginManager plugins = news.getWebView().getCordovaWebView().getPluginManager();
        plugins.getPlugin("NewsActivityBasePlugin").execute("ready", "[]", page);
        assertTrue(TestMyApplication.await(() -> { // the answer's news reach the page's list on the news thread
            plugins.getPlugin("NewsActivityNewsPlugin").execute("list", "[{\"variety\":\"\"}]", page);
            JSONObject answer = new JSONObject(results.get(results.size() - 1).getMessage());
            return !answer.getBoolean("hasRequest") && answer.getJSONArray("list").toString().contains("沪铜早盘走强");
        }));
        JSONObject list = new JSONObject(results.get(results.size() - 1).getMessage());
        assertEquals("沪铜2603", list.getJSONObject("contract").getString("code"));
        assertFalse(list.getBoolean("hasRequest"));
        assertTrue(list.getJSONArray("list").toString().contains("沪铜早盘走强")); // the stand-in's news of class 2 (kept as keyword news) are listed
        // away from the news page, a pushed news of the class shows its count on the chart title
        screen.setCurrentView("kline");
        shadowOf(Looper.getMainLooper()).idle();
        ServerIpSelector.mappingCache.remove("2");
        MobileNewsCaptionBeanJson pushed = new MobileNewsCaptionBeanJson();
        pushed.setNewsId("2001");
        pushed.setTitle("沪铜库存下降");
        pushed.setKeyWords("|沪铜|");
        pushed.setNewsClassNum(1);
        pushed.setNewsClassCodes(new ArrayList<>(Collections.singletonList("2")));
        MobileDynamicNewsResBean push = new MobileDynamicNewsResBean();
        push.getCaptions().add(pushed);
        NewsDealThread.enqueue(new Intent().putExtra("framType", 36871).putExtra("newParcelable", push));
        new NewsDealThread(RuntimeEnvironment.getApplication()).run();
        TextView badge = screen.findViewById(R.id.newsNewNotice);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        controller.pause().stop().destroy();
        OptionManager.getInstance().killStockHandler("test");
        ServerIpSelector.counters.remove("2");
        ServerIpSelector.mappingCache.remove("2");
    }
}
