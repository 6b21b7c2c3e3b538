package com.dorrazo.bamboo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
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

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    /** The news screen loads its page, whose Cordova scripts come from the app's assets; the page's "ready" and "list" calls reach the plugins config.xml names, and the list comes back through the page's callback. */
    @Test
    public void pageLoadsAndListAnswersThroughItsCallback() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class);
        intent.putExtra("page", NewsActivity.PAGE_CATEGORY_LIST);
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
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

        plugins.getPlugin("NewsActivityNewsPlugin").execute("list", "[{\"variety\":\"qhxw\"}]", page);
        PluginResult list = results.get(results.size() - 1);
        assertEquals(PluginResult.Status.OK.ordinal(), list.getStatus());
        assertTrue(new JSONObject(list.getMessage()).has("list"));
    }
}
