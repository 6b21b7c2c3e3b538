package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
}
