package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import app.common.log.AppLogger;
import app.market.option.OptionManager;
import app.serverip.ServerIpSelector;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.TestMyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityHelpDialogTest {

	/** 连续第4次启动未进入报价页：启动页弹出帮助对话框，选上传日志即打开上传运行日志页 */
	@Test
	public void fourthFailedLaunchOffersTheLogUpload() throws Exception {
		TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
		ServerIpSelector.cachedPrefsD.edit().putBoolean(LogoActivity.KEY_START_APP_FAILURE, true)
				.putInt(LogoActivity.KEY_START_APP_FAIL_COUNT, 3).commit();
		AppLogger.searchLogs();
		File log = new File(AppLogger.logDir, "20991230.log");
		try (FileOutputStream out = new FileOutputStream(log)) {
			out.write("log".getBytes());
		}
		try {
			LogoActivity a = Robolectric.buildActivity(LogoActivity.class).setup().get();
			Dialog help = ShadowDialog.getLatestDialog();
			assertTrue(help.isShowing());
			help.findViewById(R.id.button_right).performClick();
			boolean opened = false;
			Intent next;
			while ((next = shadowOf(a).getNextStartedActivity()) != null) {
				opened |= SettingForRadioActivity.class.getName().equals(next.getComponent().getClassName());
			}
			assertTrue(opened);
		} finally {
			log.delete();
			OptionManager.getInstance().killStockHandler("test");
		}
	}
}
