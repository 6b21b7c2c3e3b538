package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.market.option.MabiaoManager;
import app.market.option.OptionManager;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class OpenAndStopLossDialogTest {

	/** 看盘下单页的止损开仓（码表来自行情替身）：买入 2 手 2900、止损价 2880（点止损价开出键盘），框的【下单】（另一键【取消】）交给交易服务（请求 14，止损价策略 11），键盘随框关掉 */
	@Test
	public void stopLossOpenSendsTheOrderWithItsStopPrice() throws Exception {
		ActivityController<WatchChartTakeOrderActivity> controller = openStopLossDialog();
		try {
			WatchChartTakeOrderActivity screen = controller.get();
			((InputUseTextView) screen.openAndStopLossDialog.findViewById(R.id.orderPrice)).setValue("2900");
			((InputUseTextView) screen.openAndStopLossDialog.findViewById(R.id.editHandNum)).setValue("2");
			screen.openAndStopLossDialog.findViewById(R.id.loss_price).performClick(); // 止损价的键盘
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(true, screen.openAndStopLossDialog.inputWindow.isShowing());
			((InputUseTextView) screen.openAndStopLossDialog.findViewById(R.id.loss_price)).setValue("2880");
			shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

			assertEquals("取消", ((TextView) screen.openAndStopLossDialog.findViewById(R.id.button_left)).getText().toString());
			TextView place = screen.openAndStopLossDialog.findViewById(R.id.button_right);
			assertEquals("下单", place.getText().toString());
			place.performClick();

			Intent order = WatchChartTakeOrderActivityTest.nextTradeRequest();
			assertEquals(14, order.getIntExtra("request", -1));
			assertEquals(true, order.getBooleanExtra("isOpenStoploss", false));
			assertEquals("1", order.getStringExtra("bidask"));
			assertEquals("2", order.getStringExtra("ordervol"));
			assertEquals("2900", order.getStringExtra("orderprice"));
			assertEquals("11", order.getStringExtra("condiStrategyType"));
			assertEquals("2880", order.getStringExtra("condiAssignLossPrice"));
			assertEquals(false, screen.openAndStopLossDialog.inputWindow.isShowing()); // 键盘随框关掉
		} finally {
			close(controller);
		}
	}

	/** 委托价右边价格联动的开关（StopLossToggleListener）带字“价格联动” */
	@Test
	public void priceLinkageCarriesItsWord() throws Exception {
		ActivityController<WatchChartTakeOrderActivity> controller = openStopLossDialog();
		try {
			android.view.ViewGroup linkage = controller.get().openAndStopLossDialog.findViewById(R.id.layout_price_linkage);
			assertEquals(2, linkage.getChildCount());
			assertEquals("价格联动", ((TextView) linkage.getChildAt(1)).getText().toString());
		} finally {
			close(controller);
		}
	}

	/** 看盘下单页（码表来自行情替身、交易已登录）翻到下单，开出止损开仓框 */
	static ActivityController<WatchChartTakeOrderActivity> openStopLossDialog() throws Exception {
		TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0).putExtra("killHandler", true), "test");
		for (int i = 0; i < 300 && !(MabiaoManager.isReady() && MabiaoManager.getContractByKey("m2605") != null); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		TraderManager.loginBean = new FixLoginResBean();
		TraderManager.sessionActive = true;
		TraderManager.isReconnecting = true;
		MarketOptionActivity.initMenuColor();
		Intent row = new Intent(RuntimeEnvironment.getApplication(), WatchChartTakeOrderActivity.class)
				.putExtra("goNext", true).putExtra("marketId", 3).putExtra("nameId", 201)
				.putExtra("pageId", -5).putExtra("rootFrom", "marketTotakeOrder");
		ActivityController<WatchChartTakeOrderActivity> controller = Robolectric.buildActivity(WatchChartTakeOrderActivity.class, row).setup();
		controller.get().setCurrentView("order");
		shadowOf(Looper.getMainLooper()).idle();
		controller.get().titleRightButtonStopLossOpenListener.onClick(null);
		return controller;
	}

	static void close(ActivityController<WatchChartTakeOrderActivity> controller) throws Exception {
		controller.destroy();
		OptionManager.getInstance().killStockHandler("test");
		TraderManager.loginBean = null;
		TraderManager.sessionActive = false;
		TraderManager.isReconnecting = false;
	}
}
