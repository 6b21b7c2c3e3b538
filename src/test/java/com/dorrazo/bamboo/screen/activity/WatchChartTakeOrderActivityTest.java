package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixTraderResBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.AdjustPriceEditText;
import com.dorrazo.bamboo.screen.common.ListExpandItem;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

import app.quote.bean.RequestState;
import app.serverip.ServerIpSelector;
import app.trade.login.TraderManager;

@RunWith(RobolectricTestRunner.class)
public class WatchChartTakeOrderActivityTest {

	@Before
	public void loggedIn() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		TraderManager.loginBean = new FixLoginResBean();
		TraderManager.sessionActive = true;
	}

	@After
	public void loggedOut() {
		if (controller != null) {
			controller.destroy();
		}
		TraderManager.loginBean = null;
		TraderManager.sessionActive = false;
	}

	ActivityController<WatchChartTakeOrderActivity> controller;

	/** 行情列表点一行打开的看盘下单页 */
	WatchChartTakeOrderActivity open() {
		return open(6, 33955);
	}

	WatchChartTakeOrderActivity open(int marketId, int nameId) {
		MarketOptionActivity.initMenuColor(); // 首页启动时设好菜单颜色
		Intent row = new Intent(RuntimeEnvironment.getApplication(), WatchChartTakeOrderActivity.class)
				.putExtra("goNext", true).putExtra("marketId", marketId).putExtra("nameId", nameId)
				.putExtra("pageId", -5).putExtra("rootFrom", "marketTotakeOrder");
		controller = Robolectric.buildActivity(WatchChartTakeOrderActivity.class, row).setup();
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		return controller.get();
	}

	/** 交给交易服务的下一个请求 */
	static Intent nextTradeRequest() {
		Intent intent;
		do {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!BambooTradingService.class.getName().equals(intent.getComponent().getClassName()));
		return intent;
	}

	/** 五个页面按标签放进画廊，先显示分时，五页都可切换 */
	@Test
	public void quoteRowOpensChartScreenWithItsPages() {
		WatchChartTakeOrderActivity screen = open();

		assertEquals(33955, WatchChartTakeOrderActivity.nameId);
		assertEquals("news", screen.newsView.getTag());
		assertEquals("detail", screen.tradeView.getTag());
		assertEquals("tline", screen.tLineLinearLayout.getTag());
		assertEquals("kline", screen.kLineLinearLayout.getTag());
		assertEquals("order", screen.orderPage.getTag());
		assertEquals("tline", screen.getCurrentViewTag());
		assertSame(screen.tLineView, screen.curView);

		for (String page : new String[] {"detail", "kline", "news", "order", "tline"}) {
			screen.setCurrentView(page);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(page, screen.getCurrentViewTag());
		}
		assertSame(screen.detailView, screen.tabLayoutDetaiOrTrader.getTabItem(0).view);
	}

	/** 下单页点【下单】：买开 2 手按委托价交给交易服务（请求 14） */
	@Test
	public void orderButtonHandsTheOrderToTheTradeService() {
		WatchChartTakeOrderActivity screen = open();
		screen.setCurrentView("order");
		shadowOf(Looper.getMainLooper()).idle();
		screen.handNumEv.setValue("2");
		screen.priceTv.setValue("3500");
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

		screen.insertOutton.performClick();

		Intent order = nextTradeRequest();
		assertEquals(14, order.getIntExtra("request", -1));
		assertEquals(screen.contractID, order.getStringExtra("contract"));
		assertEquals("1", order.getStringExtra("bidask"));
		assertEquals("0", order.getStringExtra("eoflag"));
		assertEquals("2", order.getStringExtra("ordervol"));
		assertEquals(screen.priceTv.getText().toString(), order.getStringExtra("orderprice"));
	}

	/** 挂单改价：改价框确认后撤掉原单并带上新价与手数交给交易服务（请求 15，改价单） */
	@Test
	public void changePriceSendsTheCancelWithTheNewPrice() {
		WatchChartTakeOrderActivity screen = open();
		FixOrderResBean pending = new FixOrderResBean();
		pending.setOrderNo("A1002");
		pending.setExNo("DCE");
		pending.setContract("m2605");
		pending.setBidAsk("1");
		pending.setOffsetFlag("0");
		pending.setOrderVol("2");
		pending.setTradeVol("0");
		pending.setOrderPrice("3500");
		screen.changePriceDialog(pending, false);
		((AdjustPriceEditText) screen.changePriceDialog.findViewById(R.id.input_price)).setValue("3490");

		screen.changePriceDialog.findViewById(R.id.button_right).performClick();

		Intent change = nextTradeRequest();
		assertEquals(15, change.getIntExtra("request", -1));
		assertEquals("A1002", change.getStringExtra("orderno"));
		assertEquals(true, change.getBooleanExtra("isChangePrice", false));
		assertEquals("3490", change.getStringExtra("changePrice"));
		assertEquals("2", change.getStringExtra("changePriceVol"));
	}

	/** 一键撤单（不需确认时）：当前合约的挂单逐笔交给交易服务撤单（请求 15） */
	@Test
	public void cancelAllSendsACancelForThePendingOrder() {
		WatchChartTakeOrderActivity screen = open();
		FixOrderResBean pending = new FixOrderResBean();
		pending.setOrderNo("A1001");
		pending.setContract(screen.contractID);
		pending.setBidAsk("1");
		pending.setOffsetFlag("0");
		pending.setOrderVol("2");
		pending.setOrderPrice("3500");
		TradeCache.putOrder(pending);
		ServerIpSelector.appPrefs.edit().putBoolean("cancelOrderSureKey", false).commit();
		try {
			screen.orderPage.findViewById(R.id.layout_cancel_order).performClick();

			Intent cancel = nextTradeRequest();
			assertEquals(15, cancel.getIntExtra("request", -1));
			assertEquals("A1001", cancel.getStringExtra("orderno"));
			assertEquals(screen.contractID, cancel.getStringExtra("contract"));
		} finally {
			TradeCache.getPendingOrders().remove("A1001");
			ServerIpSelector.appPrefs.edit().remove("cancelOrderSureKey").commit();
		}
	}

	/** 挂单行【撤单】：委托列表到达后挂单页列出未成交委托，点开一行按撤单交给交易服务（请求 15） */
	@Test
	public void cancelButtonOnAWorkingOrderRowSendsTheCancel() {
		FixOrderResBean working = new FixOrderResBean();
		working.setOrderNo("A1003");
		working.setExNo("DCE");
		working.setContract("m2605");
		working.setBidAsk("1");
		working.setOffsetFlag("0");
		working.setOrderVol("2");
		working.setOrderPrice("3500");
		working.setStatus("3");
		ArrayList<Parcelable> orders = new ArrayList<Parcelable>();
		orders.add(working);
		TradeCache.setOrders(orders);
		try {
			WatchChartTakeOrderActivity screen = open();
			screen.setCurrentView("order");
			screen.tabLayout.setCurrentIndex(1);
			EventBus.getDefault().post(new RequestState(AppConstants.ORDER_LIST_EVENT, 4));
			shadowOf(Looper.getMainLooper()).idle();
			ListExpandItem row = firstRow(screen.tabHolderHang.view);
			shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
			row.performClick();
			for (int tap = 0; tap < 2; tap++) { // 【撤单】变【确认撤单】，再点才撤
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				row.findViewById(R.id.btnDele).performClick();
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

			Intent cancel = nextTradeRequest();
			assertEquals(15, cancel.getIntExtra("request", -1));
			assertEquals("A1003", cancel.getStringExtra("orderno"));
		} finally {
			TradeCache.setOrders(new ArrayList<Parcelable>());
		}
	}

	static ListExpandItem firstRow(View view) {
		if (view instanceof ListExpandItem) {
			return (ListExpandItem) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListExpandItem row = firstRow(((ViewGroup) view).getChildAt(i));
			if (row != null) {
				return row;
			}
		}
		return null;
	}

	/** 股票合约的盘口页：明细与成交两个标签，成交标签列出本合约的成交 */
	@Test
	public void stockDetailPageShowsTheContractsTrades() {
		WatchChartTakeOrderActivity screen = open(1, 600000);
		FixTraderResBean trade = new FixTraderResBean();
		trade.setContract(screen.contractID);
		trade.setExchangeNo(screen.exhangeNo);
		trade.setBidAsk("1");
		trade.setFTradePrice("10.5");
		trade.setTradeVol("200");
		ArrayList<Parcelable> trades = new ArrayList<Parcelable>();
		trades.add(trade);
		TradeCache.setTradeResults(trades);

		screen.setCurrentView("detail");
		shadowOf(Looper.getMainLooper()).idle();
		TradeCache.setTradeResults(new ArrayList<Parcelable>());

		assertSame(screen.tabHolderTrader, screen.tabLayoutDetaiOrTrader.getTabItem(1));
		assertEquals("买", screen.tabHolderTrader.getItemList().get(0).get("Text2"));
		assertEquals("10.5", screen.tabHolderTrader.getItemList().get(0).get("Text3"));
	}
}
