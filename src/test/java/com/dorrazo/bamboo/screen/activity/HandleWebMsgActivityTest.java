package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.news.NewsActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class HandleWebMsgActivityTest {

	/** 网页以应用的 scheme 回调（浏览器发出的 VIEW/BROWSABLE 链接）由本界面接收；应用在运行时打开链接所指的资讯 */
	@Test
	public void browserLinkOpensTheNewsArticle() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// 网页的 data 参数：“json|秒”的 Base64，两两互换，再换首尾
		String plain = "{\"symbol\":\"acme\",\"module\":\"news\",\"params\":{\"id\":\"2612150001\"}}|" + System.currentTimeMillis() / 1000;
		char[] c = Base64.getEncoder().encodeToString(plain.getBytes("UTF-8")).toCharArray();
		for (int i = 0; i < c.length - 1; i += 2) {
			char t = c[i];
			c[i] = c[i + 1];
			c[i + 1] = t;
		}
		char t = c[0];
		c[0] = c[c.length - 1];
		c[c.length - 1] = t;
		Uri link = new Uri.Builder().scheme(app.getString(R.string.app_scheme)).authority("open").appendQueryParameter("data", new String(c)).build();
		Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
		ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
		assertEquals(HandleWebMsgActivity.class.getName(), target.activityInfo.name);
		assertEquals(true, target.activityInfo.exported);

		BambooTradingService.currentContext = app;
		HandleWebMsgActivity activity = Robolectric.buildActivity(HandleWebMsgActivity.class, view.setClassName(app, target.activityInfo.name)).setup().get();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(NewsActivity.PAGE_DETAIL, next.getStringExtra("page"));
		assertEquals("2612150001", next.getStringExtra("id"));
	}

	/** 网页用 URL 安全的 Base64（'-'、'_' 代替 '+'、'/'）编码 data 时，链接同样打开所指的资讯 */
	@Test
	public void urlSafeLinkOpensTheNewsArticle() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String plain = "{\"symbol\":\"acme\",\"module\":\"news\",\"params\":{\"id\":\"2612150001\",\"title\":\"原油周报\"}}|" + System.currentTimeMillis() / 1000;
		char[] c = Base64.getUrlEncoder().encodeToString(plain.getBytes("UTF-8")).toCharArray();
		assertEquals(true, new String(c).contains("-"));
		for (int i = 0; i < c.length - 1; i += 2) {
			char t = c[i];
			c[i] = c[i + 1];
			c[i + 1] = t;
		}
		char t = c[0];
		c[0] = c[c.length - 1];
		c[c.length - 1] = t;
		Uri link = new Uri.Builder().scheme(app.getString(R.string.app_scheme)).authority("open").appendQueryParameter("data", new String(c)).build();
		BambooTradingService.currentContext = app;
		HandleWebMsgActivity activity = Robolectric.buildActivity(HandleWebMsgActivity.class,
				new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE).setClass(app, HandleWebMsgActivity.class)).setup().get();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2612150001", next.getStringExtra("id"));
	}
}
