package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;

import app.quote.bean.DynamicHolder;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.bambooutils.utils.WarningContractBean;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WarningSettingActivityTest {

	/** 提醒设置里关掉预警提醒的振动后，预警触发时交易服务只让提醒服务响铃 */
	@Test
	public void warningReminderFollowsItsVibrateSwitch() {
		Robolectric.buildService(BambooTradingService.class).create();
		WarningSettingActivity s = Robolectric.buildActivity(WarningSettingActivity.class).setup().get();
		ListView rows = s.findViewById(R.id.settingList);
		rows.performItemClick(null, 3, 0);
		Intent column = shadowOf(s).getNextStartedActivity();
		WarningColumnSetActivity c = Robolectric.buildActivity(WarningColumnSetActivity.class, column).setup().get();
		c.findViewById(R.id.toggleSetShake).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		WarningContractBean w = new WarningContractBean();
		w.setMarketID(2);
		w.setNameID(201);
		w.setHasPriceCap("true");
		w.setPriceCap("2900");
		WarningManager.contractBeans = new ArrayList<WarningContractBean>();
		WarningManager.contractBeans.add(w);
		BambooUtil.rebuildWarningContractMap();
		DynamicResBeanBox box = new DynamicResBeanBox();
		box.setPosition(2);
		box.setCount(201);
		DynamicMiniBean last = new DynamicMiniBean();
		last.setIndex(3);
		last.setValue(2901f);
		box.getDynamics().add(last);
		ArrayList<DynamicResBeanBox> quotes = new ArrayList<DynamicResBeanBox>();
		quotes.add(box);
		DynamicHolder holder = new DynamicHolder(AppConstants.fundEventType, quotes);
		holder.setRevision(5);
		EventBus.getDefault().post(holder);

		Intent reminder;
		do {
			reminder = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!"jiagewarning".equals(reminder.getStringExtra("whichreminding")));
		assertEquals(BambooDorrazoService.class.getName(), reminder.getComponent().getClassName());
		assertFalse(reminder.hasExtra("vibratorDoWhat"));
		assertTrue(reminder.getBooleanExtra("musicDoWhat", false));
	}
	/** 登录交易后，预警提醒里打开云端推送：交易服务收到这台设备的推送注册（请求 74，注册 1） */
	@Test
	public void cloudPushSwitchRegistersThisDeviceWhileLoggedIn() {
		boolean loggedIn = TraderManager.isReconnecting;
		TraderManager.isReconnecting = true;
		WarningSettingActivity s = Robolectric.buildActivity(WarningSettingActivity.class).setup().get();
		ListView rows = s.findViewById(R.id.settingList);
		rows.performItemClick(null, 3, 0);
		WarningColumnSetActivity c = Robolectric.buildActivity(WarningColumnSetActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
		BambooTradingService.currentContext = c;
		c.findViewById(R.id.toggleSetCloud).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		TraderManager.isReconnecting = loggedIn;
		Intent register;
		do {
			register = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (register.getIntExtra("request", 0) != 74);
		assertEquals("1", register.getStringExtra("register"));
		assertTrue(register.hasExtra("token"));
	}
}
