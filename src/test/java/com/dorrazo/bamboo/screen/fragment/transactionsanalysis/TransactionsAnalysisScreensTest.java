package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.TransactionsAnalysisBillUtil;
import com.dorrazo.bamboo.screen.activity.TransactionsAnalysisActivity;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** 交易分析的期间选择、历史报告列表（打开、全部删除）与报告页向网页分帧交报告 */
@RunWith(RobolectricTestRunner.class)
public class TransactionsAnalysisScreensTest {

	private ActivityController<TransactionsAnalysisActivity> controller;
	private TransactionsAnalysisActivity screen;

	@Before
	public void openScreen() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		controller = Robolectric.buildActivity(TransactionsAnalysisActivity.class).setup();
		screen = controller.get();
		idle();
	}

	@After
	public void closeScreen() {
		// 生成报告时起的 8 秒 K 线超时不等了：取消它，并清掉它到时会清的“交易分析在要 K 线”标志（否则后面的图表收不到 K 线）
		TransactionsAnalysisBillUtil.getInstance(screen).cancelKlineTimeout();
		AppConstants.analysisKlineRequesting = false;
		controller.pause().stop().destroy();
	}

	/** 指定期间：点起始日期，在日期选择器里把年份往回拨一年，点完成，再点生成报告：请求从那天到今天的每一天 */
	@Test
	public void specifiedPeriodSetsTheRequestDates() {
		TextView start = screen.findViewById(R.id.date_first);
		start.performClick();
		idle();
		NumberPicker year = findPicker(screen.findViewById(R.id.rootView)); // 年、月、日三列的第一列
		assertTrue("picker laid out", year.getHeight() > 0);
		int before = year.getValue();
		for (int i = 0; i < 20 && year.getValue() == before; i++) {
			year.scrollBy(0, year.getHeight() / 10); // 手指往下拨：年份减一
		}
		screen.findViewById(R.id.tv_finish).performClick();
		idle();

		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		day.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		Calendar lastYear = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
		String today = day.format(lastYear.getTime());
		lastYear.add(Calendar.YEAR, -1);
		String from = day.format(lastYear.getTime());
		assertEquals(from, start.getText().toString());

		screen.findViewById(R.id.btn_upload).performClick();
		idle();
		TransactionsAnalysisBillUtil util = TransactionsAnalysisBillUtil.getInstance(screen);
		assertEquals(from, util.getStartDate());
		assertEquals(today, util.getEndDate());
		long days = (util.getRequestDateArray()[util.getRequestDateArray().length - 1] - util.getRequestDateArray()[0]) / 86400000L + 1;
		assertEquals(days, util.getRequestDateArray().length);
		assertTrue(days >= 366);
		// 进度框按天数走
		ProgressBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.progressBar);
		assertEquals(days, bar.getMax());
	}

	/** 保存过的报告列在历史里（自定义期间显示“起 至 止”），展开点查看报告：打开报告页，网页取内容时先收到表头再逐帧收到每天的内容 */
	@Test
	public void historyListsASavedReportAndOpensIt() throws Exception {
		saveReport("2026-11-02,2026-11-06,3,0,2");
		((ViewGroup) screen.findViewById(R.id.act_title_right_btn_1)).getChildAt(0).performClick(); // 标题栏的历史报告
		idle();
		ListView list = screen.findViewById(R.id.lv_saved);
		assertEquals("2026-11-02 至 2026-11-06", ((TextView) list.getChildAt(0).findViewById(R.id.text1)).getText().toString());
		list.getChildAt(0).performClick(); // 展开这一行的按钮
		idle();
		TextView check = list.getChildAt(0).findViewById(R.id.btnFunctionFourth);
		assertEquals(screen.getString(R.string.check_report), check.getText().toString());
		check.performClick();
		idle();

		TransactionsAnalysisReportFragment reportPage = (TransactionsAnalysisReportFragment) screen.getSupportFragmentManager().findFragmentByTag("report");
		Field ownTask = TransactionsAnalysisReportFragment.class.getDeclaredField("analysisTask");
		ownTask.setAccessible(true);
		// 前台时报告页 100 毫秒后自己起一次解析（网页还没要内容，什么也不发）：等它做完，网页的请求才是唯一的一次
		assertTrue(TestMyApplication.await(() -> ownTask.get(reportPage) == null
				|| ((AsyncTask<?, ?, ?>) ownTask.get(reportPage)).getStatus() == AsyncTask.Status.FINISHED));
		View report = reportPage.getView();
		assertEquals("2026-11-02 至 2026-11-06", ((TextView) report.findViewById(R.id.tv_date)).getText().toString());
		List<PluginResult> frames = new ArrayList<>();
		CallbackContext page = new CallbackContext("Bill1", screen.webView.engine.getCordovaWebView()) {
			@Override
			public void sendPluginResult(PluginResult result) {
				synchronized (frames) {
					frames.add(result);
				}
			}
		};
		screen.webView.engine.getCordovaWebView().getPluginManager().getPlugin("BillAnalysisContentWebPlugin")
				.execute("getBillAnalysisContentFraming", "[{}]", page);
		TestMyApplication.await(() -> { synchronized (frames) { return frames.size() >= 2; } });
		JSONObject head = JSONObject.parseObject(frames.get(0).getStrMessage());
		assertEquals("20261102", head.getString("START_DATE"));
		assertEquals(1, head.getIntValue("TOTLE_FRAM"));
		assertEquals(0, head.getJSONArray("CONTENT").size());
		JSONObject first = JSONObject.parseObject(frames.get(1).getStrMessage());
		assertEquals("20261102", first.getString("BILL_DATE"));
		assertEquals(1, first.getIntValue("CURRENT_FRAM"));
	}

	/** 全部删除：确认后未收藏的报告都删掉，列表变空 */
	@Test
	public void deleteAllEmptiesTheHistory() {
		saveReport("2026-11-02,2026-11-06,3,0,2");
		((ViewGroup) screen.findViewById(R.id.act_title_right_btn_1)).getChildAt(0).performClick(); // 标题栏的历史报告
		idle();
		ListView list = screen.findViewById(R.id.lv_saved);
		assertEquals(1, list.getAdapter().getCount());
		screen.findViewById(R.id.btn_deleteAll).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
		idle();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, list.getChildCount());
	}

	/** 按报告生成时的写法（saveReportFile：writeSerializable 写进 saved 目录，名为 起,止,类型,收藏,2）存一份一天的报告 */
	private void saveReport(String name) {
		JSONObject day = new JSONObject();
		day.put("BILL_DATE", "20261102");
		day.put("DORRAZO_INDEX", "0.01000");
		JSONArray content = new JSONArray();
		content.add(day);
		JSONObject report = new JSONObject();
		report.put("FUTURE_NAME", "");
		report.put("START_DATE", "20261102");
		report.put("END_DATE", "20261106");
		report.put("CONTENT", content);
		TransactionsAnalysisBillUtil util = TransactionsAnalysisBillUtil.getInstance(screen);
		util.writeSerializable(util.getSavedDir(), report, name);
	}

	private static NumberPicker findPicker(View view) {
		if (view instanceof NumberPicker) {
			return (NumberPicker) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				NumberPicker found = findPicker(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}
}
