package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeState;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.TransactionsAnalysisBillUtil;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.quote.bean.BundleRequest;
import app.trade.login.TradeSessionHandler;
import app.trade.login.TraderManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class TransactionsAnalysisActivityTest {

	/** 交易分析（账单分析）打开时先显示选择报告期间：“今天”一项带上今天的月日 */
	@Test
	public void opensWithThePeriodChoice() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ActivityController<TransactionsAnalysisActivity> controller = Robolectric.buildActivity(TransactionsAnalysisActivity.class).setup();
		TransactionsAnalysisActivity screen = controller.get();
		SimpleDateFormat monthDay = new SimpleDateFormat("MM-dd");
		monthDay.setTimeZone(java.util.TimeZone.getTimeZone("GMT+08:00")); // the screen shows Beijing dates (DateUtils)
		String[] day = monthDay.format(new Date()).split("-");
		assertEquals(screen.getString(R.string.str_today) + " (" + day[0] + screen.getString(R.string.month) + day[1] + screen.getString(R.string.day) + ")",
				((TextView) screen.findViewById(R.id.item_text1)).getText().toString());
		controller.pause().stop().destroy();
	}

	/** 选择报告期间的各项文字落在深色底上（深色主题的浅色字），不是白底 */
	@Test
	public void periodChoiceIsReadableOnItsBackground() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ActivityController<TransactionsAnalysisActivity> controller = Robolectric.buildActivity(TransactionsAnalysisActivity.class).setup();
		assertTrue(readable(controller.get().findViewById(R.id.item_text2)));
		controller.pause().stop().destroy();
	}

	/** 标题按钮打开的历史报告页：标题栏的“全部删除”落在深色底上，不是白底 */
	@Test
	public void historyReportIsReadableOnItsBackground() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ActivityController<TransactionsAnalysisActivity> controller = Robolectric.buildActivity(TransactionsAnalysisActivity.class).setup();
		((ViewGroup) controller.get().findViewById(R.id.act_title_right_btn_1)).getChildAt(0).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertTrue(readable(controller.get().findViewById(R.id.btn_deleteAll)));
		controller.pause().stop().destroy();
	}

	/** The text's colour stands apart from the colour under it */
	private static boolean readable(TextView label) {
		View under = label;
		while (!(under.getBackground() instanceof ColorDrawable)) under = (View) under.getParent();
		int text = label.getCurrentTextColor(), back = ((ColorDrawable) under.getBackground()).getColor();
		return Math.abs(Color.luminance(text) - Color.luminance(back)) > 0.5f;
	}

	/**
	 * 生成报告（今天）：模板更新完（OptionMessageHandler 21 发的 75，无新文件）后按天向交易替身要账单（38），
	 * 用自带的 configs/billTemplate.json 把账单的资金行解析成报告的一行
	 */
	@Test
	public void reportRowComesFromTheTradeServersBill() throws Exception {
		TradeCache.setMoneyList(new ArrayList<Parcelable>());
		TradeSessionHandler session = TestMyApplication.loginAtTradeServer("8001", "111111", RuntimeEnvironment::getApplication);
		assertTrue(TestMyApplication.await(() -> !TradeCache.getMoneyList().isEmpty()));
		ActivityController<TransactionsAnalysisActivity> controller = Robolectric.buildActivity(TransactionsAnalysisActivity.class).setup();
		TransactionsAnalysisActivity screen = controller.get();
		BambooTradingService.currentContext = screen;
		screen.findViewById(R.id.item_text1).performClick(); // 今天
		screen.findViewById(R.id.btn_upload).performClick();
		TransactionsAnalysisBillUtil util = TransactionsAnalysisBillUtil.getInstance(screen);
		util.cancelKlineTimeout(); // K 线应答是行情一侧的事（应答到时也清掉下面这个标志）
		AppConstants.analysisKlineRequesting = false;
		Bundle updated = new Bundle();
		updated.putBoolean("newFile", false);
		updated.putInt("fileType", 27);
		BundleRequest request = new BundleRequest(AppConstants.quoteEventType, 75);
		request.setBundle(updated);
		EventBus.getDefault().post(request);
		ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
		assertTrue(TestMyApplication.await(() -> {
			for (Intent sent = app.getNextStartedService(); sent != null; sent = app.getNextStartedService()) {
				if (sent.getIntExtra("request", -1) == 38) {
					session.startLogin(sent);
				}
			}
			return !util.hasNoReport();
		}));
		JSONArray rows = (JSONArray) util.getReportField(1, "CONTENT");
		controller.pause().stop().destroy();
		session.closeConnection("test end");
		tradeserver.TradeServer.listening.close();
		TradeState.connectStatus = 0;
		TradeState.loginState = 0;
		TraderManager.currentTradingCode = "";

		assertEquals(1, rows.size());
		JSONObject day = rows.getJSONObject(0);
		assertEquals(util.getEndDate().replace("-", ""), day.getString("BILL_DATE"));
		JSONObject money = day.getJSONObject("MONEY_RECORD");
		// 8001：期初 1000000，持仓 cu2603 多 2@72000（现价 72500，每手 5）、m2605 空 5@2910（2890，10）等
		assertEquals("1000000.00", money.getString("QCQY_NAME"));
		assertEquals("0.00", money.getString("PCYK_NAME"));
		double floating = Double.parseDouble(money.getString("CCDSYK_NAME")); // 行情替身在跑（前面的测试类留下的）时按它的最新价，否则 6000
		if (quoteserver.QuoteServer.book(java.nio.file.Paths.get("stubs/quoteserver/quotes.txt"), "cu2603") == null) assertEquals(6000, floating, 0.001);
		assertEquals(String.format("%.2f", 1000000 + floating), money.getString("KHQY_NAME"));
		assertEquals("86670.00", money.getString("ZBZJ_NAME"));
		assertEquals(String.format("%.2f", 1000000 + floating - 86670), money.getString("KYZJ_NAME"));
	}
}
