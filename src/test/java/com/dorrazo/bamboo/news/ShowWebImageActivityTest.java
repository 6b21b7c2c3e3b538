package com.dorrazo.bamboo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.ShowWebImageActivity;
import com.dorrazo.bamboo.screen.view.ScaleImageView;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ShowWebImageActivityTest {

	/** 资讯正文页点开第 2 张图（ImagePlugin view）：大图页显示 2/2，下载这张（本地图片服务）换下“正在下载”占位图 */
	@Test
	public void articleImageOpensTheViewerAndLoadsThatImage() throws Exception {
		byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/icon.png"));
		HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		images.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		images.start();
		try {
			BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("page", NewsActivity.PAGE_DETAIL);
			ActivityController<NewsActivity> news = Robolectric.buildActivity(NewsActivity.class, intent).setup();
			String host = "http://127.0.0.1:" + images.getAddress().getPort();
			news.get().webView.getCordovaWebView().getPluginManager().getPlugin("ImagePlugin")
					.execute("view", "[{\"list\":[\"" + host + "/1.png\",\"" + host + "/2.png\"],\"current\":1}]", null);
			ShowWebImageActivity viewer = Robolectric.buildActivity(ShowWebImageActivity.class, shadowOf(news.get()).getNextStartedActivity()).setup().get();
			assertEquals("2", ((TextView) viewer.findViewById(R.id.numberText1)).getText().toString());
			assertEquals("2", ((TextView) viewer.findViewById(R.id.numberText2)).getText().toString());
			ViewPager pager = viewer.findViewById(R.id.web_image_viewpager);
			assertTrue(TestMyApplication.await(() -> {
				for (int i = 0; i < pager.getChildCount(); i++) {
					if (pager.getChildAt(i) instanceof ScaleImageView) {
						return true;
					}
				}
				return false;
			}));
			assertEquals(1, pager.getCurrentItem());
			news.pause().stop().destroy();
		} finally {
			images.stop(0);
		}
	}
}
