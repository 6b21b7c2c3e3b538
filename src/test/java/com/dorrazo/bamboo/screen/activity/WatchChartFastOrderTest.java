package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;

import java.util.function.Function;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.response.CommContractResBeanBox;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.bamboo.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.market.option.OptionManager;
import app.market.option.QuoteCache;
import app.quote.bean.DynamicHolder;
import app.trade.login.TraderManager;

@RunWith(RobolectricTestRunner.class)
public class WatchChartFastOrderTest {

	/** 横屏点标题栏闪电下单：标题区显示快捷下单条，点【买】按默认手数买开交给交易服务（请求 14） */
	@Test
	@Config(qualifiers = "land")
	public void landscapeFastOrderToolbarBuysOpen() throws Exception {
		fastOrderBuysOpen(screen -> screen.fastOrderTools);
	}

	/** 竖屏点闪电：弹出快速下单面板（模式 10），点面板的【买】经面板的数据监听（FastOrderButtonListener）买开 */
	@Test
	public void portraitFastOrderPanelBuysOpen() throws Exception {
		fastOrderBuysOpen(screen -> screen.inputPopup.getContentView());
	}

	/** 竖屏快速下单面板（模式 10）：买、卖按钮上是合约的价格（按面板的价格类型取买一、卖一或最新价），行情推送后随之刷新 */
	@Test
	public void portraitFastOrderPanelShowsTheQuotesPrices() throws Exception {
		withFastOrder(screen -> {
			try {
				View panel = screen.inputPopup.getContentView();
				TextView buy = panel.findViewById(R.id.fastOrderBidPrice), sell = panel.findViewById(R.id.fastOrderAskPrice);
				assertTrue(buy.getText().toString(), buy.getText().toString().matches("\\d+"));
				assertTrue(sell.getText().toString(), sell.getText().toString().matches("\\d+"));

				OptionManager.getInstance().killStockHandler("test"); // 替身的行情不再来，面板只跟下面这笔
				cacheQuote(50000f, 50100f, 50200f);
				EventBus.getDefault().post(new DynamicHolder(AppConstants.marketEventTag, new ArrayList<>()));
				assertTrue(buy.getText().toString(), buy.getText().toString().matches("50[012]00"));
				assertTrue(sell.getText().toString(), sell.getText().toString().matches("50[012]00"));
			} finally {
				QuoteCache.clearAll();
			}
		});
	}

	/** 竖屏快速下单面板：委托价框写着它的价格类型（默认 1，键盘上的对手价） */
	@Test
	public void portraitFastOrderPanelNamesItsPriceType() throws Exception {
		withFastOrder(screen -> assertEquals(RuntimeEnvironment.getApplication().getString(R.string.adversaryPrice),
				((TextView) screen.inputPopup.getContentView().findViewById(R.id.editPriceFastOrder)).getText().toString()));
	}

	/** 竖屏快速下单面板贴着屏幕底部弹出（同其它键盘），不盖住标题栏上开关它的闪电按钮 */
	@Test
	public void portraitFastOrderPanelOpensAtTheBottom() throws Exception {
		withFastOrder(screen -> assertEquals(Gravity.BOTTOM,
				((WindowManager.LayoutParams) screen.inputPopup.getContentView().getRootView().getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK));
	}

	/** 竖屏快速下单面板只有它那几行高：期权策略的合约列表（只有模式 16 用）不占地方 */
	@Test
	public void portraitFastOrderPanelIsOnlyAsTallAsItsRows() throws Exception {
		withFastOrder(screen -> assertFalse(screen.inputPopup.getContentView().findViewById(R.id.select_strategy_contract).isShown()));
	}

	/** 竖屏快速下单面板整块是面板的底色：面板上下的行（标题、分隔线、关闭）不透出下面的图表 */
	@Test
	public void portraitFastOrderPanelHidesTheChartUnderIt() throws Exception {
		withFastOrder(screen -> {
			android.graphics.drawable.Drawable under = screen.inputPopup.getContentView().getBackground();
			assertTrue(under != null && under.getOpacity() == android.graphics.PixelFormat.OPAQUE);
		});
	}

	interface PanelCheck {
		void check(WatchChartTakeOrderActivity screen) throws Exception;
	}

	/** 沪铜2603 的图表页（已登录）点闪电打开快速下单（竖屏的面板、横屏的标题栏下单条），交给 check 查看 */
	static void withFastOrder(PanelCheck check) throws Exception {
		WatchChartTakeOrderActivityTest.loadCodeTable();
		TraderManager.loginBean = new FixLoginResBean();
		TraderManager.sessionActive = true;
		MarketOptionActivity.initMenuColor();
		Intent row = new Intent(RuntimeEnvironment.getApplication(), WatchChartTakeOrderActivity.class).putExtra("marketId", 4).putExtra("nameId", 101);
		ActivityController<WatchChartTakeOrderActivity> controller = Robolectric.buildActivity(WatchChartTakeOrderActivity.class, row).setup();
		WatchChartTakeOrderActivity screen = controller.get();
		try {
			screen.fastOrderClickListener.onClick(null);
			shadowOf(Looper.getMainLooper()).idle();
			check.check(screen);
		} finally {
			screen.exitFastOrder();
			controller.destroy();
			WatchChartTakeOrderActivity.isPortrait = true;
			TraderManager.loginBean = null;
			TraderManager.sessionActive = false;
		}
	}

	private static void cacheQuote(float bid, float last, float ask) {
		QuoteBean quote = new QuoteBean();
		quote.setMarketId(4);
		quote.setNameId(101);
		quote.setLastPrice(last);
		quote.setBidPrice(bid);
		quote.setAskPrice(ask);
		CommContractResBeanBox box = new CommContractResBeanBox();
		box.getQuotes().add(quote);
		ArrayList<Parcelable> list = new ArrayList<Parcelable>();
		list.add(box);
		QuoteCache.cacheQuoteBeans(list);
	}

	private void fastOrderBuysOpen(Function<WatchChartTakeOrderActivity, View> fastOrderArea) throws Exception {
		withFastOrder(screen -> {
			View buy = fastOrderArea.apply(screen).findViewById(R.id.fastOrderBidBtn);
			assertTrue(buy.isShown());
			shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

			buy.performClick();

			Intent order = WatchChartTakeOrderActivityTest.nextTradeRequest();
			assertEquals(14, order.getIntExtra("request", -1));
			assertEquals("cu2603", order.getStringExtra("contract"));
			assertEquals("1", order.getStringExtra("bidask"));
			assertEquals("0", order.getStringExtra("eoflag"));
			assertEquals("1", order.getStringExtra("ordervol"));
		});
	}
}
