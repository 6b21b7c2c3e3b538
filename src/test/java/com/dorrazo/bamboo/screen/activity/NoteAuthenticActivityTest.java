package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoteAuthenticActivityTest {

	/** 交易登录的短信验证：输入手机号点“获取验证码”，把号码和验证码交给交易服务（请求 47） */
	@Test
	public void getCodeSendsThePhoneNumber() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		Intent login = new Intent(RuntimeEnvironment.getApplication(), NoteAuthenticActivity.class).putExtra("tradingfilecode", "8001");
		NoteAuthenticActivity screen = Robolectric.buildActivity(NoteAuthenticActivity.class, login).setup().get();
		screen.phoneNumView.setText("13800000000");
		shadowOf(screen).clearStartedServices();

		screen.btnGetCode.performClick();
		screen.timeThread.interrupt(); // 不等 60 秒倒计时

		Intent request = shadowOf(screen).getNextStartedService();
		assertEquals(47, request.getIntExtra("request", -1));
		assertEquals("13800000000", request.getStringExtra("StockSmsPhoneNum"));
		assertEquals(screen.authCode, request.getStringExtra("StockSmsAuthCode"));
	}
}
