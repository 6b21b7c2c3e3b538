package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipInputStream;

import app.common.log.AppLogger;
import app.market.option.OptionManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.sets.ConfigSettingActivity;
import com.dorrazo.bamboo.trans.option.OptionMessageHandler;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingForRadioActivityTest {

	/** 设置总表的上传运行日志：最新一天的日志填手机号上传，压缩后经行情连接分帧传到行情服务器替身，成功应答撤掉超时任务并提示上传成功 */
	@Test
	public void uploadSendsTheNewestLogOverTheQuoteConnection() throws Exception {
		TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		OptionManager.getInstance().addListener(OptionMessageHandler.getInstance(RuntimeEnvironment.getApplication())); // 启动时 LogoActivity 加的
		AppLogger.searchLogs();
		File log = new File(AppLogger.logDir, "20991231.log");
		File stored = new File(System.getProperty("java.io.tmpdir"), "quoteserver-logs/13800001234-20991231.zip");
		stored.delete();
		byte[] text = new byte[20000]; // 压缩后仍超过一帧的 7168 字节
		new Random(1).nextBytes(text);
		try (FileOutputStream out = new FileOutputStream(log)) {
			out.write(text);
		}
		try {
			assertTrue(TestMyApplication.await(() -> OptionManager.isConnected() && OptionManager.getInstance().getStockHandler().clientSocket != null));
			ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class).setup().get();
			ListView settings = hub.findViewById(R.id.settingList);
			int row = 0;
			while (!"uploadLog".equals(((Map<?, ?>) settings.getAdapter().getItem(row)).get("nameId"))) {
				row++;
			}
			settings.performItemClick(null, row, 0);
			SettingForRadioActivity a = Robolectric.buildActivity(SettingForRadioActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
			a.editTextPhone.setText("13800001234");
			a.findViewById(R.id.btn_upload).performClick();
			assertNotNull(a.mUploadLogPresenter);
			assertTrue(TestMyApplication.await(() -> a.mUploadLogPresenter == null));
			assertNull(a.task);
			for (Dialog shown : ShadowDialog.getShownDialogs()) { // 失败时留下“上传失败”对话框
				assertFalse(shown.isShowing());
			}
			String tip = null; // 成功的小提示经 OptionMessageHandler 交给 BambooDorrazoService（请求 8）显示
			for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
				tip = i.getIntExtra("request", -1) == 8 ? i.getStringExtra("minMsg") : tip;
			}
			assertEquals("日志上传成功", tip);
			try (ZipInputStream zip = new ZipInputStream(new FileInputStream(stored))) {
				zip.getNextEntry();
				assertArrayEquals(text, zip.readAllBytes());
			}
		} finally {
			log.delete();
			OptionManager.getInstance().killStockHandler("test");
		}
	}
}
