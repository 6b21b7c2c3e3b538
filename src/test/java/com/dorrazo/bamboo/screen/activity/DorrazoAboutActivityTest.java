package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import app.net.DomainConfig;
import app.update.UpdateManager;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class DorrazoAboutActivityTest {

	static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "|";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			sb.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}

	/** 关于界面点版本一行弹出的对话框的文字 */
	static String versionRowDialog() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		DorrazoAboutActivity about = Robolectric.buildActivity(DorrazoAboutActivity.class).setup().get();
		about.findViewById(R.id.version_layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		String shown = texts(dialog.getWindow().getDecorView());
		dialog.dismiss();
		return shown;
	}

	/** 关于的用户协议、常见问题、隐私保护协议、风险揭示书四行各显示自己的字 */
	@Test
	public void agreementRowsShowTheirWords() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		DorrazoAboutActivity about = Robolectric.buildActivity(DorrazoAboutActivity.class).setup().get();
		for (int id : new int[] {R.id.agreement_layout, R.id.faq_layout, R.id.privacy_layout, R.id.risk_layout}) {
			assertTrue(texts(about.findViewById(id)).length() > 1);
		}
	}

	/** 启动时从替身升级服务器取升级文件：有新版本时版本行弹出升级提示，没有新版本时只是当前版本的说明 */
	@Test
	public void versionRowOffersTheNewerVersionTheUpdateServerServes() throws Exception {
		Path file = Files.createTempFile("update", ".xml");
		String offered = new String(Files.readAllBytes(Paths.get("stubs/updateserver/update.xml")), StandardCharsets.UTF_8);
		Files.write(file, offered.getBytes(StandardCharsets.UTF_8));
		UpdateServer.main(new String[] {"0", file.toString()});
		String domain = DomainConfig.updateDomain;
		DomainConfig.updateDomain = "http://127.0.0.1:" + UpdateServer.listening.getAddress().getPort();
		try {
			assertTrue(UpdateManager.fetchUpdateFile(5000));
			UpdateManager.checkAndShowUpdate();
			String shown = versionRowDialog();
			assertTrue(shown, shown.contains("发现新版本") && shown.contains("1.1"));

			Files.write(file, offered.replace("1.1", "1.0").getBytes(StandardCharsets.UTF_8));
			assertTrue(UpdateManager.fetchUpdateFile(5000));
			UpdateManager.checkAndShowUpdate();
			shown = versionRowDialog();
			assertTrue(shown, shown.contains("最新版本") && !shown.contains("发现新版本"));
		} finally {
			DomainConfig.updateDomain = domain;
			UpdateServer.listening.stop(0);
		}
	}

	/** 关于的常见问题提示跟着代理替身答的常见问题版本：看过常见问题回来提示不见，替身数据里的版本升高后再进关于又显示 */
	@Test
	public void faqNoteFollowsTheVersionTheProxyStandInServes() throws Exception {
		Path faq = Files.createTempFile("faq", ".json");
		Files.write(faq, "{\"verFaq\":\"1.0\"}".getBytes(StandardCharsets.UTF_8));
		TestMyApplication.startCloudProxy(faq.toString());
		try {
			BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
			ActivityController<DorrazoAboutActivity> about = Robolectric.buildActivity(DorrazoAboutActivity.class).setup();
			assertTrue(TestMyApplication.await(() -> "1.0".equals(AppUtils.getStringPref("key_mid_faq_version", ""))));
			assertEquals(View.VISIBLE, about.get().findViewById(R.id.faq_note).getVisibility());
			about.get().findViewById(R.id.faq_layout).performClick();
			about.pause().resume();
			assertEquals(View.GONE, about.get().findViewById(R.id.faq_note).getVisibility());

			Files.write(faq, "{\"verFaq\":\"1.1\"}".getBytes(StandardCharsets.UTF_8));
			DorrazoAboutActivity again = Robolectric.buildActivity(DorrazoAboutActivity.class).setup().get();
			assertTrue(TestMyApplication.await(() -> again.findViewById(R.id.faq_note).getVisibility() == View.VISIBLE));
		} finally {
			TestMyApplication.stopCloudProxy();
			Files.delete(faq);
		}
	}

	/** 关于的标题“关于我们”与返回同在一行，返回只占它的方块 */
	@Test
	public void titleStandsBesideTheBack() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		DorrazoAboutActivity about = Robolectric.buildActivity(DorrazoAboutActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View back = about.findViewById(R.id.act_title_left_btn), title = about.findViewById(R.id.act_title);
		int[] b = new int[2], t = new int[2];
		back.getLocationInWindow(b);
		title.getLocationInWindow(t);
		assertEquals("关于我们", ((TextView) title).getText().toString());
		assertTrue(t[1] < b[1] + back.getHeight() && b[0] + back.getWidth() <= t[0]);
	}
}
