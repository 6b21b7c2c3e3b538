package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Map;

import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.market.option.MabiaoManager;
import app.market.option.OptionManager;

@RunWith(RobolectricTestRunner.class)
public class ConfigSetUpperPriceActivityTest {

	/** 设置总表打开的超价设置页 */
	private static ConfigSetUpperPriceActivity open() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class).setup().get();
		ListView settings = hub.findViewById(R.id.settingList);
		int row = 0;
		while (!"upperPriceSet".equals(((Map<?, ?>) settings.getAdapter().getItem(row)).get("nameId"))) {
			row++;
		}
		settings.performItemClick(null, row, 0);
		ConfigSetUpperPriceActivity a = Robolectric.buildActivity(ConfigSetUpperPriceActivity.class,
				shadowOf(hub).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** 超价跳数：交易参数页沪铜一行从键盘输入 3，关键盘存下；沪铜合约的超价单读到买超 3 跳、卖超 -3 跳 */
	@Test
	public void tickCountTypedForABreedIsTheOverPriceOfItsContracts() throws Exception {
		if (!MabiaoManager.isReady() || MabiaoManager.getContractByKey("cu2603") == null) { // 码表来自行情替身
			TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
			OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0).putExtra("killHandler", true), "test");
			TestMyApplication.await(() -> MabiaoManager.isReady() && MabiaoManager.getContractByKey("cu2603") != null);
			OptionManager.getInstance().killStockHandler("test");
		}
		ConfigSetUpperPriceActivity a = open();
		a.listView.performItemClick(a.listView.getChildAt(1), 1, 0);
		ConfigSetTradeParam params = Robolectric.buildActivity(ConfigSetTradeParam.class,
				shadowOf(a).getNextStartedActivity()).setup().visible().get();
		ListView breeds = params.findViewById(R.id.list_breeds); // 品种列表在市场列表旁，占满它的高
		org.junit.Assert.assertTrue(breeds.getHeight() == params.findViewById(R.id.list_market).getHeight() && breeds.getHeight() > 250);
		breeds.getChildAt(0).findViewById(R.id.superDot).performClick(); // 沪铜
		PopupWindow keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		for (int key : new int[] { R.id.inputBtnDel, R.id.inputBtn3 }) {
			ViewGroup button = keypad.getContentView().findViewById(key);
			button.getChildAt(button.getChildCount() - 1).performClick();
		}
		keypad.dismiss();
		SetInfoBreedJson cu = SetInfoManager.getInstance().getBreedJsonByContract(4, 101); // 超价单这样取跳数
		try {
			assertEquals(3, cu.bidSuperPrice);
			assertEquals(-3, cu.askSuperPrice);
		} finally {
			cu.bidSuperPrice = 1;
			cu.askSuperPrice = -1;
			SetInfoManager.getInstance().saveBreedJson(cu, cu.getKey(), false);
		}
	}

	/** 设置总表的超价设置：超价基准选第三项，下单面板报的超价基准就是选中的那一项 */
	@Test
	public void basePricePickIsTheBaseTheOrderPanelNames() {
		ConfigSetUpperPriceActivity a = open();
		a.listView.performItemClick(a.listView.getChildAt(0), 0, 0);
		ListView options = (ListView) a.inputPopup.getContentView().findViewById(R.id.input_strategy_list);
		View third = options.getAdapter().getView(2, null, (ViewGroup) options);
		String picked = a.upperPrices[2];
		third.performClick();
		assertEquals(3, app.draw.util.common.AppUtils.readIntPref("upperPriceBaseKey", 2));
		assertEquals(picked, TradeUtils.getUpperPriceBaseLabel());
		assertEquals(picked, ((TextView) a.inputTextView).getText().toString());
	}
}
